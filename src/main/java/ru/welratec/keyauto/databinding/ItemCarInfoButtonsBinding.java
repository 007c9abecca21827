/*
 * Binds the item_car_info_buttons layout, a ConstraintLayout holding two MaterialTextView
 * children, btnBuyBack and btnInsurancePolicy. inflate builds the view and passes it to bind,
 * which needs both children and fails with a NullPointerException naming the first one it cannot
 * find.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemCarInfoButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnBuyBack;

  @NonNull
  public final MaterialTextView btnInsurancePolicy;

  private ItemCarInfoButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnBuyBack, @NonNull MaterialTextView btnInsurancePolicy) {
    this.rootView = rootView;
    this.btnBuyBack = btnBuyBack;
    this.btnInsurancePolicy = btnInsurancePolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarInfoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root so that bind receives it; a given
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_car_info_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoButtonsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id left in "id".
    int id;
    // btnBuyBack is checked first, so if both children are absent the message names btnBuyBack; if
    // only btnInsurancePolicy is absent, id holds its value at the break.
    missingId: {
      id = R.id.btnBuyBack;
      MaterialTextView btnBuyBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBack == null) {
        break missingId;
      }

      id = R.id.btnInsurancePolicy;
      MaterialTextView btnInsurancePolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnInsurancePolicy == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // both children were found.
      return new ItemCarInfoButtonsBinding((ConstraintLayout) rootView, btnBuyBack,
          btnInsurancePolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
