/*
 * Wraps the item_story layout, keeping its ConstraintLayout root and five required children in
 * final fields: two ImageViews, two AppCompatTextViews and a plain View. The inflate overloads
 * produce the view tree and pass its root to bind. bind looks up the children in a fixed order and
 * throws on the first one that is missing, so it never returns a partly filled binding.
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

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGradient;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView tvStoryTitle;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View vBadge;

  private ItemStoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGradient,
      @NonNull ImageView ivPic, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView tvStoryTitle, @NonNull View vBadge) {
    this.rootView = rootView;
    this.ivGradient = ivGradient;
    this.ivPic = ivPic;
    this.label = label;
    this.tvStoryTitle = tvStoryTitle;
    this.vBadge = vBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching yield a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is ivGradient, ivPic, label, tvStoryTitle, vBadge, and each step sets id first; with
    // everything present except label and vBadge, the exception names label because the break
    // happens there.
    missingId: {
      id = R.id.ivGradient;
      ImageView ivGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivGradient == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tvStoryTitle;
      AppCompatTextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      id = R.id.vBadge;
      View vBadge = ViewBindings.findChildViewById(rootView, id);
      if (vBadge == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemStoryBinding((ConstraintLayout) rootView, ivGradient, ivPic, label,
          tvStoryTitle, vBadge);
    }
    // The resource name of the first missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
