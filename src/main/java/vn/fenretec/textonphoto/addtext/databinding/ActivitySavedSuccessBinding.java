/*
 * Gives typed access to the seven child views of the saved-success layout. Both inflate overloads
 * end in bind, which looks each ID up under the root in a fixed order. Only when every lookup
 * succeeds does it build the instance through the private constructor; the first absent ID ends
 * the lookup and is named in the exception. The root handed to bind is cast to ConstraintLayout
 * and is what getRoot returns.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

/**
 * Views of R.layout.activity_saved_success. bind() throws if any of them is missing.
 */
public final class ActivitySavedSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView home;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView photoPath;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final AppCompatButton saveProject;

  @NonNull
  public final AppCompatButton setAsWrapper;

  private ActivitySavedSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView home, @NonNull ImageView photo, @NonNull TextView photoPath,
      @NonNull RecyclerView rvShare, @NonNull AppCompatButton saveProject,
      @NonNull AppCompatButton setAsWrapper) {
    this.rootView = rootView;
    this.back = back;
    this.home = home;
    this.photo = photo;
    this.photoPath = photoPath;
    this.rvShare = rvShare;
    this.saveProject = saveProject;
    this.setAsWrapper = setAsWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, because LayoutInflater.inflate with true returns
    // the parent rather than the new layout, and bind needs the layout's own root; parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.activity_saved_success, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedSuccessBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break out of the labelled block it holds the missing
    // one; e.g. if rv_share is absent, the message names R.id.rv_share.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_path;
      TextView photoPath = ViewBindings.findChildViewById(rootView, id);
      if (photoPath == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.save_project;
      AppCompatButton saveProject = ViewBindings.findChildViewById(rootView, id);
      if (saveProject == null) {
        break missingId;
      }

      id = R.id.set_as_wrapper;
      AppCompatButton setAsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (setAsWrapper == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivitySavedSuccessBinding((ConstraintLayout) rootView, back, home, photo,
          photoPath, rvShare, saveProject, setAsWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
