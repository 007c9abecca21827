/*
 * Gives typed access to the car brand and model values, their two labels and a dotted image in the
 * item_loan_auto_info layout, under a ConstraintLayout root. inflate creates the layout and always
 * ends in bind, which also works on a view inflated elsewhere. bind looks up all five children in
 * field order and creates the binding only when none is missing; otherwise it throws a
 * NullPointerException carrying the first absent resource name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemLoanAutoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView carBrand;

  @NonNull
  public final MaterialTextView carBrandLabel;

  @NonNull
  public final MaterialTextView carModel;

  @NonNull
  public final MaterialTextView carModelLabel;

  @NonNull
  public final ImageView ivDotted;

  private ItemLoanAutoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView carBrand, @NonNull MaterialTextView carBrandLabel,
      @NonNull MaterialTextView carModel, @NonNull MaterialTextView carModelLabel,
      @NonNull ImageView ivDotted) {
    this.rootView = rootView;
    this.carBrand = carBrand;
    this.carBrandLabel = carBrandLabel;
    this.carModel = carModel;
    this.carModelLabel = carModelLabel;
    this.ivDotted = ivDotted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoanAutoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoanAutoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_loan_auto_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoanAutoInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID to report it.
    int id;
    missingId: {
      // If carBrandLabel and ivDotted were both absent, the message would name carBrandLabel, the
      // earlier of the two.
      id = R.id.carBrand;
      MaterialTextView carBrand = ViewBindings.findChildViewById(rootView, id);
      if (carBrand == null) {
        break missingId;
      }

      id = R.id.carBrandLabel;
      MaterialTextView carBrandLabel = ViewBindings.findChildViewById(rootView, id);
      if (carBrandLabel == null) {
        break missingId;
      }

      id = R.id.carModel;
      MaterialTextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.carModelLabel;
      MaterialTextView carModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (carModelLabel == null) {
        break missingId;
      }

      id = R.id.ivDotted;
      ImageView ivDotted = ViewBindings.findChildViewById(rootView, id);
      if (ivDotted == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires a ConstraintLayout root.
      return new ItemLoanAutoInfoBinding((ConstraintLayout) rootView, carBrand, carBrandLabel,
          carModel, carModelLabel, ivDotted);
    }
    // Uses the ID from the step that failed, since each step assigns id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
