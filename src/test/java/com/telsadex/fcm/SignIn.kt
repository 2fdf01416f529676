/*
 * Submits the sign-in through AppHost and returns the screen it starts; the cast fails the test if
 * sign-in lands anywhere but MainActivity.
 */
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
    AppHost.submitSignIn()
    return AppHost.followStartedActivity() as MainActivity
}
