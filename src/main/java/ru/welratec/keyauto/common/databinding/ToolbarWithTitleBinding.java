/*
 * Holds typed references to the Toolbar root, left image, right image button and title text of the
 * toolbar_with_title layout. inflate builds the tree and hands its root to bind, which finds the
 * three children by ID in a fixed order, left, right, title, and either constructs the instance or
 * throws naming the first missing one. Apart from the layout it inflates, it matches
 * ToolbarWithTitle2Binding child for child.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * View binding for the layout toolbar_with_title.xml.
 */
public final class ToolbarWithTitleBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Declared as a plain ImageView; the value found in bind is cast to this type, so a different
     * widget under this ID fails with ClassCastException.
     */
    @NonNull
    public final ImageView ivToolbarLeftBtn;

    @NonNull
    public final AppCompatImageButton ivToolbarRightBtn;

    @NonNull
    public final AppCompatTextView tvToolbarTitle;

    private ToolbarWithTitleBinding(@NonNull Toolbar rootView, @NonNull ImageView ivToolbarLeftBtn,
            @NonNull AppCompatImageButton ivToolbarRightBtn,
            @NonNull AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivToolbarLeftBtn = ivToolbarLeftBtn;
        this.ivToolbarRightBtn = ivToolbarRightBtn;
        // Stores the references as passed, with no copying; all four fields are final.
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarWithTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only the layout params come from parent; attaching happens next
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_with_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWithTitleBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // id is updated before each lookup, so a break always leaves it set to the lookup that
        // failed; with only the title missing, the message names tvToolbarTitle.
        missingId: {
            id = R.id.ivToolbarLeftBtn;
            ImageView ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarLeftBtn == null) {
                break missingId;
            }

            id = R.id.ivToolbarRightBtn;
            AppCompatImageButton ivToolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarRightBtn == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Requires rootView to be a Toolbar; another type throws ClassCastException here.
            return new ToolbarWithTitleBinding((Toolbar) rootView, ivToolbarLeftBtn,
                    ivToolbarRightBtn, tvToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
