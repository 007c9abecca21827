/*
 * Holds the four AppCompatTextView children of the item_visit_reason2 layout together with its
 * FrameLayout root. The three-argument inflate is the only place that inflates the layout. The
 * one-argument overload forwards to it, and both finish by calling bind. bind requires tv1,
 * tvDescription, tvDetails and tvVisitReason, in that order, and throws for the first one it
 * cannot find.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemVisitReason2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvVisitReason;

  private ItemVisitReason2Binding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvDetails,
      @NonNull AppCompatTextView tvVisitReason) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvDescription = tvDescription;
    this.tvDetails = tvDetails;
    this.tvVisitReason = tvVisitReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitReason2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitReason2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. Passing true would
    // make inflate return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.item_visit_reason2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitReason2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // For example, a layout that has tv1 and tvDescription but lacks tvDetails leaves the block at
    // the third check with id equal to R.id.tvDetails, and tvVisitReason is never looked up.
    missingId: {
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvVisitReason;
      AppCompatTextView tvVisitReason = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitReason == null) {
        break missingId;
      }

      return new ItemVisitReason2Binding((FrameLayout) rootView, tv1, tvDescription, tvDetails,
          tvVisitReason);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
