/*
 * Shows an editable passport form inside a fragment wired to an MVI feature. User actions become
 * UiEvent values sent through sendUiEvent, and ViewModel changes come back through a model watcher
 * that updates only the issue date. The Param read from the arguments feeds both the DI module and
 * the initial field text. The toolbar arrow, the send button and the system back press each take a
 * fresh formData snapshot of the eight fields and send it as BackClicked. The mask watcher is
 * installed while the UI is prepared and removed when the view is destroyed.
 */
package ru.welratec.keyauto.catalog.app.passportInput

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import java.util.Calendar
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature.News
import ru.welratec.keyauto.catalog.app.passportInput.di.passportInputDiModule
import ru.welratec.keyauto.catalog.app.passportInput.mvi.Bindings
import ru.welratec.keyauto.catalog.app.passportInput.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.passportInput.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewPassportInputBinding
import ru.welratec.keyauto.common.data.models.classes.PassportDataModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.util.DialogUtils
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class PassportInputView : DiFragment<ViewPassportInputBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {
    /**
     * Taken from the "param" argument through ParamArgumentReader; both DI setup and field
     * prefilling read it.
     */
    private var param: Param by BundleExtractorDelegate(ParamArgumentReader("param", null))

    /**
     * Resolved from Kodein with this fragment as context; provideBindings calls it with the
     * fragment lifecycle.
     */
    private val bindingsFactory: ((Lifecycle) -> Bindings) by kodein.on(context = this).factory()

    private val mask = CommonUtils.getPassportNumberMask()

    /**
     * Applies the passport number mask to the series and number field; formData reads that field
     * back as unformatted text from the watcher's mask, not from the EditText.
     */
    private val watcher = MaskFormatWatcher(
        mask
    )

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher<ViewModel> {
            // A date picked in the dialog is not written to the field directly; it reaches the
            // field only after the feature emits a ViewModel carrying issueDate.
            ViewModel::issueDate { binding.issueDate.setText(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resize mode shrinks the window when the keyboard opens, so the lower address fields can
        // still be scrolled into view.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun provideBindings() =
        bindingsFactory(lifecycle)

    override fun provideDiModule() =
        passportInputDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Installed before the series field is filled below, so the saved value passes through the
        // mask.
        watcher.installOn(binding.serialAndNumber.editText)
        binding.ivToolbarLeftBtn.visible()
        binding.ivToolbarLeftBtn.setImageResource(R.drawable.arrow_left)
        binding.ivToolbarLeftBtn.bindClick {
            // Positions 0 to 7 are passed in the order formData adds them: name, series and
            // number, issuer, issue date, city, street, house, apartment.
            sendUiEvent(
                UiEvent.BackClicked(
                    formData[0],
                    formData[1],
                    formData[2],
                    formData[3],
                    formData[4],
                    formData[5],
                    formData[6],
                    formData[7]
                )
            )
        }

        binding.btnSend.bindClick {
            sendUiEvent(
                UiEvent.BackClicked(
                    formData[0],
                    formData[1],
                    formData[2],
                    formData[3],
                    formData[4],
                    formData[5],
                    formData[6],
                    formData[7]
                )
            )
        }

        // When selectedData is null, each field gets null text, except the issue date, which gets
        // an empty string.
        binding.fio.editText.setText(param.selectedData?.fulName)
        binding.serialAndNumber.editText.setText(param.selectedData?.serialAndNumber)
        binding.issuedBy.editText.setText(param.selectedData?.issuedBy)
        binding.issueDate.setText(param.selectedData?.issueDate ?: "")
        binding.residentialAddressCity.editText.setText(param.selectedData?.residentialAddressCity)
        binding.residentialAddressStreet.editText.setText(param.selectedData?.residentialAddressStreet)
        binding.residentialAddressHouse.editText.setText(param.selectedData?.residentialAddressHouse)
        binding.residentialAddressApartment.editText.setText(param.selectedData?.residentialAddressApartment)

        binding.issueDate.bindClick {
            // The current time is passed to the picker, and the chosen Date is wrapped in a Joda
            // DateTime and sent as an event.
            DialogUtils.showDatePicker(context, null, Calendar.getInstance().time) { date ->
                sendUiEvent(
                    UiEvent.IssueDateSelected(DateTime(
                        date))
                )
            }.show()
        }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(
            UiEvent.BackClicked(
                formData[0],
                formData[1],
                formData[2],
                formData[3],
                formData[4],
                formData[5],
                formData[6],
                formData[7]
            )
        )
        // Returns true after sending the event, which reports the press as handled here.
        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewPassportInputBinding {
        // Passing false leaves attaching the view to the container to the fragment.
        return ViewPassportInputBinding.inflate(inflater, container, false)
    }

    /**
     * Built again from the views on each access, so every index reads current text; it needs a
     * live binding.
     */
    private val formData: List<String>
        get() = buildList {
            add(binding.fio.editText.text.toString())
            add(watcher.mask.toUnformattedString())
            add(binding.issuedBy.editText.text.toString())
            add(binding.issueDate.editText.text.toString())
            add(binding.residentialAddressCity.editText.text.toString())
            add(binding.residentialAddressStreet.editText.text.toString())
            add(binding.residentialAddressHouse.editText.text.toString())
            add(binding.residentialAddressApartment.editText.text.toString())
        }

    override fun onDestroyView() {
        // Detached before the parent tears the view down, so the watcher no longer holds the old
        // text field.
        watcher.removeFromTextView()
        super.onDestroyView()
    }

    /**
     * Parcelable so it can be stored in fragment arguments; requestCode is never read in this
     * class.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedData: PassportDataModel?
    ) : Parcelable
}
