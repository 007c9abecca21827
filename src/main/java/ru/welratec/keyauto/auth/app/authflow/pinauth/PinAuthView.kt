/*
 * Runs the PIN entry screen: keypad buttons send digit and delete events into the MVI pipeline,
 * and a model watcher draws the entered-digit dots, the PIN error and the info message from each
 * new ViewModel. A biometric prompt is built in onCreate, and its callbacks do not act on the
 * result themselves; they push it into authManager.touchIdAuthResult for other code to consume.
 * prepareUi opens that prompt by itself once, when the device can authenticate and the user has
 * Touch ID turned on. Logout sits in the toolbar behind a confirmation dialog.
 */
package ru.welratec.keyauto.auth.app.authflow.pinauth

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import java.util.concurrent.Executor
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.auth.app.authflow.pinauth.di.pinAuthDiModule
import ru.welratec.keyauto.auth.app.authflow.pinauth.mvi.Bindings
import ru.welratec.keyauto.auth.app.authflow.pinauth.mvi.UiEvent
import ru.welratec.keyauto.auth.app.authflow.pinauth.mvi.ViewModel
import ru.welratec.keyauto.auth.data.managers.AuthManager
import ru.welratec.keyauto.auth.databinding.AuthViewPinBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility

class PinAuthView : BaseFragment<AuthViewPinBinding, ViewModel, UiEvent, PinAuthFeature.News>() {

    /**
     * The window does not resize or pan for a soft keyboard, since input comes from the on-screen
     * keypad.
     */
    override val inputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    /**
     * Takes a Lifecycle so provideBindings can tie the bindings to this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()

    private val userManager: UserManager by kodein.instance<UserManager>()
    private val authManager: AuthManager by kodein.on(this).instance<AuthManager>()

    private lateinit var biometricManager: BiometricManager
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * The biometric objects are assigned here, before prepareUi runs in the fragment lifecycle.
     * prepareUi and the fingerprint click both read these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        biometricManager = BiometricManager.from(requireContext())
        executor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt =
            BiometricPrompt(
                this,
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    // Errors include the user cancelling the prompt. The code and message are
                    // passed on unchanged.
                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence,
                    ) {
                        authManager.touchIdAuthResult.onNext(
                            AuthManager.TouchIdAuthResult.Error(errorCode, errString),
                        )
                    }

                    override fun onAuthenticationSucceeded(
                        result: BiometricPrompt.AuthenticationResult,
                    ) {
                        authManager.touchIdAuthResult.onNext(AuthManager.TouchIdAuthResult.Success)
                    }

                    // One attempt was not recognised, but the prompt stays open for another try,
                    // so this can be sent several times before Success or Error.
                    override fun onAuthenticationFailed() {
                        authManager.touchIdAuthResult.onNext(AuthManager.TouchIdAuthResult.Failed)
                    }
                },
            )
        // Device credentials (PIN, pattern, password) are allowed as a fallback, so no negative
        // button is set. With confirmation not required, a passive biometric such as face finishes
        // without an extra tap.
        promptInfo =
            BiometricPrompt.PromptInfo
                .Builder()
                .setTitle(strings[R.string.touch_id_for_app])
                .setDescription(strings[R.string.long_text6])
                .setConfirmationRequired(false)
                .setDeviceCredentialAllowed(true)
                .build()
    }

    // The biometric prompt is opened automatically only on the first preparation of the UI
    private var needShowPinAuthDialog = true

    /**
     * Biometrics need both a BIOMETRIC_SUCCESS result and the user setting. If either is false,
     * the fingerprint button becomes INVISIBLE, so the keypad layout keeps its space.
     */
    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        val canUseBiometrics =
            biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS &&
                userManager.isTouchIdEnabled

        binding.flFingerPrint.toggleVisibility(canUseBiometrics, View.INVISIBLE)

        binding.tvInfoHint.gone()

        // Each digit goes out as a one-character string. Building the code and checking its length
        // are done by the feature, not here.
        binding.flNum0.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("0"))
        }
        binding.flNum1.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("1"))
        }
        binding.flNum2.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("2"))
        }
        binding.flNum3.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("3"))
        }
        binding.flNum4.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("4"))
        }
        binding.flNum5.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("5"))
        }
        binding.flNum6.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("6"))
        }
        binding.flNum7.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("7"))
        }
        binding.flNum8.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("8"))
        }
        binding.flNum9.setOnClickListener {
            sendUiEvent(UiEvent.NumClicked("9"))
        }
        binding.flDelete.setOnClickListener {
            sendUiEvent(UiEvent.DeleteNumClicked)
        }
        binding.flFingerPrint.bindClick {
            biometricPrompt.authenticate(promptInfo)
        }

        // The flag lives only in this fragment instance and is not saved in the Bundle. A rebuilt
        // view on the same instance does not reopen the prompt, but a new instance starts at true
        // again.
        if (canUseBiometrics && needShowPinAuthDialog) {
            needShowPinAuthDialog = false
            biometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Shows only the logo, with an empty title, no navigation icon and a single logout item.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? =
        {
            setVisibility(true)
            setTitle("")
            setLogoVisibility(true)
            setNavigationItem(null)
            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_logout,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_logout,
                    null,
                ) {
                    // LogoutClicked is sent only from the dialog's confirm callback. Tapping the
                    // icon alone does nothing to the session.
                    DialogUtils.logoutDialog(requireActivity()) { sendUiEvent(UiEvent.LogoutClicked) }.show()
                },
            )
        }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            (ViewModel::infoMsg) {
                binding.tvInfoMessage.text = it
            }

            (ViewModel::pinCodeErrorMsg) {
                // A blank message hides the error but keeps its space. For example, "" gives an
                // invisible view with empty text.
                binding.tvPinError.toggleVisibility(it.isNotBlank(), View.INVISIBLE)
                binding.tvPinError.text = it
            }

            (ViewModel::pinCodeState) {
                // The error state wins over the code length. For a code "123" without error, the
                // dots call updateDot(3); with isError set, they show the error instead.
                when {
                    it.isError -> {
                        binding.indicatorDots.setError()
                    }

                    else -> {
                        binding.indicatorDots.updateDot(it.code.length)
                    }
                }
            }
        }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): AuthViewPinBinding = AuthViewPinBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The router from tryTyGetParentRouter is handed to the screen's DI module.
     */
    override fun provideDiModule(): DI.Module = pinAuthDiModule(tryTyGetParentRouter())

    /**
     * The when is exhaustive over News, and TouchIdAuthError deliberately has no UI effect here.
     */
    override fun processNews(news: PinAuthFeature.News) {
        when (news) {
            is PinAuthFeature.News.Base -> processBaseNews(news.news)
            is PinAuthFeature.News.TouchIdAuthError -> Unit
        }
    }

    /**
     * Carries no data. writeToParcel writes one int and createFromParcel reads one int and
     * discards it, so reads and writes stay in step.
     */
    class Param : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<Param> {
            override fun createFromParcel(source: Parcel): Param {
                source.readInt()
                return Param()
            }

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<PinAuthView.Param> = Creator()
        }
    }
}
