/*
 * Binds the item_car_info layout into typed fields for five MaterialTextView children and two
 * Guideline children. Each inflate overload builds the view tree and passes it to bind, which
 * looks up all seven required children under the root in a fixed order. The binding is built only
 * when every child is found. Otherwise the first missing one stops bind with a
 * NullPointerException that carries its resource name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemCarInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView carName;

  /**
   * The Guideline fields are bound the same way as the text views, so a layout lacking either
   * guideline fails bind just as a missing label would.
   */
  @NonNull
  public final Guideline guidelineRequests;

  @NonNull
  public final Guideline guidelineUpdate;

  @NonNull
  public final MaterialTextView mileageDateLabel;

  @NonNull
  public final MaterialTextView totalSumLabel;

  @NonNull
  public final MaterialTextView tvRequestsType;

  @NonNull
  public final MaterialTextView tvUpdateList;

  private ItemCarInfoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView carName,
      @NonNull Guideline guidelineRequests, @NonNull Guideline guidelineUpdate,
      @NonNull MaterialTextView mileageDateLabel, @NonNull MaterialTextView totalSumLabel,
      @NonNull MaterialTextView tvRequestsType, @NonNull MaterialTextView tvUpdateList) {
    this.rootView = rootView;
    this.carName = carName;
    this.guidelineRequests = guidelineRequests;
    this.guidelineUpdate = guidelineUpdate;
    this.mileageDateLabel = mileageDateLabel;
    this.totalSumLabel = totalSumLabel;
    this.tvRequestsType = tvRequestsType;
    this.tvUpdateList = tvUpdateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not the parent; attaching, when asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.item_car_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id left in "id".
    int id;
    // Each lookup sets id before searching, so the break leaves the failing id behind: with
    // car_name and both guidelines found but mileage_date_label absent, id equals
    // R.id.mileage_date_label at the break.
    missingId: {
      id = R.id.car_name;
      MaterialTextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.guidelineRequests;
      Guideline guidelineRequests = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRequests == null) {
        break missingId;
      }

      id = R.id.guidelineUpdate;
      Guideline guidelineUpdate = ViewBindings.findChildViewById(rootView, id);
      if (guidelineUpdate == null) {
        break missingId;
      }

      id = R.id.mileage_date_label;
      MaterialTextView mileageDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (mileageDateLabel == null) {
        break missingId;
      }

      id = R.id.total_sum_label;
      MaterialTextView totalSumLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalSumLabel == null) {
        break missingId;
      }

      id = R.id.tv_requests_type;
      MaterialTextView tvRequestsType = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestsType == null) {
        break missingId;
      }

      id = R.id.tv_update_list;
      MaterialTextView tvUpdateList = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateList == null) {
        break missingId;
      }

      // Only reached after all seven views are non-null; the cast requires the bound root to be a
      // ConstraintLayout.
      return new ItemCarInfoBinding((ConstraintLayout) rootView, carName, guidelineRequests,
          guidelineUpdate, mileageDateLabel, totalSumLabel, tvRequestsType, tvUpdateList);
    }
    // getResourceName turns the id into its name, so the exception message reads as a view name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
