/*
 * A fragment screen that lists insurance data for one car and offers a button to request a policy.
 * The car arrives as a parcelable "param" argument, which is passed into the screen's DI module
 * along with the parent router and time capsule. Bindings come from an injected factory that is
 * given the fragment's lifecycle. Model updates reach the view through a model watcher that fills
 * a shared list adapter. Button clicks go out as UI events, and news is passed to the base class
 * handler.
 */
package ru.welratec.keyauto.app.cartabs.carinsurance

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.cartabs.carinsurance.CarInsuranceFeature.News
import ru.welratec.keyauto.app.cartabs.carinsurance.di.carInsuranceDiModule
import ru.welratec.keyauto.app.cartabs.carinsurance.mvi.Bindings
import ru.welratec.keyauto.app.cartabs.carinsurance.mvi.UiEvent
import ru.welratec.keyauto.app.cartabs.carinsurance.mvi.ViewModel
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarInsuranceBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.CarModel

class CarInsuranceView : DiFragment<ViewCarInsuranceBinding, ViewModel, UiEvent, News>() {

    /**
     * Parcelable wrapper for the car, stored under the "param" key of the fragment arguments.
     */
    @Parcelize
    class Param(
        val car: CarModel
    ) : Parcelable

    // Reads the "param" fragment argument; fails if it is missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        // The cast is to a non-null type, so a missing argument also fails here rather than
        // yielding null.
        value as Param
    }

    /**
     * A factory rather than an instance, because the bindings need the fragment's Lifecycle, which
     * is supplied in provideBindings.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Built on first use, from the model watcher; NONE skips lazy synchronization.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create { }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Registers the list with the base class's recyclers collection.
        recyclers.add(binding.recycler)

        binding.btnCreatePolicyRequest.bindClick {
            // The analytics event is tracked before the UI event is sent.
            analyticManager.trackInsuranceRequestOpenEvent()
            sendUiEvent(UiEvent.RequestPolicyClicked)
        }
        binding.recycler.apply {
            // With no item animator, whole-list updates from setItems are not animated.
            itemAnimator = null
            setHasFixedSize(true)
            // Keeps up to 10 off-screen item views attached for reuse.
            setItemViewCacheSize(ITEMS_TO_CACHE)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            ).apply {
                // On nested prefetch, 5 items are laid out ahead.
                initialPrefetchItemCount = PREFETCH_ITEMS
            }
            // One-pixel dividers in the design-system secondary colour, also drawn after the last
            // item, inset by 21 dp and 19 dp.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(R.color.secondary_200)
                    .showLastDivider()
                    .visibilityProvider { position, parent ->
                        parent.findViewHolderForAdapterPosition(position)
                        true
                    }
                    .margin(
                        dpToPx(21),
                        dpToPx(19)
                    )
                    .size(1)
                    .build()
            )
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewCarInsuranceBinding.inflate(inflater, container, false)

    /**
     * The block runs only when ViewModel.data changes.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only once, after the first data arrives
            if (binding.recycler.adapter == null) {
                // swapAdapter with true drops and recycles any views that are already shown.
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The param is read here, so a missing or wrong argument fails when the DI module is built.
     */
    override fun provideDiModule(): DI.Module = carInsuranceDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        featureTimeCapsule = timeCapsule,
        param = param
    )

    /**
     * News.Base is the only case handled, and its inner news goes to the base class.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    companion object {

        private const val PREFETCH_ITEMS = 5
        private const val ITEMS_TO_CACHE = 10
    }
}
