/*
 * Binds item_contacts_dealers_marker_cluster, a RelativeLayout with a single text view,
 * tvClusterSize. bind performs one id lookup and throws a NullPointerException naming the id when
 * that view is missing; otherwise it wraps the root and the text view.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemContactsDealersMarkerClusterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvClusterSize;

    private ItemContactsDealersMarkerClusterBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView tvClusterSize
    ) {
        this.rootView = rootView;
        this.tvClusterSize = tvClusterSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactsDealersMarkerClusterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactsDealersMarkerClusterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so bind receives the layout root; attaching, when asked, is the
        // addView below.
        View root = inflater.inflate(R.layout.item_contacts_dealers_marker_cluster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactsDealersMarkerClusterBinding bind(@NonNull View rootView) {
        // With one required child there is no labeled block: the lookup and its failure branch are
        // inline.
        int id = R.id.tvClusterSize;
        AppCompatTextView tvClusterSize = ViewBindings.findChildViewById(rootView, id);
        if (tvClusterSize == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast happens only after the child is found; a root that is not a RelativeLayout
        // throws ClassCastException.
        return new ItemContactsDealersMarkerClusterBinding((RelativeLayout) rootView, tvClusterSize);
    }
}
