/*
 * Gives typed access to the item_home_requests layout: a nested RelativeLayout, a RecyclerView and
 * a text view inside a RelativeLayout root. inflate builds the layout and routes the root through
 * bind, which can also be called on its own. bind finds the three children in turn and, if any
 * lookup returns null, throws naming the first absent ID.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemHomeRequestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlMyRequests;

  @NonNull
  public final RecyclerView rvRequests;

  @NonNull
  public final AppCompatTextView tv5;

  private ItemHomeRequestsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlMyRequests, @NonNull RecyclerView rvRequests,
      @NonNull AppCompatTextView tv5) {
    this.rootView = rootView;
    this.rlMyRequests = rlMyRequests;
    this.rvRequests = rvRequests;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed here but attaching happens only through addView below, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.item_home_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRequestsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID to report it.
    int id;
    missingId: {
      // rlMyRequests is looked up first, so if it and tv5 were both absent, only rlMyRequests
      // would be reported.
      id = R.id.rlMyRequests;
      RelativeLayout rlMyRequests = ViewBindings.findChildViewById(rootView, id);
      if (rlMyRequests == null) {
        break missingId;
      }

      id = R.id.rvRequests;
      RecyclerView rvRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvRequests == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemHomeRequestsBinding((RelativeLayout) rootView, rlMyRequests, rvRequests, tv5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
