/*
 * Listener for colour, opacity, shape size and shape type changes; the shape may be null.
 */
package vn.fenretec.textonphoto.addtext.myInterface

import ja.burhanrashid52.photoeditor.shape.ShapeType

interface Properties {
    fun onColorChanged(colorCode: Int)
    fun onOpacityChanged(opacity: Int)
    fun onShapeSizeChanged(shapeSize: Int)
    fun onShapePicked(shapeType: ShapeType?)
}
