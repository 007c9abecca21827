/*
 * Hosts a screen that shows bonus information as a list of collapsible items, with a progress
 * overlay and a call button. The base fragment builds the DI module and bindings, then feeds each
 * ViewModel into the watcher from provideModelWatcher, which reacts only to changed fields. Clicks
 * go out as UiEvent values, and BonusInfoFeature.News comes back through processNews. The adapter
 * lives on the fragment rather than the view binding, and its own state is saved and restored
 * alongside the fragment's.
 */
package ru.welratec.keyauto.app.bonustabs.bonusinfo

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import kotlin.LazyThreadSafetyMode

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on

import ru.welratec.keyauto.app.bonustabs.bonusinfo.di.bonusInfoDiModule
import ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi.Bindings
import ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi.UiEvent
import ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi.ViewModel
import ru.welratec.keyauto.common.ui.adapters.CollapsableInfoAdapter
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewBonusPointsBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.common.ui.OverlapItemDecorator

class BonusInfoView :
    DiFragment<ViewBonusPointsBinding, ViewModel, UiEvent, BonusInfoFeature.News>() {

    /**
     * A factory keyed by Lifecycle, so each provideBindings call builds Bindings tied to the
     * fragment's current lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Built on first access without synchronization, so it must only be touched from the main
     * thread.
     */
    private val adapter: CollapsableInfoAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CollapsableInfoAdapter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its state into the same bundle the fragment saves.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads its state back before the base restore runs, which is the reverse of
        // the save order.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // The configured recycler is added to the base class's recyclers collection.
        recyclers += binding.recycler.apply {
            // With no animator, resetting the items redraws them without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            // With nested scrolling off, the list does not hand scroll gestures to a scrolling
            // parent.
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 5
            }
            // The negative offset makes neighbouring items overlap by 26dp, converted to pixels.
            addItemDecoration(OverlapItemDecorator(-26.dpToPx()))
        }

        binding.btnCall.bindClick {
            sendUiEvent(UiEvent.CallClicked)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBonusPointsBinding {
        return ViewBonusPointsBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }
            ViewModel::data {
                adapter.setItems(it)
                // The adapter is attached only when the first data arrives, so the list stays
                // empty until then; later updates go through setItems alone.
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }
        }
    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        return bonusInfoDiModule(tryTyGetParentRouter(), timeCapsule)
    }

    override fun processNews(news: BonusInfoFeature.News) {
        // Base news is unwrapped and passed to the shared base handler.
        when (news) {
            is BonusInfoFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Carries no fields; it writes a single int that createFromParcel reads and discards, so every
     * instance is equivalent.
     */
    class Param : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                override fun createFromParcel(parcel: Parcel): Param {
                    parcel.readInt()
                    return Param()
                }

                override fun newArray(size: Int): Array<Param?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
