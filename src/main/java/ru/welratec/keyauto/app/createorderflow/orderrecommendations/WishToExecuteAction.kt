/*
 * Wraps every incoming wish in an Execute action without changing it.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

val WishToExecuteAction: (OrderRecommendationsFeature.Wish) -> OrderRecommendationsFeature.Action =
    { OrderRecommendationsFeature.Action.Execute(it) }
