/*
 * Wraps the view_personal_offers layout so callers get typed references to its two buttons,
 * progress bar, list and nested toolbar binding instead of looking up IDs themselves. Either
 * inflate overload loads the layout and hands the new root to bind, which looks up each required
 * child by ID in a fixed order and either builds the holder or throws naming the first missing ID.
 * The resulting object only holds final references and never queries the hierarchy again, so views
 * swapped in later are not reflected.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.ToolbarWithTitle2Binding;

public final class ViewPersonalOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddToRequest;

  @NonNull
  public final AppCompatButton btnReject;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds the nested binding for the included toolbar rather than its raw View, so the toolbar's
   * own children are reached through that binding.
   */
  @NonNull
  public final ToolbarWithTitle2Binding toolbarLayout;

  private ViewPersonalOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddToRequest, @NonNull AppCompatButton btnReject,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull ToolbarWithTitle2Binding toolbarLayout) {
    this.rootView = rootView;
    this.btnAddToRequest = btnAddToRequest;
    this.btnReject = btnReject;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonalOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // done separately below, which lets bind receive the new root rather than the parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_personal_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonalOffersBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddToRequest;
      AppCompatButton btnAddToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToRequest == null) {
        break missingId;
      }

      id = R.id.btnReject;
      AppCompatButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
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

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is bound only after all direct lookups succeed; any exception from that nested
      // bind is not caught and leaves this method as is.
      ToolbarWithTitle2Binding binding_toolbarLayout = ToolbarWithTitle2Binding.bind(toolbarLayout);

      return new ViewPersonalOffersBinding((ConstraintLayout) rootView, btnAddToRequest, btnReject,
          clProgress, recycler, binding_toolbarLayout);
    }
    // Reached only through a break; id still holds the last ID assigned, e.g. if btnReject is
    // absent the message carries btnReject's resource name and the later views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
