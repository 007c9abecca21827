/*
 * Binds the item_car_sell_request_form layout, a ConstraintLayout root holding five
 * SelectFieldView widgets (car, city, date, dealership, visitReason) and one InputFieldView,
 * edComment. Either inflate overload ends in bind, which looks the six views up by id and builds
 * the binding only when all are present. It uses the same R.id constants for city, date and
 * dealership as ItemCarSellRequestDetailBinding but reads them from its own layout.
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
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemCarSellRequestFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectFieldView car;

  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView date;

  @NonNull
  public final SelectFieldView dealership;

  /**
   * The only InputFieldView here; bind requires the view under edComment to be of that type, or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final InputFieldView edComment;

  @NonNull
  public final SelectFieldView visitReason;

  private ItemCarSellRequestFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView car, @NonNull SelectFieldView city, @NonNull SelectFieldView date,
      @NonNull SelectFieldView dealership, @NonNull InputFieldView edComment,
      @NonNull SelectFieldView visitReason) {
    this.rootView = rootView;
    this.car = car;
    this.city = city;
    this.date = date;
    this.dealership = dealership;
    this.edComment = edComment;
    this.visitReason = visitReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarSellRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarSellRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. The root joins parent through addView below, which
    // needs parent non-null.
    View root = inflater.inflate(R.layout.item_car_sell_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarSellRequestFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run car, city, date, dealership, edComment, visitReason, and id always holds the
    // current one. For example, with visitReason missing, five lookups succeed and the message
    // names visitReason's resource id.
    missingId: {
      id = R.id.car;
      SelectFieldView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.city;
      SelectFieldView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.date;
      SelectFieldView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dealership;
      SelectFieldView dealership = ViewBindings.findChildViewById(rootView, id);
      if (dealership == null) {
        break missingId;
      }

      id = R.id.edComment;
      InputFieldView edComment = ViewBindings.findChildViewById(rootView, id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.visitReason;
      SelectFieldView visitReason = ViewBindings.findChildViewById(rootView, id);
      if (visitReason == null) {
        break missingId;
      }

      return new ItemCarSellRequestFormBinding((ConstraintLayout) rootView, car, city, date,
          dealership, edComment, visitReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from getResourceName, so the message shows package, type and entry rather
    // than a raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
