package ru.welratec.keyauto;

/**
 * Идентификаторы для DataBinding.
 */
public class BR {
    /**
     * Zero is the shared id meaning every bindable property changed.
     */
    public static final int _all = 0;
}
