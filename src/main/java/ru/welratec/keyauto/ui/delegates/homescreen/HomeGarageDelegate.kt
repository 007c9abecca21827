package ru.welratec.keyauto.ui.delegates.homescreen
