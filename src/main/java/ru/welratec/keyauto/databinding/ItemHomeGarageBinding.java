/*
 * Gives typed access to the home garage item: two HalfButtonView buttons, a PrimaryButtonView, a
 * text view and a RecyclerView, all under a ConstraintLayout root. inflate creates the layout from
 * item_home_garage and passes the root to bind, which also works on an existing view. bind checks
 * each child by ID in field order, stops at the first that is absent, and returns a binding only
 * when all five are found. The constructor is private and is called only from bind, so every
 * instance passes through these checks.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.HalfButtonView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ItemHomeGarageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HalfButtonView btnAddInsurance;

  @NonNull
  public final HalfButtonView btnBuyBack;

  @NonNull
  public final AppCompatTextView btnOpenGarage;

  @NonNull
  public final PrimaryButtonView btnService;

  @NonNull
  public final RecyclerView rvCars;

  private ItemHomeGarageBinding(@NonNull ConstraintLayout rootView,
      @NonNull HalfButtonView btnAddInsurance, @NonNull HalfButtonView btnBuyBack,
      @NonNull AppCompatTextView btnOpenGarage, @NonNull PrimaryButtonView btnService,
      @NonNull RecyclerView rvCars) {
    this.rootView = rootView;
    this.btnAddInsurance = btnAddInsurance;
    this.btnBuyBack = btnBuyBack;
    this.btnOpenGarage = btnOpenGarage;
    this.btnService = btnService;
    this.rvCars = rvCars;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGarageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGarageBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID to report it.
    int id;
    missingId: {
      id = R.id.btnAddInsurance;
      // findChildViewById returns null rather than throwing when the ID is absent under rootView,
      // and that null is what drives the break.
      HalfButtonView btnAddInsurance = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInsurance == null) {
        break missingId;
      }

      id = R.id.btnBuyBack;
      HalfButtonView btnBuyBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBack == null) {
        break missingId;
      }

      id = R.id.btnOpenGarage;
      AppCompatTextView btnOpenGarage = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGarage == null) {
        break missingId;
      }

      id = R.id.btnService;
      PrimaryButtonView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.rvCars;
      RecyclerView rvCars = ViewBindings.findChildViewById(rootView, id);
      if (rvCars == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemHomeGarageBinding((ConstraintLayout) rootView, btnAddInsurance, btnBuyBack,
          btnOpenGarage, btnService, rvCars);
    }
    // Converts the numeric ID kept from the failed step into its resource name, so the message
    // names the view; for example, it ends in id/rvCars when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
