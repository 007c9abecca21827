/*
 * Binds item_table_field_order, a ConstraintLayout root with a title, an icon and a content view,
 * to typed fields. inflate creates the tree and calls bind, which looks up table_content,
 * table_icon and table_title in that order. The first missing one stops the search and is named in
 * the thrown exception. bind can also wrap a view inflated by other code.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.common.R;

public final class ItemTableFieldOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tableContent;

  @NonNull
  public final ImageView tableIcon;

  @NonNull
  public final MaterialTextView tableTitle;

  private ItemTableFieldOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tableContent, @NonNull ImageView tableIcon,
      @NonNull MaterialTextView tableTitle) {
    this.rootView = rootView;
    this.tableContent = tableContent;
    this.tableIcon = tableIcon;
    this.tableTitle = tableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableFieldOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent means no parent-derived layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableFieldOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_table_field_order, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of in inflate, so attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableFieldOrderBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      // For example, if table_content and table_icon are found but table_title is not, id still
      // holds R.id.table_title when the block is left, and the message names it.
      id = R.id.table_content;
      MaterialTextView tableContent = ViewBindings.findChildViewById(rootView, id);
      if (tableContent == null) {
        break missingId;
      }

      id = R.id.table_icon;
      ImageView tableIcon = ViewBindings.findChildViewById(rootView, id);
      if (tableIcon == null) {
        break missingId;
      }

      id = R.id.table_title;
      MaterialTextView tableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tableTitle == null) {
        break missingId;
      }

      return new ItemTableFieldOrderBinding((ConstraintLayout) rootView, tableContent, tableIcon,
          tableTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
