/*
 * Tests the sign-in jobs end to end. Each test starts from a reset backend through
 * AuthSteps.openSignIn and acts on the auth fragments as a user would. It then checks where the
 * result must land: PreferencesStore, the app's database through AppRepository, and the backend's
 * account record. The app writes on background threads, so database reads go through read, which
 * polls until the data appear. Toast texts are the backend's messages, captured with toastAfter.
 */
package com.telsadex.auth

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessageService
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.auth.AuthSteps.backend
import com.telsadex.auth.AuthSteps.openSignIn
import com.telsadex.auth.AuthSteps.signIn
import com.telsadex.auth.AuthSteps.tap
import com.telsadex.auth.AuthSteps.tapText
import com.telsadex.auth.AuthSteps.toastAfter
import com.telsadex.auth.AuthSteps.top
import com.telsadex.auth.AuthSteps.type
import com.telsadex.backend.account
import com.telsadex.di.DatabaseModule
import com.telsadex.fcm.MyPushService
import com.telsadex.model.profile.Profile
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 3 (provider sign-in), 4 (employee sign-in), 6 (activation), 7 (password recovery) and 46 (forced sign-out). */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferencesStore(app)
    /**
     * Built from the app's own DatabaseModule, so it reads the same database the app writes.
     */
    private val repository by lazy {
        val db = DatabaseModule().provideUserDatabase(app)
        AppRepository(db.getPlaylistDao(), db.getSettingsDao(), db.getTrackDao(), db.getPageDao())
    }

    /**
     * Polls with a blocking read each round, then reads once more for the result. If the wait runs
     * out, that last value is returned anyway and the assertion after it fails.
     */
    private fun <T> read(read: suspend () -> T, done: (T) -> Boolean): T {
        AppHost.waitUntil { done(runBlocking { read() }) }
        return runBlocking { read() }
    }

    /**
     * This is the token HMS gives for the app's id under the HCM scope. Sign-in must register this
     * same token as the device.
     */
    private fun deviceToken() = HmsInstanceId.getInstance(app)
        .getToken(AGConnectServicesConfig.fromContext(app).getString("client/app_id"), "HCM")

    /**
     * Reads the activation code the backend currently holds; !! fails if the account doesn't
     * exist.
     */
    private fun code(phone: String) = backend.account(phone)!!["activationCode"].asString

    @Test
    fun providerSignsInToTheMainScreenAndIsStored() {
        signIn(openSignIn(), "0500000100", "secret100")
        val main = AppHost.followStartedActivity() as MainActivity
        assertTrue(main.supportFragmentManager.findFragmentByTag("home_container_fragment") != null)
        assertEquals("100", prefs.getUserID())
        assertEquals("Oasis Grill", prefs.getUserName())
        assertEquals("Oasis Grill", read({ repository.getUserData() }) { it != null }!!.providerName)
        assertEquals(listOf("100"), read({ repository.getSavedUsersData() }) { it.isNotEmpty() }.map { it.userId })
        val devices = backend.account("0500000100")!!.getAsJsonArray("devices")
        // single() also checks that exactly one device was registered.
        assertEquals(deviceToken(), devices.single().asJsonObject["deviceID"].asString)
    }

    @Test
    fun signInChecksPhoneAndPasswordBeforeSending() {
        val auth = openSignIn()
        val login = auth.top("login_fragment")
        login.tap(ViewIds.btnLogin)
        // An empty phone number is rejected on the form, before any request is sent.
        assertEquals(app.getString(R.string.required_field), login.findViewById<EditText>(ViewIds.etPhoneNumber).error.toString())
        login.type(ViewIds.etPhoneNumber, "0500000100")
        login.type(ViewIds.etPassword, "12345")
        login.tap(ViewIds.btnLogin)
        // A 5-character password is rejected on the form too.
        assertEquals(app.getString(R.string.password_must_be_greater_than_5_chars), login.findViewById<EditText>(ViewIds.etPassword).error.toString())
        // A well-formed but unknown number reaches the server, whose message is toasted; nothing
        // is stored.
        assertEquals("This phone number is not registered", toastAfter { signIn(auth, "0599999999", "secret100") })
        assertNull(prefs.getUserID())
    }

    @Test
    fun employeePicksTheirAccountAndSignsIn() {
        val auth = openSignIn()
        signIn(auth, "0500000100", "staff100")
        // The staff password leads to the accounts list instead of the main screen, and the
        // employee is picked by the name on their row.
        auth.top("accounts_fragment").tapText("Mona")
        val login = auth.top("login_employee_fragment")
        login.type(ViewIds.etPassword, "emp200pass")
        // A wrong employee password keeps the user on the same fragment, so the second attempt
        // reuses it.
        assertEquals("Wrong password", toastAfter { login.tap(ViewIds.btnLogin) })
        login.type(ViewIds.etPassword, "emp201pass")
        login.tap(ViewIds.btnLogin)
        assertTrue(AppHost.followStartedActivity() is MainActivity)
        assertEquals("201", prefs.getEmployeeID())
        assertTrue(prefs.isEmployee())
        assertEquals("Mona", prefs.getUserName())
        assertEquals("201", read({ repository.getSavedEmployeesData() }) { it.isNotEmpty() }.single().employeeId)
        assertEquals("201", backend.account("0500000100")!!.getAsJsonArray("devices").single().asJsonObject["employeeId"].asString)
    }

    @Test
    fun anAccountAwaitingActivationIsActivatedByCodeThenSignsIn() {
        val auth = openSignIn()
        signIn(auth, "0500000102", "secret102")
        var activation = auth.top("activation_fragment")
        // Taken before the resend, which may replace the code.
        val first = code("0500000102")
        assertEquals("The code has been sent", toastAfter { activation.tap(ViewIds.tvDidNotReceiveCode) })
        val resent = code("0500000102")
        // If the resend issued a new code, the old one is typed and must now be refused. If the
        // code is unchanged, 0000 is typed instead.
        activation.type(ViewIds.etActivationCode, first.takeIf { it != resent } ?: "0000")
        assertEquals("Wrong code", toastAfter { activation.tap(ViewIds.btnConfirm) })
        activation.type(ViewIds.etActivationCode, resent)
        activation.tap(ViewIds.btnConfirm)
        // After activation the app returns to the login fragment; this waits for it.
        auth.top("login_fragment")
        assertTrue(backend.account("0500000102")!!["activated"].asBoolean)
        assertEquals("0500000102", read({ repository.getUserData() }) { it != null }!!.phoneNo)
        signIn(auth, "0500000102", "secret102")
        assertTrue(AppHost.followStartedActivity() is MainActivity)
    }

    @Test
    fun aForgottenPasswordIsResetByCodeAndSignsIn() {
        val auth = openSignIn()
        auth.top("login_fragment").tap(ViewIds.tvForgetPassword)
        val forget = auth.top("forget_pass_fragment")
        forget.type(ViewIds.etPhoneNumber, "0599999999")
        assertEquals("This phone number is not registered", toastAfter { forget.tap(ViewIds.btnConfirm) })
        forget.type(ViewIds.etPhoneNumber, "0500000101")
        forget.tap(ViewIds.btnConfirm)
        val reset = auth.top("reset_password_fragment")
        reset.type(ViewIds.etValidationCode, code("0500000101"))
        reset.type(ViewIds.etPassword, "newpass101")
        // A confirmation one character short must be rejected on the form.
        reset.type(ViewIds.etConfirmPassword, "newpass10")
        reset.tap(ViewIds.btnConfirm)
        assertEquals(app.getString(R.string.passwords_not_equal), reset.findViewById<EditText>(ViewIds.etConfirmPassword).error.toString())
        reset.type(ViewIds.etConfirmPassword, "newpass101")
        reset.tap(ViewIds.btnConfirm)
        assertTrue(AppHost.followStartedActivity() is MainActivity)
        assertEquals("101", prefs.getUserID())
        // The backend holds the new password, so the reset reached it.
        assertEquals("newpass101", backend.account("0500000101")!!["password"].asString)
    }

    private fun signedInMain(): MainActivity {
        signIn(openSignIn(), "0500000100", "secret100")
        return AppHost.followStartedActivity() as MainActivity
    }

    @Test
    fun aSessionTheServerRejectsSignsOutToTheSignInScreen() {
        // openSignIn resets the backend and passes the language picker. Only then is an unknown
        // user id (999) stored as if signed in.
        openSignIn()
        prefs.setUserID("999")
        repository.insertUser(Profile().apply { userId = "999"; providerName = "Gone" })
        // Waits until the inserted user can be read before relaunching.
        read({ repository.getUserData() }) { it != null }
        AppHost.launch()
        // The app first opens the main screen for the stored user. The server's rejection then
        // sends it back to AuthActivity, with prefs and the stored user cleared.
        assertTrue(AppHost.followStartedActivity() is MainActivity)
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        assertNull(prefs.getUserID())
        // read returns null here only once the stored user is gone.
        assertNull(read({ repository.getUserData() }) { it == null })
    }

    @Test
    fun aBlockPushSignsOutToTheSignInScreen() {
        signedInMain()
        // The push arrives as the HMS messaging intent, with a body whose key is block.
        val push = Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra(HmsMessageService.EXTRA_MESSAGE_TYPE, "received_message")
            .putExtra(HmsMessageService.EXTRA_MESSAGE_BODY, """{"key":"block","notifyNumber":"0","title":"Blocked","body":"Blocked"}""")
        // Creating the service and delivering the intent to it stands for a push arriving on a
        // device.
        Robolectric.buildService(MyPushService::class.java, push).create().startCommand(0, 1)
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        assertNull(prefs.getUserID())
    }
}
