/*
 * A fragment screen for adding an insurance policy, built in the MVICore style: input from the
 * form list and the add button becomes UiEvent values sent through sendUiEvent, and the ViewModel
 * coming back is applied by the model watcher to the progress overlay, the button's availability
 * and the recycler's items. Screen parameters arrive as a Parcelable Param in the fragment
 * arguments and go, with the parent router and timeCapsule, into the DI module that supplies the
 * feature and a Bindings factory. Date pickers read the current dates straight from the feature's
 * state and report picked days as local-midnight DateTime values. Back presses become a Finish
 * event.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature.News
import ru.welratec.keyauto.app.carinsurance.addpolicy.di.addPolicyDiModule
import ru.welratec.keyauto.app.carinsurance.addpolicy.mvi.Bindings
import ru.welratec.keyauto.app.carinsurance.addpolicy.mvi.UiEvent
import ru.welratec.keyauto.app.carinsurance.addpolicy.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewPolicyAddBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.ui.delegates.policyAddFormDelegate

/**
 * Экран добавления страхового полиса
 */
class PolicyAddView :
    BaseFragment<ViewPolicyAddBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    // Параметры экрана берутся из аргументов фрагмента
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Any? = null
        // The value is looked up under the "param" key, and a value of any other type throws at
        // once.
        val value = thisRef.arguments?.get(key) ?: defaultValue
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // A missing argument leaves value null, so this cast fails; the fragment must be created
        // with a Param under this key.
        value as Param
    }
    /**
     * Takes a Lifecycle and returns Bindings; provideBindings calls it with the fragment's own
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()
    /**
     * Comes from the parent container; the toolbar's back arrow uses it to post BackPressedEvent.
     */
    private val eventBus: EventBus by parentKodein.instance()
    /**
     * Read directly inside the date listeners to seed each picker's calendar from the current
     * state.
     */
    private val feature: PolicyAddFeature by kodein.on(context = this).instance()

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setTitle("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u043e\u043b\u0438\u0441")
            // The arrow posts BackPressedEvent on the bus instead of calling onBackPressed itself.
            setNavigationItem(
                NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left, { eventBus.post(BackPressedEvent()) })
            )
            addToolItem(
                MenuItemHolder(
                    title = "",
                    menuId = ru.welratec.keyauto.common.R.id.action_empty,
                    icon = ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                    actionViewLayout = null,
                    clickListener = {}
                )
            )
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewPolicyAddBinding.inflate(inflater, container, false)

    /**
     * Built on first access without locking, which holds as long as only the main thread touches
     * it. The one delegate turns each form callback into its matching UiEvent.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                policyAddFormDelegate(
                    insuranceTypeListener = { sendUiEvent(UiEvent.PolicyTypeSelected(policyType = it)) },
                    insuranceCompanyNameChangeListener = { sendUiEvent(UiEvent.CompanyNameChanging(companyName = it)) },
                    polisNumberChangeListener = { sendUiEvent(UiEvent.PolisNumberChanging(polisNumber = it)) },
                    polisSeriesChangeListener = { sendUiEvent(UiEvent.PolisSeriesChanging(polisSeries = it)) },
                    startDateClickListener = {
                        val selectedDate: Date? = feature.state.policyStartDate?.toDate()
                        val maxDate: Date? = Calendar.getInstance().time
                        val calendar = Calendar.getInstance()
                        if (selectedDate != null) {
                            // This seed is replaced when a day is picked, because the calendar is
                            // cleared before its date is set.
                            calendar.timeInMillis = selectedDate.time
                        }
                        // Дата начала не может быть позже сегодняшней
                        val validators = ArrayList<CalendarConstraints.DateValidator>()
                        if (maxDate != null) {
                            // Picker days are UTC midnights, so today's day is still at or before
                            // now and stays selectable, while later days are not.
                            validators.add(DateValidatorPointBackward.before(maxDate.time))
                        }
                        val constraints = CalendarConstraints.Builder()
                            .setValidator(CompositeDateValidator.allOf(validators))
                        val picker = MaterialDatePicker.Builder.datePicker().apply {
                            setTheme(ru.welratec.keyauto.designsystem.R.style.DatePickerMaterialDialogStyle)
                            setTitleText(ru.welratec.keyauto.common.R.string.dialog_title_date)
                            // The picker always opens on today, even when the state already holds
                            // a start date.
                            setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                            setCalendarConstraints(constraints.build())
                        }.build()
                        picker.addOnPositiveButtonClickListener { timeInMilles ->
                            // The selection is UTC midnight of the picked day, so the day is read in UTC.
                            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = timeInMilles }
                            // Clearing zeroes the hour, minute, second and millisecond, so the set
                            // call below leaves a local midnight.
                            calendar.clear()
                            // Copying the UTC date fields into the default-zone calendar keeps the
                            // picked day. For example, the 5th at 00:00 UTC seen in a UTC-5 zone
                            // is 19:00 on the 4th, but the fields read here give the 5th, and the
                            // event carries local midnight of the 5th.
                            calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
                            sendUiEvent(UiEvent.StartDateSelected(DateTime(calendar)))
                        }
                        picker.show(childFragmentManager, "DATE_PICKER_DIALOG_TAG")
                    },
                    endDateClickListener = {
                        val selectedDate: Date? = feature.state.policyEndDate?.toDate()
                        val calendar = Calendar.getInstance()
                        if (selectedDate != null) {
                            calendar.timeInMillis = selectedDate.time
                        }
                        val validators = ArrayList<CalendarConstraints.DateValidator>()
                        val constraints = CalendarConstraints.Builder()
                            .setValidator(CompositeDateValidator.allOf(validators))
                        val picker = MaterialDatePicker.Builder.datePicker().apply {
                            setTheme(ru.welratec.keyauto.designsystem.R.style.DatePickerMaterialDialogStyle)
                            setTitleText(ru.welratec.keyauto.common.R.string.dialog_title_date)
                            // As with the start date, this opens on today and not on the stored
                            // end date.
                            setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                            setCalendarConstraints(constraints.build())
                        }.build()
                        picker.addOnPositiveButtonClickListener { timeInMilles ->
                            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = timeInMilles }
                            calendar.clear()
                            calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
                            // The same UTC-to-local day conversion as the start picker, sent as
                            // EndDateSelected.
                            sendUiEvent(UiEvent.EndDateSelected(DateTime(calendar)))
                        }
                        picker.show(childFragmentManager, "DATE_PICKER_DIALOG_TAG")
                    },
                    carClicked = { sendUiEvent(UiEvent.CarClicked) },
                )
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // The adapter is not attached here. The model watcher attaches it on the first data
        // update.
        binding.recycler.apply {
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }.also(recyclers::add)
        binding.btnAddPolicy.bindClick {
            // The event is sent before the keyboard is closed, so the add request does not wait
            // for the keyboard to hide.
            sendUiEvent(UiEvent.AddPolicyClicked)
            closeKeyboard()
        }
    }

    override fun provideDiModule(): DI.Module {
        // Reading param here requires the fragment arguments to be set before the DI module is
        // requested.
        return addPolicyDiModule(tryTyGetParentRouter(), timeCapsule, param)
    }

    override fun provideBindings(): Bindings {
        // Bindings are tied to this fragment's lifecycle through the factory.
        return bindingsFactory.invoke(lifecycle)
    }

    /**
     * In an MVICore model watcher, each block runs only when its field differs from the previous
     * model.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible { progressVisible ->
            binding.clProgress.toggleVisibility(progressVisible)
        }
        ViewModel::isBtnCreateRequestEnabled { isEnabled ->
            binding.btnAddPolicy.toggleAvailability(isEnabled)
        }
        ViewModel::data {
            // The new items are set on every data change, before the adapter is attached.
            adapter.setItems(it)
            if (binding.recycler.adapter == null) {
                // The adapter is attached only while none is set, so later updates only replace
                // items. The true flag makes swapAdapter remove and recycle any existing views.
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    override fun processNews(news: News) {
        // Only base news exists, and it is handed to the base class's handler.
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Carried in the fragment arguments under "param" and passed unchanged to the DI module. Both
     * the car and its id may be null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val car: CarModel?,
        val carId: Long?
    ) : Parcelable

    override fun onBackPressed(): Boolean {
        // Closing is left to the feature through the Finish event.
        sendUiEvent(UiEvent.Finish)
        // Returning true marks the back press as handled here.
        return true
    }
}
