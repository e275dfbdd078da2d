package vn.fenretec.textonphoto.addtext.entity.room
