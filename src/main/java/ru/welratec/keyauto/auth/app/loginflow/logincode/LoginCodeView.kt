/*
 * Runs the screen where the user enters a login code sent to a phone number. It forwards each edit
 * of the code field to the MVI layer as a UiEvent, and a model watcher redraws the field, the
 * resend countdown and the error state from ViewModel changes. When the countdown reaches zero,
 * the resend text becomes a tappable span that sends SendCodeClicked and loads a captcha page in
 * an embedded WebView. The page calls back through WebJsInterface, whose methods move to the main
 * thread to toggle the progress overlay, dim the content and show or hide the WebView. A token
 * from the page is passed on as SendCodeWithToken.
 */
package ru.welratec.keyauto.auth.app.loginflow.logincode

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.auth.app.loginflow.logincode.di.loginCodeDiModule
import ru.welratec.keyauto.auth.app.loginflow.logincode.mvi.Bindings
import ru.welratec.keyauto.auth.app.loginflow.logincode.mvi.UiEvent
import ru.welratec.keyauto.auth.app.loginflow.logincode.mvi.ViewModel
import ru.welratec.keyauto.auth.databinding.AuthViewLoginCodeBinding
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.hideKeyboard
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.designsystem.ext.showSoftKeyboard
import ru.welratec.keyauto.designsystem.views.LinkTouchMovementMethod
import ru.welratec.keyauto.designsystem.views.TouchableSpan

class LoginCodeView : BaseFragment<AuthViewLoginCodeBinding, ViewModel, UiEvent, LoginCodeFeature.News>() {

    /**
     * Read from the fragment arguments through the argument delegate; both the prompt text and the
     * DI module use it.
     */
    private var param: Param by argument()

    /**
     * Resolved from this fragment's Kodein context; given a Lifecycle it builds the Bindings used
     * by provideBindings.
     */
    private val bindingsFactory: Lifecycle.() -> Bindings by kodein.on(this).factory()

    /**
     * Taken from the parent container, so back presses posted here reach subscribers outside this
     * fragment.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Without this movement method the TouchableSpan in the resend text would not receive
        // taps.
        binding.tvSendAgain.movementMethod = LinkTouchMovementMethod()
        binding.etCode.isCursorVisible = false
        // The prompt text goes on one line and the phone number, formatted by CommonUtils and
        // shown in bold, goes on the next.
        binding.tvToNumber.text = SpannableStringBuilder()
            .appendExtended(strings[CommonR.string.long_text3], listOf(), flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(CommonUtils.lineSeparator)
            .appendExtended(CommonUtils.formatPhone(param.phone), listOf(StyleSpan(Typeface.BOLD)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.etCode.isCursorVisible = false
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A setText from the model watcher also ends up here, but the value sent then
                // already equals the model's code.
                sendUiEvent(UiEvent.CodeFieldChanging(s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onResume() {
        val view = view
        // Falls back to the code field when nothing holds focus or the fragment has no view.
        val focusedView = view?.findFocus() ?: binding.etCode
        showSoftKeyboard(focusedView)
        super.onResume()
    }

    /**
     * The back arrow posts a BackPressedEvent on the shared bus rather than navigating directly;
     * the extra tool item has an empty title, an invisible icon and an empty click handler.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        visibility = true
        title = ""
        logoVisibility = true
        navigationItem = NavigationItem(DesignR.drawable.ic_arrow_left, { eventBus.post(BackPressedEvent()) })
        addToolItem(MenuItemHolder("", CommonR.id.action_empty, DesignR.drawable.ic_invisible, null) {

        })
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AuthViewLoginCodeBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        // Writes only when the text differs, so an echo of the user's own typing does not reset
        // the field.
        ViewModel::code {
            if (binding.etCode.text?.toString() != it) {
                binding.etCode.setText(it)
            }
        }
        ViewModel::timerValue {
            // For example, a timerValue of 30 gives gray resend_after text, a space, and the bold
            // plural form for 30 seconds; 0 gives a violet, tappable resend_after with no count.
            binding.tvSendAgain.text = if (it != 0) {
                val secondsLeftText = formattedStrings[CommonR.plurals.plurals_countdown_seconds].invoke(it, arrayOf(it.toString()))
                SpannableStringBuilder()
                    .appendExtended(strings[CommonR.string.resend_after], listOf(
                            ForegroundColorSpan(colors[DesignR.color.text_gray4])
                        ), flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    ).append(" ")
                    .appendExtended(secondsLeftText, listOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(colors[DesignR.color.text_gray4])), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                SpannableStringBuilder()
                    .appendExtended(strings[CommonR.string.resend_after], listOf(
                            TouchableSpan(colors[DesignR.color.text_violet3], colors[DesignR.color.text_violet3]) {
                                // The event goes out first, then the captcha starts; the code
                                // request itself follows later as SendCodeWithToken.
                                sendUiEvent(UiEvent.SendCodeClicked)
                                startCaptcha()
                            }
                        ), flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
        }
        ViewModel::isCodeErrorVisible {
            val itemTextColor = if (it) colors[DesignR.color.text_white] else colors[DesignR.color.text_white]
            binding.etCode.setTextColor(itemTextColor)

            // An error switches the field to the error background and shows the error label; no
            // error restores the fill background and hides the label.
            val itemBackground = if (it) drawables[DesignR.drawable.bg_sms_code_error] else drawables[DesignR.drawable.bg_sms_code_fill]
            binding.etCode.setItemBackground(itemBackground)

            binding.tvCodeError.toggleVisibility(it)
        }
    }

    /**
     * The bindings are built against this fragment's own lifecycle.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * The module receives the result of tryTyGetParentRouter together with the phone param.
     */
    override fun provideDiModule() = loginCodeDiModule(tryTyGetParentRouter(), param)

