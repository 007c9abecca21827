/*
 * Binds the item_buyback_contacts_info layout, whose ConstraintLayout root holds two
 * SelectFieldView children, city and dealership, and two InputFieldView children, inputFieldName
 * and inputFieldNumber. Both inflate overloads end in bind, which fetches the four views in that
 * order and either builds the binding or throws a NullPointerException naming the first absent id.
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
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemBuybackContactsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView dealership;

  @NonNull
  public final InputFieldView inputFieldName;

  @NonNull
  public final InputFieldView inputFieldNumber;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ItemBuybackContactsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView city, @NonNull SelectFieldView dealership,
      @NonNull InputFieldView inputFieldName, @NonNull InputFieldView inputFieldNumber) {
    this.rootView = rootView;
    this.city = city;
    this.dealership = dealership;
    this.inputFieldName = inputFieldName;
    this.inputFieldNumber = inputFieldNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuybackContactsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuybackContactsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split out of the inflater call so the value handed to bind is always the
    // inflated root, not the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_buyback_contacts_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuybackContactsInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Two view types are mixed here, and each lookup result is checked against the type of the
    // local it is assigned to, so a view of the wrong class under one of these ids fails with a
    // ClassCastException, not the missing-view exception.
    missingId: {
      id = R.id.city;
      SelectFieldView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.dealership;
      SelectFieldView dealership = ViewBindings.findChildViewById(rootView, id);
      if (dealership == null) {
        break missingId;
      }

      id = R.id.inputFieldName;
      InputFieldView inputFieldName = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldName == null) {
        break missingId;
      }

      id = R.id.inputFieldNumber;
      InputFieldView inputFieldNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldNumber == null) {
        break missingId;
      }

      return new ItemBuybackContactsInfoBinding((ConstraintLayout) rootView, city, dealership,
          inputFieldName, inputFieldNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
