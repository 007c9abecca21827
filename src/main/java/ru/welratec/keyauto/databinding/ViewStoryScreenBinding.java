/*
 * Binds a story screen layout, rooted in a StoryConstraintLayout, to its text button, bubble
 * image, title text, description text and two Guideline views. inflate builds the tree from the
 * layout resource and hands it to bind. bind resolves the six children by id in order and passes
 * them to the private constructor; otherwise it throws with the name of the first missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.StoryConstraintLayout;

public final class ViewStoryScreenBinding implements ViewBinding {
  @NonNull
  private final StoryConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnText;

  @NonNull
  public final ImageView ivBubble;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Guidelines are looked up as required children just like the visible views, so a layout without
   * them fails bind.
   */
  @NonNull
  public final Guideline verticalBubbleGl;

  @NonNull
  public final Guideline verticalDivider;

  private ViewStoryScreenBinding(@NonNull StoryConstraintLayout rootView,
      @NonNull MaterialButton btnText, @NonNull ImageView ivBubble,
      @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvTitle,
      @NonNull Guideline verticalBubbleGl, @NonNull Guideline verticalDivider) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.ivBubble = ivBubble;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.verticalBubbleGl = verticalBubbleGl;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public StoryConstraintLayout getRoot() {
    // Typed as StoryConstraintLayout, so callers get that class's methods without casting.
    return rootView;
  }

  @NonNull
  public static ViewStoryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_story_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoryScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order btn_text, iv_bubble, tv_description, tv_title,
      // vertical_bubble_gl, vertical_divider; after a break, id names the first of these not
      // found.
      id = R.id.btn_text;
      MaterialButton btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.iv_bubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.tv_description;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vertical_bubble_gl;
      Guideline verticalBubbleGl = ViewBindings.findChildViewById(rootView, id);
      if (verticalBubbleGl == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      Guideline verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails if the root is not a
      // StoryConstraintLayout.
      return new ViewStoryScreenBinding((StoryConstraintLayout) rootView, btnText, ivBubble,
          tvDescription, tvTitle, verticalBubbleGl, verticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the fixed prefix followed by the package:type/entry resource name of
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
