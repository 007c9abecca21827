package ru.welratec.keyauto.core.server.base
