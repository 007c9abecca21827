/*
 * Wraps the review dialog layout: a message input, a rating bar, title, OK and cancel texts, a
 * divider and a guideline. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when all seven are
 * found. The first id that is not found ends the lookup and is reported in a NullPointerException.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.whinc.widget.ratingbar.RatingBar;

import ru.welratec.keyauto.designsystem.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;

public final class DialogOkCancelReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputFieldView etMsg;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RatingBar rbReviewsRating;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument is null.
   */
  private DialogOkCancelReviewBinding(@NonNull LinearLayout rootView, @NonNull InputFieldView etMsg,
      @NonNull Guideline guideline, @NonNull RatingBar rbReviewsRating,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.guideline = guideline;
    this.rbReviewsRating = rbReviewsRating;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkCancelReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkCancelReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true. The parent still supplies layout
    // params, and the explicit addView below does the attaching. A null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_ok_cancel_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkCancelReviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both etMsg and
      // guideline are absent, only etMsg is named.
      id = R.id.etMsg;
      InputFieldView etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rb_reviews_rating;
      // The generic lookup is cast at this assignment, so a view with this id that is not a
      // RatingBar throws ClassCastException rather than reaching the null check.
      RatingBar rbReviewsRating = ViewBindings.findChildViewById(rootView, id);
      if (rbReviewsRating == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException after all lookups pass.
      return new DialogOkCancelReviewBinding((LinearLayout) rootView, etMsg, guideline,
          rbReviewsRating, tvCancel, tvOk, tvTitle, vDivider);
    }
    // Converts the int id into its full resource name, ending in id/v_divider when the divider is
    // missing, so the message names the element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
