/*
 * Runs the phone login screen: a masked Russian phone field, an agreement checkbox with a
 * privacy-policy link, and a Next button that starts an invisible captcha in an embedded WebView.
 * User actions become UiEvents sent through the base fragment. The model watcher writes ViewModel
 * fields back into the widgets, skipping writes that would change nothing. Captcha progress comes
 * back through a JavaScript interface whose callbacks move to the main thread, switch the overlay
 * and progress views, and send CaptchaOpened, CaptchaClosed or OpenNext with the token.
 */
package ru.welratec.keyauto.auth.app.loginflow.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.auth.app.loginflow.login.di.loginDiModule
import ru.welratec.keyauto.auth.app.loginflow.login.mvi.Bindings
import ru.welratec.keyauto.auth.app.loginflow.login.mvi.UiEvent
import ru.welratec.keyauto.auth.app.loginflow.login.mvi.ViewModel
import ru.welratec.keyauto.auth.databinding.AuthViewLoginBinding
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.hideKeyboard
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.util.internet.hasInternetConnection
import ru.welratec.keyauto.core.util.keyboardeventlistener.KeyboardVisibilityEvent
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.views.LinkTouchMovementMethod
import ru.welratec.keyauto.designsystem.views.TouchableSpan

import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.core.R as CoreR
import ru.welratec.keyauto.designsystem.R as DesignR

class LoginView : BaseFragment<AuthViewLoginBinding, ViewModel, UiEvent, LoginFeature.News>() {

