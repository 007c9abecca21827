/*
 * Runs the profile screen as a fragment on an MVI feature. The cards for user info, notification
 * toggles and problem reports are adapter delegates in one RecyclerView, and their clicks become
 * UiEvents sent to the feature. A model watcher applies the progress flag and the card list from
 * each new ViewModel. Kodein supplies the lifecycle-bound Bindings and the shared EventBus. The
 * Param taken from the arguments decides whether back leaves to the main screen through the
 * feature or goes up through a BackPressedEvent on the bus.
 */
package ru.welratec.keyauto.app.profile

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
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.profile.di.profileDiModule
import ru.welratec.keyauto.app.profile.mvi.Bindings
import ru.welratec.keyauto.app.profile.mvi.UiEvent
import ru.welratec.keyauto.app.profile.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewProfileBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.addBackPressedCallback
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.ui.delegates.profile.CollapsableNotificationsCardDelegate
import ru.welratec.keyauto.ui.delegates.profile.ReportProblemDelegate
import ru.welratec.keyauto.ui.delegates.profile.UserInfoCardDelegate

class ProfileView :
    BaseFragment<ViewProfileBinding, ViewModel, UiEvent, ProfileFeature.News>() {

    /**
     * Kodein factory called with the fragment lifecycle in provideBindings, so the Bindings follow
     * this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    // Screen parameter taken from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // Null arguments yield a null value here instead of throwing.
        val value = thisRef.arguments?.get(key)
        // Only a present value of another type is rejected here; a missing value still fails at
        // the non-null cast below, so callers must always pass a Param under "param".
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    private val eventBus: EventBus by parentKodein.instance()

    /**
     * The edit click is forwarded as EditProfileClicked; the second constructor argument is passed
     * through unchanged.
     */
    internal val userInfoCardDelegate = UserInfoCardDelegate(
        {
            sendUiEvent(UiEvent.EditProfileClicked)
        },
        true
    )
    /**
     * The first callback reports the service push toggle and the second the news push toggle, each
     * with the new on/off value.
     */
    internal val notificationsCardDelegate = CollapsableNotificationsCardDelegate(
        { pushEnabled ->
            sendUiEvent(UiEvent.ServicePushChanged(pushEnabled))
        },
        { pushEnabled ->
            sendUiEvent(UiEvent.NewsPushChanged(pushEnabled))
        }
    )
    internal val reportProblemDelegate = ReportProblemDelegate(
        {
            sendUiEvent(UiEvent.ReportProblemClicked)
        }
    )

    /**
     * Built on first use, without locking, from the main-thread model watcher; the delegate order
     * is fixed here.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { userInfoCardDelegate }
            delegate { notificationsCardDelegate }
            delegate { reportProblemDelegate }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests fresh data on every resume, so returning from another screen reloads the cards.
        sendUiEvent(UiEvent.RefreshData)
        requireView().addBackPressedCallback { handleBackEvent() }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding) {
            tbDeleteProfile.bindClick { sendUiEvent(UiEvent.DeleteProfileClicked) }
            // The literal version text fills the app_version string template.
            tvAppVersion.text = requireContext().formattedStrings[R.string.app_version]("8.2.5")
            recyclers.add(recycler)
            recycler.run {
                // With no item animator, list updates show no change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(5)
                isNestedScrollingEnabled = false
                // Prefetch and the view cache of five match the small, fixed set of cards.
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                    initialPrefetchItemCount = 5
                }
                addItemDecoration(ProfileRecyclerItemDecoration())
            }
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewProfileBinding = ViewProfileBinding.inflate(inflater, container, false)

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[R.string.personal_cabinet])
        setNavigationItem(
            NavigationItem(
                ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left,
                { handleBackEvent() }
            )
        )
        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_logout,
                ru.welratec.keyauto.designsystem.R.drawable.ic_logout,
                null
            ) {
                // Logout is only sent after the user confirms in the dialog.
                DialogUtils.logoutDialog(requireActivity()) {
                    sendUiEvent(UiEvent.LogoutClicked)
                }.show()
            }
        )
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        // modelWatcher runs each block only when that field differs from the previous model.
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached on the first data; swapAdapter(..., true) clears any views
            // from an earlier adapter, and later updates only call setItems.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun provideBindings() = bindingsFactory(lifecycle)
    /**
     * The profile DI module receives the parent router and the fragment's timeCapsule.
     */
    override fun provideDiModule() = profileDiModule(tryTyGetParentRouter(), timeCapsule)
    /**
     * News has only the Base variant here, passed to the base fragment's handler.
     */
    override fun processNews(news: ProfileFeature.News) = when (news) {
        is ProfileFeature.News.Base -> processBaseNews(news.news)
    }

    internal fun handleBackEvent() {
        // Shared by the toolbar arrow and the system back callback. Outside the bottom navigation
        // the feature opens the main screen; otherwise a BackPressedEvent goes to the EventBus.
        if (param.isOutsideBottomNav) sendUiEvent(UiEvent.OpenMainScreen)
        else eventBus.post(BackPressedEvent())
    }

    /**
     * Carries one flag and defaults to inside the bottom navigation.
     */
    class Param(val isOutsideBottomNav: Boolean = false) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Stores the flag as an int, 1 for true and 0 for false.
            out.writeInt(if (isOutsideBottomNav) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                // Any nonzero int reads back as true, so 1 becomes true and 0 becomes false.
                override fun createFromParcel(parcel: Parcel) = Param(parcel.readInt() != 0)
                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }
}
