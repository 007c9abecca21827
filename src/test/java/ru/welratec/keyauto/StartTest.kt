package ru.welratec.keyauto

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: launcher -> RootView -> the login flow, or the PIN unlock for a stored user. */
class StartTest : AppTest() {

    @Test
    fun launcherOpensLoginScreenWithoutStoredUser() {
        val texts = visibleTexts(start())
        println("Visible texts: $texts")
        assertTrue(texts.containsAll(listOf("Вход", "Введите номер телефона, чтобы войти.")))
    }

    @Test
    fun storedUserIsAskedForPin() {
        signIn()
        val root = start()
        settle { root.findViewById<View>(R.id.flNum1)?.isShown == true }
        assertTrue("Введите ПИН-код" in visibleTexts(root))
    }
}
