/*
 * Binds the view_loan_old form layout: a submit button, two select fields, a progress bar, a
 * comment editor, a phone input and an included toolbar. The inflate overloads build the hierarchy
 * and hand it to bind, which checks seven ids in order and constructs the object only after all of
 * them are found. The toolbar is different from the other children: it is held as a nested
 * ToolbarWithTitleBinding built from the view found under toolbarLayout. Callers therefore reach
 * the toolbar's contents through that field rather than through this class.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.ToolbarWithTitleBinding;
import ru.welratec.keyauto.designsystem.views.FixedTextInputEditText;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ViewLoanOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMakeLoan;

  @NonNull
  public final SelectFieldView carBrand;

  @NonNull
  public final SelectFieldView carModel;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final FixedTextInputEditText edComment;

  @NonNull
  public final InputFieldView phoneNumber;

  /**
   * Nested binding created from the view found under the toolbarLayout id. The toolbar's own
   * children are reached through this field.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  private ViewLoanOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMakeLoan, @NonNull SelectFieldView carBrand,
      @NonNull SelectFieldView carModel, @NonNull ProgressBar clProgress,
      @NonNull FixedTextInputEditText edComment, @NonNull InputFieldView phoneNumber,
      @NonNull ToolbarWithTitleBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnMakeLoan = btnMakeLoan;
    this.carBrand = carBrand;
    this.carModel = carModel;
    this.clProgress = clProgress;
    this.edComment = edComment;
    this.phoneNumber = phoneNumber;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoanOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoanOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach pattern as the other layouts: the inflater uses parent only for layout params,
    // and addView does the attaching. As a result, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loan_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoanOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_make_loan;
      AppCompatButton btnMakeLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeLoan == null) {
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

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.edComment;
      FixedTextInputEditText edComment = ViewBindings.findChildViewById(rootView, id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      InputFieldView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here. Typing its contents
      // is left to the nested binding's bind call just below.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Any
      // exception thrown inside it propagates out of this method and does not reach the missing-id
      // message.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewLoanOldBinding((ConstraintLayout) rootView, btnMakeLoan, carBrand, carModel,
          clProgress, edComment, phoneNumber, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
