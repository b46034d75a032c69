/*
 * Builds and starts intents for common actions from activities, services and fragments. The
 * reified helpers all go through createIntent, which targets class T and can copy in a Bundle of
 * extras. The Service variant adds FLAG_ACTIVITY_NEW_TASK, and the fragment variants build their
 * intent from the host activity. The browse, call, SMS, email and share helpers report whether an
 * activity was started, and each Fragment overload forwards to its host activity.
 */
package cn.callerio.news.extensions

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle

import androidx.annotation.RequiresPermission

import cn.callerio.news.utils.ResourceHelper

/**
 * Only a non-null bundle is copied in with putExtras; with null the intent carries no extras at
 * all.
 */
inline fun <reified T : Context> Context.createIntent(extras: Bundle? = null): Intent = extras?.let { Intent(this, T::class.java).putExtras(it) } ?: Intent(
    this,
    T::class.java
)

inline fun <reified T : Service> Context.startService(extras: Bundle? = null) {
    startService(createIntent<T>(extras))
}

inline fun <reified T : Activity> Activity.startActivity(extras: Bundle? = null) =
        extras?.let { startActivity(createIntent<T>(extras)) } ?: startActivity(createIntent<T>())

inline fun <reified T : Activity> Activity.startActivityForResult(extras: Bundle? = null, requestCode: Int) =
        startActivityForResult(createIntent<T>(extras), requestCode)

/**
 * A Service has no task of its own, so both branches launch with FLAG_ACTIVITY_NEW_TASK.
 */
inline fun <reified T : Activity> Service.startActivity(extras: Bundle? = null) = extras?.let { startActivity(createIntent<T>(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) } ?: startActivity(
    createIntent<T>().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)

// Without a host activity the fragment is handed a null intent
inline fun <reified T : Activity> Fragment.startActivity(extras: Bundle? = null) =
        startActivity(activity?.createIntent<T>(extras))

inline fun <reified T : Activity> Fragment.startActivityForResult(extras: Bundle? = null, requestCode: Int) =
        startActivityForResult(activity?.createIntent<T>(extras), requestCode)

inline fun <reified T : Activity> androidx.fragment.app.Fragment.startActivity(extras: Bundle? = null) =
        startActivity(activity?.createIntent<T>(extras))

inline fun <reified T : Activity> androidx.fragment.app.Fragment.startActivityForResult(extras: Bundle? = null, requestCode: Int) =
        startActivityForResult(activity?.createIntent<T>(extras), requestCode)

/**
 * Gives true once startActivity returns; when no app handles ACTION_VIEW for the URI, the
 * ActivityNotFoundException is logged and false comes back. Set newTask when the receiver is not
 * an activity.
 */
fun Context.browse(url: String, newTask: Boolean = false): Boolean {
    var result = false
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        result = true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
    return result
}

/**
 * Null, not false, when the fragment has no host activity.
 */
fun Fragment.browse(url: String, newTask: Boolean = false): Boolean? = activity?.browse(url, newTask)

@RequiresPermission(Manifest.permission.CALL_PHONE)
fun Context.makeCall(number: String): Boolean {
    var result = false
    try {
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
        result = true
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

@RequiresPermission(Manifest.permission.CALL_PHONE)
fun Fragment.makeCall(number: String): Boolean = activity?.makeCall(number) ?: false

fun Context.email(
        email: String, subject: String = "",
        text: String = ""
): Boolean {
    // Rather than catching, this checks resolveActivity first and gives false when no mail app
    // matches; an empty subject or text is left out of the intent.
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:")
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
    return if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
        true
    } else false
}

fun Fragment.email(
        email: String, subject: String = "",
        text: String = ""
): Boolean? = activity?.email(email, subject, text)

fun Context.sendSMS(number: String, text: String = ""): Boolean {
    var result = false
    try {
        // The text goes in the sms_body extra even when empty, and any exception gives false.
        val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$number"))
        sendIntent.putExtra("sms_body", text)
        startActivity(sendIntent)
        result = true
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

fun Fragment.sendSMS(number: String, text: String = ""): Boolean = activity?.sendSMS(number, text) ?: false

fun Context.share(text: String, subject: String = ""): Boolean {
    var result = false
    try {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Wrapped in an untitled chooser; the subject is put even when empty, unlike in email.
        startActivity(Intent.createChooser(sharingIntent, null))
        result = true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
    return result
}

fun Fragment.share(text: String, subject: String = ""): Boolean? = activity?.share(text, subject)

/**
 * Both functions take the receiver as a resource id and leave the lookup to ResourceHelper.
 */
fun Int.toColor(): Int = ResourceHelper.getColor(this)

fun Int.toDrawable(): Drawable {
    return ResourceHelper.getDrawable(this)
}
