/*
 * Binds the item_buyback_from_owner layout, a ConstraintLayout root with an InputFieldView mileage
 * and a SelectFieldView numberOfOwners. inflate builds the tree and passes it to bind, which
 * checks mileage and then numberOfOwners and returns a binding only when both exist.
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

public final class ItemBuybackFromOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputFieldView mileage;

  @NonNull
  public final SelectFieldView numberOfOwners;

  private ItemBuybackFromOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputFieldView mileage, @NonNull SelectFieldView numberOfOwners) {
    this.rootView = rootView;
    this.mileage = mileage;
    this.numberOfOwners = numberOfOwners;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuybackFromOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuybackFromOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added to parent right
    // after, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_buyback_from_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuybackFromOwnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If mileage is missing the block exits at once and numberOfOwners is never looked up, so the
    // message names only mileage.
    missingId: {
      id = R.id.mileage;
      InputFieldView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.numberOfOwners;
      SelectFieldView numberOfOwners = ViewBindings.findChildViewById(rootView, id);
      if (numberOfOwners == null) {
        break missingId;
      }

      return new ItemBuybackFromOwnerBinding((ConstraintLayout) rootView, mileage, numberOfOwners);
    }
    // Builds the message from the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
