/*
 * Dialog fragment for editing a price. newInstance stores the initial price, the currency label
 * and a zero-price flag in the arguments, and onViewCreated reads them back to fill the view. When
 * zero is not allowed, onViewCreated also attaches a positive-only validator. submit passes the
 * parsed value to the target fragment and closes the dialog, so the caller must set a target that
 * implements OnPriceReadyCallback.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lannoren.appmakerstorenative.BaseDialogFragment
import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.utils.KeyboardUtil
import com.rengwuxian.materialedittext.validation.METValidator

import kotlinx.android.synthetic.main.fragment_gadget_take_away_edit_custom_price_dialog.*

class EditCustomPriceDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = EditCustomPriceDialog::class.java.name
        var REQUEST_CODE: Int = 0x1

        val ARG_INITIAL_PRICE: String = "arg_initial_price"
        val ARG_CURRENCY: String = "arg_currency"
        val ARG_ALLOW_ZERO_PRICE: String = "arg_allow_zero_price"

        fun newInstance(initialPrice: Float, currency: String, allowZeroPrice: Boolean): EditCustomPriceDialog {
            val fragment = EditCustomPriceDialog()
            val args = Bundle()
            args.putFloat(ARG_INITIAL_PRICE, initialPrice)
            args.putString(ARG_CURRENCY, currency)
            args.putBoolean(ARG_ALLOW_ZERO_PRICE, allowZeroPrice)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_gadget_take_away_edit_custom_price_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.setTitle(R.string.edit_price)

        val initialPrice = arguments.getFloat(ARG_INITIAL_PRICE)
        // Float.toString shows 12.5f as "12.5" and 0f as "0.0".
        etPrice.setText(initialPrice.toString())

        tvCurrency.text = arguments.getString(ARG_CURRENCY)

        btnSubmit.setOnClickListener({ submit() })

        // The validator rejects only text that parses to a value of zero or less: "0.0" fails,
        // while "" or "abc" pass.
        if(!arguments.getBoolean(ARG_ALLOW_ZERO_PRICE)) {
            etPrice.addValidator(object : METValidator(getString(R.string.zero_price_is_not_allowed)) {
                override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                    val customPrice = etPrice.text.toString().toFloatOrNull()
                    if (customPrice != null) {
                        return customPrice > 0
                    } else {
                        return true
                    }
                }
            })
        }

        etPrice.requestFocus()
        // Focus is requested first so the keyboard opens on the price field.
        KeyboardUtil.show(etPrice)
    }

    fun submit() {
        val targetRef = targetFragment
        // If the target does not implement the callback or validation fails, nothing happens and
        // the dialog stays open.
        if (targetRef is OnPriceReadyCallback && etPrice.validate()) {
            // Empty or non-numeric text gives null, which is passed on as-is.
            val customPrice = etPrice.text.toString().toFloatOrNull()
            targetRef.onPriceReady(customPrice)
            dismiss()
        }
    }
}
