/*
 * Holds typed references to the Toolbar root, right image button and back image of the
 * toolbar_with_logo layout, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which finds each child by ID and either builds the instance or throws.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * View binding for the layout toolbar_with_logo.xml.
 */
public final class ToolbarWithLogoBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it already typed as Toolbar.
     */
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final AppCompatImageButton ivToolbarRightBtn;

    @NonNull
    public final ImageView toolbarBackBtn;

    /**
     * Private, so every instance comes from bind and has already had both children found.
     */
    private ToolbarWithLogoBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageButton ivToolbarRightBtn, @NonNull ImageView toolbarBackBtn) {
        this.rootView = rootView;
        this.ivToolbarRightBtn = ivToolbarRightBtn;
        this.toolbarBackBtn = toolbarBackBtn;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarWithLogoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarWithLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent's type without adding the view; attaching is done next. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_with_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWithLogoBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // Each failed lookup breaks out of the block with id still holding the ID that failed; if
        // both children are absent, the message names ivToolbarRightBtn, because it is checked
        // first.
        missingId: {
            id = R.id.ivToolbarRightBtn;
            AppCompatImageButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarRightBtn == null) {
                break missingId;
            }

            id = R.id.toolbarBackBtn;
            ImageView toolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackBtn == null) {
                break missingId;
            }

            // The cast requires rootView to be a Toolbar; any other view type throws
            // ClassCastException here.
            return new ToolbarWithLogoBinding((Toolbar) rootView, ivToolbarRightBtn,
                    toolbarBackBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
