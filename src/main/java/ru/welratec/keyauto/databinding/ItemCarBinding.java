/*
 * Binds the views of the item_car layout. inflate builds the layout from R.layout.item_car and
 * hands its root to bind. bind looks up each required child by its resource ID and gathers them
 * into one immutable holder, so callers reach the children through public final fields and the
 * root through getRoot, with no repeated lookups. The lookups run in a fixed order, and the shared
 * local id holds the ID being looked up, so a failed lookup can be reported by name. A layout that
 * lacks any of these children, or whose root is not a ConstraintLayout, fails inside bind rather
 * than later.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

/**
 * Holds one reference per child view of the layout. Every field is set once in the private
 * constructor, so instances come only from bind or from inflate, which calls bind.
 */
public final class ItemCarBinding implements ViewBinding {

    public final ImageView carLogo;

    public final AppCompatTextView carNumber;

    public final CircularProgressIndicator clProgress;

    /**
     * A ConstraintLayout found among the root's descendants, distinct from the root itself;
     * compare parent, which is the root.
     */
    public final ConstraintLayout container;

    /**
     * Groups from ConstraintLayout apply their visibility to all the views they reference, so
     * changing one of these shows or hides its whole block together.
     */
    public final Group grApproveRecommendationsGroup;

    public final Group grPersonalOffersGroup;

    public final Group grPtoBalance;

    public final Group grServiceGroup;

    public final ImageView ivApproveRecommendationsIcon;

    public final ImageView ivPersonalOffersIcon;

    public final ImageView ivPtoRuble;

    public final ImageView ivServiceIcon;

    /**
     * Same object as rootView: bind casts the root itself into this field instead of looking up a
     * child, so parent and getRoot() return one view.
     */
    public final ConstraintLayout parent;

    /**
     * A Barrier is a layout helper and draws nothing, yet it is bound as a required child like the
     * others, so a layout without it still fails in bind.
     */
    public final Barrier personalOffersPositionBarrier;

    public final MaterialTextView ptoBalance;

    public final AppCompatTextView regionNumber;

    public final AppCompatTextView tvApproveRecommendationsCount;

    public final AppCompatTextView tvApproveRecommendationsTitle;

    public final AppCompatTextView tvCarName;

    public final AppCompatTextView tvPersonalOffersCount;

    public final AppCompatTextView tvPersonalOffersTitle;

    public final AppCompatTextView tvServiceCount;

    public final AppCompatTextView tvServiceTitle;

    public final AppCompatTextView tvText;

    public final AppCompatTextView tvTitle;

    public final View vApproveRecommendationsBg;

    public final View vPersonalOffersBg;

    public final View vServiceBg;

