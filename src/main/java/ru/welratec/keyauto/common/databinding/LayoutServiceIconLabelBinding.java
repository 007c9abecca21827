/*
 * Holds an inflated layout_service_icon_label whose LinearLayout root is its only exposed view. No
 * children are looked up, so bind needs nothing from the layout beyond the root's type; inflate
 * inflates detached, attaches on request and delegates to bind.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.common.R;

public final class LayoutServiceIconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutServiceIconLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServiceIconLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServiceIconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_service_icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServiceIconLabelBinding bind(@NonNull View rootView) {
    // Checked explicitly since the cast below would accept null; any root that is not a
    // LinearLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutServiceIconLabelBinding((LinearLayout) rootView);
  }
}
