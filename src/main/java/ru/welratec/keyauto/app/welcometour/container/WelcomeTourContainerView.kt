/*
 * Shows a paged welcome tour in a ViewPager2 with a dot indicator, driven by the MVI view model
 * and news stream that the base fragment provides. Model changes pass through the model watcher
 * into the indicator and the page adapter. Page swipes go back out as PageScrolled events, and
 * ChangePage news scrolls the pager. Closing, whether from the toolbar item or the back button,
 * first sends a close signal and then, on Android 13+, requests notification permission through a
 * launcher registered in onAttach.
 */
package ru.welratec.keyauto.app.welcometour.container

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import cloud.mindbox.mobile_sdk.Mindbox

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import io.reactivex.functions.Consumer

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.welcometour.container.WelcomeTourContainerFeature.News
import ru.welratec.keyauto.app.welcometour.container.di.welcomeTourContainerDiModule
import ru.welratec.keyauto.app.welcometour.container.mvi.Bindings
import ru.welratec.keyauto.app.welcometour.container.mvi.UiEvent
import ru.welratec.keyauto.app.welcometour.container.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewWelcomeTourContainerBinding
import ru.welratec.keyauto.ui.adapters.WelcomeTourPageAdapter

class WelcomeTourContainerView :
    BaseFragment<ViewWelcomeTourContainerBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    /**
     * Backing field for the adapter. It is cleared in onDestroyView, so the next view gets an
     * adapter built with the current childFragmentManager and lifecycle.
     */
    private var _welcomeTourPageAdapter: WelcomeTourPageAdapter? = null
    /**
     * Registered in onAttach. checkPermission launches it, so it must not be reached before
     * attach.
     */
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    private val welcomeTourPageAdapter: WelcomeTourPageAdapter
        get() {
            // Creates the adapter on first access after each view creation.
            if (_welcomeTourPageAdapter == null) {
                _welcomeTourPageAdapter = WelcomeTourPageAdapter(
                    childFragmentManager,
                    lifecycle
                )
            }
            return _welcomeTourPageAdapter ?: throw AssertionError("Set to null by another thread")
        }
    private var shouldShowRationale = false

    @Parcelize
    class Param : Parcelable

    private val eventBus: EventBus by parentKodein.instance()

    /**
     * The module is built around the parent router found by tryTyGetParentRouter.
     */
    override fun provideDiModule(): DI.Module = welcomeTourContainerDiModule(tryTyGetParentRouter())

    /**
     * Resolved with this fragment as the Kodein context. The factory takes a Lifecycle, and
     * provideBindings passes the fragment's own.
     */
    private val bindingsFactory: (@JvmSuppressWildcards Lifecycle) -> @JvmSuppressWildcards Bindings by kodein.on(
        this
    ).factory()

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewWelcomeTourContainerBinding {
        return ViewWelcomeTourContainerBinding.inflate(
            inflater,
            container,
            false
        )
    }

    /**
     * Shows a logo with an empty title and no navigation icon, plus a single close action.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle("")
        setLogoVisibility(true)
        setNavigationItem(null)
        val onClick: (MenuItem) -> Unit = {
            eventBus.post(BackPressedEvent())
            checkPermission()
        }
        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_close,
                ru.welratec.keyauto.designsystem.R.drawable.ic_close,
                null,
                onClick
            )
        )
    }

    override val viewModelConsumer =
        Consumer<ViewModel> { viewModelWatcher.invoke(it) }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            // The dot count always follows the item count. The position resets to the first page
            // only when there is more than one item. For example, 3 items give 3 dots at position
            // 0, while 1 item gives 1 dot with the position untouched.
            ViewModel::welcomeTourItems {
                binding.indicator.apply {
                    dotCount = it.size
                    if (it.size > 1) {
                        currentPosition = FIRST_PAGE
                    }
                }
                welcomeTourPageAdapter.setItems(it)
            }
            ViewModel::currentPage {
                binding.indicator.currentPosition = it
            }
            ViewModel::isIndicatorVisible {
                binding.indicator.isVisible = it
            }
        }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        setupViewPagerAdapter()
    }

    private fun setupViewPagerAdapter() {
        binding.welcomeTourPager.apply {
            adapter = welcomeTourPageAdapter
            // Fires for user swipes and for setCurrentItem calls from scrollToPage. Either way the
            // feature learns the selected page through PageScrolled.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    sendUiEvent(UiEvent.PageScrolled(position))
                }
            })
        }
    }

    /**
     * Returning true consumes the back press here. The close itself is handled by the feature
     * through CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        checkPermission()
        return true
    }

    override fun processNews(news: News) {
        when (news) {
            is News.ChangePage -> scrollToPage(news.page)
            is News.Base -> processBaseNews(news.news)
            is News.DataSetChanged -> Unit
        }
    }

    private fun scrollToPage(page: Int) {
        // Ignores page indexes at or past the adapter's item count. With 3 items, a ChangePage to
        // page 3 does nothing.
        if (welcomeTourPageAdapter.itemCount > page) {
            binding.welcomeTourPager.setCurrentItem(page)
        }
    }

    override fun onDestroyView() {
        _welcomeTourPageAdapter = null
        // Removes FLAG_LAYOUT_NO_LIMITS from the activity window, because that window outlives
        // this view.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered against the activity's result registry, with callbackNotificationsPermission
        // receiving the grant result.
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            requireActivity().activityResultRegistry, ::callbackNotificationsPermission
        )
    }

    private fun callbackNotificationsPermission(isAccessGranted: Boolean) {
        // ACTION_APP_NOTIFICATION_SETTINGS needs API 26, so older devices return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (!isAccessGranted) {
            // On denial, reports the permission state to Mindbox and opens this package's system
            // notification settings.
            Mindbox.updateNotificationPermissionStatus(context)
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                Settings.EXTRA_APP_PACKAGE, requireContext().packageName
            ))
        }
    }

    private fun checkPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. Below that nothing is
        // launched, so the callback never runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        shouldShowRationale =
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    companion object {
        private const val FIRST_PAGE = 0
    }
}
