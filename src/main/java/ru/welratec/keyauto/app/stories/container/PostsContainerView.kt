/*
 * Shows a paged full-screen viewer of story posts with a page indicator, close and share buttons,
 * driven by an MVI feature reached through Bindings. Taps, back presses and page swipes go out
 * through sendUiEvent as UiEvents. The feature's state comes back through the model watcher, which
 * fills the indicator and the page adapter. Its News can move the pager. The DI module is built
 * from the parent router and the Param read from the arguments, so the Param must be in the
 * arguments before the module is asked for.
 */
package ru.welratec.keyauto.app.stories.container

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.stories.container.PostsContainerFeature.News
import ru.welratec.keyauto.app.stories.container.di.postsContainerDiModule
import ru.welratec.keyauto.app.stories.container.mvi.Bindings
import ru.welratec.keyauto.app.stories.container.mvi.UiEvent
import ru.welratec.keyauto.app.stories.container.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewPostsContainerBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel
import ru.welratec.keyauto.ui.adapters.StoryPostsPageAdapter

/**
 * Full-screen stories: one [ru.welratec.keyauto.app.stories.screen.StoryScreenView] page per story
 * post, opened on the post the user tapped, with close and share buttons.
 */
class PostsContainerView :
    BaseFragment<ViewPostsContainerBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    /**
     * Read from the "param" argument; a fragment created without that argument fails this non-null
     * cast on first access.
     */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        thisRef.arguments?.get("param") as Param
    }

    /**
     * Resolved in this fragment's DI context; each call gives new Bindings for the Lifecycle
     * passed in.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /** Built again for every view, on the child fragment manager that holds the pages. */
    private var pageAdapter: StoryPostsPageAdapter? = null

    /**
     * The feature receives the tapped post's position through param, so it can open on that page.
     */
    override fun provideDiModule(): DI.Module = postsContainerDiModule(tryTyGetParentRouter(), param)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewPostsContainerBinding =
        ViewPostsContainerBinding.inflate(inflater, container, false)

    /**
     * The indicator and the adapter are filled from the same list; after onDestroyView the adapter
     * is null, so only the indicator is touched.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::news {
            binding.indicator.itemCount = it.size
            pageAdapter?.setItems(it)
        }
        ViewModel::currentNews {
            binding.indicator.currentIndex = it
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.ivClose.bindClick { sendUiEvent(UiEvent.CloseClicked) }
        binding.ivShare.bindClick { sendUiEvent(UiEvent.Share) }
        // Built on the child fragment manager and the view's lifecycle, so the page fragments live
        // and die with this view, not with the fragment.
        pageAdapter = StoryPostsPageAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.postsPager.apply {
            adapter = pageAdapter
            // ViewPager2 also reports pages chosen by setCurrentItem, so a ChangePage jump is
            // echoed back to the feature as a PageScrolled.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    sendUiEvent(UiEvent.PageScrolled(position))
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The bindings are connected from onStart on, so the page kept in the state is asked for
        // here, when the view may have been rebuilt.
        sendUiEvent(UiEvent.RestorePageState)
    }

    override fun onDestroyView() {
        // Dropped so that no model update or news reaches an adapter whose view is gone.
        pageAdapter = null
        super.onDestroyView()
    }

    /**
     * Back is always consumed and handled like the close button.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun processNews(news: News) {
        when (news) {
            is News.ChangePage -> if ((pageAdapter?.itemCount ?: 0) > news.page) {
                binding.postsPager.setCurrentItem(news.page, false)
            }
            is News.Base -> processBaseNews(news.news)
            // Needs no UI action here.
            News.DataSetChanged -> Unit
        }
    }

    /**
     * The posts to show and the index of the tapped one, parcelled into the fragment arguments.
     */
    @Parcelize
    class Param(
        val news: List<NewsAndActionsResultModel>,
        val itemPosition: Int
    ) : Parcelable
}
