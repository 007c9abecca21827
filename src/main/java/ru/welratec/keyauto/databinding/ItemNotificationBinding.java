/*
 * Binds the item_notification layout and exposes its ConstraintLayout root, content and date text
 * views, and a badge view. inflate creates the layout and passes the root to bind. bind requires
 * all three child ids and throws a NullPointerException naming the first one not found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemNotificationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvDate;

  /**
   * Typed as a plain View, so the lookup accepts whatever view type carries the vBadge id.
   */
  public final View vBadge;

  private ItemNotificationBinding(ConstraintLayout rootView, AppCompatTextView tvContent,
      AppCompatTextView tvDate, View vBadge) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.vBadge = vBadge;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that its root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNotificationBinding bind(View rootView) {
    int id;
    // id is updated before each lookup and still holds the failing id after a break. The order is
    // tvContent, tvDate, vBadge, so a missing tvContent is reported before anything else.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.vBadge;
      View vBadge = ViewBindings.findChildViewById(rootView, id);
      if (vBadge == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a ConstraintLayout for the
      // cast.
      return new ItemNotificationBinding((ConstraintLayout) rootView, tvContent, tvDate, vBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
