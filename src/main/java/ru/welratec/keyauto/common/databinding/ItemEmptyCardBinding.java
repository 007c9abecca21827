/*
 * Wraps the item_empty_card layout, whose root ConstraintLayout holds a single required
 * PlaceholderView with id phEmptySearch. The inflate overloads build the tree and pass its root to
 * bind, which resolves that one child or throws a NullPointerException naming it.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;
import ru.welratec.keyauto.common.ui.kit.PlaceholderView;

/**
 * Binding class for the instance of the [R.layout.item_empty_card] layout file.
 */
public final class ItemEmptyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlaceholderView phEmptySearch;

  private ItemEmptyCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final PlaceholderView phEmptySearch) {
    this.rootView = rootView;
    this.phEmptySearch = phEmptySearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the layout root itself comes back for bind; attaching happens only
    // when attachToParent is true and then needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_empty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyCardBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.phEmptySearch;
      // A miss here is the only case that produces the missing-view message; the casts can still
      // fail separately with ClassCastException.
      PlaceholderView phEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (phEmptySearch == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new ItemEmptyCardBinding((ConstraintLayout) rootView, phEmptySearch);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
