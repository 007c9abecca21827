/*
 * Binds the view_notification_detail screen on a BackgroundConstraintLayout root. It holds an
 * action button, two plain views named background and topPart, a progress bar, a ScrollView, and
 * text views for content and date. Construction goes through bind, directly or via inflate. bind
 * verifies all seven ids in a fixed order and builds the binding only when every one of them is
 * found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView actionBtn;

  @NonNull
  public final View background;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * This is the platform ScrollView, not a NestedScrollView as in the news detail binding, so
   * NestedScrollView-specific methods are not available through this field.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View topPart;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  private ViewNotificationDetailBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull PrimaryButtonView actionBtn, @NonNull View background,
      @NonNull ProgressBar clProgress, @NonNull ScrollView scrollView, @NonNull View topPart,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.background = background;
    this.clProgress = clProgress;
    this.scrollView = scrollView;
    this.topPart = topPart;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and carries
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and leaves attaching to addView. When attachToParent is true the parent
    // must be non-null, and when it is false the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // actionBtn is checked first, so it is the one named in the error whenever it is absent,
      // even if later views such as tvDate are also missing.
      id = R.id.actionBtn;
      PrimaryButtonView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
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

      return new ViewNotificationDetailBinding((BackgroundConstraintLayout) rootView, actionBtn,
          background, clProgress, scrollView, topPart, tvContent, tvDate);
    }
    // Message example: when only tvDate is absent, the text ends with the resource name for
    // id/tvDate, prefixed by the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
