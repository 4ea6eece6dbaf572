// Stand-in for the kotlin-android-extensions synthetic view properties of layout
// fragment_gadget_take_away_edit_custom_price_dialog, as EditCustomPriceDialog reads them: each
// looks its view up in the fragment's view by id.
package kotlinx.android.synthetic.main.fragment_gadget_take_away_edit_custom_price_dialog

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.lannoren.appmakerstorenative.R
import com.rengwuxian.materialedittext.MaterialEditText

/**
 * Throws when the fragment has no view, where the plugin's properties give null.
 */
val Fragment.etPrice: MaterialEditText
    get() = view!!.findViewById<MaterialEditText>(R.id.etPrice)!!

val Fragment.tvCurrency: TextView
    get() = view!!.findViewById<TextView>(R.id.tvCurrency)!!

val Fragment.btnSubmit: View
    get() = view!!.findViewById<View>(R.id.btnSubmit)!!
