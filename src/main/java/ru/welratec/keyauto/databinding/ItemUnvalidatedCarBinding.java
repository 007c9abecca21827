/*
 * Gives typed access to the item_unvalidated_car layout: three OneThirdButtonView buttons and a
 * PlaceholderView inside a ConstraintLayout root. The no-parent inflate delegates to the
 * three-argument one with a null parent and no attaching. That overload inflates, adds the root to
 * parent only on request, and calls bind. bind resolves btnHelp, btnRoute, btnWrite and
 * validate_placeholder in that order and constructs the binding only when all four exist.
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
import ru.welratec.keyauto.common.ui.kit.PlaceholderView;
import ru.welratec.keyauto.designsystem.views.OneThirdButtonView;

public final class ItemUnvalidatedCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OneThirdButtonView btnHelp;

  @NonNull
  public final OneThirdButtonView btnRoute;

  @NonNull
  public final OneThirdButtonView btnWrite;

  @NonNull
  public final PlaceholderView validatePlaceholder;

  private ItemUnvalidatedCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull OneThirdButtonView btnHelp, @NonNull OneThirdButtonView btnRoute,
      @NonNull OneThirdButtonView btnWrite, @NonNull PlaceholderView validatePlaceholder) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnRoute = btnRoute;
    this.btnWrite = btnWrite;
    this.validatePlaceholder = validatePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnvalidatedCarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to derive layout params from, and attachToParent is
    // false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnvalidatedCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unvalidated_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnvalidatedCarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Because the checks run in order, a layout missing both btnRoute and btnWrite reports only
    // btnRoute.
    missingId: {
      id = R.id.btnHelp;
      OneThirdButtonView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnRoute;
      OneThirdButtonView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btnWrite;
      OneThirdButtonView btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      id = R.id.validate_placeholder;
      PlaceholderView validatePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (validatePlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the four children are stored
      // as found in final fields and never reassigned.
      return new ItemUnvalidatedCarBinding((ConstraintLayout) rootView, btnHelp, btnRoute, btnWrite,
          validatePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
