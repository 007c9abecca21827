/*
 * Gives typed access to the two buttons of the catalog_item_book_btn layout, whose root is a
 * ConstraintLayout. inflate builds the tree from the layout and passes the root to bind. bind
 * finds both buttons by ID and returns a holder keeping them with the root, or throws if either is
 * absent, so a returned binding always has both fields set.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemBookBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBook;

  @NonNull
  public final MaterialButton btnCall;

  private CatalogItemBookBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBook, @NonNull MaterialButton btnCall) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.btnCall = btnCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemBookBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemBookBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToParent true the root is added to parent
    // afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.catalog_item_book_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemBookBtnBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run book then call; breaking out leaves id on the one that failed, and
    // getResourceName turns it into a readable name for the message.
    missingId: {
      id = R.id.btnBook;
      MaterialButton btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new CatalogItemBookBtnBinding((ConstraintLayout) rootView, btnBook, btnCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
