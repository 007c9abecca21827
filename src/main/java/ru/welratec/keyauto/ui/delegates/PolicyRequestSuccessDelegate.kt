/*
 * Builds an AdapterDelegates delegate for the thank-you row. It matches
 * PolicyRequestSuccessUIModel items and inflates the success layout without attaching it to the
 * parent, leaving that to the RecyclerView. The row binds no model data, so it shows only what the
 * layout itself holds.
 */
package ru.welratec.keyauto.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyRequestSuccessBinding

/**
 * Разметка ячейки для БЛАГОДАРНОСТИ ПОЛЬЗОВАТЕЛЮ
 */
fun policyRequestSuccessDelegate(): AdapterDelegate<List<DiffItem>> =
        adapterDelegateViewBinding<PolicyRequestSuccessUIModel, DiffItem, ItemPolicyRequestSuccessBinding>(
                { li, rt ->
                    ItemPolicyRequestSuccessBinding.inflate(li, rt, false)
                },
                { item, _, _ -> item is PolicyRequestSuccessUIModel }
        ) {
            bind {  }
            onViewAttachedToWindow {  }
            onViewDetachedFromWindow {  }
        }
