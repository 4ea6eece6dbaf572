/*
 * Callback through which the target receives the edited price, possibly null.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away

interface OnPriceReadyCallback {
    fun onPriceReady(price: Float?)
}
