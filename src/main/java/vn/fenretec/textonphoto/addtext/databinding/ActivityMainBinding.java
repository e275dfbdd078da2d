/*
 * Gives typed access to the views of the activity_main layout through one final field per id. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required id
 * below that root in a fixed order and builds the instance only when every one is found. If an id
 * is missing, bind stops with a NullPointerException that names it, so removing or renaming one of
 * these ids in the layout fails when the binding is created rather than later at a use site.
 * getRoot returns the same root that bind received.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.fenretec.textonphoto.addtext.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is set to a
 * view that bind actually found.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView adjust;

  @NonNull
  public final LinearLayoutCompat background;

  @NonNull
  public final TextView decorate;

  @NonNull
  public final LinearLayoutCompat editBackground;

  @NonNull
  public final TextView filter;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View includeMain;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final LinearLayoutCompat library;

  @NonNull
  public final LinearLayoutCompat saved;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trending;

  @NonNull
  public final CardView trendingColorBackground;

  @NonNull
  public final CardView trendingCreativeArt;

  @NonNull
  public final CardView trendingFunnySticker;

  @NonNull
  public final CardView trendingMultipleFrame;

  @NonNull
  public final CardView trendingRemoveBg;

  /**
   * Stores the references as given; the non-null contract depends on bind having checked each one
   * before the call.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addText,
      @NonNull TextView adjust, @NonNull LinearLayoutCompat background,
      @NonNull TextView decorate, @NonNull LinearLayoutCompat editBackground,
      @NonNull TextView filter, @NonNull View includeMain, @NonNull LinearLayoutCompat layout,
      @NonNull LinearLayoutCompat library, @NonNull LinearLayoutCompat saved,
      @NonNull ImageView setting, @NonNull TextView title, @NonNull TextView trending,
      @NonNull CardView trendingColorBackground, @NonNull CardView trendingCreativeArt,
      @NonNull CardView trendingFunnySticker, @NonNull CardView trendingMultipleFrame,
      @NonNull CardView trendingRemoveBg) {
    this.rootView = rootView;
    this.addText = addText;
    this.adjust = adjust;
    this.background = background;
    this.decorate = decorate;
    this.editBackground = editBackground;
    this.filter = filter;
    this.includeMain = includeMain;
    this.layout = layout;
    this.library = library;
    this.saved = saved;
    this.setting = setting;
    this.title = title;
    this.trending = trending;
    this.trendingColorBackground = trendingColorBackground;
    this.trendingCreativeArt = trendingCreativeArt;
    this.trendingFunnySticker = trendingFunnySticker;
    this.trendingMultipleFrame = trendingMultipleFrame;
    this.trendingRemoveBg = trendingRemoveBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's XML layout attributes have nothing to become layout
    // params against until some parent later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false. A given parent then only supplies layout params, and the
    // inflater returns the layout's own root instead of the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report exactly which
      // id was absent.
      id = R.id.add_text;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to TextView at this assignment, so a view with this id but of another class
      // throws ClassCastException instead of yielding null.
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.adjust;
      TextView adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayoutCompat background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.decorate;
      TextView decorate = ViewBindings.findChildViewById(rootView, id);
      if (decorate == null) {
        break missingId;
      }

      id = R.id.edit_background;
      LinearLayoutCompat editBackground = ViewBindings.findChildViewById(rootView, id);
      if (editBackground == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.include_main;
      View includeMain = ViewBindings.findChildViewById(rootView, id);
      if (includeMain == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.library;
      LinearLayoutCompat library = ViewBindings.findChildViewById(rootView, id);
      if (library == null) {
        break missingId;
      }

      id = R.id.saved;
      LinearLayoutCompat saved = ViewBindings.findChildViewById(rootView, id);
      if (saved == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trending;
      TextView trending = ViewBindings.findChildViewById(rootView, id);
      if (trending == null) {
        break missingId;
      }

      id = R.id.trending_color_background;
      CardView trendingColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (trendingColorBackground == null) {
        break missingId;
      }

      id = R.id.trending_creative_art;
      CardView trendingCreativeArt = ViewBindings.findChildViewById(rootView, id);
      if (trendingCreativeArt == null) {
        break missingId;
      }

      id = R.id.trending_funny_sticker;
      CardView trendingFunnySticker = ViewBindings.findChildViewById(rootView, id);
      if (trendingFunnySticker == null) {
        break missingId;
      }

      id = R.id.trending_multiple_frame;
      CardView trendingMultipleFrame = ViewBindings.findChildViewById(rootView, id);
      if (trendingMultipleFrame == null) {
        break missingId;
      }

      id = R.id.trending_remove_bg;
      CardView trendingRemoveBg = ViewBindings.findChildViewById(rootView, id);
      if (trendingRemoveBg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, addText, adjust, background,
          decorate, editBackground, filter, includeMain, layout, library, saved, setting, title,
          trending, trendingColorBackground, trendingCreativeArt, trendingFunnySticker,
          trendingMultipleFrame, trendingRemoveBg);
    }
    // Reached only through a break. For example, if add_text is found but adjust is not, id still
    // holds R.id.adjust, and getResourceName turns that int into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
