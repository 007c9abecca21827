/*
 * Gives typed access to the item_collapsable_info layout: the root MaterialCardView, the
 * ConstraintLayout clRoot, the ExpandableFrameLayout expandableContainer, the arrow ImageView, and
 * the content and title text views. Either inflate overload builds the tree and hands its root to
 * bind, which resolves the five children one by one in field order. The binding is constructed
 * only when all five exist, so every public field is non-null; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.common.R;
import ru.welratec.keyauto.common.ui.kit.ExpandableFrameLayout;

/**
 * Binding class for the instance of the [R.layout.item_collapsable_info] layout file.
 */
public final class ItemCollapsableInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as MaterialCardView, which narrows the View return
   * type declared by ViewBinding.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ExpandableFrameLayout expandableContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemCollapsableInfoBinding(@NonNull final MaterialCardView rootView,
      @NonNull final ConstraintLayout clRoot,
      @NonNull final ExpandableFrameLayout expandableContainer, @NonNull final ImageView ivArrow,
      @NonNull final MaterialTextView tvContent, @NonNull final MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.expandableContainer = expandableContainer;
    this.ivArrow = ivArrow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsableInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollapsableInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Here the parent only shapes layout params; the root joins parent solely through addView when
    // attachToParent is true, which needs parent to be non-null.
    final View root = inflater.inflate(R.layout.item_collapsable_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsableInfoBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      // The resource id is written with an underscore while the field is camel case, so a miss
      // here is reported under the resource name expandable_container.
      id = R.id.expandable_container;
      ExpandableFrameLayout expandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandableContainer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new ItemCollapsableInfoBinding((MaterialCardView) rootView, clRoot,
          expandableContainer, ivArrow, tvContent, tvTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
