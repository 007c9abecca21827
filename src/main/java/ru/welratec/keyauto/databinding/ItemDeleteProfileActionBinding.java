/*
 * Binds the item_delete_profile_action layout: a ConstraintLayout root holding a cancel button, a
 * placeholder view, a titles container and three text views, one for the deletion days. inflate
 * creates the layout and passes it to bind. bind looks up six children by id in declaration order
 * and throws a NullPointerException naming the first missing one. llAddCarContainer is the root
 * itself, not a seventh child.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.PlaceholderView2;

public final class ItemDeleteProfileActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelDelete;

  /**
   * Not a looked-up child: bind stores the root here, so it is the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llAddCarContainer;

  @NonNull
  public final PlaceholderView2 placeholderView;

  @NonNull
  public final ConstraintLayout titlesContainer;

  @NonNull
  public final MaterialTextView tvDeletionDays;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTopTitle;

  private ItemDeleteProfileActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelDelete, @NonNull ConstraintLayout llAddCarContainer,
      @NonNull PlaceholderView2 placeholderView, @NonNull ConstraintLayout titlesContainer,
      @NonNull MaterialTextView tvDeletionDays, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvTopTitle) {
    this.rootView = rootView;
    this.btnCancelDelete = btnCancelDelete;
    this.llAddCarContainer = llAddCarContainer;
    this.placeholderView = placeholderView;
    this.titlesContainer = titlesContainer;
    this.tvDeletionDays = tvDeletionDays;
    this.tvTitle = tvTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteProfileActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteProfileActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_profile_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteProfileActionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // Lookup order sets which id is reported. With btn_cancel_delete present and both
    // placeholder_view and tv_title missing, the block breaks at placeholder_view and only it is
    // named.
    missingId: {
      id = R.id.btn_cancel_delete;
      MaterialButton btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDelete == null) {
        break missingId;
      }

      // The cast happens between lookups and can throw ClassCastException before the later
      // children are checked.
      ConstraintLayout llAddCarContainer = (ConstraintLayout) rootView;

      id = R.id.placeholder_view;
      PlaceholderView2 placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.titles_container;
      ConstraintLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.tv_deletion_days;
      MaterialTextView tvDeletionDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletionDays == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      MaterialTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; this cast cannot fail, because the earlier cast would
      // already have thrown.
      return new ItemDeleteProfileActionBinding((ConstraintLayout) rootView, btnCancelDelete,
          llAddCarContainer, placeholderView, titlesContainer, tvDeletionDays, tvTitle, tvTopTitle);
    }
    // id still holds the failed lookup's value, because each assignment comes right before its
    // findChildViewById call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
