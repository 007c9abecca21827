/*
 * Shows the details of a booked car as a list built from three item delegates, and turns taps on
 * its rows and buttons into UI events. The fragment reads its booking from the arguments and
 * passes it to the DI module that builds the feature. It renders each ViewModel by feeding its
 * data to the adapter and toggling the progress overlay. The adapter is attached to the recycler
 * only on the first data emission; later emissions only replace its items. News from the feature
 * goes to the base news handler.
 */
package ru.welratec.keyauto.app.cartabs.bookedcarinfo

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.di.bookedCarInfoDiModule
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi.Bindings
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi.UiEvent
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi.ViewModel
import ru.welratec.keyauto.common.ui.delegates.ContactsDealershipPageDelegate
import ru.welratec.keyauto.common.ui.delegates.TableFieldDelegate
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewBookedCarInfoBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.BookingCarDetailModel
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgDelegate

class BookedCarInfoView : DiFragment<ViewBookedCarInfoBinding, ViewModel, UiEvent, BookedCarInfoFeature.News>() {

    /**
     * Resolves a factory from the DI container on this fragment's context; provideBindings calls
     * it with the fragment lifecycle, so the bindings follow that lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by (kodein as DIAware).on(context = this).factory()

    /**
     * Created on first access, which happens in the model watcher when data first arrives. The
     * dealership delegate forwards call, route and show-on-map clicks as UI events that carry the
     * clicked value.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            //Заказ
            delegate {
                TableFieldDelegate {

                }
            }
            //Предупреждение длительно бронирования
            delegate {
                WarningMsgDelegate()
            }
            //Автоцентр
            delegate {
                ContactsDealershipPageDelegate(
                    null,
                    callClick = { call ->
                        sendUiEvent(UiEvent.DealershipCallClicked(call))
                    },
                    routeClick = { position ->
                        sendUiEvent(UiEvent.DealershipNavigateToClicked(position))
                    },
                    showOnMapClick = { position ->
                        sendUiEvent(UiEvent.DealershipShowOnMapClicked(position))
                    }
                )
            }
        }
    }

    //параметры
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value: Any? = thisRef.arguments?.get("param")
        // A missing argument passes this check and fails on the cast below instead, while an
        // argument of another type throws here with its own message.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding.recycler) {
            recyclers += this
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            // Prefetches five items ahead of time.
            val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 5
            }
            layoutManager = lm
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(ru.welratec.keyauto.designsystem.R.color.secondary_200)
                    .showLastDivider()
                    .visibilityProvider { position, parent ->
                        val holder = parent.findViewHolderForAdapterPosition(position)
                        // In this builder a true result hides the divider, so rows holding a table
                        // field get no divider and all other rows get one, the last row included.
                        // A row whose holder is not laid out yet returns null here and keeps its
                        // divider.
                        holder !is TableFieldDelegate.ViewHolder
                    }
                    .margin(21.dpToPx(), 19.dpToPx())
                    .size(1)
                    .build()
            )
            // Added after the divider decoration, so both apply to every row.
            addItemDecoration(BookingCarInfoOverlapItemDecorator())
        }

        // The cancel event is sent only when the user confirms the dialog, not on the button tap
        // itself.
        binding.btnCancelBooking.bindClick {
            //диалог отмены брони
            DialogUtils.cancelBookingDialog(
                activity = requireActivity(),
                okListener = { sendUiEvent(UiEvent.CancelBookingClicked) }
            ).show()
        }

        binding.btnCall.bindClick {
            sendUiEvent(UiEvent.Call)
        }

    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reads param, so the arguments must already hold a Param under the key "param" when the base
     * class asks for the module.
     */
    override fun provideDiModule(): DI.Module {
        return bookedCarInfoDiModule(
            parentCoordinatorEvent = tryTyGetParentRouter(),
            featureTimeCapsule = timeCapsule,
            param = param,
        )
    }

    override fun processNews(news: BookedCarInfoFeature.News) {
        when (news) {
            is BookedCarInfoFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBookedCarInfoBinding {
        return ViewBookedCarInfoBinding.inflate(inflater, container, false)
    }

    /**
     * Each watched property runs its block only when that property changes between models.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)
            // The items are set before the adapter is attached, so the first layout already has
            // data; the check keeps later emissions from attaching the adapter again.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isProgressBarVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }

    /**
     * Writes the booking model straight into the parcel with no header, so createFromParcel must
     * read back exactly that model and nothing else.
     */
    class Param(val bookingCar: BookingCarDetailModel) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            bookingCar.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(BookingCarDetailModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    private class BookingCarInfoOverlapItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)
            // A negative bottom offset below each dealership row pulls the next item up by 25 dp,
            // so it overlaps the lower edge of that row; all other rows keep their normal spacing.
            outRect.bottom = when (holder) {
                is ContactsDealershipPageDelegate.ViewHolder -> (-25).dpToPx()
                else -> 0
            }
         }
    }
}
