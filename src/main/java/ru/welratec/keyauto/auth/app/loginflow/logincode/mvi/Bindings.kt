/*
 * Connects the login-code view to LoginCodeFeature through an MVICore Binder. UI events become
 * feature wishes, each feature state becomes a ViewModel for the view, and feature news goes to
 * the news consumer unchanged. Because the Binder uses StartStopBinderLifecycle, these connections
 * are live only between the start and stop of the given Lifecycle. No connection exists until
 * setup is called.
 */
package ru.welratec.keyauto.auth.app.loginflow.logincode.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.News
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.State
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.Wish
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.Wish.CodeChanging
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.Wish.SendCaptchaOpenedTrackEvent
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.Wish.SendCodeWithToken
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature.Wish.SendGetCodeAgainTrackEvent
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: LoginCodeFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Wishes reach the feature only through UiEventTransformer, so a new UiEvent subtype must
        // get a branch there.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state the feature emits is mapped to a fresh ViewModel and sent to the view.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Text edits and tokens carry their payload into the wish. SendCodeClicked and CaptchaOpened
     * yield only tracking wishes, so sending a code goes through SendCodeWithToken.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.CodeFieldChanging -> CodeChanging(event.text)
                is UiEvent.SendCodeClicked -> SendGetCodeAgainTrackEvent
                is UiEvent.CaptchaOpened -> SendCaptchaOpenedTrackEvent
                is UiEvent.SendCodeWithToken -> SendCodeWithToken(event.token)
            }
    }

    /**
     * Copies three state fields one to one. codeFieldError is renamed isCodeErrorVisible.
     */
    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            return ViewModel(
                isCodeErrorVisible = state.codeFieldError,
                code = state.code,
                timerValue = state.timerValue
            )
        }
    }

}
