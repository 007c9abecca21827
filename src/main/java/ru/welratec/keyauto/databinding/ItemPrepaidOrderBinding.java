/*
 * Binds an item_prepaid_order hierarchy. Its root is a PtoAutoCardConstraintLayout holding
 * seventeen required children: text fields, a CircularProgressIndicator, an ImageView and a
 * Guideline. inflate creates the views from the layout and hands them to bind. bind resolves every
 * id in a fixed order and constructs the instance only after all seventeen are found. The first
 * missing id ends the process with a NullPointerException that names it. Because each field is set
 * once in the private constructor and never reassigned, a binding always points at the same view
 * objects for its whole life.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.PtoAutoCardConstraintLayout;

public final class ItemPrepaidOrderBinding implements ViewBinding {
  /**
   * Typed as PtoAutoCardConstraintLayout so getRoot can return that type directly. bind casts the
   * incoming view to it.
   */
  @NonNull
  private final PtoAutoCardConstraintLayout rootView;

  /**
   * The ids for the first five fields use underscores. For example, the field autocardCarName is
   * found under R.id.autocard_car_name, and error messages show the underscore form.
   */
  @NonNull
  public final MaterialTextView autocardCarName;

  /**
   * Typed as the Material Components CircularProgressIndicator. A view of another class under this
   * id fails the assignment in bind.
   */
  @NonNull
  public final CircularProgressIndicator autocardOrderProgress;

  @NonNull
  public final MaterialTextView autocardReason;

  @NonNull
  public final MaterialTextView autocardRequestNumber;

  @NonNull
  public final MaterialTextView autocardStatus;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final AppCompatTextView carNumber;

  /**
   * Also looked up by id, so its absence in the layout makes bind throw just as a missing text
   * view would.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView regionNumber;

  /**
   * Discount, prepayment, work end and work start each have a Title field and a Value field. All
   * eight are required, so every one must exist in the layout.
   */
  @NonNull
  public final MaterialTextView tvDiscountTitle;

  @NonNull
  public final MaterialTextView tvDiscountValue;

  @NonNull
  public final MaterialTextView tvPrepaymentTitle;

  @NonNull
  public final MaterialTextView tvPrepaymentValue;

  @NonNull
  public final MaterialTextView tvWorkEndTitle;

  @NonNull
  public final MaterialTextView tvWorkEndValue;

  @NonNull
  public final MaterialTextView tvWorkStartTitle;

  @NonNull
  public final MaterialTextView tvWorkStartValue;

  /**
   * Private, with eighteen arguments taken in field order. bind is the only caller.
   */
  private ItemPrepaidOrderBinding(@NonNull PtoAutoCardConstraintLayout rootView,
      @NonNull MaterialTextView autocardCarName,
      @NonNull CircularProgressIndicator autocardOrderProgress,
      @NonNull MaterialTextView autocardReason, @NonNull MaterialTextView autocardRequestNumber,
      @NonNull MaterialTextView autocardStatus, @NonNull ImageView carLogo,
      @NonNull AppCompatTextView carNumber, @NonNull Guideline guideline,
      @NonNull AppCompatTextView regionNumber, @NonNull MaterialTextView tvDiscountTitle,
      @NonNull MaterialTextView tvDiscountValue, @NonNull MaterialTextView tvPrepaymentTitle,
      @NonNull MaterialTextView tvPrepaymentValue, @NonNull MaterialTextView tvWorkEndTitle,
      @NonNull MaterialTextView tvWorkEndValue, @NonNull MaterialTextView tvWorkStartTitle,
      @NonNull MaterialTextView tvWorkStartValue) {
    this.rootView = rootView;
    this.autocardCarName = autocardCarName;
    this.autocardOrderProgress = autocardOrderProgress;
    this.autocardReason = autocardReason;
    this.autocardRequestNumber = autocardRequestNumber;
    this.autocardStatus = autocardStatus;
    this.carLogo = carLogo;
    this.carNumber = carNumber;
    this.guideline = guideline;
    this.regionNumber = regionNumber;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDiscountValue = tvDiscountValue;
    this.tvPrepaymentTitle = tvPrepaymentTitle;
    this.tvPrepaymentValue = tvPrepaymentValue;
    this.tvWorkEndTitle = tvWorkEndTitle;
    this.tvWorkEndValue = tvWorkEndValue;
    this.tvWorkStartTitle = tvWorkStartTitle;
    this.tvWorkStartValue = tvWorkStartValue;
  }

  @Override
  @NonNull
  public PtoAutoCardConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepaidOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and false, giving a detached view without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepaidOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for LayoutParams. attachToParent true with a null parent fails
    // at addView below.
    View root = inflater.inflate(R.layout.item_prepaid_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed lookup leaves root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPrepaidOrderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id, so the error below can name the missing view.
    int id;
    // Any null lookup breaks out of this block with id set to the failing id, and the remaining
    // lookups are skipped.
    missingId: {
      // Lookups follow field order. For example, if autocard_car_name and autocard_order_progress
      // resolve but autocard_reason does not, the break happens here with id equal to
      // R.id.autocard_reason.
      id = R.id.autocard_car_name;
      MaterialTextView autocardCarName = ViewBindings.findChildViewById(rootView, id);
      if (autocardCarName == null) {
        break missingId;
      }

      id = R.id.autocard_order_progress;
      // findChildViewById searches all descendants of rootView, so this indicator is found even
      // when it is nested inside a child group.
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

      // The Guideline class comes from the ConstraintLayout library and is found like any other
      // child view.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.regionNumber;
      AppCompatTextView regionNumber = ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      id = R.id.tvDiscountTitle;
      MaterialTextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountValue;
      MaterialTextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tvPrepaymentTitle;
      MaterialTextView tvPrepaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvPrepaymentValue;
      MaterialTextView tvPrepaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaymentValue == null) {
        break missingId;
      }

      id = R.id.tvWorkEndTitle;
      MaterialTextView tvWorkEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkEndTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkEndValue;
      MaterialTextView tvWorkEndValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkEndValue == null) {
        break missingId;
      }

      id = R.id.tvWorkStartTitle;
      MaterialTextView tvWorkStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkStartTitle == null) {
        break missingId;
      }

      // Last of the seventeen lookups. Once this passes, construction below cannot fail except on
      // the root cast.
      id = R.id.tvWorkStartValue;
      MaterialTextView tvWorkStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkStartValue == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a PtoAutoCardConstraintLayout, even after
      // every child was found.
      return new ItemPrepaidOrderBinding((PtoAutoCardConstraintLayout) rootView, autocardCarName,
          autocardOrderProgress, autocardReason, autocardRequestNumber, autocardStatus, carLogo,
          carNumber, guideline, regionNumber, tvDiscountTitle, tvDiscountValue, tvPrepaymentTitle,
          tvPrepaymentValue, tvWorkEndTitle, tvWorkEndValue, tvWorkStartTitle, tvWorkStartValue);
    }
    // In the example at the first lookup, the name returned here ends in id/autocard_reason, not
    // in the field name autocardReason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
