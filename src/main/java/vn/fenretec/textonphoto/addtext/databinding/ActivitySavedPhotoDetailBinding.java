/*
 * Binds the seven views of the activity_saved_photo_detail layout, an image, a title and back,
 * edit, share and delete controls, to typed final fields. inflate inflates the layout and passes
 * its root to bind, which looks up every id below that root before building the binding. A missing
 * id makes bind throw a NullPointerException with that id's resource name instead of returning a
 * partial binding.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

public final class ActivitySavedPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomControl;

  @NonNull
  public final LinearLayoutCompat delete;

  @NonNull
  public final LinearLayoutCompat edit;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayoutCompat share;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, after checking every argument.
   */
  private ActivitySavedPhotoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout bottomControl,
      @NonNull LinearLayoutCompat delete, @NonNull LinearLayoutCompat edit,
      @NonNull ImageView photo, @NonNull LinearLayoutCompat share, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bottomControl = bottomControl;
    this.delete = delete;
    this.edit = edit;
    this.photo = photo;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is this layout's root, which bind casts and
    // searches; the parent, when present, only contributes layout params.
    View root = inflater.inflate(R.layout.activity_saved_photo_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedPhotoDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      // id is set before each lookup so that the missing one can be named after the block.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_control;
      ConstraintLayout bottomControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControl == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayoutCompat edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.photo;
      // Cast to ImageView at assignment, so a view of another class under photo throws
      // ClassCastException.
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayoutCompat share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast fails once all lookups have
      // passed.
      return new ActivitySavedPhotoDetailBinding((ConstraintLayout) rootView, back, bottomControl,
          delete, edit, photo, share, title);
    }
    // Only a break reaches this point. For example, a missing edit leaves id at R.id.edit, which
    // getResourceName turns into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
