/*
 * Connects the login screen to LoginFeature through an MVICore binder. UI events are mapped to
 * wishes and fed into the feature, each feature state is mapped to a ViewModel for the view, and
 * news passes straight to its consumer. All of these connections are live only between start and
 * stop of the given lifecycle.
 */
package ru.welratec.keyauto.auth.app.loginflow.login.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.auth.app.loginflow.login.LoginFeature
import ru.welratec.keyauto.auth.app.loginflow.login.LoginFeature.News
import ru.welratec.keyauto.auth.app.loginflow.login.LoginFeature.State
import ru.welratec.keyauto.auth.app.loginflow.login.LoginFeature.Wish
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: LoginFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * The bindings made in setup connect on start, drop on stop and reconnect on the next start,
     * so nothing reaches a stopped view.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {

        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        binder.bind(feature to viewModelConsumer using ViewModelTransformer())

        // News is not mapped, so each one-off event reaches newsConsumer exactly as the feature
        // emits it.
        binder.bind(feature.news to newsConsumer)
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // The state keeps the raw phone, which is formatted only here for display. The next
            // button needs a valid form and a hidden web view: for example, isFormValid true with
            // isWebViewVisible true gives false.
            return ViewModel(
                phoneFieldError = state.phoneFieldError,
                phone = CommonUtils.formatPhone(state.phone),
                isBtnNextEnabled = state.isFormValid && !state.isWebViewVisible,
                isUserAgreementAccepted = state.isUserAgreementAccepted
            )
        }
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        /**
         * The when is exhaustive over the sealed UiEvent, so a new event will not compile until it
         * is mapped here. Closing the captcha becomes a wish to close the web view.
         */
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.OpenNext -> Wish.OpenNext(event.token)
                is UiEvent.PhoneFieldChanging -> Wish.PhoneChanging(event.text)
                is UiEvent.LoginClicked -> Wish.SendLoginTrackEvent
                is UiEvent.CaptchaOpened -> Wish.SendCaptchaOpenedTrackEvent
                is UiEvent.CaptchaClosed -> Wish.CloseWebView
                is UiEvent.UserAgreementClicked -> Wish.OpenUserAgreement
                is UiEvent.UserAgreementAcceptanceChanged -> Wish.ToggleUserAgreementAcceptance(event.isChecked)
            }
    }
}
