/*
 * Connects a profile-deletion screen to its feature in a unidirectional loop. Screen events are
 * turned into feature wishes, every feature state is rebuilt into a ViewModel for rendering, and
 * feature news goes to the screen unchanged. All three connections share one binder tied to the
 * lifecycle, so nothing flows outside the started period. The state mapping produces a fixed list:
 * a deletion countdown, a card of user details and a card of two notification switches.
 */
package ru.welratec.keyauto.app.profiledelete.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTimeUtils
import org.joda.time.Days
import org.joda.time.LocalDate
import ru.welratec.keyauto.app.profiledelete.ProfileDeleteFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.delegates.DeleteProfileActionUIModel
import ru.welratec.keyauto.ui.delegates.profile.CollapsableNotificationItemUIModel
import ru.welratec.keyauto.ui.delegates.profile.CollapsableNotificationsCardUIModel
import ru.welratec.keyauto.ui.delegates.profile.UserInfoCardItemUIModel
import ru.welratec.keyauto.ui.delegates.profile.UserInfoCardUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ProfileDeleteFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, ProfileDeleteFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events sent while stopped never reach the feature.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ProfileDeleteFeature.News>
    ) {
        // Each UiEvent becomes exactly one Wish before it reaches the feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The feature emits whole states, and each one is turned into a complete new ViewModel
        // rather than a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no mapping because the consumer already takes ProfileDeleteFeature.News.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> ProfileDeleteFeature.Wish {
        /**
         * The when has no else branch, so adding a UiEvent subclass fails to compile until it is
         * mapped here. The toggle events pass the switch's new value on to the wish.
         */
        override fun invoke(event: UiEvent): ProfileDeleteFeature.Wish =
            when (event) {
                is UiEvent.RefreshData -> ProfileDeleteFeature.Wish.RefreshData
                is UiEvent.EditProfileClicked -> ProfileDeleteFeature.Wish.OpenEditProfile
                is UiEvent.OpenProfile -> ProfileDeleteFeature.Wish.OpenProfile
                is UiEvent.LogoutClicked -> ProfileDeleteFeature.Wish.Logout
                is UiEvent.CancelDeleteClicked -> ProfileDeleteFeature.Wish.CancelDeleteProfile
                is UiEvent.ServicePushChanged -> ProfileDeleteFeature.Wish.ToggleServicePush(event.isServicePushEnabled)
                is UiEvent.NewsPushChanged -> ProfileDeleteFeature.Wish.ToggleNewsPush(event.isNewsPushEnabled)
            }
    }

    private class ViewModelTransformer(private val context: Context) :
        (ProfileDeleteFeature.State) -> ViewModel {
        override fun invoke(state: ProfileDeleteFeature.State): ViewModel {
            return ViewModel(
                state.profileLoadingOp.inProgress,
                buildList {
                    // Both instants become LocalDate values, so the time of day is dropped and
                    // whole calendar days are counted. A deletion date three days ahead gives 3,
                    // and a date already past gives a negative number.
                    val days = Days.daysBetween(
                        LocalDate(DateTimeUtils.currentTimeMillis()),
                        LocalDate(state.data.profile.deletionDate)
                    ).days
                    // The countdown item always comes first in the list, before the user card.
                    add(DeleteProfileActionUIModel(days, true))

                    // The five rows always appear in this order: name, birthday, email, city,
                    // phone. Each row pairs an icon with a value and a label string.
                    val userInfo = listOf(
                        UserInfoCardItemUIModel(
                            DesignR.drawable.ic_user_profile_2,
                            state.data.profile.name,
                            context.getStrings()[R.string.input_full_name]
                        ),
                        UserInfoCardItemUIModel(
                            DesignR.drawable.ic_birthday_2,
                            state.data.profile.birthday?.run {
                                // A null birthday gives an empty string through orEmpty, so the
                                // row is still shown with an empty value.
                                context.getFormattedStrings()[R.string.birthday](
                                    arrayOf(DateUtils.formatDate(this)),
                                )
                            }.orEmpty(),
                            context.getStrings()[R.string.input_birthday]
                        ),
                        UserInfoCardItemUIModel(
                            DesignR.drawable.ic_letter_2,
                            state.data.profile.email,
                            context.getStrings()[R.string.input_email]
                        ),
                        UserInfoCardItemUIModel(
                            DesignR.drawable.ic_place_12,
                            state.data.profile.city?.run {
                                // A missing city likewise leaves an empty value, and only the
                                // city's name is put into the formatted string.
                                context.getFormattedStrings()[R.string.city2](
                                    arrayOf(this.name)
                                )
                            }.orEmpty(),
                            context.getStrings()[R.string.input_city]
                        ),
                        UserInfoCardItemUIModel(
                            DesignR.drawable.ic_phone,
                            CommonUtils.formatPhone(state.data.profile.phone),
                            context.getStrings()[R.string.phone_number]
                        )
                    )
                    add(UserInfoCardUIModel(userInfo))
                    // The switch values are read from state, so after a toggle wish they show
                    // whatever the feature now holds. The news row is tagged
                    // NotificationType.UNKNOWN and the services row NotificationType.SERVICE.
                    add(
                        CollapsableNotificationsCardUIModel(
                            listOf(
                                CollapsableNotificationItemUIModel(
                                    context.getStrings()[R.string.services2],
                                    NotificationType.SERVICE,
                                    state.isServicePushEnabled
                                ),
                                CollapsableNotificationItemUIModel(
                                    context.getStrings()[R.string.brand_news_and_promotions],
                                    NotificationType.UNKNOWN,
                                    state.isNewsPushEnabled
                                )
                            )
                        )
                    )
                }
            )
        }
    }
}
