/*
 * Binds the view_dealerships_cluster_list layout, whose root is a LinearLayout, to a RecyclerView
 * and a plain View with id sheet_line. Both inflate methods end in bind, which checks recycler and
 * then sheet_line. It throws a NullPointerException naming the first id it cannot find.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewDealershipsClusterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Held as a plain View, so a view of any class with id sheet_line satisfies bind.
   */
  @NonNull
  public final View sheetLine;

  private ViewDealershipsClusterListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull View sheetLine) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.sheetLine = sheetLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDealershipsClusterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealershipsClusterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams; the inflater never attaches the root itself.
    View root = inflater.inflate(R.layout.view_dealerships_cluster_list, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDealershipsClusterListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sheet_line;
      View sheetLine = ViewBindings.findChildViewById(rootView, id);
      if (sheetLine == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a LinearLayout fails with
      // ClassCastException.
      return new ViewDealershipsClusterListBinding((LinearLayout) rootView, recycler, sheetLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
