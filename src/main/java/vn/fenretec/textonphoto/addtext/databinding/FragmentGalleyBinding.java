/*
 * Binds the fragment_galley layout: three RecyclerViews, three TextViews and a nested
 * ConstraintLayout, held as final fields beside the root. inflate builds the tree and optionally
 * adds it to a parent before calling bind. bind resolves the seven children by id in declaration
 * order and builds the binding only if all are present. Otherwise it throws on the first missing
 * id, so no partly filled instance can exist.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

public final class FragmentGalleyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView project;

  /**
   * A ConstraintLayout child distinct from the root returned by getRoot; the two are separate
   * views.
   */
  @NonNull
  public final ConstraintLayout projectLayout;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final RecyclerView rvBackground2;

  @NonNull
  public final RecyclerView rvProject;

  @NonNull
  public final TextView seeAll;

  /**
   * Private; bind is the only caller, and all seven arguments have been null-checked before this
   * runs.
   */
  private FragmentGalleyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView groupName,
      @NonNull TextView project, @NonNull ConstraintLayout projectLayout,
      @NonNull RecyclerView rvBackground, @NonNull RecyclerView rvBackground2,
      @NonNull RecyclerView rvProject, @NonNull TextView seeAll) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.project = project;
    this.projectLayout = projectLayout;
    this.rvBackground = rvBackground;
    this.rvBackground2 = rvBackground2;
    this.rvProject = rvProject;
    this.seeAll = seeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_galley, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The seven lookups run in order and stop at the first null; for example, if rv_background and
    // see_all are both absent, only rv_background is reported.
    missingId: {
      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.project;
      TextView project = ViewBindings.findChildViewById(rootView, id);
      if (project == null) {
        break missingId;
      }

      id = R.id.project_layout;
      ConstraintLayout projectLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectLayout == null) {
        break missingId;
      }

      id = R.id.rv_background;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      // The id rv_background_2 feeds the field rvBackground2, which is separate from rvBackground
      // looked up just before.
      id = R.id.rv_background_2;
      RecyclerView rvBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground2 == null) {
        break missingId;
      }

      id = R.id.rv_project;
      RecyclerView rvProject = ViewBindings.findChildViewById(rootView, id);
      if (rvProject == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentGalleyBinding((ConstraintLayout) rootView, groupName, project,
          projectLayout, rvBackground, rvBackground2, rvProject, seeAll);
    }
    // id holds the failing step's id, so its resource name pinpoints which of the seven children
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
