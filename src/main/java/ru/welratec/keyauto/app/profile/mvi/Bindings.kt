/*
 * Connects the profile screen's UI to ProfileFeature. UI events are mapped to wishes and fed into
 * the feature. Each new feature state is turned into a ViewModel of list items for the screen.
 * One-off news from the feature is passed on unchanged. Both transformers are stateless apart from
 * the Context used for string lookups, so the feature is the only shared state. None of these
 * connections exist until setup is called.
 */
package ru.welratec.keyauto.app.profile.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.profile.ProfileFeature
import ru.welratec.keyauto.app.profile.ProfileFeature.News
import ru.welratec.keyauto.app.profile.ProfileFeature.State
import ru.welratec.keyauto.app.profile.ProfileFeature.Wish
import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.ui.delegates.profile.CollapsableNotificationItemUIModel
import ru.welratec.keyauto.ui.delegates.profile.CollapsableNotificationsCardUIModel
import ru.welratec.keyauto.ui.delegates.profile.ReportProblemItemUIModel
import ru.welratec.keyauto.ui.delegates.profile.UserInfoCardItemUIModel
import ru.welratec.keyauto.ui.delegates.profile.UserInfoCardUIModel

/**
 * lifecycleOwner is used only to build the binder's lifecycle, while feature serves as the wish
 * consumer and as the source of both states and news.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ProfileFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start, disconnects them on stop and
     * reconnects on each later start, so no events or states flow while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Wishes reach the feature only through UiEventTransformer, so every UiEvent subtype needs
        // a mapping there.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state the feature emits is rebuilt into a complete ViewModel, and nothing is
        // cached from one state to the next.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no mapping, so the consumer receives the feature's News objects exactly as
        // emitted.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Builds the screen model from a State, using Context only to resolve string resources.
     */
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel = state.run {
            val isLoading = loadProfileOperation.inProgress
            // Progress shows if any of the three operations is running. For example, if only
            // logoutOperation is in progress, isUpdating is true and the indicator shows just as
            // it does during the initial load.
            val isUpdating = pushSettingsUpdatingOp.inProgress || logoutOperation.inProgress

            // The list always holds three items in a fixed order: a user info card with five rows,
            // a notifications card with two toggles, and a report-problem card. A missing birthday
            // or city becomes an empty string through orEmpty rather than null. Name and email are
            // passed as the profile holds them, and phone goes through CommonUtils.formatPhone.
            return@run ViewModel(
                isProgressVisible = isLoading || isUpdating,
                data = mutableListOf<DiffItem>().apply {
                    // User info card
                    add(
                        UserInfoCardUIModel(
                            listOf(
                                UserInfoCardItemUIModel(
                                    R.drawable.ic_user_profile_2,
                                    data.profile.name,
                                    context.strings[CommonR.string.input_full_name]
                                ),
                                UserInfoCardItemUIModel(
                                    R.drawable.ic_birthday_2,
                                    data.profile.birthday
                                        ?.run { context.formattedStrings[CommonR.string.birthday](DateUtils.formatDate(this)) }
                                        .orEmpty(),
                                    context.strings[CommonR.string.input_birthday]
                                ),
                                UserInfoCardItemUIModel(
                                    R.drawable.ic_letter_2,
                                    data.profile.email,
                                    context.strings[CommonR.string.input_email]
                                ),
                                UserInfoCardItemUIModel(
                                    R.drawable.ic_place_12,
                                    data.profile.city
                                        ?.run { context.formattedStrings[CommonR.string.city2](name) }
                                        .orEmpty(),
                                    context.strings[CommonR.string.input_city]
                                ),
                                UserInfoCardItemUIModel(
                                    R.drawable.ic_phone,
                                    CommonUtils.formatPhone(data.profile.phone),
                                    context.strings[CommonR.string.phone_number]
                                )
                            )
                        )
                    )

                    // Notifications card
                    add(
                        CollapsableNotificationsCardUIModel(
                            listOf(
                                CollapsableNotificationItemUIModel(
                                    context.strings[CommonR.string.services2],
                                    NotificationType.SERVICE,
                                    isServicePushEnabled
                                ),
                                CollapsableNotificationItemUIModel(
                                    context.strings[CommonR.string.brand_news_and_promotions],
                                    NotificationType.UNKNOWN,
                                    isNewsPushEnabled
                                )
                            )
                        )
                    )

                    // Report problem card
                    add(ReportProblemItemUIModel())
                }
            )
        }
    }

    /**
     * Maps each UI event one-to-one onto a Wish, with the two toggle events passing their Boolean
     * through unchanged. For example, NewsPushChanged(false) becomes ToggleNewsPush(false).
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        /**
         * The when is exhaustive over the sealed UiEvent, so adding a subtype breaks compilation
         * until it gets a branch here.
         */
        override fun invoke(event: UiEvent): Wish = when (event) {
            is UiEvent.ServicePushChanged -> Wish.ToggleServicePush(event.isServicePushEnabled)
            is UiEvent.NewsPushChanged -> Wish.ToggleNewsPush(event.isNewsPushEnabled)
            is UiEvent.RefreshData -> Wish.RefreshData
            is UiEvent.EditProfileClicked -> Wish.OpenEditProfile
            is UiEvent.DeleteProfileClicked -> Wish.DeleteProfile
            is UiEvent.LogoutClicked -> Wish.Logout
            is UiEvent.OpenMainScreen -> Wish.OpenMainScreen
            is UiEvent.ReportProblemClicked -> Wish.OpenReportProblem
        }
    }
}
