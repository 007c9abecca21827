/*
 * Binds view_automatic_evaluation to two HalfButtonView buttons and a PlaceholderView under a
 * BackgroundConstraintLayout root. inflate inflates the layout and hands the root to bind, which
 * finds btnSellCar, btnTradeIn and evaluationPlaceholder in that order. The private constructor
 * then stores them in final fields. A binding exists only when all three were found; otherwise
 * bind throws a NullPointerException carrying the first missing id's resource name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderView;
import ru.welratec.keyauto.designsystem.views.HalfButtonView;

public final class ViewAutomaticEvaluationBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final HalfButtonView btnSellCar;

  @NonNull
  public final HalfButtonView btnTradeIn;

  /**
   * Typed as PlaceholderView, so the layout element with this id must be that class or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final PlaceholderView evaluationPlaceholder;

  private ViewAutomaticEvaluationBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull HalfButtonView btnSellCar, @NonNull HalfButtonView btnTradeIn,
      @NonNull PlaceholderView evaluationPlaceholder) {
    this.rootView = rootView;
    this.btnSellCar = btnSellCar;
    this.btnTradeIn = btnTradeIn;
    this.evaluationPlaceholder = evaluationPlaceholder;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutomaticEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated with default layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutomaticEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not delegated to the inflater. It is done with addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_automatic_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutomaticEvaluationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order sets which id is reported: with both buttons absent, btnSellCar is named and
      // btnTradeIn is never searched.
      id = R.id.btnSellCar;
      HalfButtonView btnSellCar = ViewBindings.findChildViewById(rootView, id);
      if (btnSellCar == null) {
        break missingId;
      }

      id = R.id.btnTradeIn;
      HalfButtonView btnTradeIn = ViewBindings.findChildViewById(rootView, id);
      if (btnTradeIn == null) {
        break missingId;
      }

      id = R.id.evaluationPlaceholder;
      PlaceholderView evaluationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (evaluationPlaceholder == null) {
        break missingId;
      }

      // The layout's root must be a BackgroundConstraintLayout; otherwise this cast throws
      // ClassCastException after all three lookups passed.
      return new ViewAutomaticEvaluationBinding((BackgroundConstraintLayout) rootView, btnSellCar,
          btnTradeIn, evaluationPlaceholder);
    }
    // Converts the stored numeric id to its package:id/name form. A missing placeholder gives a
    // message ending in "id/evaluationPlaceholder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
