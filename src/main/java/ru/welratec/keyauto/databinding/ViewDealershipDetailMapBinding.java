/*
 * Binds the view_dealership_detail_map layout, whose root is a ConstraintLayout, to typed fields,
 * one of which is a nested ToolbarWithTitleBinding for the toolbar part of the tree. Both inflate
 * methods end in bind, which resolves 16 ids in a fixed order and hands the toolbar view to
 * ToolbarWithTitleBinding.bind. It then builds the instance with the private constructor. A
 * missing id stops the lookups at that point and is reported as a NullPointerException naming the
 * id, so bind returns no partly filled binding.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.whinc.widget.ratingbar.RatingBar;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.ToolbarWithTitleBinding;

public final class ViewDealershipDetailMapBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the given view to ConstraintLayout, so a root
   * of any other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, but bind finds it
   * by id like any other view.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatImageButton ivCallBtn;

  @NonNull
  public final AppCompatImageButton ivRouteBtn;

  @NonNull
  public final LinearLayout llScheduleList;

  /**
   * Held as a plain FrameLayout. This class adds nothing to it, so any content must be placed by
   * the caller.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RatingBar rbDealershipRating;

  @NonNull
  public final RelativeLayout rlContentButtons;

  @NonNull
  public final ScrollView svContent;

  /**
   * Unlike the other fields, this holds a binding object, not a view. bind builds it from the view
   * with id toolbarLayout.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView tvContactInfoTitle;

  @NonNull
  public final AppCompatTextView tvDealerAddress;

  @NonNull
  public final AppCompatTextView tvDealerDistance;

  @NonNull
  public final AppCompatTextView tvDealerPhone;

  @NonNull
  public final AppCompatTextView tvReviewCount;

  @NonNull
  public final AppCompatTextView tvScheduleTitle;

  /**
   * Private, so only bind creates instances after all its checks. The argument order must match
   * the call at the end of bind.
   */
  private ViewDealershipDetailMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull Group contentGroup,
      @NonNull AppCompatImageButton ivCallBtn, @NonNull AppCompatImageButton ivRouteBtn,
      @NonNull LinearLayout llScheduleList, @NonNull FrameLayout mapContainer,
      @NonNull RatingBar rbDealershipRating, @NonNull RelativeLayout rlContentButtons,
      @NonNull ScrollView svContent, @NonNull ToolbarWithTitleBinding toolbarLayout,
      @NonNull AppCompatTextView tvContactInfoTitle, @NonNull AppCompatTextView tvDealerAddress,
      @NonNull AppCompatTextView tvDealerDistance, @NonNull AppCompatTextView tvDealerPhone,
      @NonNull AppCompatTextView tvReviewCount, @NonNull AppCompatTextView tvScheduleTitle) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.contentGroup = contentGroup;
    this.ivCallBtn = ivCallBtn;
    this.ivRouteBtn = ivRouteBtn;
    this.llScheduleList = llScheduleList;
    this.mapContainer = mapContainer;
    this.rbDealershipRating = rbDealershipRating;
    this.rlContentButtons = rlContentButtons;
    this.svContent = svContent;
    this.toolbarLayout = toolbarLayout;
    this.tvContactInfoTitle = tvContactInfoTitle;
    this.tvDealerAddress = tvDealerAddress;
    this.tvDealerDistance = tvDealerDistance;
    this.tvDealerPhone = tvDealerPhone;
    this.tvReviewCount = tvReviewCount;
    this.tvScheduleTitle = tvScheduleTitle;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root gets no LayoutParams from a parent and
   * comes back detached.
   */
  @NonNull
  public static ViewDealershipDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealershipDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can create the root's LayoutParams; attachToRoot stays
    // false.
    View root = inflater.inflate(R.layout.view_dealership_detail_map, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id leaves the root added to the parent but
    // returns no binding.
    return bind(root);
  }

  /**
   * Requires all 16 ids below rootView. findChildViewById returns null for an id it cannot find,
   * and each null leads to the exception after the block.
   */
  @NonNull
  public static ViewDealershipDetailMapBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // The block ends in its return statement. A break skips that return and falls through to the
    // lines that build the error from id.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ivCallBtn;
      AppCompatImageButton ivCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBtn == null) {
        break missingId;
      }

      id = R.id.ivRouteBtn;
      AppCompatImageButton ivRouteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteBtn == null) {
        break missingId;
      }

      id = R.id.llScheduleList;
      LinearLayout llScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleList == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // This id is rb_dealership_rating, not in camel case; the field name is converted.
      id = R.id.rb_dealership_rating;
      RatingBar rbDealershipRating = ViewBindings.findChildViewById(rootView, id);
      if (rbDealershipRating == null) {
        break missingId;
      }

      id = R.id.rlContentButtons;
      RelativeLayout rlContentButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlContentButtons == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because its children are resolved by ToolbarWithTitleBinding,
      // not here.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs at this point, before tvContactInfoTitle and the ids after it are
      // checked, and it receives the view found above, which is already known to be non-null.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      id = R.id.tvContactInfoTitle;
      AppCompatTextView tvContactInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvDealerAddress;
      AppCompatTextView tvDealerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerAddress == null) {
        break missingId;
      }

      id = R.id.tvDealerDistance;
      AppCompatTextView tvDealerDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerDistance == null) {
        break missingId;
      }

      id = R.id.tvDealerPhone;
      AppCompatTextView tvDealerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerPhone == null) {
        break missingId;
      }

      // Looked up by tv_review_count, which becomes the field tvReviewCount.
      id = R.id.tv_review_count;
      AppCompatTextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tvScheduleTitle;
      AppCompatTextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeeded. The cast then requires a ConstraintLayout
      // root, or ClassCastException is thrown.
      return new ViewDealershipDetailMapBinding((ConstraintLayout) rootView, clProgress,
          contentGroup, ivCallBtn, ivRouteBtn, llScheduleList, mapContainer, rbDealershipRating,
          rlContentButtons, svContent, binding_toolbarLayout, tvContactInfoTitle, tvDealerAddress,
          tvDealerDistance, tvDealerPhone, tvReviewCount, tvScheduleTitle);
    }
    // The numeric id still holds the first missing view, and getResourceName converts it to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if mapContainer is missing, the five lookups before it succeed and the message ends
    // with the resource name of mapContainer; later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
