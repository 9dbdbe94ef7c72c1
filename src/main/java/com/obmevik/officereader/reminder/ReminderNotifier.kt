/*
 * Builds and posts reminder notifications. showDailyReminder fixes the channel ID, and
 * showNotification creates that channel on Android O and later, then posts what buildNotification
 * returns. That notification shows a big picture and opens the given intent as an activity when
 * tapped.
 */
package com.obmevik.officereader.reminder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.obmevik.officereader.R

object ReminderNotifier {

    fun buildNotification(context: Context, title: String, message: String, intent: Intent, channelId: String): Notification {
        val icon: Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_reminder_notification)

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)
        )
        builder.setContentText(message)
        builder.setContentTitle(title)
        builder.color = ContextCompat.getColor(context, R.color.md_theme_primary_light)
        // The expanded view shows img_reminder_notification, and bigLargeIcon(null) hides the
        // large icon while it is expanded.
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(icon).bigLargeIcon(null))
        builder.setAutoCancel(true)

        // Request code 0 with FLAG_UPDATE_CURRENT makes equal intents share one PendingIntent
        // whose extras the latest call replaces; FLAG_IMMUTABLE is required from Android 12.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        builder.priority = NotificationManager.IMPORTANCE_HIGH
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        return builder.build()
    }

    fun showNotification(context: Context, title: String, message: String, intent: Intent, notificationChannel: String) {
        // The millisecond clock truncated to Int normally gives each post its own ID, so a new
        // reminder doesn't replace an earlier one.
        val notificationId = System.currentTimeMillis().toInt()
        val notification: Notification =
            buildNotification(context, title, message, intent, notificationChannel)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android O the channel's low importance and its disabled sound, lights and vibration
        // take precedence over the builder's priority and vibrate defaults; recreating an existing
        // channel leaves its settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Sound off"
            val channel = NotificationChannel(
                notificationChannel,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setSound(null, null)
            channel.enableLights(false)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(notificationId, notification)
    }

    fun showDailyReminder(
        context: Context,
        title: String,
        message: String,
        intent: Intent
    ) {
        showNotification(context, title, message, intent, "NOTIFICATION_DAILY")
    }
}
