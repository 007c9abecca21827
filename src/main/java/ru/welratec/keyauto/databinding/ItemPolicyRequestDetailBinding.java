/*
 * Wraps one inflated item_policy_request_detail hierarchy and keeps typed references to its eleven
 * child views and to its ConstraintLayout root. An instance comes from inflate, which builds the
 * hierarchy and passes it to bind, or from calling bind directly on a hierarchy that already
 * exists. bind finds every view once, in a fixed order, and either returns a fully filled object
 * or throws. No partly filled instance is ever built, so callers can read the public fields
 * without null checks.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemPolicyRequestDetailBinding implements ViewBinding {
  /**
   * Holds the view given to bind. It is reachable only through getRoot, which narrows the return
   * type from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView dealership;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final AppCompatTextView tvPolicyCar;

  @NonNull
  public final AppCompatTextView tvPolicyCarTitle;

  @NonNull
  public final AppCompatTextView tvPolicyStatus;

  @NonNull
  public final AppCompatTextView tvPolicyStatusTitle;

  @NonNull
  public final AppCompatTextView tvPolicyType;

  @NonNull
  public final AppCompatTextView tvPolicyTypeTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every reference has been
   * found and is non-null.
   */
  private ItemPolicyRequestDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView city, @NonNull SelectFieldView dealership, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull AppCompatTextView tvPolicyCar,
      @NonNull AppCompatTextView tvPolicyCarTitle, @NonNull AppCompatTextView tvPolicyStatus,
      @NonNull AppCompatTextView tvPolicyStatusTitle, @NonNull AppCompatTextView tvPolicyType,
      @NonNull AppCompatTextView tvPolicyTypeTitle) {
    this.rootView = rootView;
    this.city = city;
    this.dealership = dealership;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.tvPolicyCar = tvPolicyCar;
    this.tvPolicyCarTitle = tvPolicyCarTitle;
    this.tvPolicyStatus = tvPolicyStatus;
    this.tvPolicyStatusTitle = tvPolicyStatusTitle;
    this.tvPolicyType = tvPolicyType;
    this.tvPolicyTypeTitle = tvPolicyTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build LayoutParams from the layout_ attributes on the
   * layout's root element, so those attributes are dropped and the view stays detached.
   */
  @NonNull
  public static ItemPolicyRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because parent.addView is called
   * on it directly.
   */
  @NonNull
  public static ItemPolicyRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make fitting LayoutParams. Attaching is done
    // by hand below and never by the inflater.
    View root = inflater.inflate(R.layout.item_policy_request_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView but not rootView itself.
   * If a view is found under an id but has another class, the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public static ItemPolicyRequestDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id, so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.city;
      SelectFieldView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.dealership;
      SelectFieldView dealership = ViewBindings.findChildViewById(rootView, id);
      if (dealership == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.tvPolicyCar;
      AppCompatTextView tvPolicyCar = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyCar == null) {
        break missingId;
      }

      id = R.id.tvPolicyCarTitle;
      AppCompatTextView tvPolicyCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyCarTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyStatus;
      AppCompatTextView tvPolicyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyStatus == null) {
        break missingId;
      }

      id = R.id.tvPolicyStatusTitle;
      AppCompatTextView tvPolicyStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyType;
      AppCompatTextView tvPolicyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyType == null) {
        break missingId;
      }

      id = R.id.tvPolicyTypeTitle;
      AppCompatTextView tvPolicyTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyTypeTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. If it is not, a ClassCastException is
      // thrown even though every child was found.
      return new ItemPolicyRequestDetailBinding((ConstraintLayout) rootView, city, dealership,
          div1, div2, div3, tvPolicyCar, tvPolicyCarTitle, tvPolicyStatus, tvPolicyStatusTitle,
          tvPolicyType, tvPolicyTypeTitle);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, with
    // city present and dealership absent, id is R.id.dealership and the message ends in
    // id/dealership. Ids after the failing one are never checked, so at most one missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
