/*
 * Renders a policy request row in a RecyclerView. The delegate claims PolicyRequestItemUIModel
 * items and inflates a row sized to 85% of the list width. Its holder fills three text views from
 * the model and loads a rounded background image. Taps on the row and on its more button pass the
 * bound item's id to the two callbacks given to the constructor.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyRequestItemBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.ResizeTransformation

/**
 * Разметка ячейки ПОЛИСА БРОНИ В СПИСКЕ
 */
class PolicyRequestItemDelegate(
    private val itemClick: (id: Long) -> Unit,
    private val actionsClick: (id: Long) -> Unit
): BaseDelegate<PolicyRequestItemUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is PolicyRequestItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(ItemPolicyRequestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // The width is set before the holder exists, from the parent's measured width: for
                // a 1000 px wide list the row gets (1000 * 0.85).toInt() = 850 px.
                val params = root.layoutParams as  RecyclerView.LayoutParams
                params.width = (parent.measuredWidth * 0.85).toInt()
                root.layoutParams = params
            })

    /**
     * Declared inner so it can call the delegate's itemClick and actionsClick lambdas.
     */
    inner class ViewHolder(
        val binding: ItemPolicyRequestItemBinding
    ): BaseViewHolder<PolicyRequestItemUIModel>(binding.root) {

        // Listeners are attached once per holder and read item only at tap time, so a recycled
        // holder reports the id of the model bound last.
        init {
            binding.root.bindClick { itemClick(item.id) }
            binding.btnMore.bindClick { actionsClick(item.id) }
        }

        override fun bind(item: PolicyRequestItemUIModel) {
            super.bind(item)
            with(binding) {
                tvPolicyDealer.text = item.dealership
                tvPolicyStatus.text = item.statusDisplay
                tvPolicyType.text = item.policyType
                root.context.apply {
                    // The transforms run in the order given: FitCenter, then ResizeTransformation,
                    // then RoundedCorners. The 10 dp radius is converted to pixels through the
                    // context receiver.
                    GlideApp.with(root)
                        .asDrawable()
                        .load(R.drawable.bg_car_policy)
                        .transform(
                            FitCenter(),
                            ResizeTransformation(),
                            RoundedCorners(dpToPx(10))
                        )
                        .into(object : CustomTarget<Drawable>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                // The loaded drawable becomes the row background instead of an
                                // ImageView's content, which is why a CustomTarget is used.
                                root.background = resource
                            }

                        })
                }
            }

        }

        override fun onViewAttachedToWindow() {

        }
    }
}
