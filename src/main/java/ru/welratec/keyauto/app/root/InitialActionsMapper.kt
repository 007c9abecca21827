/*
 * Ignores the user name and returns a finite stream that emits RefreshData, then
 * LinkUserToMindboxSdk, in that order, and then completes.
 */
package ru.welratec.keyauto.app.root

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object InitialActionsMapper : (String) -> ObservableSource<RootFeature.Action> {

    override fun invoke(userName: String): ObservableSource<RootFeature.Action> =
        Observable.fromArray(
            RootFeature.Action.RefreshData,
            RootFeature.Action.LinkUserToMindboxSdk
        )
}
