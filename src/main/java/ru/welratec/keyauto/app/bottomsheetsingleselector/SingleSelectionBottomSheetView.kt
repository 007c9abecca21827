/*
 * Shows a list of selectable items in a bottom sheet and returns the chosen item's type to the
 * caller through the fragment result API. The Param argument is passed into the DI module, which
 * supplies Bindings created for this fragment's lifecycle. Those Bindings carry UI events onward
 * and push ViewModel states back through viewModelConsumer into the model watcher. The watcher
 * renders the list and, once a selected type appears, posts the result and dismisses the sheet.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlin.LazyThreadSafetyMode
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetFeature.News
import ru.welratec.keyauto.app.bottomsheetsingleselector.di.singleSelectorDiModule
import ru.welratec.keyauto.app.bottomsheetsingleselector.model.SingleSelectionItemUiModel
import ru.welratec.keyauto.app.bottomsheetsingleselector.mvi.Bindings
import ru.welratec.keyauto.app.bottomsheetsingleselector.mvi.UiEvent
import ru.welratec.keyauto.app.bottomsheetsingleselector.mvi.ViewModel
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.BottomSingleSelectorBinding
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemDelegate
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class SingleSelectionBottomSheetView :
    DiBottomSheetDialogFragment<BottomSingleSelectorBinding, ViewModel, UiEvent, News>() {

    /**
     * Parcel layout is an int count followed by each item's own parcel data in list order, so
     * createFromParcel must read in exactly the order writeToParcel writes.
     */
    class Param(val list: List<SingleSelectionItemUiModel>) :
        Parcelable {
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                val list = mutableListOf<SingleSelectionItemUiModel>()
                // For example, a three-item list writes 3 and then three item records, and reading
                // calls the item creator three times. A count of zero yields an empty list.
                parcel.readInt().let { size ->
                    repeat(size) {
                        list.add(SingleSelectionItemUiModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return Param(list)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    // Reads the fragment argument stored under "param"; it must be present and of type Param
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    override val inputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only while the recycler has none, so the first data state
            // both fills and attaches it, and later states only replace the items.
            if(binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }

        ViewModel::selectedType {
            // A null selectedType means nothing is chosen yet. A non-null value is sent under
            // RES_SELECTED_ITEM_TYPE with the key PARAM_SELECTED_ITEM_TYPE, and then the sheet
            // closes.
            it?.let {
                setFragmentResult(
                    RES_SELECTED_ITEM_TYPE, bundleOf(
                        PARAM_SELECTED_ITEM_TYPE to it
                    )
                )
                dismiss()
            }
        }
    }

    /**
     * The Kodein factory builds Bindings from a Lifecycle, and provideBindings passes in this
     * fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override val viewModelConsumer: Consumer<ViewModel> = Consumer {
        viewModelWatcher(it)
    }

    /**
     * The lazy value is created without locking, so it should first be touched from a single
     * thread. Each click on an item delegate becomes a UiEvent.ItemClicked.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { SelectableListItemDelegate { sendUiEvent(UiEvent.ItemClicked(it)) } }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // The sheet peeks at a fixed design-system height and cannot be dragged. Its root is sized
        // to the full display in pixels.
        bottomSheetBehavior.peekHeight =
            resources.getDimensionPixelSize(DesignR.dimen.view_size_200)
        bottomSheetBehavior.isDraggable = false
        binding.root.layoutParams =
            ViewGroup.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
        recyclers.add(binding.recycler)
        with(binding.recycler) {
            // With no item animator, replacing the items redraws the list without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // A dotted divider 15 pixels thick is drawn below every item, including the last one.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .drawable(R.drawable.shape_dotted)
                    .showLastDivider()
                    .size(15)
                    .build()
            )
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = BottomSingleSelectorBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The DI module is built from param, so the fragment arguments must already hold a Param when
     * this is requested.
     */
    override fun provideDiModule(): DI.Module = singleSelectorDiModule(param)

    /**
     * The sheet reacts to no News.
     */
    override fun processNews(news: News) {
    }

    /**
     * Callers listen for RES_SELECTED_ITEM_TYPE and read the selected type from the result bundle
     * under PARAM_SELECTED_ITEM_TYPE.
     */
    companion object {
        const val RES_SELECTED_ITEM_TYPE = "RES_SELECTED_ITEM_TYPE"

        const val PARAM_SELECTED_ITEM_TYPE = "PARAM_SELECTED_ITEM_TYPE"
    }
}
