/*
 * Gives typed access to the five children of the view_car_brand_filter layout under a
 * ConstraintLayout root: two MaterialButtons, a RecyclerView, a plain View and a MaterialTextView.
 * The inflate overloads create the tree and pass its root to bind. bind finds each child by ID in
 * a fixed order and constructs the immutable binding only if all of them are present. Calling bind
 * on an existing view skips inflation.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class ViewCarBrandFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final RecyclerView carBrandList;

  @NonNull
  public final MaterialButton reset;

  /**
   * Typed only as View, so bind accepts any view class under the sheet_line ID.
   */
  @NonNull
  public final View sheetLine;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so every instance comes out of bind with all five references non-null.
   */
  private ViewCarBrandFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton apply, @NonNull RecyclerView carBrandList,
      @NonNull MaterialButton reset, @NonNull View sheetLine, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.apply = apply;
    this.carBrandList = carBrandList;
    this.reset = reset;
    this.sheetLine = sheetLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarBrandFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarBrandFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; the root is added only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_car_brand_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarBrandFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is apply, car_brand_list, reset, sheet_line, title; id is updated before each,
    // so if reset is absent the message names reset and neither sheet_line nor title is searched.
    missingId: {
      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.car_brand_list;
      RecyclerView carBrandList = ViewBindings.findChildViewById(rootView, id);
      if (carBrandList == null) {
        break missingId;
      }

      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.sheet_line;
      View sheetLine = ViewBindings.findChildViewById(rootView, id);
      if (sheetLine == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewCarBrandFilterBinding((ConstraintLayout) rootView, apply, carBrandList, reset,
          sheetLine, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
