/*
 * Shows a bottom sheet with a checkbox list of filter values that the user can multi-select. The
 * title, items and current selection arrive as a Parcelable Param in the fragment arguments. Param
 * and the parent router feed the DI module, which supplies a lifecycle-bound Bindings factory.
 * Item, apply and reset clicks go out as UiEvents, and the ModelWatcher pushes each ViewModel data
 * list back into the delegate adapter.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature.News
import ru.welratec.keyauto.catalog.app.multiselectfilter.di.multiselectFilterDiModule
import ru.welratec.keyauto.catalog.app.multiselectfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.multiselectfilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.multiselectfilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewMultiselectFilterBinding
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.ui.delegates.CheckboxItemDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class MultiselectFilterView : DiBottomSheetDialogFragment<ViewMultiselectFilterBinding, ViewModel, UiEvent, News>() {

    class Param(
        val title: String,
        val requestCode: String,
        val selectedFilters: SelectedFilters,
        val multiselectSource: MultiselectSource,
        val items: List<FilterKeyModel>
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Fields are written in a fixed order that createFromParcel reads back exactly. The list
         * is length-prefixed, so two items write 2 and then two parcelables.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(requestCode)
            parcel.writeParcelable(selectedFilters, flags)
            multiselectSource.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            items.forEach { filterKeyModel -> parcel.writeParcelable(filterKeyModel, flags) }
        }

        class Creator : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                val title = parcel.readString()
                val requestCode = parcel.readString()
                // Param's class loader is passed so the parcelled model classes can be resolved
                // when reading.
                val selectedFilters = parcel.readParcelable<SelectedFilters>(Param::class.java.classLoader)
                // The enum is read through its own creator, not readParcelable, to match the
                // direct writeToParcel call above, which writes no class-name header.
                val multiselectSource = MultiselectSource.CREATOR.createFromParcel(parcel)
                val count = parcel.readInt()
                // Elements are collected as nullable because readParcelable returns nullable
                // values.
                val items = ArrayList<FilterKeyModel?>(count)
                repeat(count) {
                    items.add(parcel.readParcelable(Param::class.java.classLoader))
                }
                // A null title, requestCode or selectedFilters throws at the !!, but the item list
                // is cast without checking its elements for null.
                @Suppress("UNCHECKED_CAST")
                return Param(
                    title = title!!,
                    requestCode = requestCode!!,
                    selectedFilters = selectedFilters!!,
                    multiselectSource = multiselectSource,
                    items = items as List<FilterKeyModel>
                )
            }

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        // Every new data list replaces the adapter's items. The adapter is swapped in only while
        // the list has none, so it is attached once, on the first data.
        ViewModel::data {
            adapter.setItems(it)
            if (binding.carModelList.adapter == null) {
                binding.carModelList.swapAdapter(adapter, true)
            }
        }
    }

    /**
     * A new Bindings is built from the injected factory, bound to this fragment's lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewMultiselectFilterBinding =
        ViewMultiselectFilterBinding.inflate(inflater, container, false)

    // Reads the Param from the fragment arguments; a missing value fails on the cast
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_PARAM)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $ARG_PARAM has different class type")
        }
        value as Param
    }

    /**
     * This reads param, so the arguments must already hold a Param when the DI module is
     * requested.
     */
    override fun provideDiModule(): DI.Module = multiselectFilterDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        param = param
    )

    /**
     * The factory is resolved from kodein with this fragment as context and takes a Lifecycle as
     * its argument.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * The adapter is created on first use without synchronization. Each checkbox click sends
     * ItemClicked carrying that item's name.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { CheckboxItemDelegate { sendUiEvent(UiEvent.ItemClicked(it.name)) } }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // The sheet opens fully expanded and skips the collapsed state.
        bottomSheetBehavior.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        binding.title.text = param.title

        recyclers += binding.carModelList

        binding.carModelList.run {
            // With no item animator, updates from setItems redraw without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Apply and reset only emit events; what they change is decided downstream of UiEvent.
        binding.apply.bindClick { sendUiEvent(UiEvent.ApplyClicked) }
        binding.reset.bindClick { sendUiEvent(UiEvent.ResetClicked) }
    }

    /**
     * Base news is unwrapped and passed to processBaseNews.
     */
    override fun processNews(news: News): Unit = when (news) {
        is News.Base -> processBaseNews(news.news)
    }

    companion object {
        private const val ARG_PARAM = "param"
    }
}
