/*
 * Binds the item_car_finished_request layout into typed fields, so callers use fields instead of
 * looking views up by id. Each inflate overload builds the view tree and passes it to bind, which
 * finds the seven required children under the root and builds the binding only when every one is
 * present. A missing child ends bind with a NullPointerException naming that child.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemCarFinishedRequestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the public child fields are final and set once
   * in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final AppCompatTextView carNumber;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MaterialTextView orderCarName;

  @NonNull
  public final MaterialTextView orderEndWork;

  @NonNull
  public final MaterialTextView orderReason;

  @NonNull
  public final AppCompatTextView regionNumber;

  private ItemCarFinishedRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carLogo, @NonNull AppCompatTextView carNumber,
      @NonNull ImageView ivArrow, @NonNull MaterialTextView orderCarName,
      @NonNull MaterialTextView orderEndWork, @NonNull MaterialTextView orderReason,
      @NonNull AppCompatTextView regionNumber) {
    this.rootView = rootView;
    this.carLogo = carLogo;
    this.carNumber = carNumber;
    this.ivArrow = ivArrow;
    this.orderCarName = orderCarName;
    this.orderEndWork = orderEndWork;
    this.orderReason = orderReason;
    this.regionNumber = regionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarFinishedRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarFinishedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; the parent only supplies layout params, and attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.item_car_finished_request, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarFinishedRequestBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id left in "id".
    int id;
    // Lookups run in a fixed order and stop at the first null: if carLogo and carNumber are found
    // but ivArrow is not, id still holds R.id.ivArrow when the block is left, so the message names
    // ivArrow.
    missingId: {
      id = R.id.carLogo;
      ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.carNumber;
      AppCompatTextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.order_car_name;
      MaterialTextView orderCarName = ViewBindings.findChildViewById(rootView, id);
      if (orderCarName == null) {
        break missingId;
      }

      id = R.id.order_end_work;
      MaterialTextView orderEndWork = ViewBindings.findChildViewById(rootView, id);
      if (orderEndWork == null) {
        break missingId;
      }

      id = R.id.order_reason;
      MaterialTextView orderReason = ViewBindings.findChildViewById(rootView, id);
      if (orderReason == null) {
        break missingId;
      }

      id = R.id.regionNumber;
      AppCompatTextView regionNumber = ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ItemCarFinishedRequestBinding((ConstraintLayout) rootView, carLogo, carNumber,
          ivArrow, orderCarName, orderEndWork, orderReason, regionNumber);
    }
    // Maps the numeric id to its resource name, so the exception names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
