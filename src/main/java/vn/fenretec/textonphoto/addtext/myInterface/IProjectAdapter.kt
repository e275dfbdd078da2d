package vn.fenretec.textonphoto.addtext.myInterface

import android.view.View

import vn.fenretec.textonphoto.addtext.entity.room.Project

/**
 * onClickProject: the "more" button of a project (view is the anchor for its menu).
 * onSelectProject: the project itself, to open it.
 */
interface IProjectAdapter {
    fun onClickProject(position: Int, project: Project, view: View)
    fun onSelectProject(project: Project)
}