    /**
     * Base is the only kind of news, and its payload goes to the shared processBaseNews handler.
     */
    override fun processNews(news: LoginCodeFeature.News) = when (news) {
        is LoginCodeFeature.News.Base -> processBaseNews(news.news)
    }

    /**
     * Parcelable so that it can be stored in the fragment arguments.
     */
    @Parcelize
    class Param(
        val phone: String
    ) : Parcelable

    /**
     * Assigned in onViewCreated; startCaptcha and the callbacks would throw if they ran before
     * that.
     */
    private lateinit var webView: WebView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = binding.wvCaptcha
    }

    // Loads the invisible captcha; its results arrive through WebJsInterface
    private fun startCaptcha() {
        // The progress overlay stays until one of the WebJsInterface callbacks hides it.
        binding.clProgress.isVisible = true

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true

        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.mixedContentMode = 0

        // Page scripts reach onGetToken and the challenge callbacks through the name NativeClient.
        webView.addJavascriptInterface(WebJsInterface(), "NativeClient")

        webView.loadUrl("https://smartcaptcha.yandexcloud.net/webview?sitekey=YOUR_SITE_KEY&invisible=true")
    }

    /**
     * An inner class, so its callbacks can reach the fragment's binding, webView and sendUiEvent.
     */
    inner class WebJsInterface {

        @JavascriptInterface
        fun onGetToken(token: String) {
            // WebView calls JavascriptInterface methods on a background thread, so all view
            // changes are posted to the main looper.
            val mainThreadHandler = Handler(Looper.getMainLooper())

            mainThreadHandler.post {
                // Undoes the dimming from onChallengeVisible and hides the overlay and WebView
                // before the token is forwarded.
                binding.container.alpha = 1f

                binding.clProgress.isGone = true

                webView.isGone = true

                sendUiEvent(UiEvent.SendCodeWithToken(token))
            }
        }

        @JavascriptInterface
        fun onChallengeVisible() {
            val mainThreadHandler = Handler(Looper.getMainLooper())

            mainThreadHandler.post {
                // Hides the keyboard and dims the content to 0.2 so the challenge in the WebView
                // stands out; CaptchaOpened informs the MVI layer.
                binding.container.hideKeyboard()

                binding.container.alpha = 0.2f

                binding.clProgress.isGone = true

                webView.isVisible = true

                sendUiEvent(UiEvent.CaptchaOpened)
            }
        }

        @JavascriptInterface
        fun onChallengeHidden() {
            val mainThreadHandler = Handler(Looper.getMainLooper())

            mainThreadHandler.post {
                // Resets the UI the same way onGetToken does but sends no event, so no code
                // request follows when the challenge closes without a token.
                binding.container.alpha = 1f

                binding.clProgress.isGone = true

                webView.isGone = true
            }
        }
    }
}
