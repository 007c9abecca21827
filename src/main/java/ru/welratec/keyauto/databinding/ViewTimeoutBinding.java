/*
 * Maps the view_timeout layout onto typed fields: a progress bar, a timeout placeholder and a
 * retry button under a BackgroundConstraintLayout root. Both inflate overloads build the view tree
 * and hand it to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only when all three are found. A missing child ends in a NullPointerException naming
 * its resource, so callers get either a complete binding or none.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderMascoteTimeout;

public final class ViewTimeoutBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final PlaceholderMascoteTimeout noOrdersPlaceholder;

  @NonNull
  public final AppCompatButton tryAgain;

  /**
   * Private, so bind is the only way to build an instance; every field is final and set once here.
   */
  private ViewTimeoutBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull PlaceholderMascoteTimeout noOrdersPlaceholder,
      @NonNull AppCompatButton tryAgain) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.noOrdersPlaceholder = noOrdersPlaceholder;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ViewTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, while false
    // keeps it detached; the explicit addView below does the attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If clProgress is found but no_orders_placeholder is not, id still holds
    // R.id.no_orders_placeholder at the break, and tryAgain is never searched.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.no_orders_placeholder;
      PlaceholderMascoteTimeout noOrdersPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersPlaceholder == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      AppCompatButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a BackgroundConstraintLayout.
      return new ViewTimeoutBinding((BackgroundConstraintLayout) rootView, clProgress,
          noOrdersPlaceholder, tryAgain);
    }
    // Turns the numeric id into its full package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
