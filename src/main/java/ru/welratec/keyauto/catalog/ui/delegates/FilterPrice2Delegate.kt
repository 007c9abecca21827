/*
 * Binds a two-range filter row, with mileage from/to and price from/to, to four edit fields, and
 * forwards each edit to its own callback. The view holder creates one NumberTextWatcher per field
 * in init, each with a resource string, and these stay attached for the holder's lifetime. A
 * separate change listener per field calls that field's callback, and only bind attaches it. bind
 * also removes these listeners around each programmatic setText. Each listener reads the value
 * through its field's watcher via getCleanIntValue, rather than from the raw Editable, and reports
 * it as a decimal string, or as an empty string when that is null.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterPrice2Binding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * There are four callbacks, one per edit field, and each receives the field's integer as a string,
 * or an empty string when the watcher yields no number.
 */
class FilterPrice2Delegate(
    private val mileageLowerChangeListener: (value: String) -> Unit,
    private val mileageUpperListener: (value: String) -> Unit,
    private val priceLowerChangeListener: (value: String) -> Unit,
    private val priceUpperListener: (value: String) -> Unit
) : BaseDelegate<FilterPrice2UIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is FilterPrice2UIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = CatalogItemFilterPrice2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: CatalogItemFilterPrice2Binding)
        : BaseViewHolder<FilterPrice2UIModel>(binding.root) {

        /**
         * The anonymous listeners below are built before init assigns these, which works only
         * because they read the watchers inside afterTextChanged, after construction has finished.
         */
        lateinit var mileageUpperTextWatcher: NumberTextWatcher
        lateinit var mileageLowerTextWatcher: NumberTextWatcher
        lateinit var priceUpperTextWatcher: NumberTextWatcher
        lateinit var priceLowerTextWatcher: NumberTextWatcher

        private val mileageUpperTextChangeListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                mileageUpperListener(mileageUpperTextWatcher.getCleanIntValue()?.toString() ?:"" )
            }
        }

        private val mileageLowerTextChangeListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                mileageLowerChangeListener(mileageLowerTextWatcher.getCleanIntValue()?.toString() ?:"" )
            }
        }

        private val priceUpperTextChangeListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                priceUpperListener(priceUpperTextWatcher.getCleanIntValue()?.toString() ?:"" )
            }
        }

        private val priceLowerTextChangeListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                priceLowerChangeListener(priceLowerTextWatcher.getCleanIntValue()?.toString() ?:"" )
            }
        }

        /**
         * The two mileage fields share one resource string and the two price fields share another;
         * each string is passed to that field's watcher.
         */
        init {
            mileageUpperTextWatcher =
                NumberTextWatcher(binding.mileageUpper, getStrings()[R.string.km3])
            mileageLowerTextWatcher =
                NumberTextWatcher(binding.mileageLower, getStrings()[R.string.km3])
            priceUpperTextWatcher =
                NumberTextWatcher(binding.priceUpper, getStrings()[R.string.rub3])
            priceLowerTextWatcher =
                NumberTextWatcher(binding.priceLower, getStrings()[R.string.rub3])
            // These formatting watchers are added once here and never removed, unlike the change
            // listeners that bind detaches and reattaches.
            binding.mileageUpper.addTextChangedListener(mileageUpperTextWatcher)
            binding.mileageLower.addTextChangedListener(mileageLowerTextWatcher)
            binding.priceUpper.addTextChangedListener(priceUpperTextWatcher)
            binding.priceLower.addTextChangedListener(priceLowerTextWatcher)
        }

        /**
         * Change listeners are attached only here, so a field reports edits only after its first
         * bind; removing a listener that is not attached yet does nothing.
         */
        override fun bind(item: FilterPrice2UIModel) {
            super.bind(item)
            // Change listeners are detached while the fields are synced from the model,
            // so that programmatic updates are not reported back.
            binding.mileageUpper.removeTextChangedListener(mileageUpperTextChangeListener)
            // setText runs only when the model differs from the value the watcher reads from the
            // field, with a null value compared as "". For example, a field already holding 150000
            // with mileageUpper "150000" is left alone, which keeps the cursor and avoids
            // reformatting.
            if ( (mileageUpperTextWatcher.getCleanIntValue()?.toString() ?: "") != item.mileageUpper )
                binding.mileageUpper.setText(item.mileageUpper)
            binding.mileageUpper.addTextChangedListener(mileageUpperTextChangeListener)

            binding.mileageLower.removeTextChangedListener(mileageLowerTextChangeListener)
            // The lower mileage bound is synced by the same compare-then-set rule.
            if ( (mileageLowerTextWatcher.getCleanIntValue()?.toString() ?: "") != item.mileageLower  )
                binding.mileageLower.setText(item.mileageLower)
            binding.mileageLower.addTextChangedListener(mileageLowerTextChangeListener)

            binding.priceUpper.removeTextChangedListener(priceUpperTextChangeListener)
            // The upper price bound is synced by the same compare-then-set rule.
            if ( (priceUpperTextWatcher.getCleanIntValue()?.toString() ?: "") != item.priceUpper  )
                binding.priceUpper.setText(item.priceUpper)
            binding.priceUpper.addTextChangedListener(priceUpperTextChangeListener)

            binding.priceLower.removeTextChangedListener(priceLowerTextChangeListener)
            // The lower price bound is synced by the same compare-then-set rule.
            if ( (priceLowerTextWatcher.getCleanIntValue()?.toString() ?: "") != item.priceLower  )
                binding.priceLower.setText(item.priceLower)
            binding.priceLower.addTextChangedListener(priceLowerTextChangeListener)
        }
    }
}
