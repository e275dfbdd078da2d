/*
 * Binds text_tool_dialog, a ConstraintLayout root with eight required child views: a back image, a
 * clear button, the done, title and suggest texts, the rvQuote list, the tabQuote tabs and a text
 * EditText. inflate builds the tree and passes its root to bind, which resolves each child by id
 * and returns a binding only when all eight exist. Callers then read the public final fields
 * directly, and each of them points into the same tree as getRoot().
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import vn.fenretec.textonphoto.addtext.R;

public final class TextToolDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatButton clear;

  @NonNull
  public final TextView done;

  @NonNull
  public final RecyclerView rvQuote;

  @NonNull
  public final TextView suggest;

  @NonNull
  public final TabLayout tabQuote;

  @NonNull
  public final EditText text;

  @NonNull
  public final TextView title;

  private TextToolDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatButton clear, @NonNull TextView done, @NonNull RecyclerView rvQuote,
      @NonNull TextView suggest, @NonNull TabLayout tabQuote, @NonNull EditText text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.clear = clear;
    this.done = done;
    this.rvQuote = rvQuote;
    this.suggest = suggest;
    this.tabQuote = tabQuote;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextToolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextToolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens in the next
    // step, and only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.text_tool_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextToolDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order and the first null result stops the search. If both clear and
    // title are missing, the error names only clear.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.rv_quote;
      RecyclerView rvQuote = ViewBindings.findChildViewById(rootView, id);
      if (rvQuote == null) {
        break missingId;
      }

      id = R.id.suggest;
      TextView suggest = ViewBindings.findChildViewById(rootView, id);
      if (suggest == null) {
        break missingId;
      }

      id = R.id.tab_quote;
      TabLayout tabQuote = ViewBindings.findChildViewById(rootView, id);
      if (tabQuote == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a
      // ConstraintLayout, with every child present, throws ClassCastException here.
      return new TextToolDialogBinding((ConstraintLayout) rootView, back, clear, done, rvQuote,
          suggest, tabQuote, text, title);
    }
    // id still holds the last id tried, which is the one that came back null. getResourceName
    // renders it as package:id/name, for example ending in id/rv_quote when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
