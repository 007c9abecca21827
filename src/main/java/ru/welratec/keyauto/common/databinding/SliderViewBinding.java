/*
 * Binds slider_view, a ConstraintLayout root with a Material Slider and text views for its minimum
 * and maximum, to typed fields. inflate creates the tree and calls bind, which looks up
 * amountSlider, maxValue and minValue in that order and throws, naming the first that is missing.
 * bind can also wrap a view inflated elsewhere.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.common.R;

public final class SliderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Slider amountSlider;

  @NonNull
  public final MaterialTextView maxValue;

  @NonNull
  public final MaterialTextView minValue;

  private SliderViewBinding(@NonNull ConstraintLayout rootView, @NonNull Slider amountSlider,
      @NonNull MaterialTextView maxValue, @NonNull MaterialTextView minValue) {
    this.rootView = rootView;
    this.amountSlider = amountSlider;
    this.maxValue = maxValue;
    this.minValue = minValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root; when attaching is requested
    // it is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.slider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      // For example, with amountSlider and maxValue present but minValue absent, id ends as
      // R.id.minValue and the exception reads Missing required view with ID: followed by that id's
      // package:type/entry name.
      id = R.id.amountSlider;
      Slider amountSlider = ViewBindings.findChildViewById(rootView, id);
      if (amountSlider == null) {
        break missingId;
      }

      id = R.id.maxValue;
      MaterialTextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.minValue;
      MaterialTextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      return new SliderViewBinding((ConstraintLayout) rootView, amountSlider, maxValue, minValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
