/*
 * Gives typed access to the children of the view_multiselect_filter layout, a ConstraintLayout
 * holding apply and reset buttons, a RecyclerView, a plain View and a title text. Both inflate
 * overloads build the tree and hand its root to bind. bind resolves each child once in a set order
 * and creates the binding only when none is missing. bind also works on a view inflated by other
 * code.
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

public final class ViewMultiselectFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final RecyclerView carModelList;

  @NonNull
  public final MaterialButton reset;

  /**
   * Declared as plain View, so any view type under sheet_line satisfies bind.
   */
  @NonNull
  public final View sheetLine;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances exist only after bind has found all five children.
   */
  private ViewMultiselectFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton apply, @NonNull RecyclerView carModelList,
      @NonNull MaterialButton reset, @NonNull View sheetLine, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.apply = apply;
    this.carModelList = carModelList;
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
  public static ViewMultiselectFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiselectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent and is attached only when attachToParent is true;
    // in that case parent must not be null.
    View root = inflater.inflate(R.layout.view_multiselect_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiselectFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is assigned before each search, so a break keeps the failing ID: if car_model_list is
    // absent, the message names it and reset, sheet_line and title are never looked up.
    missingId: {
      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.car_model_list;
      RecyclerView carModelList = ViewBindings.findChildViewById(rootView, id);
      if (carModelList == null) {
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

      // Casting throws ClassCastException when the bound view is not a ConstraintLayout.
      return new ViewMultiselectFilterBinding((ConstraintLayout) rootView, apply, carModelList,
          reset, sheetLine, title);
    }
    // The numeric ID is turned into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
