/*
 * Binds the item_filter_list_wrapped layout, which consists of a single RecyclerView, exposing it
 * both as getRoot and as filterList. inflate creates the list from the layout, while bind accepts
 * one created elsewhere.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.catalog.R;

public final class ItemFilterListWrappedBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the very RecyclerView held in rootView; no child search is done.
   */
  @NonNull
  public final RecyclerView filterList;

  private ItemFilterListWrappedBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView filterList) {
    this.rootView = rootView;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListWrappedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListWrappedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below on request, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_filter_list_wrapped, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListWrappedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts require the view to be a RecyclerView, otherwise ClassCastException is thrown.
    RecyclerView filterList = (RecyclerView) rootView;

    return new ItemFilterListWrappedBinding((RecyclerView) rootView, filterList);
  }
}
