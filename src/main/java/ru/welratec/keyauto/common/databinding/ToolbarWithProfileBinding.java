/*
 * Holds typed references to the Toolbar root and title text of the toolbar_with_profile layout,
 * plus a nested ProfileHeaderBinding for the included header. inflate builds the tree and passes
 * it to bind, which finds each child by ID, wraps the header in its own binding and either
 * constructs the instance or throws naming the first missing ID.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * View binding for the layout toolbar_with_profile.xml.
 */
public final class ToolbarWithProfileBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * A binding of its own rather than a view, so callers reach the header's children through it.
     */
    @NonNull
    public final ProfileHeaderBinding layoutProfileHeader;

    @NonNull
    public final AppCompatTextView tvToolbarTitle;

    private ToolbarWithProfileBinding(@NonNull Toolbar rootView,
            @NonNull ProfileHeaderBinding layoutProfileHeader,
            @NonNull AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.layoutProfileHeader = layoutProfileHeader;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarWithProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarWithProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes the layout params; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_with_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWithProfileBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.layoutProfileHeader;
            View layoutProfileHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfileHeader == null) {
                break missingId;
            }
            // The header is bound before the title is looked up, so anything
            // ProfileHeaderBinding.bind throws propagates before a missing title could be
            // reported.
            ProfileHeaderBinding binding_layoutProfileHeader = ProfileHeaderBinding.bind(layoutProfileHeader);

            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Requires rootView to be a Toolbar; another type throws ClassCastException.
            return new ToolbarWithProfileBinding((Toolbar) rootView, binding_layoutProfileHeader,
                    tvToolbarTitle);
        }
        // Reached only through a break, with id set to the lookup that failed; for example,
        // tvToolbarTitle when the header was found but the title was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
