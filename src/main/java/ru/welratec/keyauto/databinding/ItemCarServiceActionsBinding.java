/*
 * Gives typed access to the item_car_service_actions layout: three RelativeLayout containers and
 * three AppCompatImageButton views under a FrameLayout root. Both inflate overloads end in bind.
 * bind finds the six children by id in a fixed order and builds the binding only when all of them
 * are present. If any is absent, it throws a NullPointerException naming the first missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCarServiceActionsBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout evaluationContainer;

  @NonNull
  public final RelativeLayout insuranceContainer;

  @NonNull
  public final AppCompatImageButton llRequestPolicy;

  @NonNull
  public final AppCompatImageButton llSell;

  @NonNull
  public final AppCompatImageButton llValuate;

  @NonNull
  public final RelativeLayout sellContainer;

  /**
   * Reached only from bind once all six lookups are non-null, so callers can use the public fields
   * without null checks.
   */
  private ItemCarServiceActionsBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout evaluationContainer, @NonNull RelativeLayout insuranceContainer,
      @NonNull AppCompatImageButton llRequestPolicy, @NonNull AppCompatImageButton llSell,
      @NonNull AppCompatImageButton llValuate, @NonNull RelativeLayout sellContainer) {
    this.rootView = rootView;
    this.evaluationContainer = evaluationContainer;
    this.insuranceContainer = insuranceContainer;
    this.llRequestPolicy = llRequestPolicy;
    this.llSell = llSell;
    this.llValuate = llValuate;
    this.sellContainer = sellContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarServiceActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarServiceActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; when attaching is asked for, addView does it,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_service_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarServiceActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Ids are checked from evaluation_container first to sell_container last, so a layout lacking
    // both would be reported as missing evaluation_container.
    missingId: {
      id = R.id.evaluation_container;
      RelativeLayout evaluationContainer = ViewBindings.findChildViewById(rootView, id);
      if (evaluationContainer == null) {
        break missingId;
      }

      id = R.id.insurance_container;
      RelativeLayout insuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (insuranceContainer == null) {
        break missingId;
      }

      id = R.id.llRequestPolicy;
      AppCompatImageButton llRequestPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llRequestPolicy == null) {
        break missingId;
      }

      id = R.id.llSell;
      AppCompatImageButton llSell = ViewBindings.findChildViewById(rootView, id);
      if (llSell == null) {
        break missingId;
      }

      id = R.id.llValuate;
      AppCompatImageButton llValuate = ViewBindings.findChildViewById(rootView, id);
      if (llValuate == null) {
        break missingId;
      }

      id = R.id.sell_container;
      RelativeLayout sellContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException rather than with
      // the missing-view error.
      return new ItemCarServiceActionsBinding((FrameLayout) rootView, evaluationContainer,
          insuranceContainer, llRequestPolicy, llSell, llValuate, sellContainer);
    }
    // The break leaves id at the value of the failing lookup, and getResourceName converts it to a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
