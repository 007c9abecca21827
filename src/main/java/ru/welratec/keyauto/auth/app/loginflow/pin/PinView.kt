/*
 * Drives the PIN entry screen in an MVI loop. Keypad taps become UiEvent objects, and ViewModel
 * changes are drawn by the model watcher into the message texts and the indicator dots. News
 * either opens the touch ID dialog or goes to the base handler. The DI module is built from the
 * parent router and the Param argument, and Bindings come from a factory that takes the fragment
 * lifecycle. Biometric availability is checked on each resume and sent as an event, so
 * biometricManager must be set in onCreate first.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.auth.app.loginflow.pin.PinFeature.News
import ru.welratec.keyauto.auth.app.loginflow.pin.di.pinDiModule
import ru.welratec.keyauto.auth.app.loginflow.pin.mvi.Bindings
import ru.welratec.keyauto.auth.app.loginflow.pin.mvi.UiEvent
import ru.welratec.keyauto.auth.app.loginflow.pin.mvi.ViewModel
import ru.welratec.keyauto.auth.databinding.AuthViewPinBinding
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class PinView :
    BaseFragment<AuthViewPinBinding, ViewModel, UiEvent, News>() {

    // Reads the "param" argument from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing argument leaves value null, so the non-null cast at the end fails for it. A
        // present argument of another type is rejected with ClassCastException before that cast.
        val defaultValue: Any? = null
        val value = thisRef.arguments?.get(key) ?: defaultValue
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }
    /**
     * The window is not resized for a soft keyboard, because input comes from the on-screen keypad
     * below.
     */
    override val inputMode: Int? = SOFT_INPUT_ADJUST_NOTHING

    /**
     * Each call to this factory with a Lifecycle returns a new Bindings; provideBindings is its
     * only caller here.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings
            by kodein.on(this).factory()

    /**
     * Taken from the parent container, not the screen's own module, so the toolbar's back arrow
     * posts to the bus the host listens on.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): AuthViewPinBinding =
        AuthViewPinBinding.inflate(inflater, container, false)

    //LifeCycle

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding) {
            // Digits travel as strings, so tapping flNum7 sends NumClicked("7").
            flNum0.setOnClickListener { sendUiEvent(UiEvent.NumClicked(0.toString())) }
            flNum1.setOnClickListener { sendUiEvent(UiEvent.NumClicked(1.toString())) }
            flNum2.setOnClickListener { sendUiEvent(UiEvent.NumClicked(2.toString())) }
            flNum3.setOnClickListener { sendUiEvent(UiEvent.NumClicked(3.toString())) }
            flNum4.setOnClickListener { sendUiEvent(UiEvent.NumClicked(4.toString())) }
            flNum5.setOnClickListener { sendUiEvent(UiEvent.NumClicked(5.toString())) }
            flNum6.setOnClickListener { sendUiEvent(UiEvent.NumClicked(6.toString())) }
            flNum7.setOnClickListener { sendUiEvent(UiEvent.NumClicked(7.toString())) }
            flNum8.setOnClickListener { sendUiEvent(UiEvent.NumClicked(8.toString())) }
            flNum9.setOnClickListener { sendUiEvent(UiEvent.NumClicked(9.toString())) }
            // Deleting carries no payload; which digit goes is left to the feature.
            flDelete.setOnClickListener { sendUiEvent(UiEvent.DeleteNumClicked) }
        }
    }

    //Toolbar

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle("")
        setLogoVisibility(true)

        setNavigationItem(
            NavigationItem(
                ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left,
                { eventBus.post(BackPressedEvent()) },
            ),
        )

        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_empty,
                ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                null,
                { },
            ),
        )
    }

    //ModelWatcher

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::infoMsg { msg ->
            binding.tvInfoMessage.text = msg
        }

        // The error text is shown only when the message is not blank, and View.INVISIBLE is passed
        // for the other case.
        ViewModel::pinCodeErrorMsg { msg ->
            binding.tvPinError.toggleVisibility(msg.isNotBlank(), View.INVISIBLE)
            binding.tvPinError.text = msg
        }

        ViewModel::hintMsg { msg ->
            binding.tvInfoHint.text = msg
        }

        ViewModel::pinCodeState { model ->
            with(binding) {
                // An error state overrides the dot count; otherwise dots follow the code length,
                // so a code of "12" fills 2 dots.
                if (model.isError) {
                    indicatorDots.setError()
                } else {
                    indicatorDots.updateDot(model.code.length)
                }
            }
        }
    }
    /**
     * Binds to this fragment's lifecycle, the one the factory above expects.
     */
    override fun provideBindings(): Bindings = bindingsFactory.invoke(lifecycle)

    /**
     * Reads param, so the fragment arguments must hold a Param before the DI module is built.
     */
    override fun provideDiModule(): DI.Module = pinDiModule(
        tryTyGetParentRouter(),
        param,
    )

    override fun processNews(news: News) {
        when(news) {
            is News.TouchIdEnable -> {
                // The two callbacks send the user's choice back as enable or disable events.
                val dialog = DialogUtils.enableTouchIdDialog(
                    requireActivity(),
                    { sendUiEvent(UiEvent.EnableTouchIdClicked) },
                    { sendUiEvent(UiEvent.DisableTouchIdClicked) },
                )

                dialog.show()
            }
            is News.Base -> processBaseNews(news.news)
        }
    }

    // BiometricManager

    private lateinit var biometricManager: BiometricManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onResume, which reads this lateinit field.
        biometricManager = BiometricManager.from(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Only BIOMETRIC_SUCCESS counts as available, and any other result sends false. Rechecking
        // on every resume picks up settings changed while the screen was paused.
        val touchIdEnable = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        sendUiEvent(UiEvent.ToggleTouchIdAvailability(touchIdEnable))
    }

    /**
     * Parcelable so it can be stored in the arguments bundle that the delegate above reads.
     */
    @Parcelize
    class Param(
        val inputType: PinInputType,
        val token: String,
        val profile: ProfileModel,
    ) : Parcelable

}
