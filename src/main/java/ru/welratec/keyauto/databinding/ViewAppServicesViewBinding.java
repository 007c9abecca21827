/*
 * Binds view_app_services_view to its ProgressBar and RecyclerView under a
 * BackgroundConstraintLayout root. Either inflate overload inflates the layout and calls bind.
 * bind looks up clProgress and then recycler by id, and either returns a binding holding both or
 * throws a NullPointerException naming the first missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewAppServicesViewBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewAppServicesViewBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppServicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppServicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is done by the explicit addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_app_services_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppServicesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // clProgress is checked before recycler. If both are missing, only clProgress is reported.
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a BackgroundConstraintLayout, or this cast throws ClassCastException.
      return new ViewAppServicesViewBinding((BackgroundConstraintLayout) rootView, clProgress,
          recycler);
    }
    // id is left at the failing lookup's value, so a missing recycler yields "Missing required
    // view with ID: " plus a name ending in "id/recycler".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
