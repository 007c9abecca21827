/*
 * Shows a summary screen for one or two service requests and turns user actions into UI events for
 * an MVI binding layer. Button and toolbar clicks go out through sendUiEvent, while the
 * ModelWatcher redraws the request texts whenever the ViewModel's firstRequest or secondRequest
 * changes. One-off News values from the feature open calendar dialogs or show a message. A Param
 * read from the fragment arguments is handed to the DI module, so the arguments must be set before
 * the module is built.
 */
package ru.welratec.keyauto.app.createorderflow.ordersummary

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature.News
import ru.welratec.keyauto.app.createorderflow.ordersummary.di.orderSummaryDiModule
import ru.welratec.keyauto.app.createorderflow.ordersummary.mvi.Bindings
import ru.welratec.keyauto.app.createorderflow.ordersummary.mvi.UiEvent
import ru.welratec.keyauto.app.createorderflow.ordersummary.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.order.OrderModel
import ru.welratec.keyauto.databinding.ViewOrderSummaryBinding
import ru.welratec.keyauto.designsystem.R as DesignR

class OrderSummaryView :
    BaseFragment<ViewOrderSummaryBinding, ViewModel, UiEvent, News>() {

    /**
     * The base setup runs first so that binding is ready before the click listeners go on. Both
     * request buttons send the same BackgroundStyle.Style1 with their event.
     */
    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.btnToCommercialRequest.bindClick {
            sendUiEvent(UiEvent.FirstRequestToRequestClicked(BackgroundStyle.Style1))
        }
        binding.btnToCommercialCalendar.bindClick {
            sendUiEvent(UiEvent.FirstRequestToCalendarClicked)
        }
        binding.btnToSecondRequestRequest.bindClick {
            sendUiEvent(UiEvent.SecondRequestToRequestClicked(BackgroundStyle.Style1))
        }
        binding.btnToSecondRequestCalendar.bindClick {
            sendUiEvent(UiEvent.SecondRequestToCalendarClicked)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewOrderSummaryBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return ModelWatcher.Builder<ViewModel>().apply {
            // A null firstRequest leaves the views unchanged. A non-null one fills the title and
            // chooses the body template from isVisitReasonVisible.
            ViewModel::firstRequest {
                it?.let {
                    binding.tvFirstRequestTitle.text = "Заявка 1. ${it.visitReason}"
                    // The visible case passes only date and address to long_text28. The other case
                    // prepends carName for long_text29.
                    binding.tvFirstRequest.text = if (it.isVisitReasonVisible) {
                        formattedStrings[R.string.long_text28](it.date, it.address)
                    } else {
                        formattedStrings[R.string.long_text29](it.carName, it.date, it.address)
                    }
                }
            }

            // A present second request reveals the titles and the request buttons and names the
            // car in the placeholder. When it is null, only the placeholder title is set, from
            // long_text26.
            ViewModel::secondRequest {
                it?.let {
                    binding.tvSecondRequestTitle.text = "Заявка 2. ${it.visitReason}"
                    binding.orderPlaceholder.title = "Спасибо! Мы ждём ваш ${it.carName} на следующие работы: "
                    binding.tvFirstRequestTitle.visible()
                    binding.tvSecondRequestTitle.visible()
                    binding.tvSecondRequestTitle.visible()
                    binding.btnToSecondRequestRequest.visible()
                    binding.btnToCommercialRequest.visible()
                    binding.tvSecondRequest.text = formattedStrings[R.string.long_text28](it.date, it.address)
                } ?: run {
                    binding.orderPlaceholder.title = strings[R.string.long_text26]
                }
            }
        }.build()
    }

    /**
     * Builds a visible toolbar with no navigation item and two action items. The call item sends
     * CallClicked, and the close item, which has an empty label, sends Finish.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setNativeToolbarTitle(strings[R.string.service_record])
            setNavigationItem(null)
            addToolItem(
                MenuItemHolder(
                    getString(R.string.call),
                    R.id.action_call,
                    DesignR.drawable.ic_call,
                    null,
                ) {
                    sendUiEvent(UiEvent.CallClicked)
                }
            )
            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_close,
                    DesignR.drawable.ic_close,
                    null,
                ) {
                    sendUiEvent(UiEvent.Finish)
                }
            )
        }
    }

    // Reads the Param passed in the fragment arguments under "param"
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing key gives null, and the cast below fails on it, so this fragment needs a Param
        // argument.
        val value = thisRef.arguments?.get(key)
        // A value of the wrong type is reported with the key name before the cast is reached.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The Kodein factory is resolved in this fragment's context and takes a Lifecycle as its
     * argument.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Each call builds Bindings tied to the fragment's own lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading param here goes through the delegate above, so the fragment arguments must already
     * be in place.
     */
    override fun provideDiModule(): DI.Module = orderSummaryDiModule(
        tryTyGetParentRouter(),
        timeCapsule,
        param,
    )

    /**
     * The calendar dialogs only forward the user's choice back as a UI event. Base news is left to
     * the shared handler.
     */
    override fun processNews(news: News) {
        when (news) {
            News.WriteToCalendar -> {
                val activity = requireActivity()
                DialogUtils.writeToCalendar(activity) {
                    sendUiEvent(UiEvent.AddEventsToCalendarClicked)
                }.show()
            }
            News.CalendarDisabled -> {
                val activity = requireActivity()
                DialogUtils.calendarPermissionDialog(activity) {
                    sendUiEvent(UiEvent.CalendarSettingClicked)
                }.show()
            }
            is News.Base -> processBaseNews(news.news)
            News.EventAdded -> showErrorMsg(strings[R.string.event_added])
        }
    }

    /**
     * Each OrderModel is optional. In the parcel, each one is preceded by an int flag that tells
     * whether its data follows.
     */
    class Param(
        val commercialRequest: OrderModel?,
        val revocableCompanyRequest: OrderModel?,
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Param> {
                // Reads must follow the order used in writeToParcel: a flag and then the model,
                // first for commercialRequest and then for revocableCompanyRequest. For example,
                // writing 0, 1 and then one model's data gives a null commercialRequest and a
                // filled revocableCompanyRequest.
                override fun createFromParcel(parcel: Parcel) = Param(
                    commercialRequest = if (parcel.readInt() != 0) {
                        OrderModel.CREATOR.createFromParcel(parcel)
                    } else null,
                    revocableCompanyRequest = if (parcel.readInt() != 0) {
                        OrderModel.CREATOR.createFromParcel(parcel)
                    } else null,
                )

                override fun newArray(size: Int) = arrayOfNulls<Param?>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * A null field writes only 0. A present field writes 1 and then its own parcel data, which
         * matches what createFromParcel expects.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (commercialRequest != null) {
                parcel.writeInt(1)
                commercialRequest.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (revocableCompanyRequest != null) {
                parcel.writeInt(1)
                revocableCompanyRequest.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
        }
    }
}
