package ru.welratec.keyauto.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.android.AndroidTimeCapsule
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import org.kodein.di.DI
import org.kodein.di.LazyDI
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * A screen: builds its DI container from [provideDiModule] on top of the nearest parent's, wires
 * its feature through [provideBindings] (connected while the screen is started), shows each view
 * model through the model watcher and reports user actions with [sendUiEvent].
 */
abstract class DiFragment<Binding : ViewBinding, ViewModel : Any, UiEvent : Any, News : Any> : Fragment() {

    /** The container of the enclosing screen (or of the application). */
    val parentKodein: DI = LazyDI { findParentKodein() }

    /** This screen's container; built on first use, after onCreate has begun. */
    val kodein: DI = screenKodein(parentKodein) { provideDiModule() }

    private var capsule: AndroidTimeCapsule? = null

    /** Keeps the feature states across recreation of the screen; there from onCreate on. */
    val timeCapsule: AndroidTimeCapsule
        @JvmName("timeCapsule") get() = getTimeCapsule()

    fun getTimeCapsule(): AndroidTimeCapsule = checkNotNull(capsule) { "No time capsule before onCreate" }

    lateinit var binding: Binding
        private set

    /** The watcher of the current view; a new one for every view. */
    lateinit var viewModelWatcher: ModelWatcher<ViewModel>
        private set

    /** Lists whose adapters are let go when the view is destroyed. */
    val recyclers = mutableListOf<RecyclerView>()

    /** Soft input mode of the window while the screen is resumed; null leaves it as it is. */
    open val inputMode: Int? = null

    protected open val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher(it) }

    private val uiEvents = PublishSubject.create<UiEvent>()

    abstract fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    abstract fun provideDiModule(): DI.Module

    abstract fun provideBindings(): BindingsBase<ViewModel, UiEvent, News>

    abstract fun provideModelWatcher(): ModelWatcher<ViewModel>

    abstract fun processNews(news: News)

    /** Sets the new view up; called once per view. */
    open fun prepareUi(savedInstanceState: Bundle?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        capsule = AndroidTimeCapsule(savedInstanceState)
        provideBindings().setup(viewModelConsumer, uiEvents, Consumer { processNews(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = provideViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelWatcher = provideModelWatcher()
        prepareUi(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        inputMode?.let { requireActivity().window.setSoftInputMode(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        timeCapsule.saveState(outState)
    }

    override fun onDestroyView() {
        recyclers.forEach { it.adapter = null }
        recyclers.clear()
        super.onDestroyView()
    }

    fun sendUiEvent(event: UiEvent) = uiEvents.onNext(event)

    /** The router of the enclosing screen; throws IllegalStateException when there is none. */
    fun tryTyGetParentRouter(): CoordinatorRouter = findParentRouter()

    fun processBaseNews(news: BaseFeature.BaseNews) = when (news) {
        is BaseFeature.BaseNews.Message -> showErrorMsg(news.msg)
    }

    open fun showErrorMsg(message: String, title: String? = null, buttonText: Int? = null, onClick: (() -> Unit)? = null) =
        requireContext().showMessageDialog(message, title, buttonText, onClick)
}
