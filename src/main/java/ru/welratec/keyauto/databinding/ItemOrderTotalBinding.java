/*
 * Wraps the views of the item_order_total layout in one object whose public fields give typed
 * access to each child, so callers skip repeated findViewById calls. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or from bind alone when the view
 * tree already exists. bind is the single place that resolves children. It looks up every required
 * ID under the root, then either passes all of them to the private constructor or throws naming
 * the first one absent. The instance holds only final references, so one object stays tied to one
 * inflated tree.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

/**
 * Implements ViewBinding, so code that handles bindings generically reaches the layout through
 * getRoot.
 */
public final class ItemOrderTotalBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts it, so a
   * root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDottedBonus;

  @NonNull
  public final ImageView ivDottedComment;

  @NonNull
  public final ImageView ivDottedOffers;

  @NonNull
  public final ImageView ivDottedPrepaidBalance;

  @NonNull
  public final ImageView ivDottedRecommendations;

  @NonNull
  public final ImageView ivDottedService;

  /**
   * Refers to the same object as rootView, not a separate child, because bind fills it from the
   * root itself without an ID lookup.
   */
  @NonNull
  public final ConstraintLayout orderTotalContainer;

  @NonNull
  public final MaterialTextView tvBonusPrice;

  @NonNull
  public final MaterialTextView tvBonusTitle;

  @NonNull
  public final MaterialTextView tvCommentTitle;

  @NonNull
  public final MaterialTextView tvCommentValue;

  @NonNull
  public final MaterialTextView tvPersonalOffersPrice;

  @NonNull
  public final MaterialTextView tvPersonalOffersTitle;

  @NonNull
  public final MaterialTextView tvPrepaidBalancePrice;

  @NonNull
  public final MaterialTextView tvPrepaidBalanceTitle;

  @NonNull
  public final MaterialTextView tvRecommendationsPrice;

  @NonNull
  public final MaterialTextView tvRecommendationsTitle;

  @NonNull
  public final MaterialTextView tvServiceWorksPrice;

  @NonNull
  public final MaterialTextView tvServiceWorksTitle;

  @NonNull
  public final MaterialTextView tvText;

  @NonNull
  public final MaterialButton warning;

  private ItemOrderTotalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDottedBonus, @NonNull ImageView ivDottedComment,
      @NonNull ImageView ivDottedOffers, @NonNull ImageView ivDottedPrepaidBalance,
      @NonNull ImageView ivDottedRecommendations, @NonNull ImageView ivDottedService,
      @NonNull ConstraintLayout orderTotalContainer, @NonNull MaterialTextView tvBonusPrice,
      @NonNull MaterialTextView tvBonusTitle, @NonNull MaterialTextView tvCommentTitle,
      @NonNull MaterialTextView tvCommentValue, @NonNull MaterialTextView tvPersonalOffersPrice,
      @NonNull MaterialTextView tvPersonalOffersTitle,
      @NonNull MaterialTextView tvPrepaidBalancePrice,
      @NonNull MaterialTextView tvPrepaidBalanceTitle,
      @NonNull MaterialTextView tvRecommendationsPrice,
      @NonNull MaterialTextView tvRecommendationsTitle, @NonNull MaterialTextView tvServiceWorksPrice,
      @NonNull MaterialTextView tvServiceWorksTitle, @NonNull MaterialTextView tvText,
      @NonNull MaterialButton warning) {
    this.rootView = rootView;
    this.ivDottedBonus = ivDottedBonus;
    this.ivDottedComment = ivDottedComment;
    this.ivDottedOffers = ivDottedOffers;
    this.ivDottedPrepaidBalance = ivDottedPrepaidBalance;
    this.ivDottedRecommendations = ivDottedRecommendations;
    this.ivDottedService = ivDottedService;
    this.orderTotalContainer = orderTotalContainer;
    this.tvBonusPrice = tvBonusPrice;
    this.tvBonusTitle = tvBonusTitle;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCommentValue = tvCommentValue;
    this.tvPersonalOffersPrice = tvPersonalOffersPrice;
    this.tvPersonalOffersTitle = tvPersonalOffersTitle;
    this.tvPrepaidBalancePrice = tvPrepaidBalancePrice;
    this.tvPrepaidBalanceTitle = tvPrepaidBalanceTitle;
    this.tvRecommendationsPrice = tvRecommendationsPrice;
    this.tvRecommendationsTitle = tvRecommendationsTitle;
    this.tvServiceWorksPrice = tvServiceWorksPrice;
    this.tvServiceWorksTitle = tvServiceWorksTitle;
    this.tvText = tvText;
    this.warning = warning;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing ViewBinding's View return type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent-derived layout params and is not attached, so
   * the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ItemOrderTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to the parent without adding the view yet; the add happens below only when requested.
    View root = inflater.inflate(R.layout.item_order_total, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws only after the root is already in
    // the parent.
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a break leaves the labeled block, id
   * still holds the ID whose lookup failed.
   */
  @NonNull
  public static ItemOrderTotalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The success path returns from inside this block, so the code after it runs only after a
    // break; with ivDottedOffers and tvText both missing, the third lookup breaks first and the
    // message names only ivDottedOffers.
    missingId: {
      id = R.id.ivDottedBonus;
      ImageView ivDottedBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedBonus == null) {
        break missingId;
      }

      id = R.id.ivDottedComment;
      ImageView ivDottedComment = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedComment == null) {
        break missingId;
      }

      id = R.id.ivDottedOffers;
      ImageView ivDottedOffers = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedOffers == null) {
        break missingId;
      }

      id = R.id.ivDottedPrepaidBalance;
      ImageView ivDottedPrepaidBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedPrepaidBalance == null) {
        break missingId;
      }

      id = R.id.ivDottedRecommendations;
      ImageView ivDottedRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedRecommendations == null) {
        break missingId;
      }

      id = R.id.ivDottedService;
      ImageView ivDottedService = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedService == null) {
        break missingId;
      }

      // The container is the root itself, cast here with no lookup and with id left unchanged, so
      // this step can never reach the missing-ID path.
      ConstraintLayout orderTotalContainer = (ConstraintLayout) rootView;

      id = R.id.tvBonusPrice;
      MaterialTextView tvBonusPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPrice == null) {
        break missingId;
      }

      id = R.id.tvBonusTitle;
      MaterialTextView tvBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusTitle == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      MaterialTextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvCommentValue;
      MaterialTextView tvCommentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentValue == null) {
        break missingId;
      }

      id = R.id.tvPersonalOffersPrice;
      MaterialTextView tvPersonalOffersPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalOffersPrice == null) {
        break missingId;
      }

      id = R.id.tvPersonalOffersTitle;
      MaterialTextView tvPersonalOffersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalOffersTitle == null) {
        break missingId;
      }

      id = R.id.tvPrepaidBalancePrice;
      MaterialTextView tvPrepaidBalancePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaidBalancePrice == null) {
        break missingId;
      }

      id = R.id.tvPrepaidBalanceTitle;
      MaterialTextView tvPrepaidBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaidBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendationsPrice;
      MaterialTextView tvRecommendationsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendationsPrice == null) {
        break missingId;
      }

      id = R.id.tvRecommendationsTitle;
      MaterialTextView tvRecommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendationsTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceWorksPrice;
      MaterialTextView tvServiceWorksPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorksPrice == null) {
        break missingId;
      }

      id = R.id.tvServiceWorksTitle;
      MaterialTextView tvServiceWorksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorksTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.warning;
      // The generic lookup casts the found view to MaterialButton on assignment; a view of another
      // class under this ID throws ClassCastException instead of reaching the missing-ID path.
      MaterialButton warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root is cast again here and the same object is also passed as orderTotalContainer, so
      // both fields refer to one view.
      return new ItemOrderTotalBinding((ConstraintLayout) rootView, ivDottedBonus,
          ivDottedComment, ivDottedOffers, ivDottedPrepaidBalance, ivDottedRecommendations,
          ivDottedService, orderTotalContainer, tvBonusPrice, tvBonusTitle, tvCommentTitle,
          tvCommentValue, tvPersonalOffersPrice, tvPersonalOffersTitle, tvPrepaidBalancePrice,
          tvPrepaidBalanceTitle, tvRecommendationsPrice, tvRecommendationsTitle,
          tvServiceWorksPrice, tvServiceWorksTitle, tvText, warning);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, so no binding
    // ever exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
