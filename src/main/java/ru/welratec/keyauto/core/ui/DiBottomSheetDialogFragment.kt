/*
 * Runs a screen inside a bottom sheet dialog. Its DI container is built lazily on top of the
 * nearest parent's. onCreate creates the time capsule from the saved state and connects the
 * feature bindings to three paths: view models go to the watcher, events sent through sendUiEvent
 * go to the feature, and news goes to processNews. The watcher and view binding are made anew for
 * every view. The capsule must exist before onSaveInstanceState writes it.
 */
package ru.welratec.keyauto.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.android.AndroidTimeCapsule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import org.kodein.di.DI
import org.kodein.di.LazyDI
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * [DiFragment] shown as a bottom sheet.
 */
abstract class DiBottomSheetDialogFragment<Binding : ViewBinding, ViewModel : Any, UiEvent : Any, News : Any> :
    BottomSheetDialogFragment() {

    /**
     * Lazy, so findParentKodein runs only on first use, which must come after the fragment is
     * attached. It takes the first ChildKodeinProvider among the parent fragments, then the
     * activity, then the application's container.
     */
    val parentKodein: DI = LazyDI { findParentKodein() }

    /**
     * DI.lazy defers provideDiModule until first use. The screen's module may override the
     * parent's bindings.
     */
    val kodein: DI = screenKodein(parentKodein) { provideDiModule() }

    /**
     * Set in onCreate from the saved Bundle, so it is null on a first start.
     */
    lateinit var timeCapsule: AndroidTimeCapsule
        private set

    lateinit var binding: Binding
        private set

    lateinit var viewModelWatcher: ModelWatcher<ViewModel>
        private set

    /**
     * onDestroyView detaches their adapters and empties the list, so screens add their lists again
     * for each new view.
     */
    val recyclers = mutableListOf<RecyclerView>()

    /** Soft input mode of the sheet's window while it is resumed; null leaves it as it is. */
    open val inputMode: Int? = null

    /**
     * Reads the lateinit viewModelWatcher, so it works only once onViewCreated has set it.
     */
    protected open val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher(it) }

    /** The behaviour of the sheet; there once the dialog is created. */
    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        get() = (requireDialog() as BottomSheetDialog).behavior

    /**
     * Bridges sendUiEvent to the bindings. Events sent before the bindings subscribe are dropped.
     */
    private val uiEvents = PublishSubject.create<UiEvent>()

    abstract fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    abstract fun provideDiModule(): DI.Module

    abstract fun provideBindings(): BindingsBase<ViewModel, UiEvent, News>

    abstract fun provideModelWatcher(): ModelWatcher<ViewModel>

    abstract fun processNews(news: News)

    open fun prepareUi(savedInstanceState: Bundle?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeCapsule = AndroidTimeCapsule(savedInstanceState)
        provideBindings().setup(viewModelConsumer, uiEvents, Consumer { processNews(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = provideViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh watcher has no earlier model, so the first model after a new view renders every
        // watched part.
        viewModelWatcher = provideModelWatcher()
        prepareUi(savedInstanceState)
        // The sheet already holds the view here: plain params a screen sets become the sheet frame's own.
        view.layoutParams.takeIf { it !is ViewGroup.MarginLayoutParams }?.let { view.layoutParams = FrameLayout.LayoutParams(it) }
    }

    override fun onResume() {
        super.onResume()
        // Uses the dialog's own window rather than the activity's.
        inputMode?.let { dialog?.window?.setSoftInputMode(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        timeCapsule.saveState(outState)
    }

    override fun onDestroyView() {
        // Dropping the adapters keeps them from holding the destroyed views.
        recyclers.forEach { it.adapter = null }
        recyclers.clear()
        super.onDestroyView()
    }

    fun sendUiEvent(event: UiEvent) = uiEvents.onNext(event)

    /**
     * Throws IllegalStateException when no enclosing fragment or the activity is a
     * ParentRouterProvider.
     */
    fun tryTyGetParentRouter(): CoordinatorRouter = findParentRouter()

    fun processBaseNews(news: BaseFeature.BaseNews) = when (news) {
        is BaseFeature.BaseNews.Message -> showErrorMsg(news.msg)
    }

    /**
     * Has a single button that closes the dialog. A null buttonText gives the platform's OK label.
     */
    open fun showErrorMsg(message: String, title: String? = null, buttonText: Int? = null, onClick: (() -> Unit)? = null) =
        requireContext().showMessageDialog(message, title, buttonText, onClick)
}
