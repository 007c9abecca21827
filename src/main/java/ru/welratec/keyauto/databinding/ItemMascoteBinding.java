/*
 * Binds the item_mascote layout, a FrameLayout root holding one PlaceholderViewMascote. inflate
 * creates the layout and passes the root to bind, which looks up the placeholder and either
 * returns a binding or throws a NullPointerException naming the missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.PlaceholderViewMascote;

public final class ItemMascoteBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PlaceholderViewMascote placeholder;

  private ItemMascoteBinding(FrameLayout rootView, PlaceholderViewMascote placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemMascoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that its own root is returned. Attaching is done
   * separately, and it needs a non-null parent when attachToParent is true.
   */
  public static ItemMascoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mascote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMascoteBinding bind(View rootView) {
    // With a single required view there is no labeled block; the failure is handled inline right
    // after the one lookup.
    int id = R.id.placeholder;
    PlaceholderViewMascote placeholder = ViewBindings.findChildViewById(rootView, id);
    if (placeholder == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new ItemMascoteBinding((FrameLayout) rootView, placeholder);
  }
}
