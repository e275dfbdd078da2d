/*
 * Binds the shimmer_item layout, whose root must be a ConstraintLayout, and captures no child
 * views. inflate builds the tree and bind casts its root, so getRoot() returns that same object.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.fenretec.textonphoto.addtext.R;

public final class ShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ShimmerItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null view is rejected here with a
    // message that names the argument instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ShimmerItemBinding((ConstraintLayout) rootView);
  }
}
