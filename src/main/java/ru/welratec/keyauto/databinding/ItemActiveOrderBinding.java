package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.AutoCardConstraintLayout;

/**
 * Holds the ten required child views of the item_active_order layout, whose root must be an
 * AutoCardConstraintLayout. Instances come only from bind, so every field is non-null once built.
 */
public final class ItemActiveOrderBinding implements ViewBinding {
  @NonNull
  private final AutoCardConstraintLayout rootView;

  @NonNull
  public final MaterialTextView autocardCarName;

  @NonNull
  public final CircularProgressIndicator autocardOrderProgress;

  @NonNull
  public final MaterialTextView autocardReason;

  @NonNull
  public final MaterialTextView autocardRequestNumber;

  @NonNull
  public final MaterialTextView autocardStatus;

  @NonNull
  public final MaterialTextView autocardWorkEnd;

  @NonNull
  public final MaterialTextView autocardWorkStart;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final AppCompatTextView carNumber;

  @NonNull
  public final AppCompatTextView regionNumber;

  private ItemActiveOrderBinding(@NonNull AutoCardConstraintLayout rootView,
      @NonNull MaterialTextView autocardCarName,
      @NonNull CircularProgressIndicator autocardOrderProgress,
      @NonNull MaterialTextView autocardReason, @NonNull MaterialTextView autocardRequestNumber,
      @NonNull MaterialTextView autocardStatus, @NonNull MaterialTextView autocardWorkEnd,
      @NonNull MaterialTextView autocardWorkStart, @NonNull ImageView carLogo,
      @NonNull AppCompatTextView carNumber, @NonNull AppCompatTextView regionNumber) {
    this.rootView = rootView;
    this.autocardCarName = autocardCarName;
    this.autocardOrderProgress = autocardOrderProgress;
    this.autocardReason = autocardReason;
    this.autocardRequestNumber = autocardRequestNumber;
    this.autocardStatus = autocardStatus;
    this.autocardWorkEnd = autocardWorkEnd;
    this.autocardWorkStart = autocardWorkStart;
    this.carLogo = carLogo;
    this.carNumber = carNumber;
    this.regionNumber = regionNumber;
  }

  @Override
  @NonNull
  public AutoCardConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @return new instance of item active order binding.
   */
  @NonNull
  public static ItemActiveOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes that depend on parent LayoutParams are not
    // applied during inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @param parent optional view to be the parent of the generated hierarchy or else simply an object
   * that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent parameter
   * @return new instance of item active order binding.
   */
  @NonNull
  public static ItemActiveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_active_order, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the required child views of the given root view.
   *
   * @param rootView resolved layout hierarchy view reference.
   * @return new instance of item active order binding.
   */
  @NonNull
  public static ItemActiveOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. Views are checked in field order, and lookup stops at the first absence.
    missingId: {
      id = R.id.autocard_car_name;
      MaterialTextView autocardCarName = ViewBindings.findChildViewById(rootView, id);
      if (autocardCarName == null) {
        break missingId;
      }

      id = R.id.autocard_order_progress;
      CircularProgressIndicator autocardOrderProgress = ViewBindings.findChildViewById(rootView, id);
      if (autocardOrderProgress == null) {
        break missingId;
      }

      id = R.id.autocard_reason;
      MaterialTextView autocardReason = ViewBindings.findChildViewById(rootView, id);
      if (autocardReason == null) {
        break missingId;
      }

      id = R.id.autocard_request_number;
      MaterialTextView autocardRequestNumber = ViewBindings.findChildViewById(rootView, id);
      if (autocardRequestNumber == null) {
        break missingId;
      }

      id = R.id.autocard_status;
      MaterialTextView autocardStatus = ViewBindings.findChildViewById(rootView, id);
      if (autocardStatus == null) {
        break missingId;
      }

      id = R.id.autocard_work_end;
      MaterialTextView autocardWorkEnd = ViewBindings.findChildViewById(rootView, id);
      if (autocardWorkEnd == null) {
        break missingId;
      }

      id = R.id.autocard_work_start;
      MaterialTextView autocardWorkStart = ViewBindings.findChildViewById(rootView, id);
      if (autocardWorkStart == null) {
        break missingId;
      }

      id = R.id.carLogo;
      ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.carNumber;
      AppCompatTextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.regionNumber;
      AppCompatTextView regionNumber = ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an AutoCardConstraintLayout,
      // even when all children are found.
      return new ItemActiveOrderBinding((AutoCardConstraintLayout) rootView, autocardCarName,
          autocardOrderProgress, autocardReason, autocardRequestNumber, autocardStatus,
          autocardWorkEnd, autocardWorkStart, carLogo, carNumber, regionNumber);
    }
    // Reached only by a break, after which id is the missing view's resource id. The message
    // reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
