/*
 * Gives typed access to the five text views of the item_finished_request layout, held under a
 * ConstraintLayout root. inflate builds the layout, optionally attaches it, and delegates to bind,
 * which also works on a view inflated elsewhere. bind resolves the children one by one by resource
 * ID and builds the binding only when every one is present; otherwise it throws a
 * NullPointerException whose message carries the resource name of the first ID not found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemFinishedRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView reason;

  @NonNull
  public final MaterialTextView requestNumber;

  @NonNull
  public final MaterialTextView requestStatus;

  @NonNull
  public final MaterialTextView tvMileage;

  @NonNull
  public final MaterialTextView tvWorksEnd;

  private ItemFinishedRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView reason, @NonNull MaterialTextView requestNumber,
      @NonNull MaterialTextView requestStatus, @NonNull MaterialTextView tvMileage,
      @NonNull MaterialTextView tvWorksEnd) {
    this.rootView = rootView;
    this.reason = reason;
    this.requestNumber = requestNumber;
    this.requestStatus = requestStatus;
    this.tvMileage = tvMileage;
    this.tvWorksEnd = tvWorksEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinishedRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinishedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root take layout params from it, while attaching stays
    // under this method's control; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_finished_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinishedRequestBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID to report it.
    int id;
    missingId: {
      // The lookup order decides which ID is reported: if request_status and tvWorksEnd were both
      // absent, request_status is named, since the break happens there first.
      id = R.id.reason;
      MaterialTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.request_number;
      MaterialTextView requestNumber = ViewBindings.findChildViewById(rootView, id);
      if (requestNumber == null) {
        break missingId;
      }

      id = R.id.request_status;
      MaterialTextView requestStatus = ViewBindings.findChildViewById(rootView, id);
      if (requestStatus == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      MaterialTextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvWorksEnd;
      MaterialTextView tvWorksEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvWorksEnd == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemFinishedRequestBinding((ConstraintLayout) rootView, reason, requestNumber,
          requestStatus, tvMileage, tvWorksEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
