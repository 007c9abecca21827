/*
 * A fragment that hosts the contact tab. It nests a dealerships screen as the root of its child
 * navigation and builds its navigator and MVI bindings from DI factories. The root fragment is
 * kept as a TabShowListener, so each resume or unhide tells it to show. resetState sends
 * ResetState to the coordinator holder, and leaving the child stack sends Finish to the parent
 * router.
 */
package ru.welratec.keyauto.app.contacttab

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.contactsdealerships.DealershipsTabScreenType
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsView
import ru.welratec.keyauto.app.contacttab.di.contactTabDiModule
import ru.welratec.keyauto.app.contacttab.mvi.Bindings
import ru.welratec.keyauto.app.contacttab.mvi.UiEvent
import ru.welratec.keyauto.app.contacttab.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

class ContactTabView :
    DiContainerFragment<
        ViewFragmentConatinerBinding,
        ViewModel,
        UiEvent,
        ContactTabFeature.News
        >() {

    // This field is set only in rootScreen, so until then the safe calls in onResume and
    // onHiddenChanged do nothing.
    private var showListener: TabShowListener? = null

    override fun rootScreen(): DealershipsTabsView {
        val fragment = Screens.ContactDealerships(
            null,
            DealershipsTabScreenType.CONTACT_NAVIGATION
        ).fragment
        // The field keeps the same instance that is returned, so show() reaches the screen
        // actually displayed.
        this.showListener = fragment as TabShowListener
        return fragment
    }

    override fun onResume() {
        super.onResume()
        showListener?.show()
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewFragmentConatinerBinding {
        return ViewFragmentConatinerBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = com.badoo.mvicore.modelWatcher<ViewModel> {

    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun provideNavigator(): CustomNavigator? {
        // The child fragment manager and the fragmentContainer id keep this tab's screens inside
        // this fragment, and exiting the child stack sends Finish up to the parent router.
        return navigatorFactory(
            CustomNavigatorParam(
                fragmentManager = childFragmentManager,
                activity = requireActivity(),
                containerId = R.id.fragmentContainer,
                onExit = { tryTyGetParentRouter().sendEvent(Events.Finish) }
            )
        )
    }

    override fun provideDiModule(): DI.Module {
        return contactTabDiModule(
            parentRouter = tryTyGetParentRouter()
        )
    }

    sealed class Events : CoordinatorEvent() {
        object Finish : Events()
        object ResetState : Events()
    }

    override fun processNews(news: ContactTabFeature.News) {
        when (news) {
            is ContactTabFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Fragments that are shown again through a hide/show transaction get no onResume, so
        // becoming visible here must also notify the root screen.
        if (hidden.not()) {
            showListener?.show()
        }
    }

    fun resetState() {
        coordinatorHolder.sendEvent(Events.ResetState)
    }

    companion object

    class Param() : Parcelable {
        // The parcel holds only a placeholder int, since Param carries no data
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                // Reading back the placeholder int keeps the parcel position in step with what
                // writeToParcel wrote.
                parcel.readInt()
                return Param()
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The factory is resolved from kodein on first use, with this fragment as the DI context.
    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator? by kodein.on(this).factory()

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
}
