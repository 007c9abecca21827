/*
 * Gives direct access to three SelectFieldView children, bodyType, carColor and numberOfDoors, in
 * the item_buyback_additional_information layout under a ConstraintLayout root. The one-argument
 * inflate delegates with no parent, the three-argument one inflates and optionally attaches, and
 * both funnel into bind. bind can also be called alone on a view inflated elsewhere, as long as it
 * contains all three ids.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemBuybackAdditionalInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectFieldView bodyType;

  @NonNull
  public final SelectFieldView carColor;

  @NonNull
  public final SelectFieldView numberOfDoors;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private ItemBuybackAdditionalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView bodyType, @NonNull SelectFieldView carColor,
      @NonNull SelectFieldView numberOfDoors) {
    this.rootView = rootView;
    this.bodyType = bodyType;
    this.carColor = carColor;
    this.numberOfDoors = numberOfDoors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuybackAdditionalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's
    // layout attributes from the XML are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuybackAdditionalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_buyback_additional_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuybackAdditionalInformationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id assignment comes before its lookup so the exception below reports the right view;
    // for example, if only numberOfDoors is missing, the first two lookups pass and id holds
    // R.id.numberOfDoors at the break.
    missingId: {
      id = R.id.bodyType;
      SelectFieldView bodyType = ViewBindings.findChildViewById(rootView, id);
      if (bodyType == null) {
        break missingId;
      }

      id = R.id.carColor;
      SelectFieldView carColor = ViewBindings.findChildViewById(rootView, id);
      if (carColor == null) {
        break missingId;
      }

      id = R.id.numberOfDoors;
      SelectFieldView numberOfDoors = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDoors == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type fails with ClassCastException
      // rather than the missing-view exception.
      return new ItemBuybackAdditionalInformationBinding((ConstraintLayout) rootView, bodyType,
          carColor, numberOfDoors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
