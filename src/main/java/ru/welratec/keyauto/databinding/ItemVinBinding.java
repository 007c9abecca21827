/*
 * Binds the item_vin layout, which has a FrameLayout root holding an AppCompatCheckBox, a
 * MaterialTextView and an InputFieldView. inflate creates the layout without attaching it,
 * attaches it only when attachToParent is true, and returns the result of bind. bind looks up
 * cb_non_standard_vin, tv_reg_number and vin in turn and builds the instance from them and the
 * cast root.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;

public final class ItemVinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbNonStandardVin;

  @NonNull
  public final MaterialTextView tvRegNumber;

  @NonNull
  public final InputFieldView vin;

  private ItemVinBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox cbNonStandardVin, @NonNull MaterialTextView tvRegNumber,
      @NonNull InputFieldView vin) {
    this.rootView = rootView;
    this.cbNonStandardVin = cbNonStandardVin;
    this.tvRegNumber = tvRegNumber;
    this.vin = vin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVinBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attaching, so the caller must place
    // getRoot into a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVinBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_non_standard_vin;
      // AppCompatCheckBox is the declared type, so an ID bound to another view class fails when
      // the result is assigned, not with the missing-view message.
      AppCompatCheckBox cbNonStandardVin = ViewBindings.findChildViewById(rootView, id);
      if (cbNonStandardVin == null) {
        break missingId;
      }

      id = R.id.tv_reg_number;
      MaterialTextView tvRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRegNumber == null) {
        break missingId;
      }

      id = R.id.vin;
      InputFieldView vin = ViewBindings.findChildViewById(rootView, id);
      if (vin == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException at this
      // cast.
      return new ItemVinBinding((FrameLayout) rootView, cbNonStandardVin, tvRegNumber, vin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
