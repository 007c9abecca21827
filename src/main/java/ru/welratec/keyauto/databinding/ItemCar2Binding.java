/*
 * Gives typed access to the child views of the item_car2 layout. inflate builds the view tree,
 * attaches it to a parent only if asked, and passes the root to bind. bind looks up thirteen child
 * views by id, in a fixed order, and passes them with the root to the private constructor. So an
 * instance exists only when every lookup found its view; otherwise bind throws and names the first
 * id that was missing. getRoot hands back the root RelativeLayout through the ViewBinding
 * interface.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCar2Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type must match the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clCounters;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final ImageView ivCarPhoto;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final RelativeLayout rlInServiceContainer;

  @NonNull
  public final RelativeLayout rlPersonalOffersContainer;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvCarName;

  @NonNull
  public final AppCompatTextView tvEndWork;

  @NonNull
  public final AppCompatTextView tvOnlinePay;

  @NonNull
  public final AppCompatTextView tvPersonalOffers;

  @NonNull
  public final AppCompatTextView tvRecommendations;

  @NonNull
  public final AppCompatTextView tvRevocableCompanies;

  private ItemCar2Binding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clCounters,
      @NonNull AppCompatImageView iv1, @NonNull ImageView ivCarPhoto,
      @NonNull ImageView ivPlaceholder, @NonNull RelativeLayout rlInServiceContainer,
      @NonNull RelativeLayout rlPersonalOffersContainer, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tvCarName, @NonNull AppCompatTextView tvEndWork,
      @NonNull AppCompatTextView tvOnlinePay, @NonNull AppCompatTextView tvPersonalOffers,
      @NonNull AppCompatTextView tvRecommendations, @NonNull AppCompatTextView tvRevocableCompanies) {
    this.rootView = rootView;
    this.clCounters = clCounters;
    this.iv1 = iv1;
    this.ivCarPhoto = ivCarPhoto;
    this.ivPlaceholder = ivPlaceholder;
    this.rlInServiceContainer = rlInServiceContainer;
    this.rlPersonalOffersContainer = rlPersonalOffersContainer;
    this.tv1 = tv1;
    this.tvCarName = tvCarName;
    this.tvEndWork = tvEndWork;
    this.tvOnlinePay = tvOnlinePay;
    this.tvPersonalOffers = tvPersonalOffers;
    this.tvRecommendations = tvRecommendations;
    this.tvRevocableCompanies = tvRevocableCompanies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCar2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root rather
    // than the parent, while a non-null parent still supplies the root's layout params. Attaching
    // is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCar2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor, with id still holding
    // the failing id; reaching the return means every view was found.
    missingId: {
      id = R.id.clCounters;
      // Lookups run in field order, so if both clCounters and tvCarName are absent, only
      // clCounters is reported.
      ConstraintLayout clCounters = ViewBindings.findChildViewById(rootView, id);
      if (clCounters == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ivCarPhoto;
      ImageView ivCarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCarPhoto == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.rlInServiceContainer;
      RelativeLayout rlInServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlInServiceContainer == null) {
        break missingId;
      }

      id = R.id.rlPersonalOffersContainer;
      RelativeLayout rlPersonalOffersContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonalOffersContainer == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvEndWork;
      AppCompatTextView tvEndWork = ViewBindings.findChildViewById(rootView, id);
      if (tvEndWork == null) {
        break missingId;
      }

      // The id is snake_case while the field is camelCase, so tv_online_pay in the layout is
      // reached as tvOnlinePay here.
      id = R.id.tv_online_pay;
      AppCompatTextView tvOnlinePay = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlinePay == null) {
        break missingId;
      }

      id = R.id.tvPersonalOffers;
      AppCompatTextView tvPersonalOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalOffers == null) {
        break missingId;
      }

      id = R.id.tvRecommendations;
      AppCompatTextView tvRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendations == null) {
        break missingId;
      }

      id = R.id.tvRevocableCompanies;
      AppCompatTextView tvRevocableCompanies = ViewBindings.findChildViewById(rootView, id);
      if (tvRevocableCompanies == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type fails here
      // with ClassCastException, after all children were found.
      return new ItemCar2Binding((RelativeLayout) rootView, clCounters, iv1, ivCarPhoto,
          ivPlaceholder, rlInServiceContainer, rlPersonalOffersContainer, tv1, tvCarName, tvEndWork,
          tvOnlinePay, tvPersonalOffers, tvRecommendations, tvRevocableCompanies);
    }
    // getResourceName returns the package:type/entry form, so a missing tvCarName yields a message
    // ending in id/tvCarName.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it also leaves inflate, which calls bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
