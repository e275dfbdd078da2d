/*
 * Shows saved projects in a RecyclerView. Each row is inflated from project_item, shows the
 * project's image through Glide (with an error icon as placeholder until it loads) and shows its
 * name. The adapter reads the caller-owned projects list directly, so the row count and contents
 * follow that list, and the caller must notify the adapter after changing it. Taps are not handled
 * here: they are forwarded with the bound project to the IProjectAdapter callback.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.room.Project
import vn.fenretec.textonphoto.addtext.myInterface.IProjectAdapter

class ProjectAdapter(private val context: Context, val projects: MutableList<Project>,
                     private var adapter: IProjectAdapter):
    RecyclerView.Adapter<ProjectAdapter.ViewHolderItem>(){

    /**
     * Looks up the three row views once per inflated row, so later binds of a recycled row skip
     * the layout search.
     */
    class ViewHolderItem(itemView : View): RecyclerView.ViewHolder(itemView){
        var photo = itemView.findViewById<ImageView>(R.id.project_photo)
        var name = itemView.findViewById<TextView>(R.id.project_name)
        var more = itemView.findViewById<ImageView>(R.id.more)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.project_item, parent, false)
        return ViewHolderItem(item)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val project = projects[position]
        Glide.with(context).load(project.image)
            .placeholder(R.drawable.ic_baseline_error_24).into(holder.photo)
        holder.name.text = project.projectName

        // The position passed is the one captured when this row was bound, together with the icon
        // view itself.
        holder.more.setOnClickListener {
            adapter.onClickProject(position, project, holder.more)
        }

        holder.itemView.setOnClickListener {
            adapter.onSelectProject(project)
        }
    }

    override fun getItemCount(): Int {
        return projects.size
    }
}
