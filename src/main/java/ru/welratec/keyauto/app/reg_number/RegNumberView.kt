/*
 * Shows a screen for adding a car by its registration number and wires it into an MVI feature.
 * Edits in the masked field, the VIN link, the add button, the toolbar close item and back presses
 * become UiEvent values sent through sendUiEvent. ViewModel changes come back through the model
 * watcher, which toggles the progress overlay, the button's availability and one shared warning
 * label. One-off News are handled in processNews, and the DI module is built from the parent
 * router, timeCapsule and the Param read from the fragment arguments.
 */
package ru.welratec.keyauto.app.reg_number

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.reg_number.RegNumberFeature.News
import ru.welratec.keyauto.app.reg_number.di.regNumberDiModule
import ru.welratec.keyauto.app.reg_number.mvi.Bindings
import ru.welratec.keyauto.app.reg_number.mvi.UiEvent
import ru.welratec.keyauto.app.reg_number.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewRegNumberBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class RegNumberView : BaseFragment<ViewRegNumberBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    // Reads the Param passed in the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing argument gives null here, and only a present value of another type raises
        // ClassCastException, with the key named in the message.
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * The factory takes a Lifecycle, so the created Bindings are tied to this fragment's lifecycle
     * when provideBindings invokes it.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The bus comes from the parent Kodein, so the BackPressedEvent posted by the close item
     * reaches listeners outside this screen's own module.
     */
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Each watcher callback receives only its own property, so both flags are cached here for
     * renderWarning to combine them.
     */
    private var isRegNumberWarningVisible = false

    private var isCarNotFoundWarningShown = false

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // The field gets two masks, one for the car number and one for the region, and each
        // refuses further input once it is filled.
        binding.etRegNumber.setMasks(
            MaskFormatWatcher(CommonUtils.getCarNumberMask().apply { setForbidInputWhenFilled(true) }),
            MaskFormatWatcher(CommonUtils.getRegionMask().apply { setForbidInputWhenFilled(true) })
        )

        // Every text change sends the current text, so the feature sees each edit rather than only
        // the final value.
        binding.etRegNumber.addTextChangedListener { sendUiEvent(UiEvent.RegNumberChanged(it)) }
        binding.tvAddViaVin.setOnClickListener { sendUiEvent(UiEvent.OpenVin) }
        binding.btnAddCar.bindClick { sendUiEvent(UiEvent.AddCarClicked) }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewRegNumberBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnEnabled { binding.btnAddCar.toggleAvailability(it) }
        // Both warning flags drive the same tvWarning: the label is shown while either flag is set,
        // and the car-not-found text takes precedence when both are set.
        ViewModel::isWarningVisible {
            isRegNumberWarningVisible = it
            renderWarning()
        }
        ViewModel::isCarNotFoundWarningVisible {
            isCarNotFoundWarningShown = it
            renderWarning()
        }
    }

    /**
     * The text is always set, even when the label ends up hidden; for example,
     * isRegNumberWarningVisible true and isCarNotFoundWarningShown false shows the second text,
     * and both false hide the label.
     */
    private fun renderWarning() {
        binding.tvWarning.text = if (isCarNotFoundWarningShown) {
            "Авто по данному госномеру не найдено. Попробуйте добавить авто по VIN коду"
        } else {
            "Добавление авто по госномеру недоступно. Попробуйте добавить авто по VIN коду"
        }
        binding.tvWarning.toggleVisibility(isRegNumberWarningVisible || isCarNotFoundWarningShown)
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) {
        return {
            setVisibility(true)
            setTitle(strings[ru.welratec.keyauto.common.R.string.add_car2])
            addToolItem(
                MenuItemHolder(
                    "",
                    ru.welratec.keyauto.common.R.id.action_close,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_close,
                    null
                ) {
                    // Closing is routed through the event bus rather than finishing this fragment
                    // directly.
                    eventBus.post(BackPressedEvent())
                }
            )
        }
    }

    override fun provideBindings() = bindingsFactory.invoke(lifecycle)

    /**
     * Param is read from the arguments at this point, so they must be set before the DI module is
     * requested.
     */
    override fun provideDiModule(): DI.Module = regNumberDiModule(
        tryTyGetParentRouter(),
        timeCapsule,
        param,
    )

    override fun processNews(news: News) {
        when (news) {
            is News.ProfileNotFilled -> {
                // The first callback sends UpdateProfileClicked and the second sends Finish; the
                // feature decides what either of them does next.
                DialogUtils.updateProfile(
                    requireActivity(),
                    { sendUiEvent(UiEvent.UpdateProfileClicked) },
                    { sendUiEvent(UiEvent.Finish) }
                ).show()
            }
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true reports the back press as handled here, and leaving the screen is left to
        // the Finish event.
        sendUiEvent(UiEvent.Finish)
        return true
    }

    class Param(val requestCode: String) : Parcelable {

        override fun describeContents() = 0

        /**
         * Only requestCode is written, and createFromParcel reads it back as the same single
         * string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(requestCode)
        }

        companion object CREATOR : Parcelable.Creator<Param> {

            /**
             * The !! makes a null string read from the parcel throw instead of building a Param
             * with a null requestCode.
             */
            override fun createFromParcel(parcel: Parcel) = Param(parcel.readString()!!)

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)

        }

    }

}
