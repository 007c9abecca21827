/*
 * Carries the company options, the master flag and the field texts of the second request form row,
 * and decides when two versions differ. The content check first compares the lists by size, then
 * company by company, then the remaining fields.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal data class RequestAddSecondRequestFormUIModel(
    val revocableCompanies: List<RevocableCompanyUIModel2>,
    var isRevocableCompanyRequestEnabled: Boolean,
    val city: String,
    val dealership: String,
    val date: String
) : DiffItem {
    /**
     * Any instance of this class matches any other as the same item. Only the contents check
     * separates them.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is RequestAddSecondRequestFormUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is RequestAddSecondRequestFormUIModel) {
            return false
        }
        // Lists of different length always count as changed. Equal length lets the loop compare by
        // index.
        if (revocableCompanies.size != newItem.revocableCompanies.size) {
            return false
        }
        var isDifferent = false

        // Each pair is compared at the same position, so a reordered list counts as different even
        // when it holds the same companies.
        for (i in 0 until revocableCompanies.size) {
            if (!revocableCompanies[i].areItemsTheSame(newItem.revocableCompanies[i]) ||
                !revocableCompanies[i].areContentsTheSame(newItem.revocableCompanies[i])
            ) {
                isDifferent = true
            }

        }
        // Contents are equal only when no company pair differed and the flag and all three texts
        // match.
        return !isDifferent &&
            isRevocableCompanyRequestEnabled == newItem.isRevocableCompanyRequestEnabled &&
            city == newItem.city &&
            dealership == newItem.dealership &&
            date == newItem.date
    }
}
