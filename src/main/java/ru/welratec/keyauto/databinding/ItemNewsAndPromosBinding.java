/*
 * Binds the item_news_and_promos layout and exposes its ConstraintLayout root, an image view and
 * four text views: label, preview, term and title. The inflate overloads create the layout and
 * pass its root to bind. bind checks the five ids in order and returns a binding only when all are
 * found. Otherwise it throws a NullPointerException whose message carries the resource name of the
 * first id that was not found.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemNewsAndPromosBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView image;

  public final AppCompatTextView label;

  public final AppCompatTextView preview;

  public final AppCompatTextView term;

  public final AppCompatTextView title;

  private ItemNewsAndPromosBinding(ConstraintLayout rootView, AppCompatImageView image,
      AppCompatTextView label, AppCompatTextView preview, AppCompatTextView term,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.preview = preview;
    this.term = term;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and has no layout parameters from a
   * container.
   */
  public static ItemNewsAndPromosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNewsAndPromosBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs. When
    // attachToParent is true, the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_news_and_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNewsAndPromosBinding bind(View rootView) {
    int id;
    // id tracks the view currently being looked up. A break out of this block leaves it pointing
    // at the missing view for the error message.
    missingId: {
      // The lookup order is image, label, preview, term, title. If label and title are both
      // absent, label breaks first and is the one reported.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.preview;
      AppCompatTextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.term;
      AppCompatTextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views. The root must be a ConstraintLayout
      // for the cast to succeed.
      return new ItemNewsAndPromosBinding((ConstraintLayout) rootView, image, label, preview, term,
          title);
    }
    // The message uses the resource name of the failed id rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
