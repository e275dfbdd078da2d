/*
 * Binds the fragment_unsplash layout: a TextView, a RecyclerView, and a child that is wrapped in
 * its own ShimmerBinding rather than kept as a raw View. inflate builds the tree and calls bind.
 * bind resolves the three children in order, then binds the shimmer subtree, and throws, naming
 * the first missing id.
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

public final class FragmentUnsplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView provideUnsplash;

  @NonNull
  public final RecyclerView rvBackground;

  /**
   * A nested binding, not a view; its own views are reached through this object's fields.
   */
  @NonNull
  public final ShimmerBinding shimmer;

  /**
   * Private; reached only from bind, which supplies an already constructed ShimmerBinding.
   */
  private FragmentUnsplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView provideUnsplash, @NonNull RecyclerView rvBackground,
      @NonNull ShimmerBinding shimmer) {
    this.rootView = rootView;
    this.provideUnsplash = provideUnsplash;
    this.rvBackground = rvBackground;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unsplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.provide_unsplash;
      TextView provideUnsplash = ViewBindings.findChildViewById(rootView, id);
      if (provideUnsplash == null) {
        break missingId;
      }

      id = R.id.rv_background;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      // The nested child is first found as a plain View, so the null check here applies before any
      // ShimmerBinding work.
      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // Runs only after all three lookups have succeeded; anything that ShimmerBinding.bind throws
      // propagates out of this method unchanged.
      ShimmerBinding binding_shimmer = ShimmerBinding.bind(shimmer);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentUnsplashBinding((ConstraintLayout) rootView, provideUnsplash, rvBackground,
          binding_shimmer);
    }
    // Only the three lookups in this method can break here, so the name reported is
    // provide_unsplash, rv_background or shimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
