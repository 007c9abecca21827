/*
 * Wraps the item_policy_add_form layout into typed fields: select and input field views from the
 * app's designsystem.views package, two radio buttons with their radio group, and two text titles.
 * inflate creates the tree without attaching it, adds it to the parent if asked, then calls bind.
 * bind resolves eleven IDs one after another under the root and builds the binding only when every
 * one is found. Otherwise it throws with the resource name of the first missing ID. The radio
 * buttons and the group are each looked up from the root, not from the group.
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
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemPolicyAddFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind's generic lookup casts to SelectFieldView on assignment, so a view of a different class
   * under this ID throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final SelectFieldView auto;

  @NonNull
  public final InputFieldView companyName;

  @NonNull
  public final SelectFieldView policyDateEnd;

  @NonNull
  public final SelectFieldView policyDateStart;

  @NonNull
  public final InputFieldView polisNumber;

  @NonNull
  public final InputFieldView polisSeries;

  @NonNull
  public final AppCompatRadioButton rbKasko;

  @NonNull
  public final AppCompatRadioButton rbOsago;

  @NonNull
  public final RadioGroup rgPolicyType;

  @NonNull
  public final AppCompatTextView tvDatesTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it passes only references it has
   * already checked as non-null.
   */
  private ItemPolicyAddFormBinding(@NonNull ConstraintLayout rootView, @NonNull SelectFieldView auto,
      @NonNull InputFieldView companyName, @NonNull SelectFieldView policyDateEnd,
      @NonNull SelectFieldView policyDateStart, @NonNull InputFieldView polisNumber,
      @NonNull InputFieldView polisSeries, @NonNull AppCompatRadioButton rbKasko,
      @NonNull AppCompatRadioButton rbOsago, @NonNull RadioGroup rgPolicyType,
      @NonNull AppCompatTextView tvDatesTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.auto = auto;
    this.companyName = companyName;
    this.policyDateEnd = policyDateEnd;
    this.policyDateStart = policyDateStart;
    this.polisNumber = polisNumber;
    this.polisSeries = polisSeries;
    this.rbKasko = rbKasko;
    this.rbOsago = rbOsago;
    this.rgPolicyType = rgPolicyType;
    this.tvDatesTitle = tvDatesTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPolicyAddFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPolicyAddFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional attachment below is done by hand so bind
    // always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.item_policy_add_form, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPolicyAddFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup; if policyDateStart and tvTitle are both missing, the break
    // fires at the fourth lookup with id equal to policyDateStart, so tvTitle is never checked.
    missingId: {
      id = R.id.auto;
      SelectFieldView auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.companyName;
      InputFieldView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.policyDateEnd;
      SelectFieldView policyDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (policyDateEnd == null) {
        break missingId;
      }

      id = R.id.policyDateStart;
      SelectFieldView policyDateStart = ViewBindings.findChildViewById(rootView, id);
      if (policyDateStart == null) {
        break missingId;
      }

      id = R.id.polisNumber;
      InputFieldView polisNumber = ViewBindings.findChildViewById(rootView, id);
      if (polisNumber == null) {
        break missingId;
      }

      id = R.id.polisSeries;
      InputFieldView polisSeries = ViewBindings.findChildViewById(rootView, id);
      if (polisSeries == null) {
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

      // The group is looked up after both radio buttons, so a missing group is reported only when
      // rbKasko and rbOsago were both found.
      id = R.id.rgPolicyType;
      RadioGroup rgPolicyType = ViewBindings.findChildViewById(rootView, id);
      if (rgPolicyType == null) {
        break missingId;
      }

      id = R.id.tvDatesTitle;
      AppCompatTextView tvDatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDatesTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException after every lookup has passed.
      return new ItemPolicyAddFormBinding((ConstraintLayout) rootView, auto, companyName,
          policyDateEnd, policyDateStart, polisNumber, polisSeries, rbKasko, rbOsago, rgPolicyType,
          tvDatesTitle, tvTitle);
    }
    // Builds the error text from the full resource name of id, which is set only by the lookup
    // that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