    /**
     * Kept private and typed as ConstraintLayout; getRoot returns it with that narrower type,
     * which Java allows against the ViewBinding interface through covariant return types.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so every instance is built by bind after each argument has already been checked for
     * null; the arguments are stored exactly as given.
     */
    private ItemCarBinding(
        ConstraintLayout rootView,
        ImageView carLogo,
        AppCompatTextView carNumber,
        CircularProgressIndicator clProgress,
        ConstraintLayout container,
        Group grApproveRecommendationsGroup,
        Group grPersonalOffersGroup,
        Group grPtoBalance,
        Group grServiceGroup,
        ImageView ivApproveRecommendationsIcon,
        ImageView ivPersonalOffersIcon,
        ImageView ivPtoRuble,
        ImageView ivServiceIcon,
        ConstraintLayout parent,
        Barrier personalOffersPositionBarrier,
        MaterialTextView ptoBalance,
        AppCompatTextView regionNumber,
        AppCompatTextView tvApproveRecommendationsCount,
        AppCompatTextView tvApproveRecommendationsTitle,
        AppCompatTextView tvCarName,
        AppCompatTextView tvPersonalOffersCount,
        AppCompatTextView tvPersonalOffersTitle,
        AppCompatTextView tvServiceCount,
        AppCompatTextView tvServiceTitle,
        AppCompatTextView tvText,
        AppCompatTextView tvTitle,
        View vApproveRecommendationsBg,
        View vPersonalOffersBg,
        View vServiceBg
    ) {
        this.rootView = rootView;
        this.carLogo = carLogo;
        this.carNumber = carNumber;
        this.clProgress = clProgress;
        this.container = container;
        this.grApproveRecommendationsGroup = grApproveRecommendationsGroup;
        this.grPersonalOffersGroup = grPersonalOffersGroup;
        this.grPtoBalance = grPtoBalance;
        this.grServiceGroup = grServiceGroup;
        this.ivApproveRecommendationsIcon = ivApproveRecommendationsIcon;
        this.ivPersonalOffersIcon = ivPersonalOffersIcon;
        this.ivPtoRuble = ivPtoRuble;
        this.ivServiceIcon = ivServiceIcon;
        this.parent = parent;
        this.personalOffersPositionBarrier = personalOffersPositionBarrier;
        this.ptoBalance = ptoBalance;
        this.regionNumber = regionNumber;
        this.tvApproveRecommendationsCount = tvApproveRecommendationsCount;
        this.tvApproveRecommendationsTitle = tvApproveRecommendationsTitle;
        this.tvCarName = tvCarName;
        this.tvPersonalOffersCount = tvPersonalOffersCount;
        this.tvPersonalOffersTitle = tvPersonalOffersTitle;
        this.tvServiceCount = tvServiceCount;
        this.tvServiceTitle = tvServiceTitle;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
        this.vApproveRecommendationsBg = vApproveRecommendationsBg;
        this.vPersonalOffersBg = vPersonalOffersBg;
        this.vServiceBg = vServiceBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout attributes have no container to produce layout params
     * from, and nothing is attached.
     */
    public static ItemCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, otherwise addView throws a
     * NullPointerException.
     */
    public static ItemCarBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false means the inflater uses parent only to create layout params for the root.
        // If the inflater attached the view itself it would return parent, and bind would then
        // receive the wrong root.
        View root = inflater.inflate(R.layout.item_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Each lookup writes its ID into id before searching, so after a break id names the view that
     * was absent; reaching the return means every lookup succeeded.
     */
    public static ItemCarBinding bind(View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // A labeled block rather than a loop: break missingId skips the return and lands on the
        // error path below, while the success path returns from inside the block.
        missingId:
        {
            id = R.id.carLogo;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when no view carries the ID. It also returns null when rootView is not a ViewGroup,
            // so such a root is reported as missing carLogo.
            ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
            if (carLogo == null) {
                break missingId;
            }

            id = R.id.carNumber;
            AppCompatTextView carNumber = ViewBindings.findChildViewById(rootView, id);
            if (carNumber == null) {
                break missingId;
            }

            id = R.id.clProgress;
            CircularProgressIndicator clProgress = ViewBindings.findChildViewById(rootView, id);
            if (clProgress == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.grApproveRecommendationsGroup;
            Group grApproveRecommendationsGroup = ViewBindings.findChildViewById(rootView, id);
            if (grApproveRecommendationsGroup == null) {
                break missingId;
            }

            id = R.id.grPersonalOffersGroup;
            Group grPersonalOffersGroup = ViewBindings.findChildViewById(rootView, id);
            if (grPersonalOffersGroup == null) {
                break missingId;
            }

            id = R.id.grPtoBalance;
            Group grPtoBalance = ViewBindings.findChildViewById(rootView, id);
            if (grPtoBalance == null) {
                break missingId;
            }

            id = R.id.grServiceGroup;
            Group grServiceGroup = ViewBindings.findChildViewById(rootView, id);
            if (grServiceGroup == null) {
                break missingId;
            }

            id = R.id.ivApproveRecommendationsIcon;
            ImageView ivApproveRecommendationsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivApproveRecommendationsIcon == null) {
                break missingId;
            }

            id = R.id.ivPersonalOffersIcon;
            ImageView ivPersonalOffersIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPersonalOffersIcon == null) {
                break missingId;
            }

            id = R.id.ivPtoRuble;
            ImageView ivPtoRuble = ViewBindings.findChildViewById(rootView, id);
            if (ivPtoRuble == null) {
                break missingId;
            }

            id = R.id.ivServiceIcon;
            ImageView ivServiceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceIcon == null) {
                break missingId;
            }

            // The root doubles as the parent field. The cast sits between lookups, so a ViewGroup
            // root that is not a ConstraintLayout throws ClassCastException here, and only after
            // the first twelve lookups have succeeded.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.personalOffersPositionBarrier;
            Barrier personalOffersPositionBarrier = ViewBindings.findChildViewById(rootView, id);
            if (personalOffersPositionBarrier == null) {
                break missingId;
            }

            id = R.id.ptoBalance;
            MaterialTextView ptoBalance = ViewBindings.findChildViewById(rootView, id);
            if (ptoBalance == null) {
                break missingId;
            }

            id = R.id.regionNumber;
            AppCompatTextView regionNumber = ViewBindings.findChildViewById(rootView, id);
            if (regionNumber == null) {
                break missingId;
            }

            id = R.id.tvApproveRecommendationsCount;
            AppCompatTextView tvApproveRecommendationsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvApproveRecommendationsCount == null) {
                break missingId;
            }

            id = R.id.tvApproveRecommendationsTitle;
            AppCompatTextView tvApproveRecommendationsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvApproveRecommendationsTitle == null) {
                break missingId;
            }

