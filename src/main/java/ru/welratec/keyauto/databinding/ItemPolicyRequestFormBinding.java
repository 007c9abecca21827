/*
 * Binds the item_policy_request_form hierarchy, a ConstraintLayout root with eight required
 * children: three SelectFieldView fields, a RadioGroup with two radio buttons, and two text views.
 * inflate builds the views and hands them to bind. bind checks each id in turn and returns a
 * complete binding or throws naming the first absent one.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemPolicyRequestFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectFieldView auto;

  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView dealership;

  @NonNull
  public final AppCompatRadioButton rbKasko;

  @NonNull
  public final AppCompatRadioButton rbOsago;

  /**
   * The group and both buttons are each looked up by their own id. Callers can therefore reach a
   * button directly without walking the group's children.
   */
  @NonNull
  public final RadioGroup rgPolicyType;

  @NonNull
  public final AppCompatTextView tvCentreTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Each argument has already been checked for null by bind before this constructor runs.
   */
  private ItemPolicyRequestFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView auto, @NonNull SelectFieldView city,
      @NonNull SelectFieldView dealership, @NonNull AppCompatRadioButton rbKasko,
      @NonNull AppCompatRadioButton rbOsago, @NonNull RadioGroup rgPolicyType,
      @NonNull AppCompatTextView tvCentreTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.auto = auto;
    this.city = city;
    this.dealership = dealership;
    this.rbKasko = rbKasko;
    this.rbOsago = rbOsago;
    this.rgPolicyType = rgPolicyType;
    this.tvCentreTitle = tvCentreTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPolicyRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-derived LayoutParams. This suits callers that
    // add the view to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPolicyRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means a null parent is fine as long as
    // attachToParent is also false.
    View root = inflater.inflate(R.layout.item_policy_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPolicyRequestFormBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id, so the error below can name the missing view.
    int id;
    // The first lookup to return null jumps past the return statement. The lookups after it are
    // skipped.
    missingId: {
      id = R.id.auto;
      SelectFieldView auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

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

      id = R.id.rbKasko;
      AppCompatRadioButton rbKasko = ViewBindings.findChildViewById(rootView, id);
      if (rbKasko == null) {
        break missingId;
      }

      id = R.id.rbOsago;
      AppCompatRadioButton rbOsago = ViewBindings.findChildViewById(rootView, id);
      if (rbOsago == null) {
        break missingId;
      }

      // The group is looked up after the buttons, yet the buttons are still found. The search
      // descends through all nested children, not just the direct children of rootView.
      id = R.id.rgPolicyType;
      RadioGroup rgPolicyType = ViewBindings.findChildViewById(rootView, id);
      if (rgPolicyType == null) {
        break missingId;
      }

      id = R.id.tvCentreTitle;
      AppCompatTextView tvCentreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCentreTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the hierarchy passed in is not a
      // ConstraintLayout.
      return new ItemPolicyRequestFormBinding((ConstraintLayout) rootView, auto, city, dealership,
          rbKasko, rbOsago, rgPolicyType, tvCentreTitle, tvTitle);
    }
    // For example, if auto, city and dealership resolve but rbKasko does not, id still holds
    // R.id.rbKasko, and the NullPointerException message ends in id/rbKasko.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
