/*
 * Runs a prepayment screen as a fragment: it reads a Param from its arguments, passes it with the
 * parent router into the screen's DI module, and turns toolbar, pay button and list row actions
 * into UiEvent values sent through sendUiEvent. ViewModel updates come back through the model
 * watcher, which toggles the progress overlay, feeds items to the adapter and enables or disables
 * the pay button. News either goes to the base handler or opens an email confirmation dialog whose
 * answer is sent back as an event. Adapter state travels in the fragment's saved bundle.
 */
package ru.welratec.keyauto.catalog.app.prepayment

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.prepayment.di.prepaymentDiModule
import ru.welratec.keyauto.catalog.app.prepayment.mvi.Bindings
import ru.welratec.keyauto.catalog.app.prepayment.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.prepayment.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewPrepaymentBinding
import ru.welratec.keyauto.catalog.ui.adapters.PrepaymentAdapter
import ru.welratec.keyauto.catalog.ui.delegates.PaymentOptionDelegate
import ru.welratec.keyauto.catalog.ui.delegates.PrepaymentPriceDelegate
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.ContactsDealershipPageDelegate
import ru.welratec.keyauto.common.ui.delegates.PrepaymentUserInputFormDelegate
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.BundleExtractorDelegate
import ru.welratec.keyauto.core.ext.dpToPx
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class PrepaymentView :
    DiFragment<CatalogViewPrepaymentBinding, ViewModel, UiEvent, PrepaymentFeature.News>() {

    /**
     * Reads the "param" argument; a value of another type throws ClassCastException, and a missing
     * value also fails at the cast because Param is non-null.
     */
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Bindings are built per Lifecycle; provideBindings passes this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Created on first use without synchronization, so it must only be touched from the main
     * thread. Each callback maps one row interaction to one UiEvent.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PrepaymentAdapter(
            dealershipsCallClick = {
                sendUiEvent(UiEvent.DealershipCallClicked(it))
            },
            dealershipsRouteClick = {
                sendUiEvent(UiEvent.DealershipNavigateToClicked(it))
            },
            dealershipsShowOnMapClick = {
                sendUiEvent(UiEvent.DealershipShowOnMapClicked(it))
            },
            visitDateClickListener = {
                DialogUtils.showDateWithTimePicker(childFragmentManager) { calendar ->
                    sendUiEvent(UiEvent.VisitDateSelected(DateTime(calendar)))
                }
            },
            passportDataClickListener = {
                sendUiEvent(UiEvent.PassportDataClicked)
            },
            paymentOption = {
                sendUiEvent(UiEvent.PaymentOptionToggled(it))
            },
            insuranceCheck = {
                sendUiEvent(UiEvent.InsuranceToggled(it))
            },
            loanCheck = {
                sendUiEvent(UiEvent.LoanToggled(it))
            },
            emailTextChanges = {
                sendUiEvent(UiEvent.EmailChanges(it))
            }
        )

    }

    /**
     * Taken from the parent container rather than this screen's module, so the back event reaches
     * a bus shared beyond this fragment.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.tvToolbar.text = getStrings().get(ru.welratec.keyauto.common.R.string.make_prepayment)
        binding.ivToolbarLeftBtn.visible()
        binding.ivToolbarLeftBtn.setImageResource(ru.welratec.keyauto.designsystem.R.drawable.arrow_left)
        // Back is not handled here; it is posted as a BackPressedEvent for whoever listens on the
        // bus.
        binding.ivToolbarLeftBtn.bindClick {
            eventBus.post(BackPressedEvent())
        }

        binding.btnPay.bindClick { sendUiEvent(UiEvent.MakePaymentBtnClicked) }

        recyclers.add(binding.recycler.apply {
            // With no animator, item updates are drawn at once without change animations; fixed
            // size means item changes do not trigger a relayout of the list itself.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                .apply { initialPrefetchItemCount = 5 }

            addItemDecoration(PrepaymentItemDecorator())
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes into the same bundle after the fragment's own state.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Adapter state is restored before super so it is in place before the view state is
        // restored.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        // The adapter is attached only on the first data emission, with existing views removed and
        // recycled; until then the list has no adapter, and later emissions only replace the
        // items.
        ViewModel::data { data: List<DiffItem> ->
            adapter.setItems(data) {}

            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
        ViewModel::isBtnEnabled { binding.btnPay.toggleAvailability(it) }

    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CatalogViewPrepaymentBinding.inflate(inflater, container, false)

    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun provideDiModule() = prepaymentDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        param = param
    )

    override fun processNews(news: PrepaymentFeature.News) {
        when (news) {
            is PrepaymentFeature.News.Base -> processBaseNews(news.news)
            is PrepaymentFeature.News.RequestMail -> {
                // The dialog shows the current address; OK sends DialogMakePaymentClicked(true)
                // and cancel sends false.
                DialogUtils.mailChangeDialog(
                    news.mail,
                    requireActivity(),
                    okListener = { sendUiEvent(UiEvent.DialogMakePaymentClicked(true)) },
                    cancelListener = { sendUiEvent(UiEvent.DialogMakePaymentClicked(false)) }
                ).show()
            }
        }
    }

    /**
     * Parcelable so that carId can be stored in the fragment arguments and read back by the
     * delegate above.
     */
    @Parcelize
    class Param(val carId: Long) : Parcelable

    /** Декоратор, задающий верхний и боковые отступы элементов в зависимости от их типа */
    private class PrepaymentItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // An offset applies only when the view type number and the holder class both match, so
            // a type number alone never moves a view; with no adapter the type is null and all
            // offsets stay 0.
            val holder = parent.findContainingViewHolder(view)
            val position = parent.getChildAdapterPosition(view)
            val type = parent.adapter?.getItemViewType(position)

            // Negative tops pull a row up over the one above: type 1 is moved up 35dp and type 2
            // up 15dp, while type 3 gets 10dp of space.
            val startOffset = when {
                type == 1 && holder is ContactsDealershipPageDelegate.ViewHolder -> (-35).dpToPx()
                type == 2 && holder is PrepaymentPriceDelegate.ViewHolder -> (-15).dpToPx()
                type == 3 && holder is PaymentOptionDelegate.ViewHolder -> 10.dpToPx()
                else -> 0
            }

            // Types 2, 3 and 4 get 20dp on both sides; every other row stays full width.
            val horizontal = when {
                type == 2 && holder is PrepaymentPriceDelegate.ViewHolder -> 20.dpToPx()
                type == 3 && holder is PaymentOptionDelegate.ViewHolder -> 20.dpToPx()
                type == 4 && holder is PrepaymentUserInputFormDelegate.ViewHolder -> 20.dpToPx()
                else -> 0
            }

            // Bottom is never set, so only top, left and right change.
            outRect.top = startOffset
            outRect.left = horizontal
            outRect.right = horizontal
        }
    }
}
