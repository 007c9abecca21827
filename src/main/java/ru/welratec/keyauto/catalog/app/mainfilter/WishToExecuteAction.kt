/*
 * Wraps any MainFilterFeature Wish, unchanged, in an Execute action.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

private object WishToExecuteAction : (MainFilterFeature.Wish)->MainFilterFeature.Action{
    override fun invoke(wish: MainFilterFeature.Wish): MainFilterFeature.Action {
        return MainFilterFeature.Action.Execute(wish)
    }
}
