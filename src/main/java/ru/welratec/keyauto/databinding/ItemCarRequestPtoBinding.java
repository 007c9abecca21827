/*
 * Binds the item_car_request_pto layout, a ConstraintLayout root holding thirteen required views.
 * These are a Guideline, two ImageViews, two Space views, six MaterialTextViews named in Title and
 * Value pairs (DiscountMaterials, DiscountWork, Prepayment), a TextView tvPtoTitle and a plain
 * View vBgPto. Both inflate overloads end in bind, which looks each view up by id in declaration
 * order and builds the binding only when every lookup succeeds. A missing view stops the lookups
 * and raises NullPointerException naming that view's resource id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

/**
 * Instances come only from bind, since the constructor is private. getRoot returns the same
 * ConstraintLayout the views were found under.
 */
public final class ItemCarRequestPtoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline and the two Space views are required like any other view, so bind fails if the
   * layout lacks one of them, even though Guideline and Space draw nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPto;

  @NonNull
  public final ImageView ivPtoInfo;

  @NonNull
  public final Space spaceBot;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final MaterialTextView tvDiscountMaterialsTitle;

  @NonNull
  public final MaterialTextView tvDiscountMaterialsValue;

  @NonNull
  public final MaterialTextView tvDiscountWorkTitle;

  @NonNull
  public final MaterialTextView tvDiscountWorkValue;

  @NonNull
  public final MaterialTextView tvPrepaymentTitle;

  @NonNull
  public final MaterialTextView tvPrepaymentValue;

  @NonNull
  public final TextView tvPtoTitle;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View vBgPto;

  private ItemCarRequestPtoBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivPto, @NonNull ImageView ivPtoInfo, @NonNull Space spaceBot,
      @NonNull Space spaceTop, @NonNull MaterialTextView tvDiscountMaterialsTitle,
      @NonNull MaterialTextView tvDiscountMaterialsValue,
      @NonNull MaterialTextView tvDiscountWorkTitle, @NonNull MaterialTextView tvDiscountWorkValue,
      @NonNull MaterialTextView tvPrepaymentTitle, @NonNull MaterialTextView tvPrepaymentValue,
      @NonNull TextView tvPtoTitle, @NonNull View vBgPto) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivPto = ivPto;
    this.ivPtoInfo = ivPtoInfo;
    this.spaceBot = spaceBot;
    this.spaceTop = spaceTop;
    this.tvDiscountMaterialsTitle = tvDiscountMaterialsTitle;
    this.tvDiscountMaterialsValue = tvDiscountMaterialsValue;
    this.tvDiscountWorkTitle = tvDiscountWorkTitle;
    this.tvDiscountWorkValue = tvDiscountWorkValue;
    this.tvPrepaymentTitle = tvPrepaymentTitle;
    this.tvPrepaymentValue = tvPrepaymentValue;
    this.tvPtoTitle = tvPtoTitle;
    this.vBgPto = vBgPto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarRequestPtoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller must set layout params or
    // add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarRequestPtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching is a separate addView step,
    // taken only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_request_pto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarRequestPtoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so on a break id identifies exactly the view that
    // was missing. Views later in the order are then never looked up.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivPto;
      ImageView ivPto = ViewBindings.findChildViewById(rootView, id);
      if (ivPto == null) {
        break missingId;
      }

      id = R.id.ivPtoInfo;
      ImageView ivPtoInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPtoInfo == null) {
        break missingId;
      }

      id = R.id.spaceBot;
      Space spaceBot = ViewBindings.findChildViewById(rootView, id);
      if (spaceBot == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvDiscountMaterialsTitle;
      MaterialTextView tvDiscountMaterialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountMaterialsTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountMaterialsValue;
      MaterialTextView tvDiscountMaterialsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountMaterialsValue == null) {
        break missingId;
      }

      id = R.id.tvDiscountWorkTitle;
      MaterialTextView tvDiscountWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountWorkTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountWorkValue;
      MaterialTextView tvDiscountWorkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountWorkValue == null) {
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

      // Looked up as a plain TextView, while the six fields above are MaterialTextView. Each view
      // in the layout must be an instance of the type it is assigned to, or the assignment throws
      // ClassCastException.
      id = R.id.tvPtoTitle;
      TextView tvPtoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPtoTitle == null) {
        break missingId;
      }

      id = R.id.vBgPto;
      View vBgPto = ViewBindings.findChildViewById(rootView, id);
      if (vBgPto == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the root cast requires a
      // ConstraintLayout.
      return new ItemCarRequestPtoBinding((ConstraintLayout) rootView, guideline, ivPto, ivPtoInfo,
          spaceBot, spaceTop, tvDiscountMaterialsTitle, tvDiscountMaterialsValue,
          tvDiscountWorkTitle, tvDiscountWorkValue, tvPrepaymentTitle, tvPrepaymentValue, tvPtoTitle,
          vBgPto);
    }
    // For example, if spaceTop is absent, the message ends with "ru.welratec.keyauto:id/spaceTop".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
