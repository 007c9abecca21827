package ru.welratec.keyauto.app.imagepage
