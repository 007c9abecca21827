/*
 * Binds the car-purchase success layout: a progress bar, a placeholder view and two text views
 * under a BackgroundConstraintLayout root. The inflate overloads produce the view tree and hand it
 * to bind. bind resolves the four children by id in field order and either constructs the binding
 * or throws an exception naming the first one absent. One of the text views is a MaterialTextView
 * from the Material Components library, and the other is an AppCompatTextView.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderView;

public final class ViewCarPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final PlaceholderView orderPlaceholder;

  /**
   * The layout must use an AppCompatTextView (or subclass) for this id. Otherwise the assignment
   * in bind throws a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AppCompatTextView tvFirstRequest;

  /**
   * Typed as MaterialTextView, unlike tvFirstRequest. Changing either view's class in the layout
   * means changing its field type here.
   */
  @NonNull
  public final MaterialTextView tvFirstRequestTitle;

  private ViewCarPurchaseSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull PlaceholderView orderPlaceholder,
      @NonNull AppCompatTextView tvFirstRequest, @NonNull MaterialTextView tvFirstRequestTitle) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.orderPlaceholder = orderPlaceholder;
    this.tvFirstRequest = tvFirstRequest;
    this.tvFirstRequestTitle = tvFirstRequestTitle;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here. The addView call below handles it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_car_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarPurchaseSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order clProgress, orderPlaceholder, tvFirstRequest, tvFirstRequestTitle.
    // The first null leaves this block with id set to that view's id.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.orderPlaceholder;
      PlaceholderView orderPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (orderPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvFirstRequest;
      AppCompatTextView tvFirstRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRequest == null) {
        break missingId;
      }

      id = R.id.tvFirstRequestTitle;
      MaterialTextView tvFirstRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRequestTitle == null) {
        break missingId;
      }

      // The root cast needs a BackgroundConstraintLayout at the top of the layout.
      return new ViewCarPurchaseSuccessBinding((BackgroundConstraintLayout) rootView, clProgress,
          orderPlaceholder, tvFirstRequest, tvFirstRequestTitle);
    }
    // Gives the failing id's resource name to the exception, so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
