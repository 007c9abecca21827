/*
 * Wraps the item_loan_initial_payment layout and exposes its root LinearLayout, the
 * initial-payment input field and a nested binding for the slider. Either inflate overload creates
 * the layout and passes its root to bind. bind looks up both child views by id and throws a
 * NullPointerException naming the first one it cannot find. The private constructor sets the final
 * fields once, so an instance holds exactly the views found during that bind.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.SliderViewBinding;
import ru.welratec.keyauto.designsystem.views.InputFieldView;

public final class ItemLoanInitialPaymentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final InputFieldView inputFieldInitialPayment;

  /**
   * Nested binding built from the slider's view in bind, not the raw view itself.
   */
  public final SliderViewBinding sliderView;

  private ItemLoanInitialPaymentBinding(LinearLayout rootView,
      InputFieldView inputFieldInitialPayment, SliderViewBinding sliderView) {
    this.rootView = rootView;
    this.inputFieldInitialPayment = inputFieldInitialPayment;
    this.sliderView = sliderView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout parameters
   * from a container.
   */
  public static ItemLoanInitialPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLoanInitialPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout's own
    // root, which bind needs, rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_loan_initial_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLoanInitialPaymentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found. The checks run in order, so if both views are absent the input field's id is
    // reported.
    missingId: {
      id = R.id.inputFieldInitialPayment;
      InputFieldView inputFieldInitialPayment = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldInitialPayment == null) {
        break missingId;
      }

      id = R.id.sliderView;
      View sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }
      // The slider is only bound after it is known to exist, so SliderViewBinding.bind never
      // receives null here.
      SliderViewBinding binding_sliderView = SliderViewBinding.bind(sliderView);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemLoanInitialPaymentBinding((LinearLayout) rootView, inputFieldInitialPayment,
          binding_sliderView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
