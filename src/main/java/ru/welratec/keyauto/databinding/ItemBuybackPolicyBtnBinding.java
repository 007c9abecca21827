/*
 * Binds the item_buyback_policy_btn layout, a ConstraintLayout root with two HalfButtonView
 * children, btnAddInsurance and btnBuyBack. Callers get a binding from inflate or bind; bind
 * checks both buttons in that order, keeps them in final public fields, and throws with the
 * resource name of the first missing one.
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
import ru.welratec.keyauto.designsystem.views.HalfButtonView;

public final class ItemBuybackPolicyBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HalfButtonView btnAddInsurance;

  @NonNull
  public final HalfButtonView btnBuyBack;

  private ItemBuybackPolicyBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull HalfButtonView btnAddInsurance, @NonNull HalfButtonView btnBuyBack) {
    this.rootView = rootView;
    this.btnAddInsurance = btnAddInsurance;
    this.btnBuyBack = btnBuyBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemBuybackPolicyBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuybackPolicyBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; the attach step below runs on its own, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.item_buyback_policy_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuybackPolicyBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnAddInsurance;
      HalfButtonView btnAddInsurance = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInsurance == null) {
        break missingId;
      }

      id = R.id.btnBuyBack;
      HalfButtonView btnBuyBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBack == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemBuybackPolicyBtnBinding((ConstraintLayout) rootView, btnAddInsurance,
          btnBuyBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
