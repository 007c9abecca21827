/*
 * Connects the profile-edit screen to ProfileEditFeature along three paths: UI events are turned
 * into feature wishes, each feature state is turned into a ViewModel for the view, and the
 * feature's news goes to the news consumer. All three connections are held by one Binder whose
 * lifecycle connects them on start and disconnects them on stop. Nothing flows until setup has
 * been called.
 */
package ru.welratec.keyauto.app.profileedit.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import ru.welratec.keyauto.app.profileedit.ProfileEditFeature
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ProfileEditFeature
) : BindingsBase<ViewModel, UiEvent, ProfileEditFeature.News>() {
    /**
     * Because of the start/stop lifecycle, events, states and news are only delivered while the
     * screen is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ProfileEditFeature.News>
    ) {
        // Each UiEvent maps to exactly one Wish, with no filtering.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emission is rebuilt into a complete ViewModel.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        // News is passed through without any transformation.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so a new event subclass will not compile
     * until it gets a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> ProfileEditFeature.Wish {
        override fun invoke(event: UiEvent): ProfileEditFeature.Wish =
            when (event) {
                is UiEvent.NameFieldChanging -> ProfileEditFeature.Wish.ChangeNameField(event.text)
                is UiEvent.EmailFieldChanging -> ProfileEditFeature.Wish.ChangeEmailField(event.text)
                is UiEvent.BirthdaySelected -> ProfileEditFeature.Wish.ChangeBirthday(event.date)
                is UiEvent.SaveClicked -> ProfileEditFeature.Wish.SaveProfile
                is UiEvent.CityClicked -> ProfileEditFeature.Wish.ChangeCity
                is UiEvent.CloseClicked -> ProfileEditFeature.Wish.Close
            }
    }

    private class ViewModelTransformer : (ProfileEditFeature.State) -> ViewModel {
        /**
         * Progress shows while either the load or the save is running. A missing city becomes an
         * empty string. Name and birthday lock once the profile is validated, while email stays
         * editable.
         */
        override fun invoke(state: ProfileEditFeature.State): ViewModel = ViewModel(
            name = state.name,
            nameError = state.nameError,
            birthday = state.birthday.toBirthdayString(),
            email = state.email,
            emailError = state.emailError,
            isProgressVisible = state.profileLoadingOp.inProgress || state.profileSaveOp.inProgress,
            city = state.city?.name ?: "",
            isBtnSaveEnabled = state.isFormValid,
            isNameFieldEnabled = !state.isProfileValidated,
            isBirthdayFieldEnabled = !state.isProfileValidated
        )

        /**
         * A null birthday yields an empty string; otherwise the date is formatted by DateUtils.
         */
        private fun DateTime?.toBirthdayString(): String = this?.let { DateUtils.formatDate(it) } ?: ""
    }
}
