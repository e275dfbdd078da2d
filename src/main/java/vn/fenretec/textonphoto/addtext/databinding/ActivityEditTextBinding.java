/*
 * Binds the edit-text screen's layout to typed fields. The layout is inflated from resources, each
 * required child is looked up by id, and one immutable holder is returned with a reference to
 * every such view plus the root. The two inflate methods lead into bind, and bind alone calls the
 * private constructor. bind checks the ids one by one in a fixed order and stops at the first
 * missing view, throwing an exception that names that id. No callbacks, listeners or shared state
 * are set up; callers read the public fields after inflate or bind returns.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import vn.fenretec.textonphoto.addtext.R;
import vn.fenretec.textonphoto.addtext.custom.CustomSeekBar;

/**
 * Holds one typed reference per required view of the layout, plus the root. Each field is final
 * and set once in the constructor, so the references never change. The views they point to can
 * still be changed. Instances exist only through bind, because the constructor is private.
 */
public final class ActivityEditTextBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
   * to ConstraintLayout, so a root of any other type never gets this far.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat adjust;

  @NonNull
  public final ConstraintLayout adjustColorContainer;

  /**
   * Each adjustable setting here (adjust color, alpha, brightness, contrast, definition, exposure,
   * line spacing, saturation, size, temperature, vignette) has a container, a ratio TextView, a
   * reset TextView and a seek bar that share its prefix. This class binds each of those views on
   * its own and links none of them to the others.
   */
  @NonNull
  public final TextView adjustColorRatio;

  @NonNull
  public final ConstraintLayout adjustToolLayout;

  @NonNull
  public final ImageView alignCenter;

  @NonNull
  public final ConstraintLayout alignContainer;

  @NonNull
  public final ImageView alignLeft;

  @NonNull
  public final ImageView alignRight;

  @NonNull
  public final ConstraintLayout alphaContainer;

  @NonNull
  public final TextView alphaRatio;

  /**
   * A plain ImageView reference; any click handling for back, save, undo or redo must be attached
   * by the caller, since this class registers no listeners.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final LinearLayoutCompat border;

  @NonNull
  public final LinearLayoutCompat borderContainer;

  @NonNull
  public final ImageView borderIcon;

  @NonNull
  public final TextView borderText;

  @NonNull
  public final ConstraintLayout brightnessContainer;

  @NonNull
  public final TextView brightnessRatio;

  @NonNull
  public final ImageView cancelAdjustTool;

  @NonNull
  public final ImageView cancelDecorateTool;

  @NonNull
  public final ImageView cancelFilterTool;

  @NonNull
  public final ImageView cancelTextTool;

  @NonNull
  public final ConstraintLayout contrastContainer;

  @NonNull
  public final TextView contrastRatio;

  @NonNull
  public final LinearLayoutCompat decorate;

  @NonNull
  public final ConstraintLayout decorateLayout;

  @NonNull
  public final ConstraintLayout definitionContainer;

  @NonNull
  public final TextView definitionRatio;

  /**
   * Only the reference is held. Progress and visibility for this bar are left wholly to callers,
   * and nothing here reads or resets them.
   */
  @NonNull
  public final ProgressBar downloadProcess;

  @NonNull
  public final RelativeLayout editorContainer;

  @NonNull
  public final LinearLayoutCompat emoji;

  @NonNull
  public final LinearLayoutCompat emojiContainer;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final TextView emojiText;

  @NonNull
  public final ConstraintLayout exposureContainer;

  @NonNull
  public final TextView exposureRatio;

  @NonNull
  public final LinearLayoutCompat filter;

  @NonNull
  public final ConstraintLayout filterLayout;

  /**
   * Both this field and nativeAdLayout are FrameLayouts that are only located and stored here;
   * filling them with child views is up to the caller.
   */
  @NonNull
  public final FrameLayout flAdplaceholder;

  /**
   * Typed as plain View, so the lookup for this id accepts a view of any class. A caller that
   * needs methods of a more specific type must cast the field itself.
   */
  @NonNull
  public final View include;

  @NonNull
  public final ImageView italic;

  @NonNull
  public final LinearLayoutCompat line;

  @NonNull
  public final LinearLayoutCompat lineContainer;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final ConstraintLayout lineSpacingContainer;

  @NonNull
  public final TextView lineSpacingRatio;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final LinearLayoutCompat mainToolContainer;

  @NonNull
  public final FrameLayout nativeAdLayout;

  @NonNull
  public final TextView newText;

  @NonNull
  public final ImageView normal;

  /**
   * The one field typed with the photo editor library's view class. Its lookup in bind casts to
   * PhotoEditorView, so the layout must declare that class for this id.
   */
  @NonNull
  public final PhotoEditorView photoEditor;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final TextView resetAdjustColor;

  @NonNull
  public final TextView resetAlpha;

  @NonNull
  public final TextView resetBrightness;

  @NonNull
  public final TextView resetContrast;

  @NonNull
  public final TextView resetDefinition;

  @NonNull
  public final TextView resetExposure;

  @NonNull
  public final TextView resetLineSpacing;

  @NonNull
  public final TextView resetSaturation;

  @NonNull
  public final TextView resetSize;

  @NonNull
  public final TextView resetTemperature;

  @NonNull
  public final TextView resetVignette;

  @NonNull
  public final RecyclerView rvAdjustTool;

  @NonNull
  public final RecyclerView rvBorder;

  /**
   * Despite its prefix, this field is a LinearLayoutCompat, not a RecyclerView, so adapter and
   * layout-manager calls are not available on it. Changing the view type in the layout also
   * requires changing this type and its lookup in bind.
   */
  @NonNull
  public final LinearLayoutCompat rvDecorateTool;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final RecyclerView rvFilterTool;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvLine;

  @NonNull
  public final RecyclerView rvLineColor;

  @NonNull
  public final RecyclerView rvShadowColor;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final RecyclerView rvTextColor;

  @NonNull
  public final RecyclerView rvTextTool;

  @NonNull
  public final ConstraintLayout saturationContainer;

  @NonNull
  public final TextView saturationRatio;

  @NonNull
  public final ImageView save;

  @NonNull
  public final SeekBar seekBarAdjustColor;

  @NonNull
  public final SeekBar seekBarAlpha;

  /**
   * Brightness, contrast, saturation and temperature use the app's CustomSeekBar. The other seven
   * seek bars are plain SeekBar. The declared type must match the class in the layout, or the
   * typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CustomSeekBar seekBarBrightness;

  @NonNull
  public final CustomSeekBar seekBarContrast;

  @NonNull
  public final SeekBar seekBarDefinition;

  @NonNull
  public final SeekBar seekBarExposure;

  @NonNull
  public final SeekBar seekBarLineSpacing;

  @NonNull
  public final CustomSeekBar seekBarSaturation;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final CustomSeekBar seekBarTemperature;

  @NonNull
  public final SeekBar seekBarVignette;

  /**
   * The border, emoji, line and sticker tools each follow one naming pattern: a show ImageView, a
   * LinearLayoutCompat entry, a container, an icon, a label TextView and a RecyclerView. Each of
   * those views is bound on its own.
   */
  @NonNull
  public final ImageView showBorder;

  @NonNull
  public final ImageView showEmoji;

  @NonNull
  public final ImageView showLine;

  @NonNull
  public final ImageView showSticker;

  @NonNull
  public final ConstraintLayout sizeContainer;

  @NonNull
  public final TextView sizeRatio;

  @NonNull
  public final LinearLayoutCompat sticker;

  @NonNull
  public final LinearLayoutCompat stickerContainer;

  @NonNull
  public final ImageView stickerIcon;

  @NonNull
  public final TextView stickerText;

  @NonNull
  public final ConstraintLayout styleContainer;

  @NonNull
  public final ConstraintLayout temperatureContainer;

  @NonNull
  public final TextView temperatureRatio;

  @NonNull
  public final LinearLayoutCompat textEdit;

  @NonNull
  public final ConstraintLayout textToolContainer;

  @NonNull
  public final ConstraintLayout textToolLayout;

  @NonNull
  public final ImageView underline;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final ConstraintLayout vignetteContainer;

  @NonNull
  public final TextView vignetteRatio;

  /**
   * Parameters must stay in the same order as the arguments passed at the single call in bind. The
   * compiler catches a swap only between different types, so swapping two same-typed neighbours
   * such as two TextViews would compile and wire the wrong views.
   */
  private ActivityEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat adjust, @NonNull ConstraintLayout adjustColorContainer,
      @NonNull TextView adjustColorRatio, @NonNull ConstraintLayout adjustToolLayout,
      @NonNull ImageView alignCenter, @NonNull ConstraintLayout alignContainer,
      @NonNull ImageView alignLeft, @NonNull ImageView alignRight,
      @NonNull ConstraintLayout alphaContainer, @NonNull TextView alphaRatio,
      @NonNull ImageView back, @NonNull ImageView bold, @NonNull LinearLayoutCompat border,
      @NonNull LinearLayoutCompat borderContainer, @NonNull ImageView borderIcon,
      @NonNull TextView borderText, @NonNull ConstraintLayout brightnessContainer,
      @NonNull TextView brightnessRatio, @NonNull ImageView cancelAdjustTool,
      @NonNull ImageView cancelDecorateTool, @NonNull ImageView cancelFilterTool,
      @NonNull ImageView cancelTextTool, @NonNull ConstraintLayout contrastContainer,
      @NonNull TextView contrastRatio, @NonNull LinearLayoutCompat decorate,
      @NonNull ConstraintLayout decorateLayout, @NonNull ConstraintLayout definitionContainer,
      @NonNull TextView definitionRatio, @NonNull ProgressBar downloadProcess,
      @NonNull RelativeLayout editorContainer, @NonNull LinearLayoutCompat emoji,
      @NonNull LinearLayoutCompat emojiContainer, @NonNull ImageView emojiIcon,
      @NonNull TextView emojiText, @NonNull ConstraintLayout exposureContainer,
      @NonNull TextView exposureRatio, @NonNull LinearLayoutCompat filter,
      @NonNull ConstraintLayout filterLayout, @NonNull FrameLayout flAdplaceholder,
      @NonNull View include, @NonNull ImageView italic, @NonNull LinearLayoutCompat line,
      @NonNull LinearLayoutCompat lineContainer, @NonNull ImageView lineIcon,
      @NonNull ConstraintLayout lineSpacingContainer, @NonNull TextView lineSpacingRatio,
      @NonNull TextView lineText, @NonNull LinearLayoutCompat mainToolContainer,
      @NonNull FrameLayout nativeAdLayout, @NonNull TextView newText, @NonNull ImageView normal,
      @NonNull PhotoEditorView photoEditor, @NonNull ImageView redo,
      @NonNull TextView resetAdjustColor, @NonNull TextView resetAlpha,
      @NonNull TextView resetBrightness, @NonNull TextView resetContrast,
      @NonNull TextView resetDefinition, @NonNull TextView resetExposure,
      @NonNull TextView resetLineSpacing, @NonNull TextView resetSaturation,
      @NonNull TextView resetSize, @NonNull TextView resetTemperature,
      @NonNull TextView resetVignette, @NonNull RecyclerView rvAdjustTool,
      @NonNull RecyclerView rvBorder, @NonNull LinearLayoutCompat rvDecorateTool,
      @NonNull RecyclerView rvEmoji, @NonNull RecyclerView rvFilterTool,
      @NonNull RecyclerView rvFont, @NonNull RecyclerView rvLine,
      @NonNull RecyclerView rvLineColor, @NonNull RecyclerView rvShadowColor,
      @NonNull RecyclerView rvSticker, @NonNull RecyclerView rvTextColor,
      @NonNull RecyclerView rvTextTool, @NonNull ConstraintLayout saturationContainer,
      @NonNull TextView saturationRatio, @NonNull ImageView save,
      @NonNull SeekBar seekBarAdjustColor, @NonNull SeekBar seekBarAlpha,
      @NonNull CustomSeekBar seekBarBrightness, @NonNull CustomSeekBar seekBarContrast,
      @NonNull SeekBar seekBarDefinition, @NonNull SeekBar seekBarExposure,
      @NonNull SeekBar seekBarLineSpacing, @NonNull CustomSeekBar seekBarSaturation,
      @NonNull SeekBar seekBarSize, @NonNull CustomSeekBar seekBarTemperature,
      @NonNull SeekBar seekBarVignette, @NonNull ImageView showBorder,
      @NonNull ImageView showEmoji, @NonNull ImageView showLine, @NonNull ImageView showSticker,
      @NonNull ConstraintLayout sizeContainer, @NonNull TextView sizeRatio,
      @NonNull LinearLayoutCompat sticker, @NonNull LinearLayoutCompat stickerContainer,
      @NonNull ImageView stickerIcon, @NonNull TextView stickerText,
      @NonNull ConstraintLayout styleContainer, @NonNull ConstraintLayout temperatureContainer,
      @NonNull TextView temperatureRatio, @NonNull LinearLayoutCompat textEdit,
      @NonNull ConstraintLayout textToolContainer, @NonNull ConstraintLayout textToolLayout,
      @NonNull ImageView underline, @NonNull ImageView undo,
      @NonNull ConstraintLayout vignetteContainer, @NonNull TextView vignetteRatio) {
    // No null checks are made here. The @NonNull contract rests on bind rejecting every missing
    // view before it reaches this constructor.
    this.rootView = rootView;
    this.adjust = adjust;
    this.adjustColorContainer = adjustColorContainer;
    this.adjustColorRatio = adjustColorRatio;
    this.adjustToolLayout = adjustToolLayout;
    this.alignCenter = alignCenter;
    this.alignContainer = alignContainer;
    this.alignLeft = alignLeft;
    this.alignRight = alignRight;
    this.alphaContainer = alphaContainer;
    this.alphaRatio = alphaRatio;
    this.back = back;
    this.bold = bold;
    this.border = border;
    this.borderContainer = borderContainer;
    this.borderIcon = borderIcon;
    this.borderText = borderText;
    this.brightnessContainer = brightnessContainer;
    this.brightnessRatio = brightnessRatio;
    this.cancelAdjustTool = cancelAdjustTool;
    this.cancelDecorateTool = cancelDecorateTool;
    this.cancelFilterTool = cancelFilterTool;
    this.cancelTextTool = cancelTextTool;
    this.contrastContainer = contrastContainer;
    this.contrastRatio = contrastRatio;
    this.decorate = decorate;
    this.decorateLayout = decorateLayout;
    this.definitionContainer = definitionContainer;
    this.definitionRatio = definitionRatio;
    this.downloadProcess = downloadProcess;
    this.editorContainer = editorContainer;
    this.emoji = emoji;
    this.emojiContainer = emojiContainer;
    this.emojiIcon = emojiIcon;
    this.emojiText = emojiText;
    this.exposureContainer = exposureContainer;
    this.exposureRatio = exposureRatio;
    this.filter = filter;
    this.filterLayout = filterLayout;
    this.flAdplaceholder = flAdplaceholder;
    this.include = include;
    this.italic = italic;
    this.line = line;
    this.lineContainer = lineContainer;
    this.lineIcon = lineIcon;
    this.lineSpacingContainer = lineSpacingContainer;
    this.lineSpacingRatio = lineSpacingRatio;
    this.lineText = lineText;
    this.mainToolContainer = mainToolContainer;
    this.nativeAdLayout = nativeAdLayout;
    this.newText = newText;
    this.normal = normal;
    this.photoEditor = photoEditor;
    this.redo = redo;
    this.resetAdjustColor = resetAdjustColor;
    this.resetAlpha = resetAlpha;
    this.resetBrightness = resetBrightness;
    this.resetContrast = resetContrast;
    this.resetDefinition = resetDefinition;
    this.resetExposure = resetExposure;
    this.resetLineSpacing = resetLineSpacing;
    this.resetSaturation = resetSaturation;
    this.resetSize = resetSize;
    this.resetTemperature = resetTemperature;
    this.resetVignette = resetVignette;
    this.rvAdjustTool = rvAdjustTool;
    this.rvBorder = rvBorder;
    this.rvDecorateTool = rvDecorateTool;
    this.rvEmoji = rvEmoji;
    this.rvFilterTool = rvFilterTool;
    this.rvFont = rvFont;
    this.rvLine = rvLine;
    this.rvLineColor = rvLineColor;
    this.rvShadowColor = rvShadowColor;
    this.rvSticker = rvSticker;
    this.rvTextColor = rvTextColor;
    this.rvTextTool = rvTextTool;
    this.saturationContainer = saturationContainer;
    this.saturationRatio = saturationRatio;
    this.save = save;
    this.seekBarAdjustColor = seekBarAdjustColor;
    this.seekBarAlpha = seekBarAlpha;
    this.seekBarBrightness = seekBarBrightness;
    this.seekBarContrast = seekBarContrast;
    this.seekBarDefinition = seekBarDefinition;
    this.seekBarExposure = seekBarExposure;
    this.seekBarLineSpacing = seekBarLineSpacing;
    this.seekBarSaturation = seekBarSaturation;
    this.seekBarSize = seekBarSize;
    this.seekBarTemperature = seekBarTemperature;
    this.seekBarVignette = seekBarVignette;
    this.showBorder = showBorder;
    this.showEmoji = showEmoji;
    this.showLine = showLine;
    this.showSticker = showSticker;
    this.sizeContainer = sizeContainer;
    this.sizeRatio = sizeRatio;
    this.sticker = sticker;
    this.stickerContainer = stickerContainer;
    this.stickerIcon = stickerIcon;
    this.stickerText = stickerText;
    this.styleContainer = styleContainer;
    this.temperatureContainer = temperatureContainer;
    this.temperatureRatio = temperatureRatio;
    this.textEdit = textEdit;
    this.textToolContainer = textToolContainer;
    this.textToolLayout = textToolLayout;
    this.underline = underline;
    this.undo = undo;
    this.vignetteContainer = vignetteContainer;
    this.vignetteRatio = vignetteRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent, LayoutInflater cannot
    // build layout params for the root element, so the root's own layout attributes take effect
    // only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced to add the view, so callers passing true
   * must supply a non-null parent. When it is false, parent may be null and only guides inflation.
   */
  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent here still lets LayoutInflater
    // build layout params that fit it, and attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.activity_edit_text, parent, false);
    if (attachToParent) {
      // The view is added before bind runs. If bind then throws because a required id is missing,
      // the inflated view stays attached to parent.
      parent.addView(root);
    }
    // Binding is the same whether or not the view was attached, because bind only searches under
    // the given root.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants include every required id with a
   * matching view class. A missing id throws NullPointerException naming that id. A view of the
   * wrong class under a required id throws ClassCastException at its typed lookup. A
   * non-ConstraintLayout root throws ClassCastException only after every lookup succeeds.
   */
  @NonNull
  public static ActivityEditTextBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the id of the failed lookup after
    // a break. The code after the block turns that id into the error message.
    int id;
    // A break from this block skips the return and falls through to the throw below. Success
    // leaves the block only through the return statement, so the throw runs only for a missing
    // view.
    missingId: {
      // Lookups run in alphabetical order of the resource id names, and only the first missing one
      // is reported. For example, if both alpha_ratio and undo are absent, the check for
      // alpha_ratio breaks first and the message names only alpha_ratio.
      id = R.id.adjust;
      // ViewBindings.findChildViewById searches the children of the root and their descendants,
      // but never the root itself. It returns null when the root is not a ViewGroup. Its generic
      // result is cast to the local's declared type, which is where a class mismatch would
      // surface.
      LinearLayoutCompat adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

      id = R.id.adjust_color_container;
      ConstraintLayout adjustColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustColorContainer == null) {
        break missingId;
      }

      id = R.id.adjust_color_ratio;
      TextView adjustColorRatio = ViewBindings.findChildViewById(rootView, id);
      if (adjustColorRatio == null) {
        break missingId;
      }

      id = R.id.adjust_tool_layout;
      ConstraintLayout adjustToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustToolLayout == null) {
        break missingId;
      }

      id = R.id.align_center;
      ImageView alignCenter = ViewBindings.findChildViewById(rootView, id);
      if (alignCenter == null) {
        break missingId;
      }

      id = R.id.align_container;
      ConstraintLayout alignContainer = ViewBindings.findChildViewById(rootView, id);
      if (alignContainer == null) {
        break missingId;
      }

      id = R.id.align_left;
      ImageView alignLeft = ViewBindings.findChildViewById(rootView, id);
      if (alignLeft == null) {
        break missingId;
      }

      id = R.id.align_right;
      ImageView alignRight = ViewBindings.findChildViewById(rootView, id);
      if (alignRight == null) {
        break missingId;
      }

      id = R.id.alpha_container;
      ConstraintLayout alphaContainer = ViewBindings.findChildViewById(rootView, id);
      if (alphaContainer == null) {
        break missingId;
      }

      id = R.id.alpha_ratio;
      TextView alphaRatio = ViewBindings.findChildViewById(rootView, id);
      if (alphaRatio == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bold;
      ImageView bold = ViewBindings.findChildViewById(rootView, id);
      if (bold == null) {
        break missingId;
      }

      id = R.id.border;
      // The border row view and border_container are both LinearLayoutCompat, so swapping the two
      // ids in the layout would go unnoticed here and bind each field to the other view.
      LinearLayoutCompat border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.border_container;
      LinearLayoutCompat borderContainer = ViewBindings.findChildViewById(rootView, id);
      if (borderContainer == null) {
        break missingId;
      }

      id = R.id.border_icon;
      ImageView borderIcon = ViewBindings.findChildViewById(rootView, id);
      if (borderIcon == null) {
        break missingId;
      }

      id = R.id.border_text;
      TextView borderText = ViewBindings.findChildViewById(rootView, id);
      if (borderText == null) {
        break missingId;
      }

      id = R.id.brightness_container;
      ConstraintLayout brightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightnessContainer == null) {
        break missingId;
      }

      id = R.id.brightness_ratio;
      TextView brightnessRatio = ViewBindings.findChildViewById(rootView, id);
      if (brightnessRatio == null) {
        break missingId;
      }

      id = R.id.cancel_adjust_tool;
      ImageView cancelAdjustTool = ViewBindings.findChildViewById(rootView, id);
      if (cancelAdjustTool == null) {
        break missingId;
      }

      id = R.id.cancel_decorate_tool;
      ImageView cancelDecorateTool = ViewBindings.findChildViewById(rootView, id);
      if (cancelDecorateTool == null) {
        break missingId;
      }

      id = R.id.cancel_filter_tool;
      ImageView cancelFilterTool = ViewBindings.findChildViewById(rootView, id);
      if (cancelFilterTool == null) {
        break missingId;
      }

      id = R.id.cancel_text_tool;
      ImageView cancelTextTool = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextTool == null) {
        break missingId;
      }

      id = R.id.contrast_container;
      ConstraintLayout contrastContainer = ViewBindings.findChildViewById(rootView, id);
      if (contrastContainer == null) {
        break missingId;
      }

      id = R.id.contrast_ratio;
      TextView contrastRatio = ViewBindings.findChildViewById(rootView, id);
      if (contrastRatio == null) {
        break missingId;
      }

      id = R.id.decorate;
      LinearLayoutCompat decorate = ViewBindings.findChildViewById(rootView, id);
      if (decorate == null) {
        break missingId;
      }

      id = R.id.decorate_layout;
      ConstraintLayout decorateLayout = ViewBindings.findChildViewById(rootView, id);
      if (decorateLayout == null) {
        break missingId;
      }

      id = R.id.definition_container;
      ConstraintLayout definitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (definitionContainer == null) {
        break missingId;
      }

      id = R.id.definition_ratio;
      TextView definitionRatio = ViewBindings.findChildViewById(rootView, id);
      if (definitionRatio == null) {
        break missingId;
      }

      id = R.id.download_process;
      // A ProgressBar under this id satisfies the check, and so does any subclass of ProgressBar.
      ProgressBar downloadProcess = ViewBindings.findChildViewById(rootView, id);
      if (downloadProcess == null) {
        break missingId;
      }

      id = R.id.editor_container;
      RelativeLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
        break missingId;
      }

      id = R.id.emoji;
      LinearLayoutCompat emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emoji_container;
      LinearLayoutCompat emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.exposure_container;
      ConstraintLayout exposureContainer = ViewBindings.findChildViewById(rootView, id);
      if (exposureContainer == null) {
        break missingId;
      }

      id = R.id.exposure_ratio;
      TextView exposureRatio = ViewBindings.findChildViewById(rootView, id);
      if (exposureRatio == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayoutCompat filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.include;
      // Any view class satisfies this lookup, so the only way it can fail is the id being absent
      // under the root.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.italic;
      ImageView italic = ViewBindings.findChildViewById(rootView, id);
      if (italic == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayoutCompat line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_container;
      LinearLayoutCompat lineContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
        break missingId;
      }

      id = R.id.line_icon;
      ImageView lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.line_spacing_container;
      ConstraintLayout lineSpacingContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingContainer == null) {
        break missingId;
      }

      id = R.id.line_spacing_ratio;
      TextView lineSpacingRatio = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingRatio == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.main_tool_container;
      LinearLayoutCompat mainToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainToolContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_layout;
      FrameLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.new_text;
      TextView newText = ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.normal;
      // The normal, bold, italic and underline ImageViews are each looked up separately. Nothing
      // here makes them exclusive or tracks which one is selected.
      ImageView normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike the snake_case ids around it, so renaming it in
      // the layout means updating the R.id reference here to match exactly.
      id = R.id.photoEditor;
      PhotoEditorView photoEditor = ViewBindings.findChildViewById(rootView, id);
      if (photoEditor == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.reset_adjust_color;
      TextView resetAdjustColor = ViewBindings.findChildViewById(rootView, id);
      if (resetAdjustColor == null) {
        break missingId;
      }

      id = R.id.reset_alpha;
      TextView resetAlpha = ViewBindings.findChildViewById(rootView, id);
      if (resetAlpha == null) {
        break missingId;
      }

      id = R.id.reset_brightness;
      TextView resetBrightness = ViewBindings.findChildViewById(rootView, id);
      if (resetBrightness == null) {
        break missingId;
      }

      id = R.id.reset_contrast;
      TextView resetContrast = ViewBindings.findChildViewById(rootView, id);
      if (resetContrast == null) {
        break missingId;
      }

      id = R.id.reset_definition;
      TextView resetDefinition = ViewBindings.findChildViewById(rootView, id);
      if (resetDefinition == null) {
        break missingId;
      }

      id = R.id.reset_exposure;
      TextView resetExposure = ViewBindings.findChildViewById(rootView, id);
      if (resetExposure == null) {
        break missingId;
      }

      id = R.id.reset_line_spacing;
      TextView resetLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (resetLineSpacing == null) {
        break missingId;
      }

      id = R.id.reset_saturation;
      TextView resetSaturation = ViewBindings.findChildViewById(rootView, id);
      if (resetSaturation == null) {
        break missingId;
      }

      id = R.id.reset_size;
      TextView resetSize = ViewBindings.findChildViewById(rootView, id);
      if (resetSize == null) {
        break missingId;
      }

      id = R.id.reset_temperature;
      TextView resetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (resetTemperature == null) {
        break missingId;
      }

      id = R.id.reset_vignette;
      TextView resetVignette = ViewBindings.findChildViewById(rootView, id);
      if (resetVignette == null) {
        break missingId;
      }

      id = R.id.rv_adjust_tool;
      RecyclerView rvAdjustTool = ViewBindings.findChildViewById(rootView, id);
      if (rvAdjustTool == null) {
        break missingId;
      }

      id = R.id.rv_border;
      RecyclerView rvBorder = ViewBindings.findChildViewById(rootView, id);
      if (rvBorder == null) {
        break missingId;
      }

      id = R.id.rv_decorate_tool;
      // The id carries an rv prefix, but a LinearLayoutCompat is required. A RecyclerView under
      // this id would fail the cast here, because RecyclerView does not extend LinearLayoutCompat.
      LinearLayoutCompat rvDecorateTool = ViewBindings.findChildViewById(rootView, id);
      if (rvDecorateTool == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.rv_filter_tool;
      RecyclerView rvFilterTool = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterTool == null) {
        break missingId;
      }

      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rv_line;
      RecyclerView rvLine = ViewBindings.findChildViewById(rootView, id);
      if (rvLine == null) {
        break missingId;
      }

      id = R.id.rv_line_color;
      RecyclerView rvLineColor = ViewBindings.findChildViewById(rootView, id);
      if (rvLineColor == null) {
        break missingId;
      }

      id = R.id.rv_shadow_color;
      RecyclerView rvShadowColor = ViewBindings.findChildViewById(rootView, id);
      if (rvShadowColor == null) {
        break missingId;
      }

      id = R.id.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.rv_text_color;
      RecyclerView rvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (rvTextColor == null) {
        break missingId;
      }

      id = R.id.rv_text_tool;
      RecyclerView rvTextTool = ViewBindings.findChildViewById(rootView, id);
      if (rvTextTool == null) {
        break missingId;
      }

      id = R.id.saturation_container;
      ConstraintLayout saturationContainer = ViewBindings.findChildViewById(rootView, id);
      if (saturationContainer == null) {
        break missingId;
      }

      id = R.id.saturation_ratio;
      TextView saturationRatio = ViewBindings.findChildViewById(rootView, id);
      if (saturationRatio == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.seek_bar_adjust_color;
      SeekBar seekBarAdjustColor = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAdjustColor == null) {
        break missingId;
      }

      id = R.id.seek_bar_alpha;
      SeekBar seekBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlpha == null) {
        break missingId;
      }

      id = R.id.seek_bar_brightness;
      // The first of the four CustomSeekBar lookups. A plain SeekBar placed in the layout under
      // this id would not satisfy the cast to the app's subclass.
      CustomSeekBar seekBarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBrightness == null) {
        break missingId;
      }

      id = R.id.seek_bar_contrast;
      CustomSeekBar seekBarContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekBarContrast == null) {
        break missingId;
      }

      id = R.id.seek_bar_definition;
      SeekBar seekBarDefinition = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDefinition == null) {
        break missingId;
      }

      id = R.id.seek_bar_exposure;
      SeekBar seekBarExposure = ViewBindings.findChildViewById(rootView, id);
      if (seekBarExposure == null) {
        break missingId;
      }

      id = R.id.seek_bar_line_spacing;
      SeekBar seekBarLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLineSpacing == null) {
        break missingId;
      }

      id = R.id.seek_bar_saturation;
      CustomSeekBar seekBarSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSaturation == null) {
        break missingId;
      }

      id = R.id.seek_bar_size;
      SeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.seek_bar_temperature;
      // Temperature is the last CustomSeekBar lookup. The vignette seek bar that follows accepts
      // any SeekBar.
      CustomSeekBar seekBarTemperature = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTemperature == null) {
        break missingId;
      }

      id = R.id.seek_bar_vignette;
      SeekBar seekBarVignette = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVignette == null) {
        break missingId;
      }

      id = R.id.show_border;
      ImageView showBorder = ViewBindings.findChildViewById(rootView, id);
      if (showBorder == null) {
        break missingId;
      }

      id = R.id.show_emoji;
      ImageView showEmoji = ViewBindings.findChildViewById(rootView, id);
      if (showEmoji == null) {
        break missingId;
      }

      id = R.id.show_line;
      ImageView showLine = ViewBindings.findChildViewById(rootView, id);
      if (showLine == null) {
        break missingId;
      }

      id = R.id.show_sticker;
      ImageView showSticker = ViewBindings.findChildViewById(rootView, id);
      if (showSticker == null) {
        break missingId;
      }

      id = R.id.size_container;
      ConstraintLayout sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.size_ratio;
      TextView sizeRatio = ViewBindings.findChildViewById(rootView, id);
      if (sizeRatio == null) {
        break missingId;
      }

      id = R.id.sticker;
      LinearLayoutCompat sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      LinearLayoutCompat stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.sticker_icon;
      ImageView stickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerIcon == null) {
        break missingId;
      }

      id = R.id.sticker_text;
      TextView stickerText = ViewBindings.findChildViewById(rootView, id);
      if (stickerText == null) {
        break missingId;
      }

      id = R.id.style_container;
      ConstraintLayout styleContainer = ViewBindings.findChildViewById(rootView, id);
      if (styleContainer == null) {
        break missingId;
      }

      id = R.id.temperature_container;
      ConstraintLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureContainer == null) {
        break missingId;
      }

      id = R.id.temperature_ratio;
      TextView temperatureRatio = ViewBindings.findChildViewById(rootView, id);
      if (temperatureRatio == null) {
        break missingId;
      }

      id = R.id.text_edit;
      LinearLayoutCompat textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.text_tool_container;
      ConstraintLayout textToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (textToolContainer == null) {
        break missingId;
      }

      id = R.id.text_tool_layout;
      ConstraintLayout textToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (textToolLayout == null) {
        break missingId;
      }

      id = R.id.underline;
      ImageView underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.vignette_container;
      ConstraintLayout vignetteContainer = ViewBindings.findChildViewById(rootView, id);
      if (vignetteContainer == null) {
        break missingId;
      }

      // The final lookup. Once it passes, every field has a non-null view of the declared type,
      // and construction can no longer fail for a missing view.
      id = R.id.vignette_ratio;
      TextView vignetteRatio = ViewBindings.findChildViewById(rootView, id);
      if (vignetteRatio == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have passed. A root of a different class
      // that still holds every id therefore throws ClassCastException instead of a missing-view
      // error. The arguments follow the constructor's parameter order one for one.
      return new ActivityEditTextBinding((ConstraintLayout) rootView, adjust, adjustColorContainer,
          adjustColorRatio, adjustToolLayout, alignCenter, alignContainer, alignLeft, alignRight,
          alphaContainer, alphaRatio, back, bold, border, borderContainer, borderIcon, borderText,
          brightnessContainer, brightnessRatio, cancelAdjustTool, cancelDecorateTool,
          cancelFilterTool, cancelTextTool, contrastContainer, contrastRatio, decorate,
          decorateLayout, definitionContainer, definitionRatio, downloadProcess, editorContainer,
          emoji, emojiContainer, emojiIcon, emojiText, exposureContainer, exposureRatio, filter,
          filterLayout, flAdplaceholder, include, italic, line, lineContainer, lineIcon,
          lineSpacingContainer, lineSpacingRatio, lineText, mainToolContainer, nativeAdLayout,
          newText, normal, photoEditor, redo, resetAdjustColor, resetAlpha, resetBrightness,
          resetContrast, resetDefinition, resetExposure, resetLineSpacing, resetSaturation, resetSize,
          resetTemperature, resetVignette, rvAdjustTool, rvBorder, rvDecorateTool, rvEmoji,
          rvFilterTool, rvFont, rvLine, rvLineColor, rvShadowColor, rvSticker, rvTextColor,
          rvTextTool, saturationContainer, saturationRatio, save, seekBarAdjustColor, seekBarAlpha,
          seekBarBrightness, seekBarContrast, seekBarDefinition, seekBarExposure, seekBarLineSpacing,
          seekBarSaturation, seekBarSize, seekBarTemperature, seekBarVignette, showBorder, showEmoji,
          showLine, showSticker, sizeContainer, sizeRatio, sticker, stickerContainer, stickerIcon,
          stickerText, styleContainer, temperatureContainer, temperatureRatio, textEdit,
          textToolContainer, textToolLayout, underline, undo, vignetteContainer, vignetteRatio);
    }
    // Resource names take the form package:type/entry. For the first lookup that would be
    // "vn.fenretec.textonphoto.addtext:id/adjust", which tells the reader exactly which id is
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the id of the lookup that came back null. For
    // example, if adjust is found but adjust_color_container is not, id was last set to
    // R.id.adjust_color_container, and the message ends with that entry name. NullPointerException
    // is thrown with this message rather than a null binding being returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
