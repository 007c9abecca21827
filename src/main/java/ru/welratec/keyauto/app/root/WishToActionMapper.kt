/*
 * Maps a RefreshData wish to the RefreshData action, and passes every other wish whole inside an
 * Execute action.
 */
package ru.welratec.keyauto.app.root

internal object WishToActionMapper : (RootFeature.Wish) -> RootFeature.Action {

    override fun invoke(wish: RootFeature.Wish): RootFeature.Action =
        when (wish) {
            is RootFeature.Wish.RefreshData -> RootFeature.Action.RefreshData
            else -> RootFeature.Action.Execute(wish)
        }
}
