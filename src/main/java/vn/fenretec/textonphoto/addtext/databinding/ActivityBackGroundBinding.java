/*
 * Binds R.layout.activity_back_ground, a screen of a back button, a tab bar and a ViewPager2.
 * inflate() inflates the layout against the optional parent and then calls bind(). bind() checks
 * the three children one by one and stops at the first that is not found. The fields are final and
 * set once, so a binding keeps the views it found at bind time.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.fenretec.textonphoto.addtext.R;

/**
 * Views of R.layout.activity_back_ground. bind() throws if any of them is missing.
 */
public final class ActivityBackGroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBackGroundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TabLayout tab, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackGroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackGroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent;
    // the root is added separately when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_back_ground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackGroundBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block early, leaving id on the view that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The lookup is typed by the local's declared type, so a view with this ID that is not a
      // ViewPager2 fails here with a ClassCastException.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when back, tab and view_pager were all found.
      return new ActivityBackGroundBinding((ConstraintLayout) rootView, back, tab, viewPager);
    }
    // Builds the error text from the ID left in id, e.g. tab when back exists but tab does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
