/*
 * Binds view_brandbook, which has one required view: a RecyclerView under a ConstraintLayout root.
 * inflate builds the layout and calls bind. bind looks the list up once and throws a
 * NullPointerException naming the id if it is absent, so no labeled block is needed.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewBrandbookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView delegateList;

  private ViewBrandbookBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView delegateList) {
    this.rootView = rootView;
    this.delegateList = delegateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrandbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBrandbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_brandbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBrandbookBinding bind(@NonNull View rootView) {
    // The layout id delegate_list maps to the field delegateList.
    int id = R.id.delegate_list;
    RecyclerView delegateList = ViewBindings.findChildViewById(rootView, id);
    if (delegateList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewBrandbookBinding((ConstraintLayout) rootView, delegateList);
  }
}
