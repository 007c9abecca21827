/*
 * Gives typed access to the trade-in request success layout: two HalfButtonViews, a primary
 * button, an included warning item and a placeholder view on a BackgroundConstraintLayout root.
 * The inflate overloads create the views and call bind, which checks ids in a fixed order, wraps
 * the warning view in ItemWarningBinding and, on success, calls the private constructor. If any
 * lookup returns null, the ids after it are skipped and a NullPointerException names the missing
 * one.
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

public final class ViewCarTradeinRequestSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final HalfButtonView btnAddToCalendar;

  @NonNull
  public final HalfButtonView btnRoute;

  @NonNull
  public final PrimaryButtonView btnToRequest;

  /**
   * Exposed as a nested binding so the warning item's own child views are reached through it.
   */
  @NonNull
  public final ItemWarningBinding itemWarning;

  @NonNull
  public final PlaceholderView tradeInPlaceholder;

  private ViewCarTradeinRequestSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull HalfButtonView btnAddToCalendar, @NonNull HalfButtonView btnRoute,
      @NonNull PrimaryButtonView btnToRequest, @NonNull ItemWarningBinding itemWarning,
      @NonNull PlaceholderView tradeInPlaceholder) {
    this.rootView = rootView;
    this.btnAddToCalendar = btnAddToCalendar;
    this.btnRoute = btnRoute;
    this.btnToRequest = btnToRequest;
    this.itemWarning = itemWarning;
    this.tradeInPlaceholder = tradeInPlaceholder;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarTradeinRequestSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarTradeinRequestSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached later through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_car_tradein_request_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarTradeinRequestSuccessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add_to_calendar;
      HalfButtonView btnAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCalendar == null) {
        break missingId;
      }

      id = R.id.btn_route;
      HalfButtonView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btnToRequest;
      PrimaryButtonView btnToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnToRequest == null) {
        break missingId;
      }

      id = R.id.item_warning;
      View itemWarning = ViewBindings.findChildViewById(rootView, id);
      if (itemWarning == null) {
        break missingId;
      }
      // The warning item is bound as soon as its root is found, so a view missing inside it fails
      // in ItemWarningBinding.bind before trade_in_placeholder is looked up.
      ItemWarningBinding binding_itemWarning = ItemWarningBinding.bind(itemWarning);

      id = R.id.trade_in_placeholder;
      PlaceholderView tradeInPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tradeInPlaceholder == null) {
        break missingId;
      }

      return new ViewCarTradeinRequestSuccessBinding((BackgroundConstraintLayout) rootView,
          btnAddToCalendar, btnRoute, btnToRequest, binding_itemWarning, tradeInPlaceholder);
    }
    // Example: with the three buttons and the warning found but trade_in_placeholder absent, id
    // holds R.id.trade_in_placeholder and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
