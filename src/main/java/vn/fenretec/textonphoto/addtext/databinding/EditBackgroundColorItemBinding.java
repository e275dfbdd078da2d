/*
 * Binds the edit_background_color_item layout, exposing a CardView, an ImageView and a plain View
 * as fields beside the root ConstraintLayout. Inflation and binding are split: inflate builds the
 * views, and bind resolves card, color and select in that order. bind throws on the first id it
 * cannot find, so a returned binding never holds a null child.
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

public final class EditBackgroundColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView color;

  @NonNull
  public final View select;

  /**
   * Private constructor; instances come only from bind, which has already checked every argument.
   */
  private EditBackgroundColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView card, @NonNull ImageView color, @NonNull View select) {
    this.rootView = rootView;
    this.card = card;
    this.color = color;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBackgroundColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBackgroundColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; attachToParent is honoured separately, and a true
    // value needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_background_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBackgroundColorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls to the throw after it; the block
    // itself ends in a return, so the throw is reached only on a failed lookup.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.select;
      View select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is of another type.
      return new EditBackgroundColorItemBinding((ConstraintLayout) rootView, card, color, select);
    }
    // Converts the numeric id left by the failing step into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
