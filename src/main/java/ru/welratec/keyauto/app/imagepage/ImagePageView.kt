/*
 * Shows one image in a fragment. The page parameter is read from the fragment arguments, its image
 * string is loaded with Glide into the layout's image view, and the same parameter goes into the
 * page's DI module. Bindings come from a Kodein factory that takes the fragment's lifecycle, and
 * base news is handed to the shared base handler.
 */
package ru.welratec.keyauto.app.imagepage

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.imagepage.di.imagePagerDiModule
import ru.welratec.keyauto.app.imagepage.mvi.Bindings
import ru.welratec.keyauto.app.imagepage.mvi.UiEvent
import ru.welratec.keyauto.app.imagepage.mvi.ViewModel
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewImagePageBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.di.GlideApp

class ImagePageView : DiFragment<ViewImagePageBinding, ViewModel, UiEvent, ImagePageFeature.News>() {

    /**
     * Read from the arguments under the key "param" with a null default, so opening the page
     * without that argument makes the read throw.
     */
    private var param: Param by BundleExtractorDelegate(ParamArgumentReader("param", null))

    private val bindingsFactory: (@JvmSuppressWildcards Lifecycle) -> @JvmSuppressWildcards Bindings by kodein.on(context = this).factory()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        GlideApp.with(binding.image)
                .load(param.image)
                .fitCenter()
                .into(binding.image)
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reads param, so the arguments must be set before the DI module is requested.
     */
    override fun provideDiModule(): DI.Module = imagePagerDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: ImagePageFeature.News) = when (news) {
        is ImagePageFeature.News.Base -> processBaseNews(news.news)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewImagePageBinding =
            ViewImagePageBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
            ModelWatcher.Builder<ViewModel>().build()

    /**
     * Parcelize generates the Parcelable code, so a Param can be stored in the fragment's
     * arguments bundle.
     */
    @Parcelize
    class Param(
            val image: String
    ) : Parcelable
}
