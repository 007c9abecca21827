/*
 * Wraps a transparent toolbar layout whose root is a Toolbar holding a left ImageView, a right
 * AppCompatButton and a title text. inflate creates the toolbar and passes its root to bind. bind
 * finds the three children in a fixed order. It returns the holder when all three exist, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.designsystem.R;

public final class ToolbarTransparentWithTitle2Binding implements ViewBinding {
  /**
   * Kept as the Toolbar that bind casts the root to.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivToolbarLeftBtn;

  @NonNull
  public final AppCompatButton ivToolbarRightBtn;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  /**
   * Only bind constructs this, after all three lookups have succeeded.
   */
  private ToolbarTransparentWithTitle2Binding(@NonNull Toolbar rootView,
      @NonNull ImageView ivToolbarLeftBtn, @NonNull AppCompatButton ivToolbarRightBtn,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtn = ivToolbarRightBtn;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTransparentWithTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTransparentWithTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even for attachToParent true, so a non-null parent supplies layout params
    // and addView does the attaching. A null parent with true throws at addView.
    View root = inflater.inflate(R.layout.toolbar_transparent_with_title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTransparentWithTitle2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivToolbarLeftBtn;
      ImageView ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightBtn;
      // The result is cast to AppCompatButton at this assignment, so a view with this id of
      // another type throws ClassCastException.
      AppCompatButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a Toolbar; another type throws ClassCastException.
      return new ToolbarTransparentWithTitle2Binding((Toolbar) rootView, ivToolbarLeftBtn,
          ivToolbarRightBtn, tvToolbarTitle);
    }
    // The failed id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
