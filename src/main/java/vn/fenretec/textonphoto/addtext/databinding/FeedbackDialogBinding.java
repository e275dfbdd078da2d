/*
 * Binds the feedback_dialog layout: two AppCompatButtons for cancelling and sending, an EditText
 * for input, and two TextViews, all held as final fields beside the root ConstraintLayout. inflate
 * builds the tree, optionally attaches it, then calls bind. bind resolves the five children in a
 * fixed order and returns a fully populated binding, or throws an exception that names the first
 * id it did not find. The binding stores views only; it reads and tracks no text.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

public final class FeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelFeedback;

  @NonNull
  public final EditText expInput;

  @NonNull
  public final TextView feedBackTitle;

  @NonNull
  public final TextView lengthInput;

  @NonNull
  public final AppCompatButton sendFeedback;

  /**
   * Private, so bind's checks always run before an instance exists; the views are stored
   * unchanged.
   */
  private FeedbackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelFeedback, @NonNull EditText expInput,
      @NonNull TextView feedBackTitle, @NonNull TextView lengthInput,
      @NonNull AppCompatButton sendFeedback) {
    this.rootView = rootView;
    this.cancelFeedback = cancelFeedback;
    this.expInput = expInput;
    this.feedBackTitle = feedBackTitle;
    this.lengthInput = lengthInput;
    this.sendFeedback = sendFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; a false value leaves the view detached, and
   * the caller is responsible for adding it.
   */
  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets the inflater compute layout params for the root from
    // that parent.
    View root = inflater.inflate(R.layout.feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order here sets which id is reported first; a layout missing both buttons
      // reports cancel_feedback.
      id = R.id.cancel_feedback;
      AppCompatButton cancelFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedback == null) {
        break missingId;
      }

      id = R.id.exp_input;
      // Typed as EditText; a view of another class under exp_input throws ClassCastException at
      // this assignment instead of being treated as missing.
      EditText expInput = ViewBindings.findChildViewById(rootView, id);
      if (expInput == null) {
        break missingId;
      }

      id = R.id.feed_back_title;
      TextView feedBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedBackTitle == null) {
        break missingId;
      }

      id = R.id.length_input;
      TextView lengthInput = ViewBindings.findChildViewById(rootView, id);
      if (lengthInput == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      AppCompatButton sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws here after all the
      // lookups have passed.
      return new FeedbackDialogBinding((ConstraintLayout) rootView, cancelFeedback, expInput,
          feedBackTitle, lengthInput, sendFeedback);
    }
    // Uses the id left by the failing step; for example, a missing length_input produces a message
    // naming length_input, even though exp_input and feed_back_title were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
