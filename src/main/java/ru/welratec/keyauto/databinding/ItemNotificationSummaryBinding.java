/*
 * Binds the item_notification_summary layout and exposes its ConstraintLayout root, two inner
 * ConstraintLayouts, an image view, four text views and a nested badge binding. inflate creates
 * the layout and passes its root to bind. bind looks up eight ids in order and builds the binding
 * only when all are found. If one is missing, it throws a NullPointerException naming the first
 * missing id. The badge is wrapped by BadgeBinding.bind partway through the sequence, so that call
 * runs before the later text views are checked.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemNotificationSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clNotifications;

  public final ImageView iv1;

  public final ConstraintLayout lastNotification;

  /**
   * A nested binding built from the layoutBadge view in bind, not the raw view.
   */
  public final BadgeBinding layoutBadge;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvNotifications;

  public final AppCompatTextView tvNotificationsCount;

  private ItemNotificationSummaryBinding(ConstraintLayout rootView,
      ConstraintLayout clNotifications, ImageView iv1, ConstraintLayout lastNotification,
      BadgeBinding layoutBadge, AppCompatTextView tvContent, AppCompatTextView tvDate,
      AppCompatTextView tvNotifications, AppCompatTextView tvNotificationsCount) {
    this.rootView = rootView;
    this.clNotifications = clNotifications;
    this.iv1 = iv1;
    this.lastNotification = lastNotification;
    this.layoutBadge = layoutBadge;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvNotifications = tvNotifications;
    this.tvNotificationsCount = tvNotificationsCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNotificationSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that inflate returns the ConstraintLayout root. It is added to parent
   * by hand, which needs a non-null parent when attachToParent is true.
   */
  public static ItemNotificationSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNotificationSummaryBinding bind(View rootView) {
    int id;
    // id holds the id of the lookup in progress, so a break leaves it naming the missing view. The
    // order is clNotifications, iv1, lastNotification, layoutBadge, tvContent, tvDate,
    // tvNotifications, tvNotificationsCount.
    missingId: {
      id = R.id.clNotifications;
      ConstraintLayout clNotifications = ViewBindings.findChildViewById(rootView, id);
      if (clNotifications == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.lastNotification;
      ConstraintLayout lastNotification = ViewBindings.findChildViewById(rootView, id);
      if (lastNotification == null) {
        break missingId;
      }

      id = R.id.layoutBadge;
      // The badge is first found as a plain View so that its existence can be checked before it is
      // wrapped.
      View layoutBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }
      // BadgeBinding.bind runs here, before tvContent and the later views are checked. Any
      // exception it throws therefore surfaces before a missing text view would be reported.
      BadgeBinding binding_layoutBadge = BadgeBinding.bind(layoutBadge);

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

      id = R.id.tvNotifications;
      AppCompatTextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tvNotificationsCount;
      AppCompatTextView tvNotificationsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsCount == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemNotificationSummaryBinding((ConstraintLayout) rootView, clNotifications, iv1,
          lastNotification, binding_layoutBadge, tvContent, tvDate, tvNotifications,
          tvNotificationsCount);
    }
    // The failed numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
