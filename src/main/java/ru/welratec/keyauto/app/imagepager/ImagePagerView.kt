/*
 * Shows a full-screen pager of images inside an MVI fragment. The Param read from the fragment
 * arguments feeds the DI module, the model watcher pushes the image list into the adapter and
 * moves the pager to the model's index, and page swipes go back out as PageScrolled events. The
 * close button sends CloseClicked and is hidden when the param asks for it. The adapter is built
 * on first access, cached, and detached from the pager when the view is destroyed.
 */
package ru.welratec.keyauto.app.imagepager

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.News
import ru.welratec.keyauto.app.imagepager.di.imagePagerDiModule
import ru.welratec.keyauto.app.imagepager.mvi.Bindings
import ru.welratec.keyauto.app.imagepager.mvi.UiEvent
import ru.welratec.keyauto.app.imagepager.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewImagePagerBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.ui.adapters.ImagePageAdapter

class ImagePagerView : DiFragment<CatalogViewImagePagerBinding, ViewModel, UiEvent, News>() {

    @Parcelize
    data class Param(
        val requestCode: String,
        val currentIndex: Int,
        val images: List<String>,
        val isClosedButtonVisible: Boolean = true
    ) : Parcelable

    // Read from the fragment arguments under the "param" key; fails if missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Any? = null
        val result = thisRef.arguments?.get(key) ?: defaultValue
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * The param is read here, so the arguments must already hold it when the DI module is built.
     */
    override fun provideDiModule(): DI.Module = imagePagerDiModule(tryTyGetParentRouter(), param)

    /**
     * Bindings are made per call from the given lifecycle; provideBindings passes this fragment's
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Each model goes to the watcher, which runs a block only when its field has changed.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { model -> viewModelWatcher(model) }

    private var _imagePageAdapter: ImagePageAdapter? = null

    /**
     * Built once and then reused through the backing field.
     */
    private val imagePageAdapter: ImagePageAdapter
        get() = _imagePageAdapter ?: ImagePageAdapter(
            childFragmentManager,
            lifecycle
        ).also { _imagePageAdapter = it }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        setupViewPager()

        binding.btnClose.bindClick { sendUiEvent(UiEvent.CloseClicked) }
        binding.btnClose.isVisible = param.isClosedButtonVisible
    }

    override fun onDestroyView() {
        // Runs before super, so the pager drops its adapter while the binding is still used here.
        binding.imagePager.adapter = null
        super.onDestroyView()
    }

    private fun setupViewPager() {
        val viewPager = binding.imagePager
        viewPager.adapter = imagePageAdapter
        // The callback is registered before the jump below, so a page change caused by that jump
        // is also reported.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                sendUiEvent(UiEvent.PageScrolled(position))
            }
        })
        binding.imagePager.setCurrentItem(param.currentIndex, false)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CatalogViewImagePagerBinding = CatalogViewImagePagerBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher<ViewModel> {
        ViewModel::images { imagePageAdapter.setItems(it) }
        ViewModel::index {
            // The guard skips a move the pager has already made. For example, swiping to page 3
            // sends PageScrolled(3), and when the model comes back with index 3 it is ignored.
            if (binding.imagePager.currentItem != it) {
                binding.imagePager.setCurrentItem(it, false)
            }
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Base is the only case, and its inner news goes to the shared handler.
     */
    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
    }
}
