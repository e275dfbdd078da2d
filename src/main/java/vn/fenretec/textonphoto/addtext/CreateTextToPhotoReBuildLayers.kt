package vn.fenretec.textonphoto.addtext

import android.graphics.Typeface
import android.widget.TextView

import ja.burhanrashid52.photoeditor.Layer

import kotlinx.coroutines.flow.first

import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase
import vn.fenretec.textonphoto.addtext.utils.MyUtil

suspend fun CreateTextToPhotoActivity.reBuildLayers(database: PhotoEditorDatabase,projectName:String){
    // The first list the query emits is added to the editor in full; later changes to the Layer
    // table are not added again.
    database.layerDAO().getLayerByProject(projectName).first().let{
        for (l in it) {
            val font: Typeface?
            val fontItemArrayList = fontAdapter.fonts
            // Fonts are matched by name; a name with no matching font gives a null typeface.
            val fontFound = fontItemArrayList.any { f -> f.name ==  l.font}
            if (fontFound) {
                font = fontItemArrayList.find { f -> f.name ==  l.font}!!.typeface
            } else {
                font = null
            }
            val layer = Layer(
                l.project,
                l.type,
                l.text,
                if (l.image==null) null else MyUtil.toBitmap(l.image!!),
                l.x,
                l.y,
                l.rotation,
                l.scale,
                font,
                l.color,
                l.shadow,
                l.align,
                l.style,
                l.alpha,
                l.size,
                l.lineSpacing
            )
            editor?.addSavedView(layer)
            // The font name goes back into the text's tag, where onFontClicked keeps it and getLayers reads it.
            editor?.viewState?.addedViews?.lastOrNull()?.findViewById<TextView>(R.id.tvPhotoEditorText)?.tag = l.font
        }
    }
}
