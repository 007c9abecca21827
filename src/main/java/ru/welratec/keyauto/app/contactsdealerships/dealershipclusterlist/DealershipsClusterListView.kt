/*
 * Shows a bottom sheet dialog that lists dealerships and forwards user actions to an MVI feature.
 * The dealership list arrives in the fragment arguments as Param and is handed to the DI module,
 * which builds the bindings that wire the feature to this view. Each ViewModel goes through a
 * ModelWatcher that pushes clusterItems into a delegate adapter. Item clicks and cancelling the
 * sheet travel back as UiEvent values, and the feature's news is passed to the base class's shared
 * news handling.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import java.io.Serializable
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.di.dealershipsClusterListDiModule
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi.Bindings
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi.UiEvent
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi.ViewModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDealershipsClusterListBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.ContactsDealershipDelegate

class DealershipsClusterListView :
	DiBottomSheetDialogFragment<
		ViewDealershipsClusterListBinding,
		ViewModel,
		UiEvent,
		DealershipsClusterListFeature.News>() {

	//region arguments
	// Reads the "param" argument from the fragment's bundle
	private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
		val key = "param"
		// Arguments may be absent, giving null here; the cast below then fails too, because null
		// cannot become the non-null Param.
		val value = thisRef.arguments?.get(key)
		if (value != null && value !is Param) {
			throw ClassCastException("Property $key has different class type")
		}
		value as Param
	}
	//endregion

	private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

	/**
	 * Every model goes to the watcher built in provideModelWatcher, which reacts to changes in
	 * clusterItems.
	 */
	override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher.invoke(it) }

	/**
	 * Built without synchronization, so it relies on being first touched from the UI thread.
	 */
	private val adapter by lazy(LazyThreadSafetyMode.NONE) {
		BaseDelegateAdapter.create {
			delegate {
				// Callbacks in order: item click, call click, an ignored action, navigate click.
				ContactsDealershipDelegate(
					{ sendUiEvent(UiEvent.DealershipClicked(it)) },
					{ sendUiEvent(UiEvent.DealershipCallClicked(it)) },
					{},
					{ sendUiEvent(UiEvent.DealershipNavigateToClicked(it)) }
				)
			}
		}
	}

	//region view prepare
	override fun onCreate(savedInstanceState: Bundle?) {
		// The style is set before the dialog is created, so the sheet opens with the bottom sheet
		// theme.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
		super.onCreate(savedInstanceState)
	}

	override fun prepareUi(savedInstanceState: Bundle?) {
		super.prepareUi(savedInstanceState)
		recyclers.add(binding.recycler)
		binding.recycler.setupRecycler()
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		// Runs only on cancel, such as a back press or outside tap, not on a programmatic dismiss.
		sendUiEvent(UiEvent.CancelInvoked)
	}
	//endregion

	//region mvi
	override fun provideViewBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): ViewDealershipsClusterListBinding =
		ViewDealershipsClusterListBinding.inflate(inflater, container, false)

	override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>()
		.apply {
			// Items are set before the first attach, so the list appears already filled.
			ViewModel::clusterItems { items ->
				adapter.setItems(items)
				// Attach the adapter only once, on the first list update
				if (binding.recycler.adapter == null) {
					binding.recycler.swapAdapter(adapter, true)
				}
			}
		}
		.build()

	override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

	/**
	 * Passes the parent router and the argument list into the feature's DI graph.
	 */
	override fun provideDiModule(): DI.Module = dealershipsClusterListDiModule(
		tryTyGetParentRouter(),
		param
	)

	override fun processNews(news: DealershipsClusterListFeature.News) = when (news) {
		is DealershipsClusterListFeature.News.Base -> processBaseNews(news.news)
	}
	//endregion

	//region inner
	@Suppress("MagicNumber")
	private fun RecyclerView.setupRecycler() = apply {
		// With no item animator, a new list replaces rows without animation; the fixed size skips
		// relayout of the recycler itself.
		setHasFixedSize(true)
		itemAnimator = null
		setItemViewCacheSize(10)
		isNestedScrollingEnabled = false
		val llm = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
		// This prefetch count takes effect when the list sits inside another scrolling container.
		llm.initialPrefetchItemCount = 15
		addItemDecoration(ClusterListDecorator())
		layoutManager = llm
	}
	//endregion

	//region other
	class Param(val dealershipsList: List<DealershipModel>) : Serializable

	/**
	 * Adds an 8 dp gap below every item, the last one included.
	 */
	private class ClusterListDecorator : RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
			outRect: Rect,
			view: View,
			parent: RecyclerView,
			state: RecyclerView.State
		) {
			outRect.bottom = 8.dpToPx()
		}
	}
	//endregion
}
