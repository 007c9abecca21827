/*
 * Draws the tile that leads to all recommendation collections among the recommendation cards. The
 * tile shows no item data, so there is no bind, and its only job is to forward a tap on the whole
 * tile to itemClick. It is picked for a row only when that row's model is a
 * CarRecommendationsAllUIModel.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemCarRecommendationsAllBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The "all collections" tile among the recommendation cards; a tap calls itemClick.
 */
class CarRecommendationsAllDelegate(
    private val itemClick: () -> Unit
) : BaseDelegate<CarRecommendationsAllUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is CarRecommendationsAllUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        CatalogItemCarRecommendationsAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Inner so init can call the delegate's itemClick; the click is bound once per holder, not on
     * every bind.
     */
    inner class ViewHolder(binding: CatalogItemCarRecommendationsAllBinding) :
        BaseViewHolder<CarRecommendationsAllUIModel>(binding.root) {
        init {
            binding.root.bindClick { itemClick() }
        }
    }
}
