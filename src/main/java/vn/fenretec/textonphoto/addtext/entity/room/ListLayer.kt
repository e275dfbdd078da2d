/*
 * Holds a list of layers in one Serializable object.
 */
package vn.fenretec.textonphoto.addtext.entity.room

import java.io.Serializable

class ListLayer(layers: List<Layer>) : Serializable {
    val layers: List<Layer> = layers
}
