/*
 * Binds the prepayment screen layout. inflate loads catalog_view_prepayment and forwards its root
 * to bind. bind resolves seven child views: a pay button, a progress bar, a toolbar with two image
 * buttons and a title, and a recycler. The binding is constructed only after every lookup
 * succeeds, so all public fields are non-null. The first missing view aborts with a
 * NullPointerException naming its resource id, and getRoot hands back the ConstraintLayout root.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewPrepaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final AppCompatImageButton ivToolbarLeftBtn;

  @NonNull
  public final AppCompatImageButton ivToolbarRightBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbar;

  /**
   * The constructor is private; bind is its only caller and has already confirmed that each of the
   * seven views exists.
   */
  private CatalogViewPrepaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPay, @NonNull ProgressBar clProgress,
      @NonNull AppCompatImageButton ivToolbarLeftBtn,
      @NonNull AppCompatImageButton ivToolbarRightBtn, @NonNull RecyclerView recycler,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvToolbar) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.clProgress = clProgress;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtn = ivToolbarRightBtn;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewPrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and no attachment, so the result is a detached hierarchy that the
    // caller adds later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewPrepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.catalog_view_prepayment, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewPrepaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup uses R.id.btn_pay for the btnPay field. The checks that follow run in the same
      // order as the field declarations.
      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftBtn;
      AppCompatImageButton ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightBtn;
      AppCompatImageButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      AppCompatTextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown before any binding exists.
      return new CatalogViewPrepaymentBinding((ConstraintLayout) rootView, btnPay, clProgress,
          ivToolbarLeftBtn, ivToolbarRightBtn, recycler, toolbar, tvToolbar);
    }
    // Example: if only tvToolbar is missing, the first six lookups succeed and id is left as
    // R.id.tvToolbar. getResourceName then turns that id into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
