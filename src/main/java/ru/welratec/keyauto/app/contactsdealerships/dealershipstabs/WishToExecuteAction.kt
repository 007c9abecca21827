/*
 * Lifts each user wish unchanged into an Execute action, so wishes enter the feature's action
 * stream.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

internal object WishToExecuteAction : (DealershipsTabsFeature.Wish) -> DealershipsTabsFeature.Action {
    override fun invoke(wish: DealershipsTabsFeature.Wish) =
        DealershipsTabsFeature.Action.Execute(wish)
}
