/*
 * Holds typed references to the views of the view_dealership_detail layout, whose root is a
 * BackgroundConstraintLayout. An instance comes from one of the two inflate methods or from bind
 * on a tree that is already inflated, and both inflate paths end in bind. bind looks up each
 * required id under the root in a fixed order and calls the private constructor only after every
 * lookup has succeeded. So every public field refers to a view inside the tree that getRoot
 * returns, and bind throws before any object exists if an id is absent.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.whinc.widget.ratingbar.RatingBar;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

/**
 * All fields are final and set once in the constructor, so a binding never looks its views up
 * again; a newly inflated tree needs a new binding.
 */
public final class ViewDealershipDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the given view to
   * BackgroundConstraintLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout btnReviews;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * A ConstraintLayout Guideline only positions constraints and is not drawn, yet bind still
   * requires it like every other id.
   */
  @NonNull
  public final Guideline guidPic;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivDealershipPhoto;

  @NonNull
  public final AppCompatImageView ivMetal;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llScheduleList;

  /**
   * This RatingBar comes from the com.whinc ratingbar library, not android.widget, so its methods
   * follow that library. It is looked up by the id rb_dealership_rating.
   */
  @NonNull
  public final RatingBar rbDealershipRating;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View topPart;

  @NonNull
  public final AppCompatTextView tvContactInfoTitle;

  @NonNull
  public final AppCompatTextView tvDealerAddress;

  @NonNull
  public final AppCompatTextView tvDealerDistance;

  @NonNull
  public final AppCompatTextView tvDealerName;

  @NonNull
  public final AppCompatTextView tvDealerPhone;

  @NonNull
  public final AppCompatTextView tvDealerTime;

  @NonNull
  public final AppCompatTextView tvGalleryTitle;

  /**
   * Looked up by the id tv_review_count; the field name is its camel-case form.
   */
  @NonNull
  public final AppCompatTextView tvReviewCount;

  @NonNull
  public final AppCompatTextView tvScheduleTitle;

  /**
   * Private, so instances are built only by bind after each argument has passed its null check;
   * the parameter order must match the call at the end of bind.
   */
  private ViewDealershipDetailBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull View background, @NonNull LinearLayout btnReviews, @NonNull ProgressBar clProgress,
      @NonNull Guideline guidPic, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView ivDealershipPhoto, @NonNull AppCompatImageView ivMetal,
      @NonNull LinearLayout llDistance, @NonNull LinearLayout llScheduleList,
      @NonNull RatingBar rbDealershipRating, @NonNull RecyclerView recycler,
      @NonNull ScrollView scrollView, @NonNull View topPart,
      @NonNull AppCompatTextView tvContactInfoTitle, @NonNull AppCompatTextView tvDealerAddress,
      @NonNull AppCompatTextView tvDealerDistance, @NonNull AppCompatTextView tvDealerName,
      @NonNull AppCompatTextView tvDealerPhone, @NonNull AppCompatTextView tvDealerTime,
      @NonNull AppCompatTextView tvGalleryTitle, @NonNull AppCompatTextView tvReviewCount,
      @NonNull AppCompatTextView tvScheduleTitle) {
    this.rootView = rootView;
    this.background = background;
    this.btnReviews = btnReviews;
    this.clProgress = clProgress;
    this.guidPic = guidPic;
    this.imageView = imageView;
    this.ivDealershipPhoto = ivDealershipPhoto;
    this.ivMetal = ivMetal;
    this.llDistance = llDistance;
    this.llScheduleList = llScheduleList;
    this.rbDealershipRating = rbDealershipRating;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.topPart = topPart;
    this.tvContactInfoTitle = tvContactInfoTitle;
    this.tvDealerAddress = tvDealerAddress;
    this.tvDealerDistance = tvDealerDistance;
    this.tvDealerName = tvDealerName;
    this.tvDealerPhone = tvDealerPhone;
    this.tvDealerTime = tvDealerTime;
    this.tvGalleryTitle = tvGalleryTitle;
    this.tvReviewCount = tvReviewCount;
    this.tvScheduleTitle = tvScheduleTitle;
  }

  /**
   * Returns the same root object that was given to bind, typed as BackgroundConstraintLayout
   * instead of View.
   */
  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's XML layout attributes have
   * no parent to turn them into LayoutParams, and the returned root is detached.
   */
  @NonNull
  public static ViewDealershipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealershipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed so it can create LayoutParams for the root, while
    // attachToRoot stays false so the inflater itself never adds the view.
    View root = inflater.inflate(R.layout.view_dealership_detail, parent, false);
    // Attachment happens only through addView. A null parent with attachToParent set to true
    // reaches parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so if an id is missing the root stays added to the
    // parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all 22 required ids. Each id is searched below rootView with
   * ViewBindings.findChildViewById, which returns null when nothing matches.
   */
  @NonNull
  public static ViewDealershipDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // The block is left either by the return at its end or by a break. Only a break reaches the
    // code after the block, so the exception below runs only when a view is missing.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnReviews;
      // The lookup's result type is inferred from the variable. A view that has this id but is not
      // a LinearLayout therefore fails with ClassCastException here rather than yielding null.
      LinearLayout btnReviews = ViewBindings.findChildViewById(rootView, id);
      if (btnReviews == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.guidPic;
      Guideline guidPic = ViewBindings.findChildViewById(rootView, id);
      // Example: if guidPic is absent, the lookups for background, btnReviews and clProgress
      // succeed, id becomes R.id.guidPic, this check breaks, and the message names guidPic. Later
      // ids are never checked, so only the first missing one is reported.
      if (guidPic == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivDealershipPhoto;
      AppCompatImageView ivDealershipPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDealershipPhoto == null) {
        break missingId;
      }

      id = R.id.ivMetal;
      AppCompatImageView ivMetal = ViewBindings.findChildViewById(rootView, id);
      if (ivMetal == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.llScheduleList;
      LinearLayout llScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleList == null) {
        break missingId;
      }

      // This id uses the name rb_dealership_rating, not camel case like its neighbours; renaming
      // it in the layout means changing this constant too.
      id = R.id.rb_dealership_rating;
      RatingBar rbDealershipRating = ViewBindings.findChildViewById(rootView, id);
      if (rbDealershipRating == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topPart;
      View topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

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

      id = R.id.tvDealerName;
      AppCompatTextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerName == null) {
        break missingId;
      }

      id = R.id.tvDealerPhone;
      AppCompatTextView tvDealerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerPhone == null) {
        break missingId;
      }

      id = R.id.tvDealerTime;
      AppCompatTextView tvDealerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerTime == null) {
        break missingId;
      }

      id = R.id.tvGalleryTitle;
      AppCompatTextView tvGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryTitle == null) {
        break missingId;
      }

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

      // The cast runs only after all 22 lookups have succeeded, so a root of the wrong class shows
      // up as ClassCastException, not as the missing-id error.
      return new ViewDealershipDetailBinding((BackgroundConstraintLayout) rootView, background,
          btnReviews, clProgress, guidPic, imageView, ivDealershipPhoto, ivMetal, llDistance,
          llScheduleList, rbDealershipRating, recycler, scrollView, topPart, tvContactInfoTitle,
          tvDealerAddress, tvDealerDistance, tvDealerName, tvDealerPhone, tvDealerTime,
          tvGalleryTitle, tvReviewCount, tvScheduleTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException, so callers need no throws clause. Its text
    // is "Missing required view with ID: " followed by the full resource name kept in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
