/*
 * Binds view_bonus_card, whose root is a plain ConstraintLayout, to thirteen child views: nested
 * layout containers, a ProgressBar, a background ImageView and seven AppCompatTextViews. Either
 * inflate overload inflates the layout and calls bind. bind looks up each child by id in
 * constructor order and stops at the first one that is absent. Only a complete set reaches the
 * private constructor, which fills every final field once, so each public field is non-null for
 * the binding's lifetime.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewBonusCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout distinct from rootView even though both share that type; getRoot returns
   * the outer one and this field returns the one found by R.id.bonusCardContainer.
   */
  @NonNull
  public final ConstraintLayout bonusCardContainer;

  @NonNull
  public final FrameLayout bonusCardInfoContainer;

  @NonNull
  public final ConstraintLayout clBonusCard;

  @NonNull
  public final RelativeLayout clContent;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final ImageView ivBonusCardBg;

  /**
   * tv1, tv2 and tv3 come from R.id.tv1 to R.id.tv3 and share one type, so swapping their ids in
   * the layout would still pass bind while changing which field points where.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tvBonusInfo;

  @NonNull
  public final AppCompatTextView tvBonuses;

  @NonNull
  public final AppCompatTextView tvCardName;

  @NonNull
  public final AppCompatTextView tvCardType;

  /**
   * Called only from bind once all thirteen lookups succeed.
   */
  private ViewBonusCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bonusCardContainer,
      @NonNull FrameLayout bonusCardInfoContainer, @NonNull ConstraintLayout clBonusCard,
      @NonNull RelativeLayout clContent, @NonNull ProgressBar clProgress,
      @NonNull ImageView ivBonusCardBg, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tvBonusInfo, @NonNull AppCompatTextView tvBonuses,
      @NonNull AppCompatTextView tvCardName, @NonNull AppCompatTextView tvCardType) {
    this.rootView = rootView;
    this.bonusCardContainer = bonusCardContainer;
    this.bonusCardInfoContainer = bonusCardInfoContainer;
    this.clBonusCard = clBonusCard;
    this.clContent = clContent;
    this.clProgress = clProgress;
    this.ivBonusCardBg = ivBonusCardBg;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvBonusInfo = tvBonusInfo;
    this.tvBonuses = tvBonuses;
    this.tvCardName = tvCardName;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bonus_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The first absent id in this sequence ends bind. If tvBonuses and tvCardType were both
      // missing, only tvBonuses would be reported.
      id = R.id.bonusCardContainer;
      ConstraintLayout bonusCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusCardContainer == null) {
        break missingId;
      }

      id = R.id.bonusCardInfoContainer;
      FrameLayout bonusCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.clBonusCard;
      ConstraintLayout clBonusCard = ViewBindings.findChildViewById(rootView, id);
      if (clBonusCard == null) {
        break missingId;
      }

      id = R.id.clContent;
      RelativeLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.ivBonusCardBg;
      ImageView ivBonusCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBonusCardBg == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvBonusInfo;
      AppCompatTextView tvBonusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusInfo == null) {
        break missingId;
      }

      id = R.id.tvBonuses;
      AppCompatTextView tvBonuses = ViewBindings.findChildViewById(rootView, id);
      if (tvBonuses == null) {
        break missingId;
      }

      id = R.id.tvCardName;
      AppCompatTextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      AppCompatTextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout or a subclass; any other root
      // throws ClassCastException.
      return new ViewBonusCardBinding((ConstraintLayout) rootView, bonusCardContainer,
          bonusCardInfoContainer, clBonusCard, clContent, clProgress, ivBonusCardBg, tv1, tv2, tv3,
          tvBonusInfo, tvBonuses, tvCardName, tvCardType);
    }
    // id keeps the value of the failed step. A missing tvCardName gives "Missing required view
    // with ID: " followed by a name ending in "id/tvCardName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
