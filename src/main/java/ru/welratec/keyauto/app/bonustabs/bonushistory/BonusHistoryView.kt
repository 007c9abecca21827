/*
 * Shows a list of bonus operations in a RecyclerView, with a progress overlay and an empty-dataset
 * placeholder. The DI module is built from timeCapsule, and the bindings come from a Kodein
 * factory that is given this fragment's lifecycle. The model watcher reacts to three ViewModel
 * fields: two switch overlay visibility, and the data field feeds the delegate adapter. News of
 * the Base kind is passed to processBaseNews.
 */
package ru.welratec.keyauto.app.bonustabs.bonushistory

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.bonustabs.bonushistory.di.bonusHistoryDiModule
import ru.welratec.keyauto.app.bonustabs.bonushistory.mvi.Bindings
import ru.welratec.keyauto.app.bonustabs.bonushistory.mvi.UiEvent
import ru.welratec.keyauto.app.bonustabs.bonushistory.mvi.ViewModel
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewBonusHistoryBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.BonusHistoryDelegate

class BonusHistoryView : DiFragment<ViewBonusHistoryBinding, ViewModel, UiEvent, BonusHistoryFeature.News>() {

    @Parcelize
    class Param : Parcelable

    /**
     * Resolved through Kodein scoped to this fragment and called once per provideBindings call
     * with the current lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * NONE creates the adapter on first access without locking, and every shown access to it is
     * inside the model watcher.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { BonusHistoryDelegate() }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.rvOperations)
        binding.rvOperations.apply {
            // A null animator means setItems updates appear at once, with no change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            // The prefetch count tells the layout manager how many items to prepare ahead.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                .also { it.initialPrefetchItemCount = 5 }

            // Draws a one-pixel line inset 21dp and 19dp from the sides, and also after the last
            // row.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(R.color.secondary_200)
                    .showLastDivider()
                    .margin(21.dpToPx(), 19.dpToPx())
                    .size(1)
                    .build()
            )
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBonusHistoryBinding {
        return ViewBonusHistoryBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only on the first data emission, so until data arrives the
            // list has no adapter; later emissions only replace the items.
            if (binding.rvOperations.adapter == null) {
                binding.rvOperations.swapAdapter(adapter, true)
            }
        }
        ViewModel::isEmptyDatasetVisible {
            binding.flEmptyDataset.toggleVisibility(it)
        }
    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        return bonusHistoryDiModule(timeCapsule)
    }

    override fun processNews(news: BonusHistoryFeature.News) {
        when (news) {
            is BonusHistoryFeature.News.Base -> processBaseNews(news.news)
        }
    }
}
