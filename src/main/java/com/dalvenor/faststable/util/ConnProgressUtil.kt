package com.dalvenor.faststable.util

/** Held by HomeActivity; the connect progress itself runs in HomeActivity.doLogic. */
class ConnProgressUtil
