/*
 * Gives typed access to the children of the item_filter_multiselect layout, a LinearLayout holding
 * two MaterialTextViews and an ImageView. inflate builds the tree from that layout and hands its
 * root to bind. bind resolves filter_badge, filter_end_icon and filter_name in that order, and
 * builds the binding only when all three exist.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class ItemFilterMultiselectBinding implements ViewBinding {
  /**
   * bind casts the supplied view to LinearLayout; a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView filterBadge;

  @NonNull
  public final ImageView filterEndIcon;

  @NonNull
  public final MaterialTextView filterName;

  private ItemFilterMultiselectBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView filterBadge, @NonNull ImageView filterEndIcon,
      @NonNull MaterialTextView filterName) {
    this.rootView = rootView;
    this.filterBadge = filterBadge;
    this.filterEndIcon = filterEndIcon;
    this.filterName = filterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while the add is done only on request; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_filter_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterMultiselectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because id is set before each lookup, a break leaves it on the absent view: with
    // filter_end_icon missing, the message names it and filter_name is never searched.
    missingId: {
      id = R.id.filter_badge;
      MaterialTextView filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.filter_end_icon;
      ImageView filterEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterEndIcon == null) {
        break missingId;
      }

      id = R.id.filter_name;
      MaterialTextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      return new ItemFilterMultiselectBinding((LinearLayout) rootView, filterBadge, filterEndIcon,
          filterName);
    }
    // The resource name, not the raw integer ID, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
