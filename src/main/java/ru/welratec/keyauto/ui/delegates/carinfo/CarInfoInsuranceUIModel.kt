/*
 * Models one car's insurance block as a diffable item in the outer list. Identity depends only on
 * id. Content equality needs matching sizes for both lists and then a pairwise, index-by-index
 * comparison of their elements.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.PolicyItemUIModel
import ru.welratec.keyauto.ui.delegates.PolicyRequestItemUIModel

data class CarInfoInsuranceUIModel(
    val id : Long,
    val policyRequests: List<PolicyRequestItemUIModel>,
    val policies: List<PolicyItemUIModel>,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarInfoInsuranceUIModel && this.id == newItem.id
    }

    /**
     * Sizes are compared first so the index loops below never read past the end of newItem's
     * lists. For example, 2 requests against 3 returns false at once.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is CarInfoInsuranceUIModel) {
            val templatesCountChanged = policyRequests.size != newItem.policyRequests.size
            if (templatesCountChanged) return false

            val carsCountChanged = policies.size != newItem.policies.size
            if (carsCountChanged) return false

            // Elements are compared at the same index, so the same requests in a different order
            // also count as a change.
            var policyRequestsChanged = false
            for (index in policyRequests.indices) {
                if (
                    !policyRequests[index].areItemsTheSame(newItem.policyRequests[index]) ||
                    !policyRequests[index].areContentsTheSame(newItem.policyRequests[index])
                ) {
                    policyRequestsChanged = true
                }
            }

            var policyModelsChanged = false
            for (index in policies.indices) {
                if (
                    !policies[index].areContentsTheSame(newItem.policies[index]) ||
                    !policies[index].areContentsTheSame(newItem.policies[index])
                ) {
                    policyModelsChanged = true
                }
            }

            // Returns true only when the ids match and no element differed.
            if (id == newItem.id && !policyRequestsChanged && !policyModelsChanged) true else false
        } else false
    }
}
