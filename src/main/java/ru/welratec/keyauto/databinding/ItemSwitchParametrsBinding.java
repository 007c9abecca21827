/*
 * Wraps the item_switch_parametrs layout, keeping its ConstraintLayout root and six required
 * children: two MaterialTextViews, two SwitchMaterials, an ImageView and a ConstraintLayout Group.
 * Either inflate overload builds the tree and passes the root to bind. bind finds each child by id
 * in a fixed order, so all six fields are set on any instance it returns.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemSwitchParametrsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView firstLabel;

  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final ImageView ivDotted;

  @NonNull
  public final MaterialTextView secondLabel;

  @NonNull
  public final SwitchMaterial secondSwitch;

  /**
   * A Group is a ConstraintLayout helper, not a container; it is still found by id and is as
   * mandatory as the other children.
   */
  @NonNull
  public final Group secondSwitchGroup;

  private ItemSwitchParametrsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView firstLabel, @NonNull SwitchMaterial firstSwitch,
      @NonNull ImageView ivDotted, @NonNull MaterialTextView secondLabel,
      @NonNull SwitchMaterial secondSwitch, @NonNull Group secondSwitchGroup) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstSwitch = firstSwitch;
    this.ivDotted = ivDotted;
    this.secondLabel = secondLabel;
    this.secondSwitch = secondSwitch;
    this.secondSwitchGroup = secondSwitchGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchParametrsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchParametrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_switch_parametrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchParametrsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first pair is checked before the second pair and the group. Each step sets id first, so
    // the earliest missing child is reported: if second_switch and secondSwitchGroup are both
    // absent, the message names second_switch.
    missingId: {
      id = R.id.first_label;
      MaterialTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.first_switch;
      SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.ivDotted;
      ImageView ivDotted = ViewBindings.findChildViewById(rootView, id);
      if (ivDotted == null) {
        break missingId;
      }

      id = R.id.second_label;
      MaterialTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.second_switch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      // Looked up last, so a missing group is reported only when the five other children are
      // present.
      id = R.id.secondSwitchGroup;
      Group secondSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitchGroup == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemSwitchParametrsBinding((ConstraintLayout) rootView, firstLabel, firstSwitch,
          ivDotted, secondLabel, secondSwitch, secondSwitchGroup);
    }
    // getResourceName turns the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
