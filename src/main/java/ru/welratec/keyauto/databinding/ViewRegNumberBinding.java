/*
 * Binds the registration-number entry layout to typed references for its add-car button, progress
 * bar, number input field, two text views and warning button. inflate creates the tree from the
 * layout resource and finishes in bind. bind finds each child by id and passes them, with the
 * ConstraintLayout root, to the private constructor. The fields are final and assigned once, and a
 * child absent from the tree makes bind throw instead of returning.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;
import ru.welratec.keyauto.designsystem.views.RegNumberInputFieldView;

public final class ViewRegNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnAddCar;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RegNumberInputFieldView etRegNumber;

  @NonNull
  public final MaterialTextView tvAddViaVin;

  @NonNull
  public final MaterialTextView tvInputRegNumber;

  /**
   * Typed as MaterialButton, matching the type that bind requests for R.id.tv_warning.
   */
  @NonNull
  public final MaterialButton tvWarning;

  private ViewRegNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnAddCar, @NonNull ProgressBar clProgress,
      @NonNull RegNumberInputFieldView etRegNumber, @NonNull MaterialTextView tvAddViaVin,
      @NonNull MaterialTextView tvInputRegNumber, @NonNull MaterialButton tvWarning) {
    this.rootView = rootView;
    this.btnAddCar = btnAddCar;
    this.clProgress = clProgress;
    this.etRegNumber = etRegNumber;
    this.tvAddViaVin = tvAddViaVin;
    this.tvInputRegNumber = tvInputRegNumber;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRegNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the inflater can create fitting layout params. Attaching
    // happens through addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_reg_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves it naming the first absent view. The
      // layout ids here are snake_case, such as R.id.et_reg_number, while the fields are
      // camelCase.
      id = R.id.btnAddCar;
      PrimaryButtonView btnAddCar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCar == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.et_reg_number;
      RegNumberInputFieldView etRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (etRegNumber == null) {
        break missingId;
      }

      id = R.id.tv_add_via_vin;
      MaterialTextView tvAddViaVin = ViewBindings.findChildViewById(rootView, id);
      if (tvAddViaVin == null) {
        break missingId;
      }

      id = R.id.tv_input_reg_number;
      MaterialTextView tvInputRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInputRegNumber == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      MaterialButton tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ViewRegNumberBinding((ConstraintLayout) rootView, btnAddCar, clProgress,
          etRegNumber, tvAddViaVin, tvInputRegNumber, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the name from getResourceName, giving one message that identifies which
    // required child was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
