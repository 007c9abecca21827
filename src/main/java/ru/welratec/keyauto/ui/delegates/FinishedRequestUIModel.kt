/*
 * Holds the display strings of one finished request and tells the list differ how to match and
 * compare rows.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FinishedRequestUIModel(
    val id: Long,
    val requestState: String,
    val requestNumber: String,
    val carName: String,
    val reason: String,
    val mileage: String,
    val endWork: String
) : DiffItem {
    /**
     * Rows count as the same request when their ids match, so a request whose fields change is
     * updated in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FinishedRequestUIModel && this.id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Every field is compared, including carName, which the row never shows, so a change to it
        // still counts as changed content.
        return newItem is FinishedRequestUIModel &&
                this.id == newItem.id &&
                this.requestState == newItem.requestState &&
                this.requestNumber == newItem.requestNumber &&
                this.carName == newItem.carName &&
                this.reason == newItem.reason &&
                this.mileage == newItem.mileage &&
                this.endWork == newItem.endWork
    }
}
