/*
 * Covers an employee's own profile and password, and the provider's employee list. Each test signs
 * in through SettingsHost, which starts a fresh backend and keeps it in SettingsHost.server, so
 * server rows can be read directly after each UI action. An employee signs in through the auth
 * screen: the employee index picks an account row and employeePassword is typed into the employee
 * login. Picking an image works by writing a PNG to the cache directory and returning its URI as
 * the result of the activity the app started for the gallery.
 */
package com.telsadex.settings

import com.telsadex.backend.rows
import com.telsadex.backend.row
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.settings.SettingsHost.click
import com.telsadex.settings.SettingsHost.open
import com.telsadex.settings.SettingsHost.shown
import com.telsadex.settings.SettingsHost.signIn
import com.telsadex.settings.SettingsHost.text
import com.telsadex.settings.SettingsHost.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/** Jobs 31 (the employee's account, with job 30 for an employee) and 32 (the provider's employees). */
@RunWith(RobolectricTestRunner::class)
class EmployeesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns null once the row is gone, which the delete check relies on.
     */
    private fun employee(id: String) = SettingsHost.server.row("employees", id)

    /**
     * Looked up again on every call, so it always reads the list fragment's current view.
     */
    private fun rows(fragment: androidx.fragment.app.Fragment): RecyclerView = fragment.requireView().findViewById(ViewIds.rvEmployees)

    @Test
    fun theEmployeeSeesHisAccountAndEditsNamePhoneEmailAndImage() {
        // The provider signs in with "staff100", and then the first account row on the auth screen
        // is logged in as that employee.
        val main = signIn(password = "staff100", employee = 0, employeePassword = "emp200pass")
        val info = open(main, ViewIds.updateProfileContainer, "employee_profile_fragment")
        // Not asserted: it only waits for the profile to load before the other fields are read
        // without waiting.
        AppHost.waitUntil { text(info, ViewIds.tvUserName) == "Khaled" }
        assertEquals("0500000200", text(info, ViewIds.tvUserPhone))
        assertEquals("khaled@example.com", text(info, ViewIds.tvUserEmail))

        click(info, ViewIds.ivEditUserData)
        val edit = shown(main, "update_employee_profile_fragment")
        assertEquals("Khaled", text(edit, ViewIds.etUserName))
        click(edit, ViewIds.ivUser)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(ViewIds.liGalleryContainer).performClick()
        val picked = File(app.cacheDir, "face.png")
        // An 8x8 ARGB bitmap compressed to PNG at quality 100 gives a real, decodable file for the
        // app to read back.
        FileOutputStream(picked).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The gallery tap started an activity for a result. Its intent is taken so receiveResult
        // answers that same request.
        val gallery = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        type(edit, ViewIds.etUserName, "Khaled Omar")
        type(edit, ViewIds.etUserPhone, "0500000299")
        type(edit, ViewIds.etUserEmail, "omar@example.com")
        click(edit, ViewIds.btnConfirm)

        assertTrue(AppHost.waitUntil { text(info, ViewIds.tvUserName) == "Khaled Omar" })
        assertEquals("0500000299", text(info, ViewIds.tvUserPhone))
        val stored = employee("200")!!
        assertEquals("omar@example.com", stored["email"].asString)
        // The new path is generated by the server, so the check only proves the upload replaced
        // the seeded image.
        assertNotEquals("/files/seed-khaled.png", stored["image"].asString)

        // job 30 for an employee: his own password, under his id
        click(info, ViewIds.ivEditUserPassword)
        val change = shown(main, "update_password_fragment")
        type(change, ViewIds.etCurrentPassword, "emp200pass")
        type(change, ViewIds.etNewPassword, "khaled2024")
        type(change, ViewIds.etNewPasswordConfirmation, "khaled2024")
        click(change, ViewIds.btnConfirm)
        // The new password is stored on the employee's own row under id 200.
        assertTrue(AppHost.waitUntil { employee("200")!!["password"].asString == "khaled2024" })
        // The provider's password is unchanged, so the employee's change did not touch the
        // provider account.
        assertEquals("secret100", SettingsHost.server.row("providers", "100")!!["password"].asString)
    }

    @Test
    fun theProviderListsAddsEditsAndDeletesEmployees() {
        val main = signIn()
        val list = open(main, ViewIds.employeesContainer, "employees_fragment")
        // The list starts with the two seeded employees.
        AppHost.waitUntil { rows(list).adapter!!.itemCount == 2 }
        assertTrue(AppHost.screenText(main).containsAll(listOf("Khaled", "Mona")))

        click(list, ViewIds.btnAddNewEmployee)
        val add = shown(main, "add_employee_fragment")
        type(add, ViewIds.etEmployeeName, "Sami")
        type(add, ViewIds.etPhoneNumber, "0500000202")
        type(add, ViewIds.etEmail, "sami@example.com")
        type(add, ViewIds.etPassword, "sami1234")
        click(add, ViewIds.btnAdd)
        assertTrue(AppHost.waitUntil { rows(list).adapter!!.itemCount == 3 })
        // Checked on the server rows, because the list shows only names and not passwords.
        assertTrue(SettingsHost.server.rows("employees").any { it["name"].asString == "Sami" && it["password"].asString == "sami1234" })

        // Row 0 is the seeded employee with id 200, as the wait below confirms.
        rows(list).getChildAt(0).findViewById<View>(ViewIds.ivDelete).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.are_u_sure_to_delete_this), shadowOf(confirm).title)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitUntil { employee("200") == null })
        // Three rows minus the deleted one leaves two.
        assertEquals(2, rows(list).adapter!!.itemCount)

        // After the delete, row 0 is the remaining seeded employee, and its edit icon opens that
        // employee's profile.
        rows(list).getChildAt(0).findViewById<View>(ViewIds.ivEdit).performClick()
        val info = shown(main, "employee_profile_fragment")
        assertTrue(AppHost.waitUntil { text(info, ViewIds.tvUserName) == "Mona" })
    }

    @Test
    fun anEmployeeIsAddedOnlyWithNamePhoneDigitsAndPasswordAndANewPhone() {
        val main = signIn()
        val list = open(main, ViewIds.employeesContainer, "employees_fragment")
        click(list, ViewIds.btnAddNewEmployee)
        val add = shown(main, "add_employee_fragment")
        type(add, ViewIds.etEmployeeName, "Sami")
        // The dash fails the digits-only rule, so the form shows an error instead of sending.
        type(add, ViewIds.etPhoneNumber, "05-000")
        click(add, ViewIds.btnAdd)
        assertEquals(app.getString(R.string.enter_number_only), add.requireView().findViewById<EditText>(ViewIds.etPhoneNumber).error)
        type(add, ViewIds.etPhoneNumber, "0500000201")
        // Three characters fail the rule whose message asks for more than five.
        type(add, ViewIds.etPassword, "123")
        click(add, ViewIds.btnAdd)
        assertEquals(app.getString(R.string.password_must_be_greater_than_5_chars), add.requireView().findViewById<EditText>(ViewIds.etPassword).error)
        type(add, ViewIds.etPassword, "sami1234")
        click(add, ViewIds.btnAdd)
        AppHost.waitUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        // This attempt passes every local rule. The phone matches an existing record, so the
        // server refuses it and the toast shows the server's message.
        assertEquals("This phone number is already used", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Still the two seeded employees: the refused adds stored nothing.
        assertEquals(2, SettingsHost.server.rows("employees").size)
    }
}
