/*
 * Validates form fields held in EditText or TextView widgets. Each method reads the field's text
 * and checks the empty case first, then any format or length rule. On the first failure it sets
 * the field's error to a localized string, moves focus to the field and returns false. On success
 * it returns true and leaves any earlier error on the field untouched. A caller that checks
 * several fields without stopping at the first false ends with focus on the last failing field it
 * checked.
 */
package com.telsadex.util

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.widget.EditText
import android.widget.TextView
import com.telsadex.R

@Suppress("RedundantIf")
class FormValidator(private var context: Context) {

    /**
     * Only emptiness is checked; whitespace such as "  " passes, because TextUtils.isEmpty counts
     * characters, not blanks.
     */
    fun validateName(etName: EditText): Boolean {
        val name: String = etName.text.toString()
        if (TextUtils.isEmpty(name)) {
            etName.error = context.resources?.getString(R.string.required_field)
            etName.requestFocus()
            return false
        }
        return true
    }

    fun validateNumber(etNumber: EditText): Boolean {
        val number: String = etNumber.text.toString()
        if (TextUtils.isEmpty(number)) {
            etNumber.error = context.resources?.getString(R.string.required_field)
            etNumber.requestFocus()
            return false
        } else {
            // isDigitsOnly returns true for empty text, which is why the empty check comes first;
            // "123" passes here, while "12.5" or "-3" fail.
            if (TextUtils.isDigitsOnly(etNumber.text)) {
                return true
            } else {
                etNumber.error = context.resources?.getString(R.string.enter_number_only)
                etNumber.requestFocus()
                return false
            }
        }
    }

    fun validateEmail(etEmail: EditText): Boolean {
        val email: String = etEmail.text.toString()
        if (TextUtils.isEmpty(email)) {
            etEmail.error = context.resources?.getString(R.string.required_field)
            etEmail.requestFocus()
            return false
        } else {
            // The pattern must match the whole string, so text without an "@" or with trailing
            // spaces fails.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmail.error = context.resources?.getString(R.string.invalid_email)
                etEmail.requestFocus()
                return false
            }
            return true
        }
    }

    fun validatePassword(etPassword: EditText): Boolean {
        val password: String = etPassword.text.toString()
        if (TextUtils.isEmpty(password)) {
            etPassword.error = context.resources?.getString(R.string.required_field)
            etPassword.requestFocus()
            return false
        } else {
            // The minimum length is 6: "12345" fails and "123456" passes. length counts UTF-16
            // characters.
            if (password.length < 6) {
                etPassword.error = context.resources.getString(R.string.password_must_be_greater_than_5_chars)
                etPassword.requestFocus()
                return false
            } else {
                return true
            }
        }
    }

    fun validatePasswordConfirmation(etPasswordConfirmation: EditText, etPassword: EditText): Boolean {
        val password: String = etPassword.text.toString()
        val passwordConfirmation: String = etPasswordConfirmation.text.toString()
        if (TextUtils.isEmpty(passwordConfirmation)) {
            etPasswordConfirmation.error = context.resources?.getString(R.string.required_field)
            etPasswordConfirmation.requestFocus()
            return false
        } else {
            // The comparison is exact and case-sensitive; the password field itself is not
            // validated here, only compared.
            if (!TextUtils.equals(password, passwordConfirmation)) {
                etPasswordConfirmation.error = context.resources?.getString(R.string.passwords_not_equal)
                etPasswordConfirmation.requestFocus()
                return false
            } else {
                return true
            }
        }
    }

    fun validatePhone(etPhone: EditText): Boolean {
        val phone: String = etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            etPhone.error = context.resources?.getString(R.string.required_field)
            etPhone.requestFocus()
            return false
        } else {
            // Only length is checked, so "abcdefghij" passes; unlike validateNumber, digits are
            // not enforced.
            if (phone.length < 10) {
                etPhone.error = context.resources?.getString(R.string.phone_must_be_10_numbers_or_more)
                etPhone.requestFocus()
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Same rule as validateName: the text must be non-empty, with no email format check.
     */
    fun validateEmailNotEmpty(etEmail: EditText): Boolean {
        val email = etEmail.text.toString()
        if (TextUtils.isEmpty(email)) {
            etEmail.error = context.resources?.getString(R.string.required_field)
            etEmail.requestFocus()
            return false
        } else {
            return true
        }
    }


    /**
     * Accepts any TextView, including EditText since it extends TextView, so fields that cannot be
     * edited can be checked too.
     */
    fun validateTextNotEmpty(textView: TextView): Boolean {
        val text = textView.text.toString()
        if (TextUtils.isEmpty(text)) {
            textView.error = context.resources?.getString(R.string.required_field)
            textView.requestFocus()
            return false
        } else {
            return true
        }
    }
}
