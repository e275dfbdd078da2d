/*
 * Binds R.layout.activity_edit_back_ground, which has ten required children: an alpha SeekBar with
 * its label, back, save and show-original controls, the src and back_ground images, the result
 * frame, the background list and its tab bar. inflate() inflates the layout against the optional
 * parent, attaches it only on request, and always finishes with bind(). bind() checks the children
 * in alphabetical order of their IDs and gives up at the first one that is not found. A binding is
 * built only once all ten are found, and its fields never change afterwards.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import vn.fenretec.textonphoto.addtext.R;

/**
 * Views of R.layout.activity_edit_back_ground. bind() throws if any of them is missing.
 */
public final class ActivityEditBackGroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar alphaSize;

  @NonNull
  public final TextView alphaSizeLabel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backGround;

  @NonNull
  public final FrameLayout result;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView showOriginal;

  @NonNull
  public final ImageView src;

  @NonNull
  public final TabLayout tabBackground;

  private ActivityEditBackGroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar alphaSize, @NonNull TextView alphaSizeLabel, @NonNull ImageView back,
      @NonNull ImageView backGround, @NonNull FrameLayout result,
      @NonNull RecyclerView rvBackground, @NonNull TextView save, @NonNull ImageView showOriginal,
      @NonNull ImageView src, @NonNull TabLayout tabBackground) {
    this.rootView = rootView;
    this.alphaSize = alphaSize;
    this.alphaSizeLabel = alphaSizeLabel;
    this.back = back;
    this.backGround = backGround;
    this.result = result;
    this.rvBackground = rvBackground;
    this.save = save;
    this.showOriginal = showOriginal;
    this.src = src;
    this.tabBackground = tabBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBackGroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBackGroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand only when asked; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_edit_back_ground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBackGroundBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which ID is reported when several are absent: if both save and
    // src are missing, save is checked first and is the one named.
    missingId: {
      id = R.id.alpha_size;
      SeekBar alphaSize = ViewBindings.findChildViewById(rootView, id);
      if (alphaSize == null) {
        break missingId;
      }

      id = R.id.alpha_size_label;
      TextView alphaSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alphaSizeLabel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_ground;
      ImageView backGround = ViewBindings.findChildViewById(rootView, id);
      if (backGround == null) {
        break missingId;
      }

      id = R.id.result;
      // result is looked up as a FrameLayout; a view with this ID of another type fails the cast
      // on assignment instead of returning null.
      FrameLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.rv_background;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.show_original;
      ImageView showOriginal = ViewBindings.findChildViewById(rootView, id);
      if (showOriginal == null) {
        break missingId;
      }

      // src and back_ground are two separate ImageViews, each looked up and checked on its own.
      id = R.id.src;
      ImageView src = ViewBindings.findChildViewById(rootView, id);
      if (src == null) {
        break missingId;
      }

      id = R.id.tab_background;
      TabLayout tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      // Only reachable after all ten lookups succeed; the root is cast to ConstraintLayout, so
      // another root type throws here.
      return new ActivityEditBackGroundBinding((ConstraintLayout) rootView, alphaSize,
          alphaSizeLabel, back, backGround, result, rvBackground, save, showOriginal, src,
          tabBackground);
    }
    // The resource name comes from the root's own Resources, for the ID held in id when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
