/*
 * Inflates or wraps the item_request_add_first_request_form layout, a FrameLayout root with a
 * checkbox, four SelectFieldViews (city, date, dealership, visitReason) and two InputFieldViews
 * (edComment, mileage). Both inflate overloads end in bind, the one place where children are
 * resolved. bind tries each id once, in a fixed order, and leaves a labelled block at the first
 * absence. The resulting NullPointerException therefore names exactly one missing view, and the
 * binding exists only when all seven were found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemRequestAddFirstRequestFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbRequest;

  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView date;

  @NonNull
  public final SelectFieldView dealership;

  @NonNull
  public final InputFieldView edComment;

  @NonNull
  public final InputFieldView mileage;

  @NonNull
  public final SelectFieldView visitReason;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ItemRequestAddFirstRequestFormBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox cbRequest, @NonNull SelectFieldView city,
      @NonNull SelectFieldView date, @NonNull SelectFieldView dealership,
      @NonNull InputFieldView edComment, @NonNull InputFieldView mileage,
      @NonNull SelectFieldView visitReason) {
    this.rootView = rootView;
    this.cbRequest = cbRequest;
    this.city = city;
    this.date = date;
    this.dealership = dealership;
    this.edComment = edComment;
    this.mileage = mileage;
    this.visitReason = visitReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestAddFirstRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's parent-dependent layout attributes are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestAddFirstRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent; the flag
    // is honoured by the explicit addView that follows.
    View root = inflater.inflate(R.layout.item_request_add_first_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestAddFirstRequestFormBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order cbRequest, city, date, dealership, edComment, mileage, visitReason.
    // For example, if both date and mileage are absent, the message names date, because the block
    // exits before mileage is tried.
    missingId: {
      id = R.id.cbRequest;
      AppCompatCheckBox cbRequest = ViewBindings.findChildViewById(rootView, id);
      if (cbRequest == null) {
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

      id = R.id.mileage;
      InputFieldView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.visitReason;
      SelectFieldView visitReason = ViewBindings.findChildViewById(rootView, id);
      if (visitReason == null) {
        break missingId;
      }

      // Reached only after seven successful lookups; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new ItemRequestAddFirstRequestFormBinding((FrameLayout) rootView, cbRequest, city,
          date, dealership, edComment, mileage, visitReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
