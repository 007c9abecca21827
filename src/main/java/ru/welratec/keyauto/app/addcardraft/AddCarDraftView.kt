/*
 * A screen for entering a car's registration number, VIN, non-standard VIN flag, brand, model,
 * year and mileage, built on an MVI base fragment. User input goes out as UiEvent values through
 * sendUiEvent. Model updates come back as ViewModel, and the ModelWatcher pushes each changed
 * field into its view. Field errors are cached in private properties and shown only when a field
 * loses focus. Dependencies come from a Kodein module built from the parent router and the Param
 * argument, and News is handed to the base class.
 */
package ru.welratec.keyauto.app.addcardraft

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.*
import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.News
import ru.welratec.keyauto.app.addcardraft.di.addCarDraftModule
import ru.welratec.keyauto.app.addcardraft.mvi.Bindings
import ru.welratec.keyauto.app.addcardraft.mvi.UiEvent
import ru.welratec.keyauto.app.addcardraft.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.databinding.ViewAddCarDraftBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.designsystem.views.DialogOkCancel
import ru.tinkoff.decoro.watchers.MaskFormatWatcher
import ru.welratec.keyauto.designsystem.R as DesignR

class AddCarDraftView : BaseFragment<ViewAddCarDraftBinding,
    ViewModel, UiEvent, News>() {

    /**
     * A factory keyed by Lifecycle; provideBindings calls it with this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Resolved from the parent container rather than this screen's module; the toolbar close item
     * posts BackPressedEvent on it.
     */
    val eventBus: EventBus by parentKodein.instance()

    private val feature: AddCarDraftFeature by kodein.on(this).instance()

    /**
     * Parcelable so it can be stored in the fragment arguments under "param".
     */
    @Parcelize
    class Param(val id: Int) : Parcelable

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewAddCarDraftBinding {
        return ViewAddCarDraftBinding.inflate(inflater, container, false)
    }

    // Read from the fragment arguments under the "param" key; must be present and of type Param
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // Only a non-null value of another type reaches this branch; a missing argument passes the
        // check and fails at the cast below instead.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /**
     * Reads param, so the "param" argument must already be set when the DI module is created.
     */
    override fun provideDiModule(): DI.Module = addCarDraftModule(tryTyGetParentRouter(), param)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Each lambda runs with a field's new value when that field changes between models.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().apply {

        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::carNumberInit {
            // An empty number is skipped, so the number field is not overwritten with a blank
            // value.
            if (it.isNotEmpty()) {
                binding.etRegNumber.setRegNumber(it)
            }
        }

        ViewModel::vinInit {
            // setText also fires the afterTextChanged watcher added in prepareUi, so the initial
            // VIN is sent back as a VinChanging event; the year and mileage fields below behave
            // the same way.
            binding.etVin.editText.setText(it)
        }

        ViewModel::notStandardVinSelectedInit {
            // Changing isChecked fires the checked listener from prepareUi, which updates the
            // helper text and sends NonStandardVinChanged.
            binding.cbNonStandardVin.isChecked = it
        }

        ViewModel::carBrandName {
            binding.carBrand.editText.setText(it)
        }

        ViewModel::carModelName {
            binding.carModel.editText.setText(it)
        }

        ViewModel::carYearInit {
            binding.carYear.editText.setText(it)
        }

        ViewModel::mileageInit {
            binding.mileage.editText.setText(it)
        }

        ViewModel::isContentVisible {
            binding.content.toggleVisibility(it)
        }

        // Errors are only stored here, not shown. The focus listeners below display them when the
        // field (for the number, both its parts) loses focus, so an error appears after the user
        // leaves the field.
        ViewModel::carNumberError {
            carNumberError = it
        }

        ViewModel::vinError {
            vinError = it
        }

        ViewModel::carYearError {
            carYearError = it
        }

        ViewModel::mileageError {
            mileageError = it
        }

        ViewModel::isAcceptButtonEnabled {
            binding.btnAccept.isEnabled = it
        }
    }.build()

    /**
     * Shows the toolbar with a title and one close item that posts BackPressedEvent instead of
     * navigating directly.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setTitle(strings[R.string.add_carr_draft_title])

        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_close,
                DesignR.drawable.ic_close,
                null,
                { eventBus.post(BackPressedEvent()) }
            )
        )
    }

    /**
     * Latest error texts from the model, where null means no error; only the focus listeners in
     * prepareUi read them.
     */
    private var carNumberError: String? = null
    private var vinError: String? = null
    private var carYearError: String? = null
    private var mileageError: String? = null

    /**
     * Each mask is set to block further typing once it is filled; the number part and the region
     * part of the registration field each get their own watcher.
     */
    private val carNumberWatcher = MaskFormatWatcher(
        CommonUtils.getCarNumberMask().apply {
            setForbidInputWhenFilled(true)
        }
    )
    private val regionWatcher = MaskFormatWatcher(
        CommonUtils.getRegionMask().apply {
            setForbidInputWhenFilled(true)
        }
    )

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // The keyboard is closed before Accept is sent.
        binding.btnAccept.bindClick { closeKeyboard(); sendUiEvent(UiEvent.Accept) }

        binding.btnCancel.bindClick {
            closeKeyboard()
            DialogOkCancel(requireActivity()).apply {
                setTitle(strings[R.string.add_car_draft_remove_dialog_title])
                setContent(strings[R.string.add_car_draft_remove_dialog_content])

                // The labels are swapped: the OK button reads as cancel and the cancel button
                // reads as delete.
                setOkText(DesignR.string.cancel)
                setCancelText(R.string.delete)

                // Only the delete-labelled button has a listener here, and it sends Delete; no
                // listener is set for the OK button.
                setCancelClickListener {
                    sendUiEvent(UiEvent.Delete)
                }
            }.show()
        }

        binding.etRegNumber.setMasks(carNumberWatcher, regionWatcher)
        // The compound listener reports the number and region together, so each change sends both
        // parts in one event.
        binding.etRegNumber.addTextChangedListenerCompound { carNumber, carRegion ->
            sendUiEvent(UiEvent.CarNumberChanging(carNumber, carRegion))
        }
        // The error goes on the number's input layout only, and it is not cleared when focus
        // returns.
        binding.etRegNumber.onFocusChanged = { hasFocus ->
            if (!hasFocus) {
                binding.etRegNumber.tilNumber.error = carNumberError
            }
        }
        binding.etVin.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                sendUiEvent(UiEvent.VinChanging(s.toString()))
            }
        })

        binding.etVin.editText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                binding.etVin.textInputLayout.error = vinError
            } else {
                // Unlike the number, year and mileage fields, the VIN error is cleared when the
                // field regains focus.
                binding.etVin.textInputLayout.error = null
            }
        }

        // Checking the box removes the helper text; unchecking it shows the long_text15 hint
        // again.
        binding.cbNonStandardVin.setOnCheckedChangeListener { _, isChecked ->
            binding.etVin.setHelperText(
                if (isChecked) null
                else requireContext().strings[R.string.long_text15]
            )
            sendUiEvent(UiEvent.NonStandardVinChanged(isChecked))
        }

        binding.carYear.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                sendUiEvent(UiEvent.CarYearChanging(s.toString()))
            }
        })
        binding.carYear.editText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                binding.carYear.textInputLayout.error = carYearError
            }
        }

        binding.mileage.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                sendUiEvent(UiEvent.MileageChanging(s.toString()))
            }
        })
        binding.mileage.editText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                binding.mileage.textInputLayout.error = mileageError
            }
        }

        // Brand and model have no text watchers; their text comes only from carBrandName and
        // carModelName, and taps send click events.
        binding.carBrand.bindClick { sendUiEvent(UiEvent.CarBrandClicked) }
        binding.carModel.bindClick { sendUiEvent(UiEvent.CarModelClicked) }
    }

    override fun processNews(news: News) {
        // Base news carries an inner news value, which is handed to the base class's
        // processBaseNews.
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }
}
