/*
 * Wraps the trade-in detail layout, whose root is a BackgroundConstraintLayout, with references to
 * two MaterialButtons, a progress bar and a recycler. inflate creates the views, and bind resolves
 * each child by id in order and passes them to the private constructor. The first child not found
 * aborts the lookups with a NullPointerException that names it.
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

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewCarTradeinDetailBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnChangeRequest;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewCarTradeinDetailBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnChangeRequest,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeRequest = btnChangeRequest;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  /**
   * Returns the root typed as BackgroundConstraintLayout, narrowing the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarTradeinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarTradeinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is always the layout root; addView below
    // attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.view_car_tradein_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarTradeinDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChangeRequest;
      MaterialButton btnChangeRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRequest == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a BackgroundConstraintLayout, while the children
      // are null-checked above.
      return new ViewCarTradeinDetailBinding((BackgroundConstraintLayout) rootView, btnCancel,
          btnChangeRequest, clProgress, recycler);
    }
    // Example: if btnCancel and btnChangeRequest are found but clProgress is not, id still holds
    // R.id.clProgress, and getResourceName turns it into a package:id/clProgress style name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
