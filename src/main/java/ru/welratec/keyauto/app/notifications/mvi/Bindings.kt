/*
 * Connects the notifications screen to NotificationsFeature: UI events become wishes, feature
 * state becomes a ViewModel, and news passes straight through. All three connections share one
 * binder tied to the screen lifecycle, so they carry data only between start and stop. setup must
 * be called once the consumers and the event source exist.
 */
package ru.welratec.keyauto.app.notifications.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.notifications.NotificationsFeature
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.LoadMoreFooterUIModel
import ru.welratec.keyauto.ui.delegates.NotificationUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: NotificationsFeature
) : BindingsBase<ViewModel, UiEvent, NotificationsFeature.News>() {

    /**
     * Connects the bindings when the given lifecycle starts and disconnects them when it stops.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<NotificationsFeature.News>
    ) {
        // UI events -> wishes, translated one-to-one by UiEventTransformer.
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        // state -> vm
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        // news -> newsConsumer
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> NotificationsFeature.Wish {

        /**
         * The when covers the sealed UiEvent exhaustively, so a new event type will not compile
         * until it gets a wish here.
         */
        override fun invoke(event: UiEvent): NotificationsFeature.Wish = when (event) {
            is UiEvent.LoadNextPage -> NotificationsFeature.Wish.LoadNextPage
            is UiEvent.RefreshData -> NotificationsFeature.Wish.RefreshData
            is UiEvent.NotificationCardClicked -> {
                NotificationsFeature.Wish.OpenNotificationDetail(event.id)
            }
            UiEvent.ReadAllClicked -> {
                NotificationsFeature.Wish.SetReadAll
            }
        }
    }

    private class ViewModelTransformer : (NotificationsFeature.State) -> ViewModel {

        override operator fun invoke(state: NotificationsFeature.State): ViewModel {
            val data = state.data
            // Null or empty data gives an empty list, so the load-more footer never appears
            // without items.
            val dataList = if (data.isNullOrEmpty()) emptyList() else {
                ArrayList<DiffItem>().apply {
                    addAll(data.map { model ->
                        NotificationUIModel(
                            model.id,
                            model.isUnread,
                            DateUtils.formatDateNotifications(model.created),
                            model.content,
                            model.notificationType
                        )
                    })
                    // The footer goes after the items: for example, 20 notifications while the
                    // next page loads give 21 list entries.
                    if (state.dataOp.isNextPageLoading) {
                        add(LoadMoreFooterUIModel())
                    }
                }
            }
            // Loading with no items shows the main loader, while loading over existing items shows
            // pull-to-refresh instead. The empty view needs idle state and non-null empty data, so
            // null data shows neither.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && data.isNullOrEmpty(),
                isPullToRefreshVisible = state.dataOp.isRefreshing || (state.dataOp.isLoading && !data.isNullOrEmpty()),
                isEmptyDatasetVisible = state.dataOp.isIdle && data != null && data.isEmpty(),
                news = dataList
            )
        }
    }
}
