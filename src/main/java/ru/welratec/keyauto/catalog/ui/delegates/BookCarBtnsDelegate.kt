/*
 * Draws the row with the book and call buttons for a car. The row needs no data from its model, so
 * nothing is bound per item and both taps go straight to the constructor callbacks. The delegate
 * is chosen for a row only when the row's model is a BookCarBtnsUIModel.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemBookBtnBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The row with the "book" and "call" buttons under a catalog car's details.
 */
class BookCarBtnsDelegate(
    private val bookClick: () -> Unit,
    private val callClick: () -> Unit
) : BaseDelegate<BookCarBtnsUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is BookCarBtnsUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        CatalogItemBookBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Inner so the click listeners can reach the delegate's callbacks; they are set once per
     * holder and stay through every rebind.
     */
    inner class ViewHolder(binding: CatalogItemBookBtnBinding) : BaseViewHolder<BookCarBtnsUIModel>(binding.root) {
        init {
            binding.btnBook.setOnClickListener { bookClick() }
            binding.btnCall.setOnClickListener { callClick() }
        }
    }
}
