/*
 * Binds the view_call_truck_web_app layout, giving typed access to a ProgressBar and a WebView
 * beneath a BackgroundConstraintLayout root. inflate creates the views and passes the new root to
 * bind, which resolves clProgress before webView and throws a NullPointerException with the
 * resource name of the first one missing.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewCallTruckWebAppBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * The WebView is only referenced here; loading content into it and configuring it are left to
   * whoever holds the binding.
   */
  @NonNull
  public final WebView webView;

  private ViewCallTruckWebAppBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallTruckWebAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallTruckWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false even when attaching, because inflate with attachToRoot true
    // returns parent instead of the layout root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.view_call_truck_web_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallTruckWebAppBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.webView;
      // Reached only when clProgress was found, so if both views are missing, only clProgress is
      // reported.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ViewCallTruckWebAppBinding((BackgroundConstraintLayout) rootView, clProgress,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
