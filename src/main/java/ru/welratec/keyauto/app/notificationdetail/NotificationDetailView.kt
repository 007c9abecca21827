/*
 * Shows one notification's content and date in an MVI fragment, with a progress overlay and an
 * optional action button. The DI module is built from the parent router, the time capsule and the
 * Param passed in the fragment arguments, and Bindings come from a Kodein factory keyed by the
 * fragment lifecycle. The model watcher renders each ViewModel change. It also stores the
 * notification type so the button's click handler can read it. A click sends ActionClicked to the
 * feature, and for car drafts it first switches the bottom navigation to the home tab.
 */
package ru.welratec.keyauto.app.notificationdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature.News
import ru.welratec.keyauto.app.notificationdetail.di.notificationDetailDiModule
import ru.welratec.keyauto.app.notificationdetail.mvi.Bindings
import ru.welratec.keyauto.app.notificationdetail.mvi.UiEvent
import ru.welratec.keyauto.app.notificationdetail.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.databinding.ViewNotificationDetailBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.ui.BottomNavigationParent

class NotificationDetailView : BaseFragment<ViewNotificationDetailBinding, ViewModel, UiEvent, News>() {

    // Reads the "param" argument from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A present value of another class throws here, and a missing argument fails at the
        // non-null cast below, so the fragment must be created with a Param under this key.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()
    private val analyticManager by kodein.on(this).instance<AnalyticsManager>()
    private val eventBus by parentKodein.instance<EventBus>()

    /**
     * Written only by the model watcher. It stays null until a notification is rendered, so a
     * click before that just sends the event without any tab switch.
     */
    private var notificationType: NotificationType? = null

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.actionBtn.setOnClickListener {
            // The tab change runs before the event is sent. It is skipped silently when the
            // hosting activity does not implement BottomNavigationParent.
            if (notificationType == NotificationType.CAR_DRAFT) {
                findBottomNavigationParent(this)?.changeTab(BottomNavHostView.TabScreen.HOME)
            }
            sendUiEvent(UiEvent.ActionClicked)
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? {
        // The title is empty. The back arrow posts BackPressedEvent on the parent-scope event bus
        // instead of popping the fragment itself, and the added menu item has an invisible icon
        // and a click handler that does nothing.
        return {
            visibility = true
            title = ""
            setNavigationItem(
                item = NavigationItem(
                    ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left,
                    {
                        eventBus.post(BackPressedEvent())
                    }
                )
            )
            addToolItem(
                item = MenuItemHolder(
                    "",
                    ru.welratec.keyauto.common.R.id.action_empty,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                    null
                ) { menuItem -> }
            )
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewNotificationDetailBinding {
        // Passing false leaves attaching the view to the fragment framework.
        return ViewNotificationDetailBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            // Each block runs only when its property changes, so visibility and text are not reset
            // on unrelated updates.
            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }
            ViewModel::notification {
                // A null notification leaves the previously shown content, button and stored type
                // as they were.
                it?.let {
                    binding.tvContent.text = it.content
                    binding.tvDate.text = it.date
                    notificationType = it.notificationType
                    // Four types get a visible button with their own label, and report-problem and
                    // unknown hide it. Any other enum value leaves the button's current visibility
                    // and text unchanged.
                    when(it.notificationType) {
                        NotificationType.SERVICE -> {
                            binding.actionBtn.setStatusText(getString(ru.welratec.keyauto.common.R.string.go_to_order))
                            binding.actionBtn.visible()
                        }
                        NotificationType.INSURANCE -> {
                            binding.actionBtn.setStatusText(getString(ru.welratec.keyauto.common.R.string.go_to_policy))
                            binding.actionBtn.visible()
                        }
                        NotificationType.FEEDBACK -> {
                            binding.actionBtn.setStatusText(getString(ru.welratec.keyauto.common.R.string.go_to_get_loyalty))
                            binding.actionBtn.visible()
                        }
                        NotificationType.CAR_DRAFT -> {
                            binding.actionBtn.setStatusText(getString(ru.welratec.keyauto.common.R.string.go_to_garage))
                            binding.actionBtn.visible()
                        }
                        NotificationType.REPORT_PROBLEM -> binding.actionBtn.gone()
                        NotificationType.UNKNOWN -> binding.actionBtn.gone()
                        else -> {}
                    }
                }
            }

        }
    }

    override fun provideBindings(): Bindings {
        // The factory takes the fragment's lifecycle as its argument.
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        // Reading param here makes this call depend on the fragment arguments already being set.
        return notificationDetailDiModule(
            tryTyGetParentRouter(),
            timeCapsule,
            param
        )
    }

    override fun processNews(news: News) {
        // Base is the only News case handled, and it is passed to the base class's shared handler.
        when (news) {
            is News.Base -> processBaseNews(news = news.news)
        }
    }

    /**
     * Being Parcelable lets the id travel in the fragment's argument Bundle.
     */
    @Parcelize
    data class Param(
        val id: Long
    ): Parcelable

    private fun findBottomNavigationParent(fragment: Fragment): BottomNavigationParent? {
        // Returns null when the fragment is detached (activity is null) or its activity does not
        // implement the interface.
        return if (fragment.activity is BottomNavigationParent) {
            fragment.activity as? BottomNavigationParent
        } else {
            null
        }
    }

}
