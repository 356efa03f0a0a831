/*
 * Displays the activity_softwares layout when created and adds no state or other behavior of its
 * own.
 */
package com.QuaneVio.rollcall

import android.app.Activity
import android.os.Bundle

import com.pririro.book.R

class SoftwaresActivity : Activity()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_softwares)
    }
}
