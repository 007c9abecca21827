/*
 * Binds the view_bonus_program layout: a call button, a progress bar, a RecyclerView and an
 * included toolbar, under a ConstraintLayout root. inflate builds the tree and hands off to bind.
 * bind fetches each child by id in turn and wraps the toolbar view in its own
 * ToolbarWithTitleBinding, so the toolbar's inner views are reached through toolbarLayout. Any id
 * that cannot be found stops binding with a NullPointerException carrying that id's resource name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.ToolbarWithTitleBinding;

public final class ViewBonusProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCall;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A nested binding rather than a bare View; its root is the view found under R.id.toolbarLayout.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  private ViewBonusProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCall, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView recycler, @NonNull ToolbarWithTitleBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only shapes layout params, and adding is done by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_bonus_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusProgramBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the failing one, e.g.
    // R.id.recycler when the list is absent.
    missingId: {
      id = R.id.btnCall;
      AppCompatButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Fetched as a plain View and null-checked before it is wrapped, because the nested bind
      // takes a non-null view.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new ViewBonusProgramBinding((ConstraintLayout) rootView, btnCall, clProgress, recycler,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
