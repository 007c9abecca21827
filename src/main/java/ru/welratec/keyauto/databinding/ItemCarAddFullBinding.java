/*
 * Gives typed access to the seven input views of the item_car_add_full layout: two select fields,
 * three input fields, a registration-number field and a checkbox. inflate builds the tree from
 * that layout, attaches it only on request, and delegates to bind. bind looks up the views in
 * declaration order, stops at the first one that is absent and throws with its resource name. Only
 * when all seven are present does it call the private constructor, which stores them beside the
 * FrameLayout root returned by getRoot.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.RegNumberInputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemCarAddFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectFieldView carBrand;

  @NonNull
  public final SelectFieldView carModel;

  @NonNull
  public final InputFieldView carYear;

  @NonNull
  public final AppCompatCheckBox cbNonStandardVin;

  @NonNull
  public final RegNumberInputFieldView etRegNumber;

  @NonNull
  public final InputFieldView etVin;

  @NonNull
  public final InputFieldView mileage;

  /**
   * Reached only from bind after every lookup succeeded, so none of the public fields is ever
   * null.
   */
  private ItemCarAddFullBinding(@NonNull FrameLayout rootView, @NonNull SelectFieldView carBrand,
      @NonNull SelectFieldView carModel, @NonNull InputFieldView carYear,
      @NonNull AppCompatCheckBox cbNonStandardVin, @NonNull RegNumberInputFieldView etRegNumber,
      @NonNull InputFieldView etVin, @NonNull InputFieldView mileage) {
    this.rootView = rootView;
    this.carBrand = carBrand;
    this.carModel = carModel;
    this.carYear = carYear;
    this.cbNonStandardVin = cbNonStandardVin;
    this.etRegNumber = etRegNumber;
    this.etVin = etVin;
    this.mileage = mileage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarAddFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarAddFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_add_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarAddFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block with id set to the failing resource,
    // skipping the return; the code after the block turns that id into the error.
    missingId: {
      id = R.id.carBrand;
      SelectFieldView carBrand = ViewBindings.findChildViewById(rootView, id);
      if (carBrand == null) {
        break missingId;
      }

      id = R.id.carModel;
      SelectFieldView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.carYear;
      InputFieldView carYear = ViewBindings.findChildViewById(rootView, id);
      if (carYear == null) {
        break missingId;
      }

      // From here the layout ids are snake_case while the fields are camelCase, for example
      // cb_non_standard_vin is exposed as cbNonStandardVin and et_reg_number as etRegNumber.
      id = R.id.cb_non_standard_vin;
      AppCompatCheckBox cbNonStandardVin = ViewBindings.findChildViewById(rootView, id);
      if (cbNonStandardVin == null) {
        break missingId;
      }

      id = R.id.et_reg_number;
      RegNumberInputFieldView etRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (etRegNumber == null) {
        break missingId;
      }

      id = R.id.et_vin;
      InputFieldView etVin = ViewBindings.findChildViewById(rootView, id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.mileage;
      InputFieldView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root type throws
      // ClassCastException even though all children were found.
      return new ItemCarAddFullBinding((FrameLayout) rootView, carBrand, carModel, carYear,
          cbNonStandardVin, etRegNumber, etVin, mileage);
    }
    // The resource name comes in package:type/entry form, so a missing et_vin gives a message
    // ending in id/et_vin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
