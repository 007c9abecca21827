package ru.welratec.keyauto.common.unclassifiedcommonmodels

/**
 * Обертка над результатом работы метода
 *
 * @param T возвращаемый результат метода
 *
 * @property requestCode код, посредством которого ReturnResult привязывается к вызову
 */
sealed class ReturnResult<T : Any>(open val requestCode: String){

    /**
     * Успешное выполнение метода с результатом
     *
     * @property res результат выполнения метода
     */
    data class Ok<T: Any>(override val requestCode: String, val res: T): ReturnResult<T>(requestCode)

    /**
     * Метод был отменен по тем или иным причинам
     */
    data class Cancelled<T: Any>(override val requestCode: String): ReturnResult<T>(requestCode)

    /**
     * The sealed class makes this when exhaustive, so a new subclass needs a branch here; inline
     * lets handlers return from the caller.
     */
    inline fun <V>processResult(successHandler: (Ok<T>) -> V, cancelHandler: (Cancelled<T>) -> V): V =
            when(this){
                is Ok -> successHandler(this)
                is Cancelled -> cancelHandler(this)
            }
}
