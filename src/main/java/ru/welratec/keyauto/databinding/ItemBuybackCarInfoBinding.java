/*
 * Binds the item_buyback_car_info layout: a ConstraintLayout root holding six SelectFieldView
 * children, brand, equipment, generation, manufactureYear, model and modifications. inflate
 * produces the view and calls bind. bind looks each child up in a fixed order, stores all six in
 * final public fields through the private constructor, and throws when any is absent. No state is
 * shared beyond those fields, so a binding is tied to exactly one inflated tree.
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

public final class ItemBuybackCarInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectFieldView brand;

  @NonNull
  public final SelectFieldView equipment;

  @NonNull
  public final SelectFieldView generation;

  @NonNull
  public final SelectFieldView manufactureYear;

  @NonNull
  public final SelectFieldView model;

  @NonNull
  public final SelectFieldView modifications;

  /**
   * All six views must be non-null here; bind guarantees it by calling this only after the last
   * lookup succeeds.
   */
  private ItemBuybackCarInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView brand, @NonNull SelectFieldView equipment,
      @NonNull SelectFieldView generation, @NonNull SelectFieldView manufactureYear,
      @NonNull SelectFieldView model, @NonNull SelectFieldView modifications) {
    this.rootView = rootView;
    this.brand = brand;
    this.equipment = equipment;
    this.generation = generation;
    this.manufactureYear = manufactureYear;
    this.model = model;
    this.modifications = modifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuybackCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuybackCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false on this call so the method can return a binding over the item's own root;
    // attaching happens only in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buyback_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuybackCarInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checks run brand, equipment, generation, manufactureYear, model, modifications; if both
    // generation and model were absent, generation would be the one reported.
    missingId: {
      id = R.id.brand;
      SelectFieldView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.equipment;
      SelectFieldView equipment = ViewBindings.findChildViewById(rootView, id);
      if (equipment == null) {
        break missingId;
      }

      id = R.id.generation;
      SelectFieldView generation = ViewBindings.findChildViewById(rootView, id);
      if (generation == null) {
        break missingId;
      }

      id = R.id.manufactureYear;
      SelectFieldView manufactureYear = ViewBindings.findChildViewById(rootView, id);
      if (manufactureYear == null) {
        break missingId;
      }

      id = R.id.model;
      SelectFieldView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.modifications;
      SelectFieldView modifications = ViewBindings.findChildViewById(rootView, id);
      if (modifications == null) {
        break missingId;
      }

      return new ItemBuybackCarInfoBinding((ConstraintLayout) rootView, brand, equipment,
          generation, manufactureYear, model, modifications);
    }
    // getResourceName gives the package:type/entry form of the id, which is what appears in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
