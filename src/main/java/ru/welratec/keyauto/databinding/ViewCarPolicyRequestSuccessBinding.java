/*
 * Binds the success screen for a car policy request: a primary button and a placeholder view under
 * a BackgroundConstraintLayout root. inflate creates the layout and passes it to bind. bind checks
 * btnToRequest and then requestSuccessPlaceholder, and returns a new binding only when both exist.
 * Every call to inflate or bind produces a new instance tied to that one view tree.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarPolicyRequestSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnToRequest;

  @NonNull
  public final PlaceholderView requestSuccessPlaceholder;

  private ViewCarPolicyRequestSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull PrimaryButtonView btnToRequest,
      @NonNull PlaceholderView requestSuccessPlaceholder) {
    this.rootView = rootView;
    this.btnToRequest = btnToRequest;
    this.requestSuccessPlaceholder = requestSuccessPlaceholder;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarPolicyRequestSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarPolicyRequestSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. Attaching happens through addView,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_car_policy_request_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarPolicyRequestSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null result for either lookup breaks out of this block. id then still holds whichever of
    // the two ids was being looked up.
    missingId: {
      id = R.id.btnToRequest;
      PrimaryButtonView btnToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnToRequest == null) {
        break missingId;
      }

      id = R.id.requestSuccessPlaceholder;
      PlaceholderView requestSuccessPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (requestSuccessPlaceholder == null) {
        break missingId;
      }

      // Casting the root to BackgroundConstraintLayout fails with a ClassCastException if the
      // layout's top element is another type.
      return new ViewCarPolicyRequestSuccessBinding((BackgroundConstraintLayout) rootView,
          btnToRequest, requestSuccessPlaceholder);
    }
    // Reached only by a break, so the name resolved here is the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
