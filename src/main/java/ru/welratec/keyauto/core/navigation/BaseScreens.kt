/*
 * Screen keys for leaving the app: browser, email, phone, app store, sharing and WhatsApp.
 * CustomNavigator turns Forward commands to these keys into external-app launches.
 */
package ru.welratec.keyauto.core.navigation

import ru.terrakok.cicerone.android.support.SupportAppScreen

object BaseScreens {
    data class WebBrowser(val site: String) : SupportAppScreen()
    data class Email(val mail: String) : SupportAppScreen()
    data class Phone(val phone: String) : SupportAppScreen()
    class OpenAppStore : SupportAppScreen()
    data class OpenAnotherAppStore(val packageName: String) : SupportAppScreen()
    data class ShareApp(val text: String) : SupportAppScreen()
    data class WhatsApp(val phone: String) : SupportAppScreen()
}
