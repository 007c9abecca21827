/*
 * Binds the item_consultant layout: two images, ivAvatar and ivChecked, and a name text inside a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves ivAvatar,
 * ivChecked and tvName in that order and either returns a fully populated binding or throws.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemConsultantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final MaterialTextView tvName;

    private ItemConsultantBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar,
            @NonNull ImageView ivChecked,
            @NonNull MaterialTextView tvName
    ) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivChecked = ivChecked;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConsultantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConsultantBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent without attaching lets the root pick up layout params suited to
        // that parent before the optional addView.
        View root = inflater.inflate(R.layout.item_consultant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsultantBinding bind(@NonNull View rootView) {
        // The labeled block acts as a single exit for any missing view; id tracks the last
        // attempted lookup so the error names it.
        int id = R.id.ivAvatar;
        missingId:
        {
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.ivChecked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }
            id = R.id.tvName;
            MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            return new ItemConsultantBinding((ConstraintLayout) rootView, ivAvatar, ivChecked, tvName);
        }
        // getResourceName turns the numeric id into a package:type/entry name for the message; it
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
