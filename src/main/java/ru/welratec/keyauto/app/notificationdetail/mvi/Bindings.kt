/*
 * Connects the notification-detail feature to its screen. UI events are mapped to feature wishes,
 * and each feature state is mapped to a view model for rendering. News passes straight to the news
 * consumer. All three connections share one binder tied to the given lifecycle, so every setup
 * call adds its connections to that same binder.
 */
package ru.welratec.keyauto.app.notificationdetail.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature.News
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature.State
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature.Wish
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.NotificationUIModel2

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: NotificationDetailFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle keeps the connections active only between the lifecycle's start and
     * stop events, so a stopped screen receives no states, news or events.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer()))
        // News needs no mapping, so the consumer receives the feature's News values unchanged.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            // This when is used as an expression over the sealed UiEvent, so it must stay
            // exhaustive. A new event type will not compile until it gets a Wish here.
            return when (event) {
                UiEvent.ActionClicked -> Wish.OpenRoute
            }
        }
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // The spinner follows only the loading operation, whether or not a notification is
            // already held.
            val isProgressVisible = state.notificationLoadingOp.inProgress

            val notification = state.notification
            // Until a notification is loaded (null), the view model carries null rather than an
            // empty model. The creation time is formatted into display text here.
            val notificationModel = if (notification != null) {
                NotificationUIModel2(
                    id = notification.id,
                    isUnread = notification.isUnread,
                    date = DateUtils.formatDateNotifications(notification.created),
                    content = notification.content,
                    notificationType = notification.notificationType
                )
            } else null

            return ViewModel(
                isProgressVisible = isProgressVisible,
                notification = notificationModel,
            )
        }
    }
}
