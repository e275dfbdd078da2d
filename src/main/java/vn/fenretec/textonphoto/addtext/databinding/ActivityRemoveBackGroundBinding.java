/*
 * Binds the views of the activity_remove_back_ground layout, including a BackGroundEditorView, a
 * SeekBar and a TabLayout, to typed final fields. The inflate overloads inflate the layout and
 * hand its root to bind. bind resolves fourteen ids one after another and builds the binding only
 * if all of them are present. The first id that can't be found ends bind with a
 * NullPointerException carrying that id's resource name.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ja.burhanrashid52.photoeditor.BackGroundEditorView;

import vn.fenretec.textonphoto.addtext.R;

public final class ActivityRemoveBackGroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SeekBar brushSize;

  @NonNull
  public final TextView brushSizeLabel;

  @NonNull
  public final TextView brushSizeTitle;

  /**
   * Typed as the photo editor library's BackGroundEditorView, so the view with id editor in this
   * layout must be that class or a subclass, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final BackGroundEditorView editor;

  /**
   * Plain View, so callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View include;

  /**
   * The same R.id.layout constant is a LinearLayoutCompat in the activity_main binding. Which
   * class is correct depends only on the layout that this binding inflates.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView showOriginal;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ImageView undo;

  /**
   * Private, so bind is the only path that fills these fields.
   */
  private ActivityRemoveBackGroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull SeekBar brushSize, @NonNull TextView brushSizeLabel,
      @NonNull TextView brushSizeTitle, @NonNull BackGroundEditorView editor, @NonNull View include,
      @NonNull RelativeLayout layout, @NonNull AppCompatButton next, @NonNull ImageView redo,
      @NonNull ImageView reset, @NonNull TextView save, @NonNull ImageView showOriginal,
      @NonNull TabLayout tab, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.back = back;
    this.brushSize = brushSize;
    this.brushSizeLabel = brushSizeLabel;
    this.brushSizeTitle = brushSizeTitle;
    this.editor = editor;
    this.include = include;
    this.layout = layout;
    this.next = next;
    this.redo = redo;
    this.reset = reset;
    this.save = save;
    this.showOriginal = showOriginal;
    this.tab = tab;
    this.undo = undo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveBackGroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveBackGroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Passing true here would make the
    // inflater return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_remove_back_ground, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveBackGroundBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it still holds the one that failed.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.brush_size;
      SeekBar brushSize = ViewBindings.findChildViewById(rootView, id);
      if (brushSize == null) {
        break missingId;
      }

      id = R.id.brush_size_label;
      TextView brushSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeLabel == null) {
        break missingId;
      }

      id = R.id.brush_size_title;
      TextView brushSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeTitle == null) {
        break missingId;
      }

      id = R.id.editor;
      // The result is cast to BackGroundEditorView at this assignment, so a different view class
      // under this id throws ClassCastException rather than taking the missing-view path.
      BackGroundEditorView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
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

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Requires the inflated root itself to be a ConstraintLayout, or the cast throws after all
      // fourteen lookups have passed.
      return new ActivityRemoveBackGroundBinding((ConstraintLayout) rootView, back, brushSize,
          brushSizeLabel, brushSizeTitle, editor, include, layout, next, redo, reset, save,
          showOriginal, tab, undo);
    }
    // Only a break reaches this line. For example, a missing tab leaves id equal to R.id.tab, and
    // its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
