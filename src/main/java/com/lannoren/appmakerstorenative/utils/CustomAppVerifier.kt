/*
 * Tells callers whether this build's application ID equals one fixed package name.
 */
package com.lannoren.appmakerstorenative.utils

import com.lannoren.appmakerstorenative.BuildConfig

class CustomAppVerifier {

    companion object {
        /**
         * Compared on each read; nothing is cached.
         */
        val isWeGou: Boolean
            get() = BuildConfig.APPLICATION_ID == "pro.pifagou.appWeGou"
    }

}
