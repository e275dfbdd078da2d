package vn.fenretec.textonphoto.addtext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import vn.fenretec.textonphoto.addtext.entity.room.Layer
import vn.fenretec.textonphoto.addtext.entity.room.LayerDAO
import vn.fenretec.textonphoto.addtext.entity.room.Project
import vn.fenretec.textonphoto.addtext.entity.room.ProjectDAO

class ProjectViewModel(private val projectDAO: ProjectDAO, private val layerDAO: LayerDAO) :
    ViewModel() {

    private val listProject = MutableLiveData<List<Project>>()

    private fun deleteProject(project: Project) {
        CoroutineScope(Dispatchers.IO).launch {
            projectDAO.delete(project)
            // Its layers go too, or a later project of the same name would take them over.
            getLayersByProjectName(project.projectName).forEach { layerDAO.delete(it) }
        }
    }

    fun updateProject(project: Project, newName: String) {
        // Read before the rename below, which can run before the coroutine does.
        val oldName = project.projectName
        CoroutineScope(Dispatchers.IO).launch {
            // Layers refer to their project by name, so each layer under this name gets its
            // project field rewritten to newName to stay attached after the rename.
            val layerList = getLayersByProjectName(oldName)
            layerList.forEach { layer ->
                layer.project = newName
                layerDAO.update(layer)
            }

        }
        project.projectName = newName
        CoroutineScope(Dispatchers.IO).launch {
            projectDAO.update(project)
        }
    }

    private fun getLayersByProjectName(projectName : String) : List<Layer>{
        return layerDAO.getLayerByProject2(projectName)
    }

    private var collectProjects: Job? = null

    fun getAllProjects(): MutableLiveData<List<Project>> {
        // One collector for the view model's life, cancelled when the view model is cleared.
        if (collectProjects == null) collectProjects = viewModelScope.launch(Dispatchers.IO) {
            // Every emission of the DAO flow is pushed into the one shared listProject; postValue
            // is needed because this runs on an IO thread, not the main thread.
            projectDAO.getAllProjects().collect {
                listProject.postValue(it)
            }
        }
        return listProject
    }

    fun removeProject(project: Project) {
        deleteProject(project)
    }
}
