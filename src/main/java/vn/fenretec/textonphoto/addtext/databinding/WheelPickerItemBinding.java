/*
 * Binds wheel_picker_item, whose root is itself a TextView with no captured children, so bind does
 * no id lookups: it rejects null and casts the root.
 */
package vn.fenretec.textonphoto.addtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.fenretec.textonphoto.addtext.R;

public final class WheelPickerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This refers to the same TextView as rootView, since bind casts the single root once for each
   * slot.
   */
  @NonNull
  public final TextView wheelPickerItem;

  private WheelPickerItemBinding(@NonNull TextView rootView, @NonNull TextView wheelPickerItem) {
    this.rootView = rootView;
    this.wheelPickerItem = wheelPickerItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With attachToParent true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.wheel_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPickerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here, before any binding exists.
    TextView wheelPickerItem = (TextView) rootView;

    return new WheelPickerItemBinding((TextView) rootView, wheelPickerItem);
  }
}
