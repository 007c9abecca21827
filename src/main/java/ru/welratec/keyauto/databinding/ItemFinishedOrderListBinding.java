/*
 * Binds the item_finished_order_list layout, whose root view is itself a RecyclerView, so there
 * are no child lookups; inflate builds the view and bind wraps it.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.R;

public final class ItemFinishedOrderListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView finishedOrderList;

  private ItemFinishedOrderListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView finishedOrderList) {
    this.rootView = rootView;
    this.finishedOrderList = finishedOrderList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinishedOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinishedOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_finished_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinishedOrderListBinding bind(@NonNull View rootView) {
    // This null check is the only validation; a root that is not a RecyclerView fails at the cast
    // with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // finishedOrderList and rootView hold the same object, so both reach the one list.
    RecyclerView finishedOrderList = (RecyclerView) rootView;

    return new ItemFinishedOrderListBinding((RecyclerView) rootView, finishedOrderList);
  }
}
