/*
 * Binds R.layout.activity_edit_photo, a screen built around a CropImageView from the CanHub
 * cropper library with back, rotate and done controls, a RadioGroup of crop options and a
 * ProgressBar. inflate() inflates the layout against the optional parent and then calls bind().
 * bind() checks the six children in a fixed order and throws a NullPointerException naming the
 * first that is missing. When all six are found it builds the binding with a ConstraintLayout
 * root.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;

import vn.fenretec.textonphoto.addtext.R;

/**
 * Views of R.layout.activity_edit_photo. bind() throws if any of them is missing.
 */
public final class ActivityEditPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioGroup cropGroup;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView done;

  @NonNull
  public final ProgressBar downloadProcess;

  @NonNull
  public final ImageView rotate;

  private ActivityEditPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RadioGroup cropGroup, @NonNull CropImageView cropImageView, @NonNull TextView done,
      @NonNull ProgressBar downloadProcess, @NonNull ImageView rotate) {
    this.rootView = rootView;
    this.back = back;
    this.cropGroup = cropGroup;
    this.cropImageView = cropImageView;
    this.done = done;
    this.downloadProcess = downloadProcess;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here on purpose; the method adds the root itself below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through a break skips the constructor call and goes to the error lines
    // after the block, with id set to the missing view.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.crop_group;
      RadioGroup cropGroup = ViewBindings.findChildViewById(rootView, id);
      if (cropGroup == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      // The crop view is typed as the library's CropImageView, so a plain view with this ID would
      // fail the cast rather than count as missing.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.download_process;
      // downloadProcess is required like the other views; bind() fails without it even though it
      // is a progress indicator.
      ProgressBar downloadProcess = ViewBindings.findChildViewById(rootView, id);
      if (downloadProcess == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      // Every local here is non-null, because each was checked before this point.
      return new ActivityEditPhotoBinding((ConstraintLayout) rootView, back, cropGroup,
          cropImageView, done, downloadProcess, rotate);
    }
    // For a missing crop_group, for example, the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
