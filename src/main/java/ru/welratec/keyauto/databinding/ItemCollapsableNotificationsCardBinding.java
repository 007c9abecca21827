/*
 * Wraps the item_collapsable_notifications_card layout and holds direct references to its title
 * text, arrow icon, expandable container and recycler, so callers avoid repeated id lookups.
 * Either inflate overload builds the view tree and hands it to bind. bind resolves each child by
 * id and fails fast with the name of the first id it cannot find. The root ConstraintLayout also
 * serves as clRoot, so both names refer to the same object.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.ExpandableFrameLayout;

public final class ItemCollapsableNotificationsCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView: bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ExpandableFrameLayout expandableContainer;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialTextView tvTitle;

    private ItemCollapsableNotificationsCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot,
            @NonNull ExpandableFrameLayout expandableContainer,
            @NonNull ImageView ivArrow,
            @NonNull RecyclerView recycler,
            @NonNull MaterialTextView tvTitle
    ) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.expandableContainer = expandableContainer;
        this.ivArrow = ivArrow;
        this.recycler = recycler;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params from the XML are not resolved against
     * any container.
     */
    @NonNull
    public static ItemCollapsableNotificationsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollapsableNotificationsCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates detached and adds the view afterwards; parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_collapsable_notifications_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollapsableNotificationsCardBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any lookup.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;
        // id always holds the id being looked up, so breaking out of the labeled block leaves it
        // on the first missing view. For example, if expandable_container is found but ivArrow is
        // not, the message names ivArrow.
        int id = R.id.expandable_container;
        missingId:
        {
            ExpandableFrameLayout expandableContainer = ViewBindings.findChildViewById(rootView, id);
            if (expandableContainer == null) {
                break missingId;
            }
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ItemCollapsableNotificationsCardBinding(clRoot, clRoot, expandableContainer, ivArrow, recycler, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
