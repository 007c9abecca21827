/*
 * Renders a titled row whose content panel expands and collapses. Expanded state lives in a map
 * keyed by item id, obtained from the constructor lambda. Clicks write to that map and bind reads
 * it, so the state survives view recycling. Multi-line content is shown as a bulleted list.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemCollapsableInfoBinding
import ru.welratec.keyauto.common.ui.kit.ExpandableFrameLayout
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CollapsableInfoDelegate(
  private val expandedItems: () -> MutableMap<String, Boolean>,
) : BaseDelegate<CollapsableInfoUIModel>() {

  override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
    return item is CollapsableInfoUIModel
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    val binding = ItemCollapsableInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  inner class ViewHolder(
    val binding: ItemCollapsableInfoBinding,
  ) : BaseViewHolder<CollapsableInfoUIModel>(binding.root) {

    /**
     * Colors the whole builder, white by default. It is used to tint the bullet character.
     */
    private fun SpannableStringBuilder.setPointColor(color: Int = Color.parseColor("#FFFFFF")) =
      setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    init {
      // The new state is recorded before the animated toggle, so a rebind during the animation
      // restores the target state.
      val listener = View.OnClickListener {
        if (binding.expandableContainer.isExpanded) {
          expandedItems()[item.id] = false

          binding.expandableContainer.setExpanded(false, true)
        } else {
          expandedItems()[item.id] = true
          binding.expandableContainer.setExpanded(true, true)
        }

        // The listener is replaced on each click. It rotates the arrow from 0 to 180 degrees as
        // the expansion fraction goes from 0 to 1.
        binding.expandableContainer.setOnExpansionUpdateListener(
          object : ExpandableFrameLayout.OnExpansionUpdateListener {
            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
              binding.ivArrow.rotation = 180f * expansionFraction
            }
          }
        )
      }
      binding.tvTitle.setOnClickListener(listener)
      binding.ivArrow.setOnClickListener(listener)
    }

    override fun bind(item: CollapsableInfoUIModel) {
      super.bind(item)

      // The state is restored without animation. Ids absent from the map start collapsed.
      binding.expandableContainer.setExpanded(expandedItems()[item.id] ?: false, false)

      binding.tvTitle.text = item.title
      // Every entry except the last gets a bullet and a line separator. For example, ["A", "B",
      // ""] yields "• A", separator, "• B", separator, and the empty last entry adds no bullet.
      if (item.content.size > 1) {
        val point = SpannableStringBuilder("\u2022")
        val spannableContent = SpannableStringBuilder()
        item.content.subList(0, item.content.size - 1).forEach {
          spannableContent.append(getDottedString(point, it))
            .append(CommonUtils.lineSeparator)
        }
        if (item.content.last().isNotEmpty())
          spannableContent.append(getDottedString(point, item.content.last()))
        binding.tvContent.text = spannableContent
      } else {
        // A single entry is shown without a bullet. content must hold at least one entry, because
        // first() throws on an empty list.
        binding.tvContent.text = item.content.first()
      }
    }

    private fun getDottedString(
      point: SpannableStringBuilder,
      str: String,
    ): CharSequence {
      val result = SpannableStringBuilder()
      // The same point builder is recolored on each call before it is appended, followed by a
      // space and the text.
      return result.append(point.run { setPointColor();point })
        .append(" ")
        .append(str)
    }
  }

}
