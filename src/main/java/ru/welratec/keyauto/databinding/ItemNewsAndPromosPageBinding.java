/*
 * Binds the item_news_and_promos_page layout, whose root is a MaterialCardView. Inside it sit a
 * ConstraintLayout looked up by the id root_bg and exposed as rootBg, an image view and text views
 * for label, preview, term and title. The inflate overloads create the layout and hand its root to
 * bind. bind checks six ids in order and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

import com.google.android.material.card.MaterialCardView;

import ru.welratec.keyauto.R;

public final class ItemNewsAndPromosPageBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final AppCompatImageView image;

  public final AppCompatTextView label;

  public final AppCompatTextView preview;

  /**
   * Found through the id root_bg. It is a separate view inside the card and is not the same object
   * that getRoot returns.
   */
  public final ConstraintLayout rootBg;

  public final AppCompatTextView term;

  public final AppCompatTextView title;

  private ItemNewsAndPromosPageBinding(MaterialCardView rootView, AppCompatImageView image,
      AppCompatTextView label, AppCompatTextView preview, ConstraintLayout rootBg,
      AppCompatTextView term, AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.preview = preview;
    this.rootBg = rootBg;
    this.term = term;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card is not attached and gets no layout parameters from a
   * container.
   */
  public static ItemNewsAndPromosPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNewsAndPromosPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself. Manual attachment requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_and_promos_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNewsAndPromosPageBinding bind(View rootView) {
    int id;
    // Each check sets id before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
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

      // The resource id is root_bg while the field is rootBg. If the view is missing, the error
      // message shows root_bg.
      id = R.id.root_bg;
      ConstraintLayout rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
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

      // The cast requires the layout root to be a MaterialCardView; a different root type throws
      // ClassCastException.
      return new ItemNewsAndPromosPageBinding((MaterialCardView) rootView, image, label, preview,
          rootBg, term, title);
    }
    // The resource name of the failed id is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
