/*
 * Binds the edit_background_item layout, exposing two ImageViews (background and pro), a CardView
 * and a select View next to the root ConstraintLayout. inflate builds the tree and optionally
 * attaches it, then calls bind. bind checks all four children in declaration order and builds the
 * binding only when every one exists; otherwise it throws, naming the first id that is absent.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

public final class EditBackgroundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView pro;

  @NonNull
  public final View select;

  /**
   * Reached only from bind, so every argument has already been checked as non-null.
   */
  private EditBackgroundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull CardView card, @NonNull ImageView pro,
      @NonNull View select) {
    this.rootView = rootView;
    this.background = background;
    this.card = card;
    this.pro = pro;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBackgroundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent does not reach the inflater; it is applied below, and a true value requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.edit_background_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBackgroundItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several are absent: with both pro and
    // select missing, only pro is named.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.pro;
      ImageView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.select;
      View select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException before any
      // binding exists.
      return new EditBackgroundItemBinding((ConstraintLayout) rootView, background, card, pro,
          select);
    }
    // id still holds the value from the step that broke out, so the resource name identifies that
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
