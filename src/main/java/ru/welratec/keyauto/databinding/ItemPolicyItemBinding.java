/*
 * Wraps the item_policy_item layout into typed fields. The layout has a ConstraintLayout root, a
 * FrameLayout button, a view typed only as View, a LinearLayout of dates and seven text views.
 * inflate builds the tree, optionally attaches it, then calls bind. bind performs ten ID lookups
 * in a fixed order and fills container from the root itself instead of by lookup. It either
 * constructs the binding with all references non-null or throws with the name of the first ID not
 * found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemPolicyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnInsuranceRenew;

  /**
   * Declared as plain View, so bind accepts a view of any class under this ID without a cast
   * failure.
   */
  @NonNull
  public final View btnMore;

  /**
   * Same object as rootView, assigned in bind from the root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout policyDatesContainer;

  @NonNull
  public final AppCompatTextView tvDaysAlert;

  @NonNull
  public final AppCompatTextView tvPolicyDates;

  @NonNull
  public final AppCompatTextView tvPolicyDatesTitle;

  @NonNull
  public final AppCompatTextView tvPolicyInsuranceCompany;

  @NonNull
  public final AppCompatTextView tvPolicyInsuranceCompanyTitle;

  @NonNull
  public final AppCompatTextView tvPolicyRenewTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which calls it once all lookups have returned
   * non-null views.
   */
  private ItemPolicyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnInsuranceRenew, @NonNull View btnMore,
      @NonNull ConstraintLayout container, @NonNull LinearLayout policyDatesContainer,
      @NonNull AppCompatTextView tvDaysAlert, @NonNull AppCompatTextView tvPolicyDates,
      @NonNull AppCompatTextView tvPolicyDatesTitle,
      @NonNull AppCompatTextView tvPolicyInsuranceCompany,
      @NonNull AppCompatTextView tvPolicyInsuranceCompanyTitle,
      @NonNull AppCompatTextView tvPolicyRenewTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnInsuranceRenew = btnInsuranceRenew;
    this.btnMore = btnMore;
    this.container = container;
    this.policyDatesContainer = policyDatesContainer;
    this.tvDaysAlert = tvDaysAlert;
    this.tvPolicyDates = tvPolicyDates;
    this.tvPolicyDatesTitle = tvPolicyDatesTitle;
    this.tvPolicyInsuranceCompany = tvPolicyInsuranceCompany;
    this.tvPolicyInsuranceCompanyTitle = tvPolicyInsuranceCompanyTitle;
    this.tvPolicyRenewTitle = tvPolicyRenewTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as ConstraintLayout, narrowing the View type required by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPolicyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPolicyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment, if any, is done below so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_policy_item, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPolicyItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run from btnInsuranceRenew to tvTitle; with btnMore and tvDaysAlert both missing,
    // the break happens at the second lookup and only btnMore is reported.
    missingId: {
      id = R.id.btnInsuranceRenew;
      FrameLayout btnInsuranceRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnInsuranceRenew == null) {
        break missingId;
      }

      id = R.id.btnMore;
      View btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // No ID is looked up and id is left unchanged here; the cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.policyDatesContainer;
      LinearLayout policyDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (policyDatesContainer == null) {
        break missingId;
      }

      id = R.id.tvDaysAlert;
      AppCompatTextView tvDaysAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysAlert == null) {
        break missingId;
      }

      id = R.id.tvPolicyDates;
      AppCompatTextView tvPolicyDates = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDates == null) {
        break missingId;
      }

      id = R.id.tvPolicyDatesTitle;
      AppCompatTextView tvPolicyDatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDatesTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyInsuranceCompany;
      AppCompatTextView tvPolicyInsuranceCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyInsuranceCompany == null) {
        break missingId;
      }

      id = R.id.tvPolicyInsuranceCompanyTitle;
      AppCompatTextView tvPolicyInsuranceCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyInsuranceCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyRenewTitle;
      AppCompatTextView tvPolicyRenewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyRenewTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as container, so the two fields
      // hold the same view.
      return new ItemPolicyItemBinding((ConstraintLayout) rootView, btnInsuranceRenew, btnMore,
          container, policyDatesContainer, tvDaysAlert, tvPolicyDates, tvPolicyDatesTitle,
          tvPolicyInsuranceCompany, tvPolicyInsuranceCompanyTitle, tvPolicyRenewTitle, tvTitle);
    }
    // Reached only after a break, so id names the lookup that returned null; getResourceName gives
    // its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
