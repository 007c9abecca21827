/*
 * Binds the add-car draft layout, view_add_car_draft, whose root is a FrameLayout, to fourteen
 * typed child views: a banner, two action buttons, brand and model selectors, year, VIN,
 * registration-number and mileage inputs, a checkbox, a ProgressBar and a content container.
 * Control runs one way: either inflate overload inflates the layout and calls bind, and bind looks
 * up each child by id in a fixed order before calling the private constructor. The binding holds
 * no state beyond these final references, so it can only be built complete. The first missing id
 * aborts bind with a NullPointerException naming that id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;
import ru.welratec.keyauto.designsystem.views.RegNumberInputFieldView;
import ru.welratec.keyauto.designsystem.views.SecondaryButtonView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ViewAddCarDraftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView bannerLayout;

  /**
   * Bound from R.id.banner_title. Field names are the camel-case form of the layout ids, so search
   * the layout by the snake-case id.
   */
  @NonNull
  public final MaterialTextView bannerTitle;

  @NonNull
  public final PrimaryButtonView btnAccept;

  @NonNull
  public final SecondaryButtonView btnCancel;

  /**
   * Looked up as R.id.buttons_background.
   */
  @NonNull
  public final LinearLayout buttonsBackground;

  @NonNull
  public final SelectFieldView carBrand;

  @NonNull
  public final SelectFieldView carModel;

  @NonNull
  public final InputFieldView carYear;

  /**
   * Bound from R.id.cb_non_standard_vin; etRegNumber and etVin below likewise come from
   * et_reg_number and et_vin.
   */
  @NonNull
  public final AppCompatCheckBox cbNonStandardVin;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * A ConstraintLayout found by R.id.content among the root's descendants; it is a separate view
   * from the FrameLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RegNumberInputFieldView etRegNumber;

  @NonNull
  public final InputFieldView etVin;

  @NonNull
  public final InputFieldView mileage;

  private ViewAddCarDraftBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView bannerLayout, @NonNull MaterialTextView bannerTitle,
      @NonNull PrimaryButtonView btnAccept, @NonNull SecondaryButtonView btnCancel,
      @NonNull LinearLayout buttonsBackground, @NonNull SelectFieldView carBrand,
      @NonNull SelectFieldView carModel, @NonNull InputFieldView carYear,
      @NonNull AppCompatCheckBox cbNonStandardVin, @NonNull ProgressBar clProgress,
      @NonNull ConstraintLayout content, @NonNull RegNumberInputFieldView etRegNumber,
      @NonNull InputFieldView etVin, @NonNull InputFieldView mileage) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bannerTitle = bannerTitle;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.buttonsBackground = buttonsBackground;
    this.carBrand = carBrand;
    this.carModel = carModel;
    this.carYear = carYear;
    this.cbNonStandardVin = cbNonStandardVin;
    this.clProgress = clProgress;
    this.content = content;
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
  public static ViewAddCarDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root keeps default layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddCarDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added below with addView
    // instead, so when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_add_car_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddCarDraftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks follow the constructor's parameter order. If both et_vin and mileage are absent, the
    // break happens at et_vin and mileage is never searched, so fixing one error can reveal the
    // next.
    missingId: {
      id = R.id.bannerLayout;
      MaterialCardView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.banner_title;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      // Fields typed as design-system views such as PrimaryButtonView rely on the layout declaring
      // that exact class, because the found view is assigned to the declared type.
      PrimaryButtonView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      SecondaryButtonView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.buttons_background;
      LinearLayout buttonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBackground == null) {
        break missingId;
      }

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

      id = R.id.cb_non_standard_vin;
      AppCompatCheckBox cbNonStandardVin = ViewBindings.findChildViewById(rootView, id);
      if (cbNonStandardVin == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // Casting to FrameLayout requires the layout's root element to be a FrameLayout or a
      // subclass; otherwise ClassCastException is thrown after all lookups succeed.
      return new ViewAddCarDraftBinding((FrameLayout) rootView, bannerLayout, bannerTitle,
          btnAccept, btnCancel, buttonsBackground, carBrand, carModel, carYear, cbNonStandardVin,
          clProgress, content, etRegNumber, etVin, mileage);
    }
    // Turns the numeric id kept from the failed step into a readable name. A missing mileage input
    // gives "Missing required view with ID: " followed by a name ending in "id/mileage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
