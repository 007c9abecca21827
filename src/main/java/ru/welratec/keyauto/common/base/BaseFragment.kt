package ru.welratec.keyauto.common.base

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

import com.google.android.material.appbar.MaterialToolbar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.ReplaySubject

import org.kodein.di.instance

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.databinding.ViewNotificationWithBadgeBinding
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

/**
 * Базовая фрагмента приложения
 *
 * @param Binding     тип байндинга
 * @param ViewModel   состояние фрагмента
 * @param UiEvent     событие UI для фрагмента
 * @param News        событие в рамках MVI
 *
 * @property badge иконка-уведомление
 * @property toolbarMenu объект меню
 * @property topPadding величина верхнего отступа
 */
abstract class BaseFragment<Binding : ViewBinding, ViewModel : Any, UiEvent : Any, News : Any>
    : DiFragment<Binding, ViewModel, UiEvent, News>() {

    /** Иконка-уведомление */
    protected var badge: AppCompatImageView? = null

    /** Объект меню */
    protected var toolbarMenu: Menu? = null

    /** Объект, который создает и содержит в себе Toolbar */
    private lateinit var toolbarOwner: ToolbarOwner

    /** Величина верхнего отступа */
    open var topPadding: Int = dpToPx(56)

    /** Параметр видимости значка уведомления */
    protected val toggleBadgeSubject: ReplaySubject<Boolean> = ReplaySubject.create()

    /** Container из disposable */
    private val disposables = CompositeDisposable()

    /**
     * Reads through toolbarOwner, which is set in onCreate; reading this earlier throws because
     * that field is lateinit.
     */
    protected val toolbar: MaterialToolbar
        get() = toolbarOwner.provideToolbar()

    protected val toolbarTitleView: TextView
        get() = toolbarOwner.provideToolbarTitleView()

    /**
     * Регистрация на события Menu,
     * поиск главного владельца Toolbar
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onPrepareOptionsMenu is not called and no toolbar items are
        // added.
        setHasOptionsMenu(true)
        // The host activity must implement ToolbarOwner, otherwise this throws
        // IllegalStateException.
        toolbarOwner = lookupToolbarOwner()
        Log.d("TEST28", javaClass.simpleName)
    }

    /** Слушатель событий измеения контента */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // updateToolbar reads binding.root, so the toolbar is set up only once the view exists.
        tabChanged()
    }

    /** Слушатель событий меню */
    override fun onPrepareOptionsMenu(menu: Menu) {
        //сбрасываем все подписки, если они были
        disposables.clear()
        val toolbarBuilder = toolbarOwner.provideToolbarBuilder()
        // With no builder items the menu is cleared rather than filled.
        if (toolbarBuilder.items.isNotEmpty()) {
            for ((index, it) in toolbarBuilder.items.withIndex()) {
                menu.add(Menu.NONE, it.menuId, index, it.title).apply {
                    setShowAsActionFlags(
                        if (it.actionViewLayout != null) {
                            MenuItem.SHOW_AS_ACTION_ALWAYS
                        } else MenuItem.SHOW_AS_ACTION_ALWAYS or
                                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
                    )
                    setIcon(it.icon)
                    // Returns true only when a listener exists; false lets the click reach other
                    // handlers such as onOptionsItemSelected.
                    setOnMenuItemClickListener { item ->
                        it.clickListener?.let { listener ->
                            listener(item)
                            true
                        } ?: false
                    }
                    it.actionViewLayout?.let(::setActionView)
                }
            }
        } else menu.clear()
        toolbarMenu = menu
        toolbar.menu.findItem(R.id.action_notification)?.actionView?.let {
            // The builder is read at click time, so the current notification listener is used.
            it.bindClick { toolbarOwner.provideToolbarBuilder().notificationBadgeClickListener?.invoke() }
            badge = ViewNotificationWithBadgeBinding.bind(it).badge
            if (badge != null) {
                // This method can run many times; the clear above drops the old subscription, and
                // ReplaySubject replays past values so the badge gets the latest visibility.
                disposables.add(
                    toggleBadgeSubject
                        .observeOnMainThread()
                        .doOnNext { visible -> badge!!.toggleVisibility(visible) }
                        .subscribe()
                )
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Отображение ошибки на экране
     *
     * @param message сообщение ошибки
     * @param title заголовок сообщения
     * @param buttonText текст кнопки в диалоге
     * @param onClick определяет дествие при нажатии на кнопку
     */
    override fun showErrorMsg(
        message: String,
        title: String?,
        buttonText: Int?,
        onClick: (() -> Unit)?
    ) {
        // A null buttonText falls back to R.string.ok; requireActivity throws if the fragment is
        // detached.
        DialogUtils.errorDialog(
            requireActivity(),
            errorTitle = title,
            errorMessage = message,
            buttonText = buttonText ?: R.string.ok,
            onClick = onClick
        ).show()
    }

    /**
     * Слушатель событий изменения вкладки
     *
     * @param isCityVisible определяет отображение кнопки для выбора города на тулбаре
     */
    fun tabChanged(isCityVisible: Boolean = false) {
        // Welcome text visibility is read from preferences on every tab change.
        val prefsManager: PrefsManager by kodein.instance()
        updateToolbar(prefsManager.welcomeTextVisible().get(), isCityVisible)
    }

    /**
     * Обновление тулбара
     *
     * @param isWelcomeTextVisible  определяет отображпение текста приветствия на тулбаре
     * @param isCityVisible         определяет отображение кнопки для выбора города на тулбаре
     */
    fun updateToolbar(
        isWelcomeTextVisible: Boolean,
        isCityVisible: Boolean = false
    ) {
        // clearData runs first so content from an earlier call does not carry over.
        toolbarOwner.provideToolbarBuilder().clearData().prepare(prepareToolbar(isWelcomeTextVisible)).also {
            it.isCityVisible = isCityVisible
        }.build()
        // Example: a 63 px status bar plus a topPadding of 168 px (56 dp at 3x density) puts
        // content 231 px from the top.
        if (toolbarOwner.provideToolbarBuilder().visibility) {
            // Registering replaces any earlier insets listener on the root and reruns on every
            // insets dispatch.
            binding.root.applyInsets { v, insets ->
                val params = v.layoutParams as ViewGroup.LayoutParams
                binding.root.setPadding(
                    0,
                    (insets.getInsets(WindowInsetsCompat.Type.statusBars()).top) + topPadding,
                    0,
                    0
                )
                v.layoutParams = params
            }
        }
    }

    /** Лукап для главного владельца тулбара */
    private fun lookupToolbarFragmentOwner(): ToolbarOwner {
        var parent = this.parentFragment
        while (!(parent is ToolbarOwner)) {
            // Reaching a null parent means no ancestor implements ToolbarOwner.
            parent?.apply { parent = this.parentFragment } ?: run {
                throw IllegalStateException("class ${this::class.java.simpleName} has no parents" +
                        " in hierarchy with ToolbarOwner")
            }
        }
        return parent as ToolbarOwner
    }

    /** Лукап для главного владельца тулбара */
    private fun lookupToolbarOwner(): ToolbarOwner {
        return (activity as? ToolbarOwner)
            ?: throw IllegalStateException("class ${this::class.java.simpleName} has no parent with ToolbarOwner")
    }

    private fun View.applyInsets(block: (View, WindowInsetsCompat) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            block(v, insets)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    /**
     * Лямбда для формирования меню
     *
     * @param isWelcomeTextVisible  определяет отображпение текста приветствия на тулбаре
     */
    open fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? {
        // Subclasses override this to supply toolbar content; the default supplies none.
        return null
    }
}
