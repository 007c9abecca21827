/*
 * Lists the three kinds of action a news item can offer.
 */
package ru.welratec.keyauto.domain.model

enum class NewsAction {
	CALLBACK, GO_TO_SITE, ORDER
}
