/*
 * Holds typed references to the views of the item_total2 layout: a background view, two text views
 * and the ConstraintLayout that is the layout's root. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent afterwards, and then pass the root to
 * bind. bind looks up each view by ID and builds the instance. Callers can also call bind directly
 * on a view that is already inflated.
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

public final class ItemTotal2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final MaterialTextView total;

  @NonNull
  public final ConstraintLayout totalContainer;

  @NonNull
  public final MaterialTextView totalTitle;

  private ItemTotal2Binding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull MaterialTextView total, @NonNull ConstraintLayout totalContainer,
      @NonNull MaterialTextView totalTitle) {
    this.rootView = rootView;
    this.background = background;
    this.total = total;
    this.totalContainer = totalContainer;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotal2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout params
    // from the parent without adding it. Adding is done separately below, so bind always receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_total2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotal2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.total;
      MaterialTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The container is the root view itself, so it comes from a cast instead of a lookup; a root
      // of another type throws ClassCastException here.
      ConstraintLayout totalContainer = (ConstraintLayout) rootView;

      id = R.id.total_title;
      MaterialTextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      return new ItemTotal2Binding((ConstraintLayout) rootView, background, total, totalContainer,
          totalTitle);
    }
    // For example, if total_title is absent, id still holds R.id.total_title and the message names
    // that resource; the failure is always reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
