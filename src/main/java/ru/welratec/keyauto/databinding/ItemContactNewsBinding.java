/*
 * Binds the item_contact_news layout: a ConstraintLayout with a title text, a text view named
 * btnOpenNews, a RecyclerView and a ScrollingPagerIndicator. bind resolves those four children by
 * id in a fixed order and constructs the binding only when all are present. The binding itself
 * does not attach the indicator to the recycler.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemContactNewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as AppCompatTextView, so any click listener is set on a text view.
     */
    @NonNull
    public final AppCompatTextView btnOpenNews;

    @NonNull
    public final ScrollingPagerIndicator indicator;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemContactNewsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnOpenNews,
            @NonNull ScrollingPagerIndicator indicator,
            @NonNull RecyclerView recycler,
            @NonNull AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnOpenNews = btnOpenNews;
        this.indicator = indicator;
        this.recycler = recycler;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so inflation cannot derive layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactNewsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false the inflater returns the layout root, which bind expects;
        // addView then attaches it when requested, and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_contact_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactNewsBinding bind(@NonNull View rootView) {
        // Checked in the order btnOpenNews, indicator, recycler, tvTitle; id always holds the
        // current one so the error names the first missing view.
        int id = R.id.btnOpenNews;
        missingId:
        {
            AppCompatTextView btnOpenNews = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenNews == null) {
                break missingId;
            }
            id = R.id.indicator;
            ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root cast happens last; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new ItemContactNewsBinding((ConstraintLayout) rootView, btnOpenNews, indicator, recycler, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
