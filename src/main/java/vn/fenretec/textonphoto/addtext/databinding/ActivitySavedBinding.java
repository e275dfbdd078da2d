/*
 * Binds the views of the activity_saved layout to typed final fields: a list, an empty-state
 * group, bottom action groups and a banner ad view. inflate produces the layout root and bind
 * checks each required id beneath it in declaration order. The binding is built only when all ten
 * lookups succeed; otherwise bind throws a NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.control.ads.bannerAds.AperoBannerAdView;

import vn.fenretec.textonphoto.addtext.R;

/**
 * Built only by bind through the private constructor, so no field is left null.
 */
public final class ActivitySavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomControl;

  @NonNull
  public final LinearLayoutCompat cancel;

  @NonNull
  public final LinearLayoutCompat delete;

  @NonNull
  public final LinearLayoutCompat empty;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Uses the id include, which the remove-background binding types as plain View. Here it is an
   * AperoBannerAdView, so the view under this id in activity_saved must be that class.
   */
  @NonNull
  public final AperoBannerAdView include;

  @NonNull
  public final TextView newProject;

  @NonNull
  public final RecyclerView rvSavedPhoto;

  @NonNull
  public final LinearLayoutCompat share;

  private ActivitySavedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomControl, @NonNull LinearLayoutCompat cancel,
      @NonNull LinearLayoutCompat delete, @NonNull LinearLayoutCompat empty,
      @NonNull TextView emptyTitle, @NonNull AperoBannerAdView include, @NonNull TextView newProject,
      @NonNull RecyclerView rvSavedPhoto, @NonNull LinearLayoutCompat share) {
    this.rootView = rootView;
    this.back = back;
    this.bottomControl = bottomControl;
    this.cancel = cancel;
    this.delete = delete;
    this.empty = empty;
    this.emptyTitle = emptyTitle;
    this.include = include;
    this.newProject = newProject;
    this.rvSavedPhoto = rvSavedPhoto;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the result is the layout's root that bind expects, not the
    // parent. A parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.activity_saved, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      // Assigning id first keeps the code after the block able to name the view that was missing.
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

      id = R.id.cancel;
      LinearLayoutCompat cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayoutCompat empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.include;
      // The generic lookup result is cast to AperoBannerAdView here, so a view of another class
      // under this id raises ClassCastException.
      AperoBannerAdView include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.new_project;
      TextView newProject = ViewBindings.findChildViewById(rootView, id);
      if (newProject == null) {
        break missingId;
      }

      id = R.id.rv_saved_photo;
      RecyclerView rvSavedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedPhoto == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayoutCompat share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, separate from the bottom_control
      // ConstraintLayout found above.
      return new ActivitySavedBinding((ConstraintLayout) rootView, back, bottomControl, cancel,
          delete, empty, emptyTitle, include, newProject, rvSavedPhoto, share);
    }
    // Reached only by a break. If rv_saved_photo is missing, id is R.id.rv_saved_photo and the
    // message shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
