/*
 * Shows a list of finished service orders through an MVI setup in which user actions go out as
 * UiEvents and state comes back as a ViewModel. Kodein supplies Bindings built for this fragment's
 * lifecycle, and the model watcher pushes loader visibility and item data into the views. Taps on
 * cards become UiEvents, and every resume asks for fresh data. A nested item decoration pulls
 * cards upward with negative top offsets so they visually overlap.
 */
package ru.welratec.keyauto.app.servicetab.finishedorders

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
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.servicetab.finishedorders.FinishedOrdersFeature.News
import ru.welratec.keyauto.app.servicetab.finishedorders.di.finishedOrdersDiModule
import ru.welratec.keyauto.app.servicetab.finishedorders.mvi.Bindings
import ru.welratec.keyauto.app.servicetab.finishedorders.mvi.UiEvent
import ru.welratec.keyauto.app.servicetab.finishedorders.mvi.ViewModel
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewFinishedOrdersBinding
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.CarFinishedRequestDelegate
import ru.welratec.keyauto.ui.delegates.CreateServiceRequestDelegate

class FinishedOrdersView :
    DiFragment<ViewFinishedOrdersBinding, ViewModel, UiEvent, News>() {
    @Parcelize
    class Param : Parcelable

    // Reads the "param" argument from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing argument leaves value null, and the cast below then fails because Param is
        // non-null, so the argument must always be supplied.
        val defaultValue: Any? = null
        val value = thisRef.arguments?.get(key) ?: defaultValue
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this)
        .factory<Lifecycle, Bindings>()

    /**
     * NONE skips synchronization, so the adapter must only be touched from the main thread; it is
     * built once and reused for every data update.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                CarFinishedRequestDelegate {
                    // Only the clicked item's id is forwarded; the feature decides what opening a
                    // request means.
                    sendUiEvent(UiEvent.RequestClicked(it.id))
                }
            }
            delegate {
                CreateServiceRequestDelegate {
                    sendUiEvent(UiEvent.CreateRequestClicked)
                }
            }

            delegate { EmptyCardDelegate() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list reloads each time the screen
        // returns to the foreground.
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        recyclers.add(binding.recycler)
        // Without an animator, replacing items in setItems does not play change animations.
        binding.recycler.itemAnimator = null
        binding.recycler.setHasFixedSize(true)
        binding.recycler.setItemViewCacheSize(10)
        // Turning nested scrolling off keeps this list from taking part in nested scrolling with
        // an enclosing scrolling parent.
        binding.recycler.isNestedScrollingEnabled = false
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
            initialPrefetchItemCount = 5
        }
        binding.recycler.addItemDecoration(FinishedRequestsOverlapItemDecorator())
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewFinishedOrdersBinding =
        ViewFinishedOrdersBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only when the first data arrives; later emissions just
            // replace its items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    /**
     * The factory needs the fragment lifecycle, so Bindings are created per fragment instance.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module = finishedOrdersDiModule(
        tryTyGetParentRouter(),
        timeCapsule,
        param
    )

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> {
                processBaseNews(news.news)
            }
            // This news needs no action in this view.
            News.DataSetChanged -> Unit
        }

    }


    // Pulls finished request cards up so they overlap the previous item
    class FinishedRequestsOverlapItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val viewHolder = parent.findContainingViewHolder(view)
            val itemPosition = parent.getChildAdapterPosition(view)

            // Worked example: the car card at position 0 gets offset 0, and a car card at position
            // 3 gets -25dp. A create-request card gets -10dp even at position 0, and any other
            // card gets 0.
            val initOffset = (-25).dpToPx()
            val reqOffset = (-10).dpToPx()
            val offset = when (viewHolder) {
                is CarFinishedRequestDelegate.ViewHolder -> {
                    if (itemPosition == 0) {
                        0
                    } else {
                        initOffset
                    }
                }
                is CreateServiceRequestDelegate.ViewHolder -> {
                    reqOffset
                }
                else -> {
                    0
                }
            }

            // A negative top offset moves the item up into the space of the item above it.
            outRect.top = offset
        }
    }
}
