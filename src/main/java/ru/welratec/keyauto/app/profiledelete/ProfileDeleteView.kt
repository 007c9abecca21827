/*
 * Fragment for a profile screen whose list carries a cancel-deletion action, a user info card and
 * a notifications card, with interactions other than cancel and logout left without effect. Each
 * resume sends RefreshData. The model watcher shows progress and pushes the data list into the
 * delegate adapter. Logout goes through a confirmation dialog. When the feature reports
 * SuccessRestoreProfile, the view answers with OpenProfile.
 */
package ru.welratec.keyauto.app.profiledelete

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.profile.ProfileRecyclerItemDecoration
import ru.welratec.keyauto.app.profiledelete.di.profileDeleteDiModule
import ru.welratec.keyauto.app.profiledelete.mvi.Bindings
import ru.welratec.keyauto.app.profiledelete.mvi.UiEvent
import ru.welratec.keyauto.app.profiledelete.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewProfileBinding
import ru.welratec.keyauto.designsystem.ext.addBackPressedCallback
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.ui.delegates.DeleteProfileActionDelegate
import ru.welratec.keyauto.ui.delegates.profile.CollapsableNotificationsCardDelegate
import ru.welratec.keyauto.ui.delegates.profile.UserInfoCardDelegate

class ProfileDeleteView : BaseFragment<ViewProfileBinding, ViewModel, UiEvent, ProfileDeleteFeature.News>() {

    /**
     * Carries no fields; it only marks how this screen is opened.
     */
    @Parcelize
    class Param : Parcelable

    /**
     * The lazy block runs on first use, after construction, so the delegate fields declared below
     * are already initialized. NONE skips locking, so first access must come from one thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { deleteProfileAction }
            delegate { userInfoCardDelegate }
            delegate { notificationsCardDelegate }
        }
    }

    /**
     * Empty lambdas mean taps on this card trigger nothing here.
     */
    private val userInfoCardDelegate = UserInfoCardDelegate({}, false)

    private val notificationsCardDelegate =
        CollapsableNotificationsCardDelegate({}, {}, false)

    /**
     * This is the only list item that reaches the feature: it sends CancelDeleteClicked.
     */
    private val deleteProfileAction = DeleteProfileActionDelegate {
        sendUiEvent(UiEvent.CancelDeleteClicked)
    }

    /**
     * Produces a Bindings instance for a given Lifecycle; provideBindings passes the fragment
     * lifecycle.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()
    private val eventBus by parentKodein.instance<EventBus>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so data is reloaded whenever the user returns
        // to the screen.
        sendUiEvent(UiEvent.RefreshData)

        // The callback body is empty, so a back press gets no action from this screen.
        requireView().addBackPressedCallback {
            // Do nothing
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) = super.prepareUi(savedInstanceState).also {
        // Both views are hidden; the version text is still filled in below.
        binding.tbDeleteProfile.toggleVisibility(false)
        binding.tvAppVersion.toggleVisibility(false)
        binding.tvAppVersion.text = getFormattedStrings(context)[R.string.app_version]("8.2.5")
        with(recyclers) {
            add(binding.recycler.apply {
                // Without an animator, replacing the item list shows no change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(5)
                isNestedScrollingEnabled = false
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                        // Matches the view cache size of 5 set above.
                        initialPrefetchItemCount = 5
                    }
                addItemDecoration(ProfileRecyclerItemDecoration())
            })
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewProfileBinding.inflate(inflater, container, false)

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setNativeToolbarTitle(getStrings()[R.string.personal_cabinet])
        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_logout,
                ru.welratec.keyauto.designsystem.R.drawable.ic_logout,
                null
            ) {
                // LogoutClicked is sent only when the user confirms in the dialog.
                DialogUtils.logoutDialog(requireActivity()) {
                    sendUiEvent(UiEvent.LogoutClicked)
                }.show()
            }
        )
    }

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only on the first data emission. Later emissions just call
            // setItems on the attached adapter.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Builds the screen's DI module from the parent router and this fragment's time capsule.
     */
    override fun provideDiModule() =
        profileDeleteDiModule(tryTyGetParentRouter(), getTimeCapsule())

    override fun processNews(news: ProfileDeleteFeature.News) = when (news) {
        is ProfileDeleteFeature.News.Base -> processBaseNews(news.news)
        is ProfileDeleteFeature.News.SuccessRestoreProfile -> {
            sendUiEvent(UiEvent.OpenProfile)
        }
    }
}
