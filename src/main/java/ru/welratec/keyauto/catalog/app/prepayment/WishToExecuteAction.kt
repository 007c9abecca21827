package ru.welratec.keyauto.catalog.app.prepayment

/**
 * Трансформер, используемый для преобразования пожелания, в действие.
 */
@Suppress("unused")
private object WishToExecuteAction :
    Function1<PrepaymentFeature.Wish, PrepaymentFeature.Action> {

    /**
     * Each wish maps to exactly one Execute action that carries the wish unchanged. No wish is
     * filtered or dropped.
     */
    override fun invoke(wish: PrepaymentFeature.Wish): PrepaymentFeature.Action =
        PrepaymentFeature.Action.Execute(wish)
}
