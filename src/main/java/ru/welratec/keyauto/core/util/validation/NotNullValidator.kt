/*
 * Returns Error for a null argument and Ok for any other value, including an empty string.
 */
package ru.welratec.keyauto.core.util.validation

open class NotNullValidator(private val errorMsg: String):IObjectValidator{
    override fun <T> validate(obj: T): ValidationResult {
        return if(obj==null){
            ValidationResult.Error(errorMsg)
        }else{
            ValidationResult.Ok
        }
    }
}
