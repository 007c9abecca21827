/*
 * Connects the item_car_info_pto layout to code: inflate builds the tree and passes its root to
 * bind, which looks up thirty-one child views one by one and, only when all are present, passes
 * them with the root to the constructor. The children come in four sets: eight containers grTo1 to
 * grTo8, the info image, six value texts, and eight texts and eight plain views whose names carry
 * the same ordinal words. A lookup that fails ends bind with an exception naming that id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

/**
 * Holds the views of the item_car_info_pto layout, whose root must be a ConstraintLayout. Instances come only from
 * bind, so every field is non-null once built.
 */
public final class ItemCarInfoPtoBinding implements ViewBinding {
  /**
   * The layout root as a ConstraintLayout, kept so getRoot needs no lookup or cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight LinearLayout fields grTo1 to grTo8 are kept in numeric order here and in bind.
   */
  @NonNull
  public final LinearLayout grTo1;

  @NonNull
  public final LinearLayout grTo2;

  @NonNull
  public final LinearLayout grTo3;

  @NonNull
  public final LinearLayout grTo4;

  @NonNull
  public final LinearLayout grTo5;

  @NonNull
  public final LinearLayout grTo6;

  @NonNull
  public final LinearLayout grTo7;

  @NonNull
  public final LinearLayout grTo8;

  /**
   * The single image child, looked up between the containers and the value texts.
   */
  @NonNull
  public final ImageView ivPtoInfo;

  /**
   * Six value texts, declared in alphabetical order of their names.
   */
  @NonNull
  public final MaterialTextView tvAddressValue;

  @NonNull
  public final MaterialTextView tvBalanceValue;

  @NonNull
  public final MaterialTextView tvContractValue;

  @NonNull
  public final MaterialTextView tvDiscountValue;

  @NonNull
  public final MaterialTextView tvPrepaymentValue;

  @NonNull
  public final MaterialTextView tvTermValue;

  /**
   * The tvTo texts are declared alphabetically by name, so eighth comes first and two last, not in
   * ordinal order.
   */
  @NonNull
  public final MaterialTextView tvToEighth;

  @NonNull
  public final MaterialTextView tvToFifth;

  @NonNull
  public final MaterialTextView tvToFourth;

  @NonNull
  public final MaterialTextView tvToOne;

  @NonNull
  public final MaterialTextView tvToSeventh;

  @NonNull
  public final MaterialTextView tvToSixth;

  @NonNull
  public final MaterialTextView tvToThree;

  @NonNull
  public final MaterialTextView tvToTwo;

  /**
   * The vTo fields are typed plain View, so any view type with these ids is accepted.
   */
  @NonNull
  public final View vToEighth;

  @NonNull
  public final View vToFifth;

  @NonNull
  public final View vToFourth;

  @NonNull
  public final View vToOne;

  @NonNull
  public final View vToSeventh;

  @NonNull
  public final View vToSixth;

  @NonNull
  public final View vToThree;

  @NonNull
  public final View vToTwo;

