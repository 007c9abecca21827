/*
 * Binds the view_car_evaluation_sell_request_success layout: a BackgroundConstraintLayout root
 * holding two HalfButtonViews, one PrimaryButtonView and a PlaceholderView. Callers inflate it or
 * bind an existing tree, and get back an object whose final public fields point at those four
 * children for its whole life. bind checks btnAddToCalendar, btnToRequest, btnTradeIn and
 * evaluationPlaceholder in that order and stops with a NullPointerException at the first one that
 * is absent.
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
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarEvaluationSellRequestSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  /**
   * Shares its type with btnTradeIn; only the id tells the two apart.
   */
  @NonNull
  public final HalfButtonView btnAddToCalendar;

  @NonNull
  public final PrimaryButtonView btnToRequest;

  @NonNull
  public final HalfButtonView btnTradeIn;

  @NonNull
  public final PlaceholderView evaluationPlaceholder;

  private ViewCarEvaluationSellRequestSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull HalfButtonView btnAddToCalendar, @NonNull PrimaryButtonView btnToRequest,
      @NonNull HalfButtonView btnTradeIn, @NonNull PlaceholderView evaluationPlaceholder) {
    this.rootView = rootView;
    this.btnAddToCalendar = btnAddToCalendar;
    this.btnToRequest = btnToRequest;
    this.btnTradeIn = btnTradeIn;
    this.evaluationPlaceholder = evaluationPlaceholder;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarEvaluationSellRequestSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view tree; getRoot() still has to be added to a container before it
    // becomes part of a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarEvaluationSellRequestSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToRoot here would make inflate return parent, which is not the layout root that
    // bind expects, so attaching is done by the addView that follows instead.
    View root = inflater.inflate(R.layout.view_car_evaluation_sell_request_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarEvaluationSellRequestSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnAddToCalendar;
      HalfButtonView btnAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCalendar == null) {
        break missingId;
      }

      id = R.id.btnToRequest;
      PrimaryButtonView btnToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnToRequest == null) {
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

      // At this point all four lookups have returned non-null views of their declared types, so
      // the binding never holds a null field.
      return new ViewCarEvaluationSellRequestSuccessBinding((BackgroundConstraintLayout) rootView,
          btnAddToCalendar, btnToRequest, btnTradeIn, evaluationPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
