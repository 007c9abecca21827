/*
 * Inflates or wraps the item_recommendations layout, a ConstraintLayout root with seven named
 * descendants: a background View, two ImageViews and four AppCompatTextViews. inflate funnels into
 * bind, which looks the children up one by one inside a single labelled block. It returns a
 * populated binding only after all of them are found. On the first absent id, it throws a
 * NullPointerException whose text holds that id's resource name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any widget class under this id.
   */
  @NonNull
  public final View bgTypeView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvAdditionalInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * Declared as ImageView, so the view found under this id must be an ImageView or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvTypeIcon;

  @NonNull
  public final AppCompatTextView tvTypeName;

  private ItemRecommendationsBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTypeView,
      @NonNull ImageView ivArrow, @NonNull AppCompatTextView tvAdditionalInfo,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
      @NonNull ImageView tvTypeIcon, @NonNull AppCompatTextView tvTypeName) {
    this.rootView = rootView;
    this.bgTypeView = bgTypeView;
    this.ivArrow = ivArrow;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTypeIcon = tvTypeIcon;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's own root, which bind casts;
    // attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.item_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationsBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks fixes which id is reported. If ivArrow and tvPrice are both absent, the
    // message names ivArrow, because it is tried first and the block is left immediately.
    missingId: {
      id = R.id.bgTypeView;
      View bgTypeView = ViewBindings.findChildViewById(rootView, id);
      if (bgTypeView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfo;
      AppCompatTextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTypeIcon;
      ImageView tvTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      AppCompatTextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout, even
      // after every child was found.
      return new ItemRecommendationsBinding((ConstraintLayout) rootView, bgTypeView, ivArrow,
          tvAdditionalInfo, tvName, tvPrice, tvTypeIcon, tvTypeName);
    }
    // id here is the one whose lookup returned null; its package:type/name text goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
