/*
 * Binds watch_to_save_dialog, a ConstraintLayout root with seven required children: the banner and
 * cancel images, the flGambiAds RelativeLayout, an include view, the removeAdsOption1 and
 * unlockFeature texts and the watchAd button. inflate creates the tree and bind resolves the
 * children in that order, building the binding only when all seven are found. Otherwise it throws
 * an exception that names the first absent id.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

public final class WatchToSaveDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RelativeLayout flGambiAds;

  /**
   * Held as a plain View, so bind checks only that something exists under the id include, not its
   * class.
   */
  @NonNull
  public final View include;

  @NonNull
  public final TextView removeAdsOption1;

  @NonNull
  public final TextView unlockFeature;

  @NonNull
  public final AppCompatButton watchAd;

  private WatchToSaveDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ImageView cancel, @NonNull RelativeLayout flGambiAds, @NonNull View include,
      @NonNull TextView removeAdsOption1, @NonNull TextView unlockFeature,
      @NonNull AppCompatButton watchAd) {
    this.rootView = rootView;
    this.banner = banner;
    this.cancel = cancel;
    this.flGambiAds = flGambiAds;
    this.include = include;
    this.removeAdsOption1 = removeAdsOption1;
    this.unlockFeature = unlockFeature;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchToSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchToSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches the root. addView below does
    // that only when attachToParent is true, so a null parent must go with false, as in the
    // one-argument overload.
    View root = inflater.inflate(R.layout.watch_to_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchToSaveDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Because each id is assigned just before its lookup, a missing flGambiAds leaves id at
    // R.id.fl_gambi_ads, not at the cancel id checked before it.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fl_gambi_ads;
      RelativeLayout flGambiAds = ViewBindings.findChildViewById(rootView, id);
      if (flGambiAds == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.remove_ads_option_1;
      TextView removeAdsOption1 = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsOption1 == null) {
        break missingId;
      }

      id = R.id.unlock_feature;
      TextView unlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (unlockFeature == null) {
        break missingId;
      }

      // This id is spelled watchAd, in camel case unlike the snake-case ids above, and the layout
      // must use that exact spelling.
      id = R.id.watchAd;
      AppCompatButton watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      return new WatchToSaveDialogBinding((ConstraintLayout) rootView, banner, cancel, flGambiAds,
          include, removeAdsOption1, unlockFeature, watchAd);
    }
    // getResourceName gives the package:type/entry form, so a missing cancel image yields a
    // message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
