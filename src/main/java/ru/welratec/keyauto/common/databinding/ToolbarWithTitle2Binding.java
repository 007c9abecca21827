/*
 * Holds typed references to the Toolbar root, left image, right image button and title text of the
 * toolbar_with_title2 layout. Both inflate overloads build the tree and pass it to bind, which
 * finds the three children by ID in a fixed order and either builds the instance through the
 * private constructor or throws naming the first ID it could not find. The class matches
 * ToolbarWithTitleBinding child for child and differs only in the layout it inflates.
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
 * View binding for the layout toolbar_with_title2.xml.
 */
public final class ToolbarWithTitle2Binding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * A plain ImageView, while the right control is an AppCompatImageButton; the lookup's result
     * is cast to the declared local type, so a different widget under this ID fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final ImageView ivToolbarLeftBtn;

    @NonNull
    public final AppCompatImageButton ivToolbarRightBtn;

    @NonNull
    public final AppCompatTextView tvToolbarTitle;

    private ToolbarWithTitle2Binding(@NonNull Toolbar rootView, @NonNull ImageView ivToolbarLeftBtn,
            @NonNull AppCompatImageButton ivToolbarRightBtn,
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
    public static ToolbarWithTitle2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarWithTitle2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_with_title2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWithTitle2Binding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // The check order left, right, title decides which ID is reported; with the right button
        // and the title both absent, id still holds ivToolbarRightBtn when the block is left.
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

            // The cast requires rootView to be a Toolbar, or ClassCastException is thrown here.
            return new ToolbarWithTitle2Binding((Toolbar) rootView, ivToolbarLeftBtn,
                    ivToolbarRightBtn, tvToolbarTitle);
        }
        // Reached only after a break; the resource name looked up from id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
