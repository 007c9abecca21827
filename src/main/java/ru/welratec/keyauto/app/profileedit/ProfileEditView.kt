/*
 * Runs the profile edit screen for name, e-mail, birthday and city. User input goes one way: text
 * watchers, focus listeners and clicks turn into UiEvents through sendUiEvent. State comes back
 * the other way: the model watcher copies ViewModel fields into the widgets and writes a widget
 * only when its content differs, so echoed edits do not start a loop. Field errors are not part of
 * ViewModel; they are read from feature.state when a field loses focus. The DI module is built
 * from the parent router, timeCapsule and param, and the feature and bindings are then resolved
 * from kodein.
 */
package ru.welratec.keyauto.app.profileedit

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.profileedit.ProfileEditFeature.News
import ru.welratec.keyauto.app.profileedit.di.profileEditDiModule
import ru.welratec.keyauto.app.profileedit.mvi.Bindings
import ru.welratec.keyauto.app.profileedit.mvi.UiEvent
import ru.welratec.keyauto.app.profileedit.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewProfileEditBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class ProfileEditView : BaseFragment<ViewProfileEditBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    /**
     * Scoped to this fragment through kodein.on(this); its state is read directly for errors and
     * the birthday, outside the model watcher.
     */
    private val feature: ProfileEditFeature by kodein.on(this).instance()
    /**
     * A factory rather than an instance because the bindings need the fragment's Lifecycle;
     * provideBindings supplies it.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * Read from the "param" argument; a value of another type throws ClassCastException, and a
     * missing value also fails at the final non-null cast.
     */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /**
     * Parcelable so it can be stored in the fragment's arguments bundle under "param".
     */
    class Param(
        val requestCode: String
    ) : Parcelable {

        /**
         * Reads exactly the one string that writeToParcel writes; the !! throws if a null string
         * was stored.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(requestCode)

        override fun describeContents(): Int = 0

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
             * machinery looks for it.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Param> {

                override fun createFromParcel(parcel: Parcel): Param = Param(parcel)

                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Both listeners capture binding and feature, so they are removed here, before
     * super.onDestroyView, while binding is still reachable.
     */
    override fun onDestroyView() {
        binding.inputFieldName.editText.onFocusChangeListener = null
        binding.inputFieldMail.editText.onFocusChangeListener = null
        super.onDestroyView()
    }

    /**
     * Returns true so the back press counts as consumed; closing is left to whoever handles
     * CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.inputFieldName.editText.addTextChangedListener(object : TextWatcher {
            // Each watcher has its own flag, so the name field and the e-mail field skip their
            // first change independently.
            var firstCall = true

            // The first change is skipped; later edits clear a shown error
            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                } else if (!binding.inputFieldName.textInputLayout.error.isNullOrBlank()) {
                    binding.inputFieldName.textInputLayout.error = null
                }
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable) {
                // Runs on every change, including setText calls from the model watcher; the
                // equality check there keeps such echoes to one event.
                sendUiEvent(UiEvent.NameFieldChanging(text.toString()))
            }
        })

        // On losing focus the field shows the current nameError, and a null error clears the
        // message.
        binding.inputFieldName.editText.setOnFocusChangeListener { _, isFocus ->
            if (!isFocus) {
                binding.inputFieldName.textInputLayout.error = feature.state.nameError
            }
        }

        binding.inputFieldMail.editText.addTextChangedListener(object : TextWatcher {
            var firstCall = true

            // The first change is skipped; later edits clear a shown error
            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                } else if (!binding.inputFieldMail.textInputLayout.error.isNullOrBlank()) {
                    binding.inputFieldMail.textInputLayout.error = null
                }
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable) {
                sendUiEvent(UiEvent.EmailFieldChanging(text.toString()))
            }
        })

        binding.inputFieldMail.editText.setOnFocusChangeListener { _, isFocus ->
            if (!isFocus) {
                binding.inputFieldMail.textInputLayout.error = feature.state.emailError
            }
        }

        binding.selectFieldBirthday.bindClick {
            // The existing birthday, or the current moment if there is none, only seeds calendar;
            // the picker itself opens on today.
            val birthdayDate = feature.state.birthday?.toDate()
            val maxDate = Date()

            val calendar = Calendar.getInstance()
            if (birthdayDate != null) {
                calendar.timeInMillis = birthdayDate.time
            }

            // Only dates before today can be picked
            val validators = ArrayList<CalendarConstraints.DateValidator>()
            validators.add(DateValidatorPointBackward.before(maxDate.time))
            val constraints = CalendarConstraints.Builder()
                .setValidator(CompositeDateValidator.allOf(validators))

            val picker = MaterialDatePicker.Builder.datePicker()
                .setTheme(DesignR.style.DatePickerMaterialDialogStyle)
                .setTitleText(CommonR.string.dialog_title_date)
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setCalendarConstraints(constraints.build())
                .build()

            // selection is UTC midnight of the chosen day, so its year, month and day are read in
            // UTC. For example, 15 May 00:00 UTC seen in UTC-5 would be 14 May, but read in UTC it
            // gives 15 May, which is then set on the local calendar.
            picker.addOnPositiveButtonClickListener { selection ->
                val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utcCalendar.timeInMillis = selection
                // clear() drops the hour, minute and millisecond left from the seed, so the result
                // is local midnight of the chosen date.
                calendar.clear()
                calendar.set(
                    utcCalendar.get(Calendar.YEAR),
                    utcCalendar.get(Calendar.MONTH),
                    utcCalendar.get(Calendar.DAY_OF_MONTH)
                )
                // The Joda DateTime built from the Calendar keeps its instant and zone.
                sendUiEvent(UiEvent.BirthdaySelected(DateTime(calendar)))
            }
            picker.show(childFragmentManager, "DATE_PICKER_DIALOG_TAG")
        }

        binding.selectFieldCity.bindClick {
            sendUiEvent(UiEvent.CityClicked)
        }

        binding.btnSave.bindClick {
            sendUiEvent(UiEvent.SaveClicked)
        }
    }

    /**
     * The tool item has an empty title and an invisible icon, and clicking it does nothing.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(getStrings()[CommonR.string.personal_data])
        setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left) { sendUiEvent(UiEvent.CloseClicked) })
        addToolItem(
            MenuItemHolder("", CommonR.id.action_empty, DesignR.drawable.ic_invisible, null) {}
        )
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewProfileEditBinding.inflate(inflater, container, false)

    /**
     * Each block writes to a widget only when its text differs from the model. An unconditional
     * setText would fire the field's TextWatcher and send another change event.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::name {
                if (binding.inputFieldName.editText.text?.toString() != it) {
                    binding.inputFieldName.editText.setText(it)
                }
            }

            ViewModel::birthday {
                if (binding.selectFieldBirthday.text.toString() != it) {
                    binding.selectFieldBirthday.text = it
                }
            }

            ViewModel::email {
                if (binding.inputFieldMail.editText.text?.toString() != it) {
                    binding.inputFieldMail.editText.setText(it)
                }
            }

            ViewModel::city {
                if (binding.selectFieldCity.text.toString() != it) {
                    binding.selectFieldCity.text = it
                }
            }

            // The save button, the birthday field and the name field are enabled or disabled
            // purely from ViewModel flags.
            ViewModel::isBtnSaveEnabled {
                binding.btnSave.toggleAvailability(it)
            }

            ViewModel::isBirthdayFieldEnabled {
                binding.selectFieldBirthday.toggleAvailability(it)
            }

            ViewModel::isNameFieldEnabled {
                binding.inputFieldName.toggleAvailability(it)
            }
        }
    }

    override fun provideBindings() = bindingsFactory.invoke(lifecycle)

    /**
     * param is read here, so a missing or wrong argument fails when the DI module is built.
     */
    override fun provideDiModule(): DI.Module = profileEditDiModule(
        tryTyGetParentRouter(),
        timeCapsule,
        param
    )

    /**
     * Base news goes to the shared handler; ProfileSaved needs no action in this view.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.ProfileSaved -> Unit
        }
    }
}
