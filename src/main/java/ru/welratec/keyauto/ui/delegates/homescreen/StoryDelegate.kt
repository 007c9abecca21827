/*
 * Displays story tiles in a RecyclerView. Each bound story shows its title, an optional label, a
 * rounded center-cropped picture loaded with Glide, and a background gradient chosen by position.
 * Binding writes the holder's adapter position into the model's mutable picPosition, and loadBg
 * reads it back from the bound item, so that write must come before loadBg. Taps pass the whole
 * story model to the supplied callback.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemStoryBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.ResizeTransformation

class StoryDelegate(
    private val itemClick: ((StoryUIModel) -> Unit)
) : BaseDelegate<StoryUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is StoryUIModel

    inner class ViewHolder(private val binding: ItemStoryBinding) :
        BaseViewHolder<StoryUIModel>(binding.root) {

        init {
            binding.root.bindClick {
                itemClick(item)
            }
        }

        override fun bind(item: StoryUIModel) {
            super.bind(item)
            // The badge is hidden on every bind whatever the story's isRead value.
            binding.vBadge.toggleVisibility(false)

            // The text is still assigned when the label is null, which clears text left on a
            // recycled view.
            binding.label.toggleVisibility(item.label != null)
            binding.label.text = item.label

            binding.tvStoryTitle.text = item.title

            item.picPosition = bindingAdapterPosition
            item.image?.let {
                setImage(it)
            } ?: run {
                // Without an image, any pending Glide request is cancelled and the drawable
                // dropped, so a recycled holder does not keep the previous story's picture.
                GlideApp.with(binding.ivPic).clear(binding.ivPic)
                binding.ivPic.setImageDrawable(null)
            }
            loadBg()
        }

        private fun setImage(imageUrl: String) {
            GlideApp.with(binding.ivPic)
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCorners(10.dpToPx()))
                .dontAnimate()
                .into(binding.ivPic)
        }

        private fun loadBg() {
            fillPhoto(this, (item).picPosition)
        }

        // Alternates the background gradient by the story's position
        private fun fillPhoto(holder: ViewHolder, position: Int) {
            // Even positions get bg_small_stories_1 and odd ones bg_small_stories_2; position 3
            // gives 3 % 2 = 1, goes to the else branch and picks the second. A position of -1
            // gives -1 % 2 = -1 in Kotlin, so it also reaches else and, not being 1, gets the
            // first.
            val resId = when (position % 2) {
                0 -> R.drawable.bg_small_stories_1
                else -> {
                    if (position == 0) R.drawable.bg_small_stories_2
                    else if (position % 2 == 1) R.drawable.bg_small_stories_2 else R.drawable.bg_small_stories_1
                }
            }
            GlideApp
                .with(holder.binding.root)
                .load(resId)
                .transform(FitCenter(), ResizeTransformation(), RoundedCorners(10.dpToPx()))
                .into(holder.binding.ivGradient)
        }
    }

}
