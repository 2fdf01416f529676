package com.telsadex.fcm

import android.view.View
import android.widget.EditText
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.ui.activity.MainActivity

/**
 * From the app's start (the backend already reset by AppHost.backend()): picks English, signs in as
 * the seeded provider 100 and returns the main screen.
 */
fun signInAsProvider100(): MainActivity {
    AppHost.launch()
    AppHost.followStartedActivity()!!.findViewById<View>(ViewIds.viewEnglish).performClick()
    val auth = AppHost.followStartedActivity()!!
    auth.findViewById<EditText>(ViewIds.etPhoneNumber).setText("0500000100")
    auth.findViewById<EditText>(ViewIds.etPassword).setText("secret100")
    auth.findViewById<View>(ViewIds.btnLogin).performClick()
    return AppHost.followStartedActivity() as MainActivity
}
