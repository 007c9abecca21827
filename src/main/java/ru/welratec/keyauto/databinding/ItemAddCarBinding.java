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
import ru.welratec.keyauto.designsystem.views.HalfButtonView;

/**
 * Binding for item_add_car: the ConstraintLayout root plus addCarbtn and btnAddCarBg, both
 * required. btnAddCarBg is typed as plain View, so any view type with that id satisfies the
 * lookup.
 */
public final class ItemAddCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HalfButtonView addCarbtn;

  @NonNull
  public final View btnAddCarBg;

  private ItemAddCarBinding(@NonNull ConstraintLayout rootView, @NonNull HalfButtonView addCarbtn,
      @NonNull View btnAddCarBg) {
    this.rootView = rootView;
    this.addCarbtn = addCarbtn;
    this.btnAddCarBg = btnAddCarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @return new instance of item add car binding.
   */
  @NonNull
  public static ItemAddCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @param parent optional view to be the parent of the generated hierarchy or else simply an object
   * that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent parameter
   * @return new instance of item add car binding.
   */
  @NonNull
  public static ItemAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_add_car, parent, false);
    // Requires a non-null parent when true. Inflation above never attaches, so this is the only
    // place the view joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the required child views of the given root view.
   *
   * @param rootView resolved layout hierarchy view reference.
   * @return new instance of item add car binding.
   */
  @NonNull
  public static ItemAddCarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    // addCarbtn is checked first and is the one reported when both are absent.
    missingId: {
      id = R.id.addCarbtn;
      HalfButtonView addCarbtn = ViewBindings.findChildViewById(rootView, id);
      if (addCarbtn == null) {
        break missingId;
      }

      id = R.id.btnAddCarBg;
      View btnAddCarBg = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCarBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAddCarBinding((ConstraintLayout) rootView, addCarbtn, btnAddCarBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
