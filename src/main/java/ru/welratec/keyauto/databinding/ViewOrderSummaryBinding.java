/*
 * Gives typed access to the views of the view_order_summary layout: four HalfButtonView buttons, a
 * placeholder and four text views. bind checks the nine children by id in declaration order and
 * constructs the binding only when every one exists, so callers can use any field without null
 * checks. The first absent id stops the search and is reported through an exception. Both inflate
 * overloads end in bind, and the binding's fields are final.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderView;
import ru.welratec.keyauto.designsystem.views.HalfButtonView;

public final class ViewOrderSummaryBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the narrower BackgroundConstraintLayout type.
   */
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final HalfButtonView btnToCommercialCalendar;

  @NonNull
  public final HalfButtonView btnToCommercialRequest;

  @NonNull
  public final HalfButtonView btnToSecondRequestCalendar;

  @NonNull
  public final HalfButtonView btnToSecondRequestRequest;

  @NonNull
  public final PlaceholderView orderPlaceholder;

  @NonNull
  public final AppCompatTextView tvFirstRequest;

  @NonNull
  public final AppCompatTextView tvFirstRequestTitle;

  @NonNull
  public final AppCompatTextView tvSecondRequest;

  @NonNull
  public final AppCompatTextView tvSecondRequestTitle;

  /**
   * The four buttons share one type, as do the four text views, so arguments given in the wrong
   * order would compile and silently bind the wrong views.
   */
  private ViewOrderSummaryBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull HalfButtonView btnToCommercialCalendar,
      @NonNull HalfButtonView btnToCommercialRequest,
      @NonNull HalfButtonView btnToSecondRequestCalendar,
      @NonNull HalfButtonView btnToSecondRequestRequest,
      @NonNull PlaceholderView orderPlaceholder, @NonNull AppCompatTextView tvFirstRequest,
      @NonNull AppCompatTextView tvFirstRequestTitle,
      @NonNull AppCompatTextView tvSecondRequest,
      @NonNull AppCompatTextView tvSecondRequestTitle) {
    this.rootView = rootView;
    this.btnToCommercialCalendar = btnToCommercialCalendar;
    this.btnToCommercialRequest = btnToCommercialRequest;
    this.btnToSecondRequestCalendar = btnToSecondRequestCalendar;
    this.btnToSecondRequestRequest = btnToSecondRequestRequest;
    this.orderPlaceholder = orderPlaceholder;
    this.tvFirstRequest = tvFirstRequest;
    this.tvFirstRequestTitle = tvFirstRequestTitle;
    this.tvSecondRequest = tvSecondRequest;
    this.tvSecondRequestTitle = tvSecondRequestTitle;
  }

  /**
   * Returns the stored root, the same view object that was passed to bind.
   */
  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the parent so the root receives matching layout parameters, without attaching.
    // addView then attaches only when asked and fails if the parent is null.
    View root = inflater.inflate(R.layout.view_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. Only the first missing one is reported, so
      // fixing it may reveal the next.
      id = R.id.btnToCommercialCalendar;
      // findChildViewById casts to the variable's type; if the view with this id is not a
      // HalfButtonView, this assignment throws ClassCastException rather than breaking out.
      HalfButtonView btnToCommercialCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnToCommercialCalendar == null) {
        break missingId;
      }

      id = R.id.btnToCommercialRequest;
      HalfButtonView btnToCommercialRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnToCommercialRequest == null) {
        break missingId;
      }

      id = R.id.btnToSecondRequestCalendar;
      HalfButtonView btnToSecondRequestCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnToSecondRequestCalendar == null) {
        break missingId;
      }

      id = R.id.btnToSecondRequestRequest;
      HalfButtonView btnToSecondRequestRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnToSecondRequestRequest == null) {
        break missingId;
      }

      id = R.id.orderPlaceholder;
      PlaceholderView orderPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (orderPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvFirstRequest;
      AppCompatTextView tvFirstRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRequest == null) {
        break missingId;
      }

      id = R.id.tvFirstRequestTitle;
      AppCompatTextView tvFirstRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRequestTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondRequest;
      AppCompatTextView tvSecondRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRequest == null) {
        break missingId;
      }

      id = R.id.tvSecondRequestTitle;
      AppCompatTextView tvSecondRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRequestTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast requires the layout's root
      // to be a BackgroundConstraintLayout.
      return new ViewOrderSummaryBinding((BackgroundConstraintLayout) rootView,
          btnToCommercialCalendar, btnToCommercialRequest, btnToSecondRequestCalendar,
          btnToSecondRequestRequest, orderPlaceholder, tvFirstRequest, tvFirstRequestTitle,
          tvSecondRequest, tvSecondRequestTitle);
    }
    // getResourceName yields package:id/entry, so a missing tvSecondRequestTitle gives a message
    // ending in id/tvSecondRequestTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than returning null, which keeps the non-null return contract
    // of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
