package ru.welratec.keyauto.ui.delegates.carinfo
