/*
 * An empty public class that declares no fields or methods.
 */
package ru.welratec.keyauto;

public class DataBindingTriggerClass {}
