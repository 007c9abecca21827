/*
 * Binds the item_collapsable_info2 layout: a ConstraintLayout root that also serves as the header,
 * plus seven children looked up by id in bind. The children are a MaterialCheckBox, an
 * ExpandableFrameLayout, an arrow image, a divider view, a RecyclerView and two MaterialTextView
 * fields. Inflation always ends in bind. A missing child stops bind with a NullPointerException
 * naming that id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.ExpandableFrameLayout;

public final class ItemCollapsableInfo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * The view with this id must be an ExpandableFrameLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ExpandableFrameLayout expandableContainer;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View lineUnderprice;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialTextView tvPrice;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemCollapsableInfo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull ExpandableFrameLayout expandableContainer,
      @NonNull ConstraintLayout header, @NonNull ImageView ivArrow, @NonNull View lineUnderprice,
      @NonNull RecyclerView recycler, @NonNull MaterialTextView tvPrice,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.expandableContainer = expandableContainer;
    this.header = header;
    this.ivArrow = ivArrow;
    this.lineUnderprice = lineUnderprice;
    this.recycler = recycler;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsableInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollapsableInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collapsable_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsableInfo2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.expandable_container;
      ExpandableFrameLayout expandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandableContainer == null) {
        break missingId;
      }

      // The header is the root itself, so it needs no lookup or null check and can never be
      // reported missing; if the root is not a ConstraintLayout, this cast throws
      // ClassCastException before the later lookups run.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line_underprice;
      View lineUnderprice = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderprice == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      MaterialTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in header.
      return new ItemCollapsableInfo2Binding((ConstraintLayout) rootView, checkBox,
          expandableContainer, header, ivArrow, lineUnderprice, recycler, tvPrice, tvTitle);
    }
    // The header step never changes id, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
