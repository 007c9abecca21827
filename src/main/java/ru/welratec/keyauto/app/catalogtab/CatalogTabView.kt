/*
 * Hosts the catalog tab as a DI container fragment: it builds a navigator over its child fragment
 * manager, opens the catalog screen as root, and supplies bindings and a DI module tied to the
 * parent router. A TabShowListener is told to show when the tab resumes or is unhidden. Tab events
 * go out through the coordinator holder.
 */
package ru.welratec.keyauto.app.catalogtab

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.catalogtab.di.catalogTabDiModule
import ru.welratec.keyauto.app.catalogtab.mvi.Bindings
import ru.welratec.keyauto.app.catalogtab.mvi.UiEvent
import ru.welratec.keyauto.app.catalogtab.mvi.ViewModel
import ru.welratec.keyauto.catalog.CatalogScreens
import ru.welratec.keyauto.catalog.app.catalog.CatalogView
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

class CatalogTabView : DiContainerFragment<
        ViewFragmentConatinerBinding,
        ViewModel,
        UiEvent,
        CatalogTabFeature.News>() {
    /**
     * The cast throws ClassCastException if the catalog fragment does not implement
     * TabShowListener.
     */
    override fun rootScreen(): CatalogView = CatalogScreens.Catalog().fragment.apply {
        showListener = this as TabShowListener
    }

    /**
     * Stays null until assigned; while null, the show() calls are skipped.
     */
    private var showListener: TabShowListener? = null

    override fun onResume() {
        super.onResume()
        showListener?.show()
    }

    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this).factory()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewFragmentConatinerBinding =
        ViewFragmentConatinerBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Using childFragmentManager gives the tab its own back stack; the trailing lambda sends
     * Finish to the parent router when invoked.
     */
    override fun provideNavigator(): CustomNavigator = navigatorFactory(
        CustomNavigatorParam(
            activity = requireActivity(),
            fragmentManager = childFragmentManager,
            containerId = ru.welratec.keyauto.common.R.id.fragmentContainer
        ) { tryTyGetParentRouter().sendEvent(Events.Finish) }
    )

    override fun provideDiModule(): DI.Module = catalogTabDiModule(tryTyGetParentRouter())

    override fun processNews(news: CatalogTabFeature.News) {
        when (news) {
            is CatalogTabFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Fragments switched by hide/show get no onResume, so visibility is also reported here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden)
            showListener?.show()
    }

    /**
     * CatalogTabCoordinator handles ResetState with backTo(null).
     */
    fun resetState() {
        coordinatorHolder.sendEvent(Events.ResetState)
    }

    /**
     * Carries no data; the single int written and then read back keeps the parcel positions in
     * step.
     */
    class Param : Parcelable {
        override fun describeContents() = 0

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

                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }

    sealed class Events : CoordinatorEvent() {
        object Finish : Events()
        object ResetState : Events()
    }

    /**
     * The watcher has no bindings, so ViewModel updates change nothing on screen.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher { }

    companion object
}
