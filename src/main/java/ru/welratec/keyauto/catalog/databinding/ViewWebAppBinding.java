/*
 * Wraps a layout holding a progress bar and a WebView under a BackgroundConstraintLayout root.
 * inflate creates the tree and passes its root to bind. bind looks up the two children in order,
 * returns an immutable holder when both exist, and otherwise throws, naming the missing ID.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewWebAppBinding implements ViewBinding {
  /**
   * Root of the layout, cast to BackgroundConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final WebView webView;

  private ViewWebAppBinding(@NonNull BackgroundConstraintLayout rootView,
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
  public static ViewWebAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment happens once, through addView. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_web_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebAppBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labelled block: breaking out keeps the failing ID in id. For example, a layout with
    // clProgress but no webView ends with id equal to R.id.webView.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a
      // BackgroundConstraintLayout.
      return new ViewWebAppBinding((BackgroundConstraintLayout) rootView, clProgress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
