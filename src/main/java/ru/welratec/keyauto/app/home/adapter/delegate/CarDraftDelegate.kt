/*
 * Builds a RecyclerView adapter delegate that shows each CarDraftUIModel as a card with its name
 * and a background image. The card can be sized from a given parent width. Clicks report the bound
 * draft's id. The background is loaded through Glide on every bind and again on re-attach, and is
 * set on the parent view rather than an image view.
 */
package ru.welratec.keyauto.app.home.adapter.delegate

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.common.util.CarBackgroundChooser
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarDraftBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.OverlayTransformation
import ru.welratec.keyauto.ui.ResizeTransformation

fun carDraftDelegate(
    parentWidth: Int? = null,
    carDraftClicked: (draftId: Int) -> Unit
): AdapterDelegate<List<DiffItem>> = adapterDelegateViewBinding<CarDraftUIModel, DiffItem, ItemCarDraftBinding>(
    { layoutInflater, root -> ItemCarDraftBinding.inflate(layoutInflater, root, false) }
) {
    // When parentWidth is null, the width from the layout file is kept.
    if (parentWidth != null) {
        with(binding.root) {
            val lp = layoutParams as RecyclerView.LayoutParams
            // For example, a parentWidth of 1080 with dpToPx(24) returning 72 gives a card width
            // of 1008.
            lp.width = parentWidth - dpToPx(24)
            // Assigning layoutParams back is what makes the view apply the changed width.
            layoutParams = lp
        }
    }

    with(binding) {
        // The lambda reads item when the click happens, so it reports the id of the draft bound at
        // that moment.
        parent.bindClick { carDraftClicked(item.id) }

        // The transformations run in the order listed: fit, resize, overlay, then corners rounded
        // by dpToPx(10).
        fun loadBg(pos: Int) {
            val res = CarBackgroundChooser.getCarBackgroundByCounter(pos)
            GlideApp.with(binding.root)
                .asDrawable()
                .load(res)
                .transform(
                    FitCenter(),
                    ResizeTransformation(),
                    OverlayTransformation(binding.root.context),
                    RoundedCorners(dpToPx(10)),
                )
                .into(object : CustomTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        parent.background = resource
                    }

                    // Nothing is cleared here, so the last drawable stays as the parent's
                    // background.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        // Reload the background when the view is attached again unless it is already loaded
        var bgLoaded = false
        onViewAttachedToWindow {
            if (!bgLoaded) {
                loadBg(item.picPosition)
            }
        }
        bind {
            Log.d("TEST28", "bind: ${itemView.measuredWidth}")
            bgLoaded = false
            loadBg(item.picPosition)
            tvCarName.text = item.name
        }
    }
}
