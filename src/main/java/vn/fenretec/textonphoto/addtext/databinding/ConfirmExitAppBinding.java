/*
 * Binds the confirm_exit_app layout: its root ConstraintLayout plus two text buttons, a title, a
 * RelativeLayout and an included view, each exposed as a final field. inflate creates the tree,
 * optionally adds it to a parent, then defers to bind. bind resolves every child by id in a fixed
 * sequence and fails fast on the first absent one, so a returned binding always has all five
 * children set.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

public final class ConfirmExitAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RelativeLayout flGambiAds;

  @NonNull
  public final View include;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments are stored as given.
   */
  private ConfirmExitAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull RelativeLayout flGambiAds, @NonNull View include,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.flGambiAds = flGambiAds;
    this.include = include;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, a null parent fails on addView; with false, parent may be null and
   * only affects layout param resolution.
   */
  @NonNull
  public static ConfirmExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching, when requested, happens on the next
    // lines instead.
    View root = inflater.inflate(R.layout.confirm_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmExitAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.fl_gambi_ads;
      // findChildViewById is generic, so the result is cast on assignment: a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      RelativeLayout flGambiAds = ViewBindings.findChildViewById(rootView, id);
      if (flGambiAds == null) {
        break missingId;
      }

      // Kept as a plain View, so any view type found under this id is accepted.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ConfirmExitAppBinding((ConstraintLayout) rootView, cancel, confirm, flGambiAds,
          include, title);
    }
    // id was last set to the lookup that returned null, so the resource name reported is exactly
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
