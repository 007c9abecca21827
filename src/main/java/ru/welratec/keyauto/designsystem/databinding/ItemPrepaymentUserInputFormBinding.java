/*
 * Wraps the prepayment user input form: two AppCompatCheckBoxes, an InputFieldView, and two
 * SelectFieldViews under a ConstraintLayout root. inflate creates the form and passes its root to
 * bind. bind finds the five children in a fixed order and creates the holder only when all of them
 * exist. Callers then reach the form's fields through the final public references. A missing id
 * throws a NullPointerException naming that id.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.designsystem.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemPrepaymentUserInputFormBinding implements ViewBinding {
  /**
   * Typed as the ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbInsurance;

  @NonNull
  public final AppCompatCheckBox cbLoan;

  @NonNull
  public final InputFieldView email;

  @NonNull
  public final SelectFieldView passportData;

  @NonNull
  public final SelectFieldView visitDate;

  /**
   * Reached only from bind, so all five arguments are already non-null.
   */
  private ItemPrepaymentUserInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbInsurance, @NonNull AppCompatCheckBox cbLoan,
      @NonNull InputFieldView email, @NonNull SelectFieldView passportData,
      @NonNull SelectFieldView visitDate) {
    this.rootView = rootView;
    this.cbInsurance = cbInsurance;
    this.cbLoan = cbLoan;
    this.email = email;
    this.passportData = passportData;
    this.visitDate = visitDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepaymentUserInputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and leaving the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepaymentUserInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in every case, and attachToParent only controls addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_prepayment_user_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrepaymentUserInputFormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The checkboxes are checked before the fields. If cb_insurance and email are both absent,
      // only cb_insurance is reported.
      id = R.id.cb_insurance;
      AppCompatCheckBox cbInsurance = ViewBindings.findChildViewById(rootView, id);
      if (cbInsurance == null) {
        break missingId;
      }

      id = R.id.cb_loan;
      AppCompatCheckBox cbLoan = ViewBindings.findChildViewById(rootView, id);
      if (cbLoan == null) {
        break missingId;
      }

      id = R.id.email;
      InputFieldView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.passport_data;
      // The two SelectFieldView lookups use different ids, passport_data and visit_date, so each
      // field gets its own view.
      SelectFieldView passportData = ViewBindings.findChildViewById(rootView, id);
      if (passportData == null) {
        break missingId;
      }

      id = R.id.visit_date;
      SelectFieldView visitDate = ViewBindings.findChildViewById(rootView, id);
      if (visitDate == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemPrepaymentUserInputFormBinding((ConstraintLayout) rootView, cbInsurance,
          cbLoan, email, passportData, visitDate);
    }
    // Names the first failed id, for example one ending in id/visit_date, in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
