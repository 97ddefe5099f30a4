// Stand-in for com.murgupluoglu:flagkit (not served by the registry): every country gets the
// app's plain placeholder flag.
package com.murgupluoglu.flagkit

import android.content.Context
import app.resources.R

object FlagKit {
    fun getResId(context: Context, countryCode: String): Int = R.drawable.flag_placeholder
}
