/*
 * Creates ProjectViewModel with the project and layer DAOs it needs, and rejects any other
 * requested view model class.
 */
package vn.fenretec.textonphoto.addtext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import vn.fenretec.textonphoto.addtext.entity.room.LayerDAO
import vn.fenretec.textonphoto.addtext.entity.room.ProjectDAO

class ProjectViewModelFactory(private val projectDAO: ProjectDAO, private val layerDAO: LayerDAO) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for ProjectViewModel or any supertype of it, such as ViewModel, so the cast below
        // holds.
        if (modelClass.isAssignableFrom(ProjectViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProjectViewModel(projectDAO, layerDAO) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