    /**
     * Resolved lazily through Kodein with this fragment as context, so the first read must come
     * after the DI module from provideDiModule is in place.
     */
    private val feature: LoginFeature by kodein.on(context = this).instance()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Cached in onViewCreated; startCaptcha and the JavaScript callbacks read it, and lateinit
     * makes any earlier access throw.
     */
    private lateinit var webView: WebView
    /**
     * A single mask instance shared by the watcher and by afterTextChanged, which reads the digits
     * without formatting from it.
     */
    private val mask: MaskImpl = MaskImpl(PredefinedSlots.RUS_PHONE_NUMBER, true)
    private val watcher: MaskFormatWatcher = MaskFormatWatcher(mask)
    override val inputMode: Int?
        get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    /**
     * Parcelable with no real state: it writes one int and reads it back only to keep the parcel
     * position in step, then returns a fresh Param.
     */
    class Param : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                parcel.readInt()
                return Param()
            }

            override fun newArray(size: Int): Array<Param?> = Array(size) { null }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = binding.wvCaptcha
    }

    override fun onDestroyView() {
        // Listeners and the mask watcher are detached before super.onDestroyView() so the old
        // EditText holds no callbacks into this fragment.
        binding.inputFieldPhone.editText.setOnFocusChangeListener(null)
        watcher.removeFromTextView()
        super.onDestroyView()
    }

    /**
     * The toolbar shows only the logo: an empty title, no navigation item, and one tool item with
     * no title, the ic_invisible drawable and an empty click handler.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? {
        return {
            setVisibility(true)
            setTitle("")
            setLogoVisibility(true)
            setNavigationItem(null)
            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_empty,
                    DesignR.drawable.ic_invisible,
                    null
                ) { }
            )
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // The keyboard listener needs a resizing window; the PIN screens before a logout leave it non-resizing.
        inputMode?.let { requireActivity().window.setSoftInputMode(it) }
        // Closing the keyboard clears focus from the phone field, and that focus loss makes the
        // focus listener below show any pending phone error.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { isOpen ->
            if (!isOpen) {
                clearFocus()
            }
        }

        // LoginClicked is sent first and the captcha starts after it; the IME GO action starts the
        // captcha directly without sending LoginClicked.
        binding.btnNext.bindClick {
            sendUiEvent(UiEvent.LoginClicked)
            startCaptcha()
        }
        binding.tvAgreement.movementMethod = LinkTouchMovementMethod()
        binding.tvAgreement.text =
            SpannableStringBuilder()
                .appendExtended(
                    strings[CommonR.string.long_text1],
                    linkedSpans = listOf(),
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                .append("\n")
                .appendExtended(
                    strings[CommonR.string.privacy_policies],
                    linkedSpans = listOf(
                        TouchableSpan(
                            normalColor = colors[DesignR.color.button_secondary],
                            pressedColor = colors[DesignR.color.button_secondary],
                            onClickListener = {
                                sendUiEvent(UiEvent.UserAgreementClicked)
                            }

                        )
                    ),
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        binding.checkBoxAcceptRules.setOnCheckedChangeListener { _, isChecked ->
            sendUiEvent(UiEvent.UserAgreementAcceptanceChanged(isChecked))
        }

        // The mask watcher is installed before the plain TextWatcher, so the listener below sees
        // text the mask has already formatted.
        binding.inputFieldPhone.editText.let {
            watcher.installOn(it)
            it.addTextChangedListener(object : TextWatcher {
                // The first call comes from the mask being installed, not from user input
                var firstCall: Boolean = true

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (firstCall) {
                        firstCall = false
                        return
                    }

                    // Any visible error is cleared as soon as the user edits, and the focus
                    // listener shows it again from feature state when the field loses focus.
                    if (!binding.inputFieldPhone.textInputLayout.error.isNullOrBlank()) {
                        binding.inputFieldPhone.textInputLayout.error = null
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The event carries the mask's digits without formatting, so for example typed
                    // 9 digits are sent without the brackets, spaces and dashes shown in the
                    // field.
                    sendUiEvent(UiEvent.PhoneFieldChanging(watcher.mask.toUnformattedString()))
                }
            })
        }

        binding.inputFieldPhone.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The error comes from the feature's current state, so a null phoneFieldError
                // removes the message.
                binding.inputFieldPhone.textInputLayout.error = feature.state.phoneFieldError
            }
        }
        binding.inputFieldPhone.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    binding.loginScroll.hideKeyboard()
                    true
                }

                EditorInfo.IME_ACTION_GO -> {
                    startCaptcha()
                    true
                }

                else -> false
            }
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): AuthViewLoginBinding {
        return AuthViewLoginBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::phone {
                // Writing only when the text differs keeps setText from firing the TextWatcher
                // again and sending another PhoneFieldChanging, and it leaves the cursor alone
                // while the user types.
                if (binding.inputFieldPhone.editText.text?.toString() != it) {
                    binding.inputFieldPhone.editText.setText(it)
                }
            }

            ViewModel::isUserAgreementAccepted {
                // Same guard: setting isChecked fires the change listener, which would send
                // UserAgreementAcceptanceChanged again.
                if (binding.checkBoxAcceptRules.isChecked != it) {
                    binding.checkBoxAcceptRules.isChecked = it
                }
            }
            ViewModel::isBtnNextEnabled {
                binding.btnNext.toggleAvailability(it)
            }
        }
    }

    override fun provideBindings(): Bindings {
        // The bindings factory is called with the fragment lifecycle, so the bindings follow the
        // fragment and not the view lifecycle.
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        return loginDiModule(tryTyGetParentRouter())
    }

    override fun processNews(news: LoginFeature.News) {
        // Base is the only News case; it is passed to the base fragment's handler.
        when (news) {
            is LoginFeature.News.Base -> processBaseNews(news.news)
        }
    }

    private fun startCaptcha() {
        // With no connection an error is shown and nothing is loaded, so the progress view stays
        // hidden.
        if (!requireContext().hasInternetConnection()) {
            showErrorMsg(strings[CoreR.string.check_internet_connection_and_try_later], strings[CoreR.string.no_connection])
            return
        }
        // The progress overlay stays on until one of the JavaScript callbacks hides it.
        binding.clProgress.visibility = View.VISIBLE
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.mixedContentMode = 0 //WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Scripts in the loaded page reach the callbacks below through the name NativeClient.
        webView.addJavascriptInterface(WebJsInterface(), "NativeClient")

        val url =
            "https://smartcaptcha.yandexcloud.net/webview?sitekey=YOUR_SMARTCAPTCHA_SITEKEY&invisible=true"
        webView.loadUrl(url)
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, so each callback posts its
     * work to the main looper before touching views or sending events.
     */
    inner class WebJsInterface {
        @JavascriptInterface
        fun onGetToken(token: String) {
            Handler(Looper.getMainLooper()).post {
                // Undoes the dimming from onChallengeVisible, then sends CaptchaClosed before
                // OpenNext, so the captcha is closed before navigation runs.
                binding.container.alpha = 1.0f
                binding.clProgress.visibility = View.GONE
                webView.visibility = View.GONE
                sendUiEvent(UiEvent.CaptchaClosed)
                sendUiEvent(UiEvent.OpenNext(token))
            }
        }

        @JavascriptInterface
        fun onChallengeVisible() {
            Handler(Looper.getMainLooper()).post {
                binding.container.hideKeyboard()
                // The form is dimmed to 20% opacity and the WebView is shown above it while the
                // challenge is visible.
                binding.container.alpha = .2f
                binding.clProgress.visibility = View.GONE
                webView.visibility = View.VISIBLE
                sendUiEvent(UiEvent.CaptchaOpened)
            }
        }

        @JavascriptInterface
        fun onChallengeHidden() {
            Handler(Looper.getMainLooper()).post {
                // Restores the screen as in onGetToken but sends no token, leaving the user on the
                // login form.
                binding.container.alpha = 1.0f
                binding.clProgress.visibility = View.GONE
                webView.visibility = View.GONE
                sendUiEvent(UiEvent.CaptchaClosed)
            }
        }
    }

    private fun clearFocus() {
        binding.inputFieldPhone.editText.clearFocus()
    }
}