            id = R.id.tvCarName;
            AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
            if (tvCarName == null) {
                break missingId;
            }

            id = R.id.tvPersonalOffersCount;
            AppCompatTextView tvPersonalOffersCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalOffersCount == null) {
                break missingId;
            }

            id = R.id.tvPersonalOffersTitle;
            AppCompatTextView tvPersonalOffersTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalOffersTitle == null) {
                break missingId;
            }

            id = R.id.tvServiceCount;
            AppCompatTextView tvServiceCount = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceCount == null) {
                break missingId;
            }

            id = R.id.tvServiceTitle;
            AppCompatTextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceTitle == null) {
                break missingId;
            }

            id = R.id.tvText;
            AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vApproveRecommendationsBg;
            View vApproveRecommendationsBg = ViewBindings.findChildViewById(rootView, id);
            if (vApproveRecommendationsBg == null) {
                break missingId;
            }

            id = R.id.vPersonalOffersBg;
            View vPersonalOffersBg = ViewBindings.findChildViewById(rootView, id);
            if (vPersonalOffersBg == null) {
                break missingId;
            }

            id = R.id.vServiceBg;
            View vServiceBg = ViewBindings.findChildViewById(rootView, id);
            if (vServiceBg == null) {
                break missingId;
            }

            // The same root is cast again for rootView, so rootView and parent end up as the same
            // object.
            return new ItemCarBinding(
                (ConstraintLayout) rootView,
                carLogo,
                carNumber,
                clProgress,
                container,
                grApproveRecommendationsGroup,
                grPersonalOffersGroup,
                grPtoBalance,
                grServiceGroup,
                ivApproveRecommendationsIcon,
                ivPersonalOffersIcon,
                ivPtoRuble,
                ivServiceIcon,
                parent,
                personalOffersPositionBarrier,
                ptoBalance,
                regionNumber,
                tvApproveRecommendationsCount,
                tvApproveRecommendationsTitle,
                tvCarName,
                tvPersonalOffersCount,
                tvPersonalOffersTitle,
                tvServiceCount,
                tvServiceTitle,
                tvText,
                tvTitle,
                vApproveRecommendationsBg,
                vPersonalOffersBg,
                vServiceBg
            );
        }
        // Reached only through a break; id still holds the ID of the failed lookup. For example,
        // if tvServiceCount is absent, every earlier lookup succeeds, id is left at
        // R.id.tvServiceCount, and getResourceName gives its full name in the form
        // package:id/tvServiceCount.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller sees a NullPointerException carrying the resource name, raised here at bind
        // time instead of as an unexplained null dereference later in the code that uses the
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