  /**
   * Takes the root and thirty-one children positionally; many parameters share a type, so an
   * argument out of place at the bind call still compiles but stores the wrong view in a field.
   */
  private ItemCarInfoPtoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout grTo1, @NonNull LinearLayout grTo2, @NonNull LinearLayout grTo3, @NonNull LinearLayout grTo4, @NonNull LinearLayout grTo5, @NonNull LinearLayout grTo6, @NonNull LinearLayout grTo7, @NonNull LinearLayout grTo8, @NonNull ImageView ivPtoInfo, @NonNull MaterialTextView tvAddressValue, @NonNull MaterialTextView tvBalanceValue, @NonNull MaterialTextView tvContractValue, @NonNull MaterialTextView tvDiscountValue, @NonNull MaterialTextView tvPrepaymentValue, @NonNull MaterialTextView tvTermValue, @NonNull MaterialTextView tvToEighth, @NonNull MaterialTextView tvToFifth, @NonNull MaterialTextView tvToFourth, @NonNull MaterialTextView tvToOne, @NonNull MaterialTextView tvToSeventh, @NonNull MaterialTextView tvToSixth, @NonNull MaterialTextView tvToThree, @NonNull MaterialTextView tvToTwo, @NonNull View vToEighth, @NonNull View vToFifth, @NonNull View vToFourth, @NonNull View vToOne, @NonNull View vToSeventh, @NonNull View vToSixth, @NonNull View vToThree, @NonNull View vToTwo) {
    // Only assigns; no checks here, since bind found every view before calling.
    this.rootView = rootView;
    this.grTo1 = grTo1;
    this.grTo2 = grTo2;
    this.grTo3 = grTo3;
    this.grTo4 = grTo4;
    this.grTo5 = grTo5;
    this.grTo6 = grTo6;
    this.grTo7 = grTo7;
    this.grTo8 = grTo8;
    this.ivPtoInfo = ivPtoInfo;
    this.tvAddressValue = tvAddressValue;
    this.tvBalanceValue = tvBalanceValue;
    this.tvContractValue = tvContractValue;
    this.tvDiscountValue = tvDiscountValue;
    this.tvPrepaymentValue = tvPrepaymentValue;
    this.tvTermValue = tvTermValue;
    this.tvToEighth = tvToEighth;
    this.tvToFifth = tvToFifth;
    this.tvToFourth = tvToFourth;
    this.tvToOne = tvToOne;
    this.tvToSeventh = tvToSeventh;
    this.tvToSixth = tvToSixth;
    this.tvToThree = tvToThree;
    this.tvToTwo = tvToTwo;
    this.vToEighth = vToEighth;
    this.vToFifth = vToFifth;
    this.vToFourth = vToFourth;
    this.vToOne = vToOne;
    this.vToSeventh = vToSeventh;
    this.vToSixth = vToSixth;
    this.vToThree = vToThree;
    this.vToTwo = vToTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemCarInfoPtoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoPtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so the result is the layout root that bind casts; with
    // attachToParent true the next line needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_info_pto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoPtoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call; id is set
    // before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.grTo1;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no descendant has the id.
      LinearLayout grTo1 = ViewBindings.findChildViewById(rootView, id);
      if (grTo1 == null) {
        break missingId;
      }

      // Each step repeats the pattern: set id, look up, break on null; grTo2 to grTo8 follow in
      // numeric order.
      id = R.id.grTo2;
      LinearLayout grTo2 = ViewBindings.findChildViewById(rootView, id);
      if (grTo2 == null) {
        break missingId;
      }

      id = R.id.grTo3;
      LinearLayout grTo3 = ViewBindings.findChildViewById(rootView, id);
      if (grTo3 == null) {
        break missingId;
      }

      id = R.id.grTo4;
      LinearLayout grTo4 = ViewBindings.findChildViewById(rootView, id);
      if (grTo4 == null) {
        break missingId;
      }

      id = R.id.grTo5;
      LinearLayout grTo5 = ViewBindings.findChildViewById(rootView, id);
      if (grTo5 == null) {
        break missingId;
      }

      id = R.id.grTo6;
      LinearLayout grTo6 = ViewBindings.findChildViewById(rootView, id);
      if (grTo6 == null) {
        break missingId;
      }

      id = R.id.grTo7;
      LinearLayout grTo7 = ViewBindings.findChildViewById(rootView, id);
      if (grTo7 == null) {
        break missingId;
      }

      id = R.id.grTo8;
      LinearLayout grTo8 = ViewBindings.findChildViewById(rootView, id);
      if (grTo8 == null) {
        break missingId;
      }

      id = R.id.ivPtoInfo;
      // A view with this id that is not an ImageView makes the assignment throw ClassCastException
      // rather than break.
      ImageView ivPtoInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPtoInfo == null) {
        break missingId;
      }

      // The value texts and the later tvTo texts must be MaterialTextView; another TextView type
      // under these ids fails the cast.
      id = R.id.tvAddressValue;
      MaterialTextView tvAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressValue == null) {
        break missingId;
      }

      id = R.id.tvBalanceValue;
      MaterialTextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tvContractValue;
      MaterialTextView tvContractValue = ViewBindings.findChildViewById(rootView, id);
      if (tvContractValue == null) {
        break missingId;
      }

      id = R.id.tvDiscountValue;
      MaterialTextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tvPrepaymentValue;
      MaterialTextView tvPrepaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaymentValue == null) {
        break missingId;
      }

      id = R.id.tvTermValue;
      MaterialTextView tvTermValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTermValue == null) {
        break missingId;
      }

      // Lookups follow the field order, so if tvToEighth and tvToTwo are both missing, only
      // tvToEighth is reported.
      id = R.id.tvToEighth;
      MaterialTextView tvToEighth = ViewBindings.findChildViewById(rootView, id);
      if (tvToEighth == null) {
        break missingId;
      }

      id = R.id.tvToFifth;
      MaterialTextView tvToFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvToFifth == null) {
        break missingId;
      }

      id = R.id.tvToFourth;
      MaterialTextView tvToFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvToFourth == null) {
        break missingId;
      }

      // tvToOne is checked after Eighth, Fifth and Fourth, following the alphabetical field order.
      id = R.id.tvToOne;
      MaterialTextView tvToOne = ViewBindings.findChildViewById(rootView, id);
      if (tvToOne == null) {
        break missingId;
      }

      id = R.id.tvToSeventh;
      MaterialTextView tvToSeventh = ViewBindings.findChildViewById(rootView, id);
      if (tvToSeventh == null) {
        break missingId;
      }

      id = R.id.tvToSixth;
      MaterialTextView tvToSixth = ViewBindings.findChildViewById(rootView, id);
      if (tvToSixth == null) {
        break missingId;
      }

      id = R.id.tvToThree;
      MaterialTextView tvToThree = ViewBindings.findChildViewById(rootView, id);
      if (tvToThree == null) {
        break missingId;
      }

      // tvToTwo is the last text checked, since Two sorts after Three.
      id = R.id.tvToTwo;
      MaterialTextView tvToTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvToTwo == null) {
        break missingId;
      }

      id = R.id.vToEighth;
      // Since these variables are plain View, a view of any type under the vTo ids passes; only
      // absence breaks.
      View vToEighth = ViewBindings.findChildViewById(rootView, id);
      if (vToEighth == null) {
        break missingId;
      }

      id = R.id.vToFifth;
      View vToFifth = ViewBindings.findChildViewById(rootView, id);
      if (vToFifth == null) {
        break missingId;
      }

      id = R.id.vToFourth;
      View vToFourth = ViewBindings.findChildViewById(rootView, id);
      if (vToFourth == null) {
        break missingId;
      }

      // vToOne comes after vToFourth, again alphabetical rather than by ordinal.
      id = R.id.vToOne;
      View vToOne = ViewBindings.findChildViewById(rootView, id);
      if (vToOne == null) {
        break missingId;
      }

      id = R.id.vToSeventh;
      View vToSeventh = ViewBindings.findChildViewById(rootView, id);
      if (vToSeventh == null) {
        break missingId;
      }

      id = R.id.vToSixth;
      View vToSixth = ViewBindings.findChildViewById(rootView, id);
      if (vToSixth == null) {
        break missingId;
      }

      id = R.id.vToThree;
      View vToThree = ViewBindings.findChildViewById(rootView, id);
      if (vToThree == null) {
        break missingId;
      }

      // Last lookup; a null here still breaks with id left on vToTwo.
      id = R.id.vToTwo;
      View vToTwo = ViewBindings.findChildViewById(rootView, id);
      if (vToTwo == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the ConstraintLayout cast is here, so
      // missing children are reported before a wrong root type throws ClassCastException.
      return new ItemCarInfoPtoBinding((ConstraintLayout) rootView, grTo1, grTo2, grTo3, grTo4, grTo5, grTo6, grTo7, grTo8, ivPtoInfo, tvAddressValue, tvBalanceValue, tvContractValue, tvDiscountValue, tvPrepaymentValue, tvTermValue, tvToEighth, tvToFifth, tvToFourth, tvToOne, tvToSeventh, tvToSixth, tvToThree, tvToTwo, vToEighth, vToFifth, vToFourth, vToOne, vToSeventh, vToSixth, vToThree, vToTwo);
    }
    // For a missing vToTwo this yields ru.welratec.keyauto:id/vToTwo, and the exception message
    // ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
