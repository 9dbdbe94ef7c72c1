/*
 * Runs the daily reminder as a self-rescheduling WorkManager job. enqueueDailyReminder schedules
 * one unique one-time request, delayed until 9:00 the next day. doWork posts the notification from
 * that request's input data and then schedules the following run, so each execution keeps the
 * chain going.
 */
package com.obmevik.officereader.reminder

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.obmevik.officereader.screens.activities.MainActivity
import com.wang.avi.R
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.TimeUnit

class ReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // Missing input falls back to a default title and an empty message.
            val title = inputData.getString("title") ?: "I miss you!"
            val message = inputData.getString("message") ?: ""
            ReminderNotifier.showDailyReminder(
                applicationContext,
                title,
                message,
                Intent(applicationContext, MainActivity::class.java)
            )
            Result.success()
        } finally {
            // This runs in finally, so the next day's reminder is queued even if posting the
            // notification throws.
            enqueueDailyReminder(applicationContext)
        }
    }

    companion object {
        fun enqueueDailyReminder(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // Below Android O nothing is scheduled, so the chain never starts there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var delaySeconds: Long
                // Retry until a non-zero delay is obtained
                do {
                    val durationUntilNextReminder = ReminderTiming.timeUntilNextReminder()
                    delaySeconds = durationUntilNextReminder.seconds
                } while (delaySeconds == 0L)
                // The strings are resolved now and carried as input data, so the notification
                // shows the text that was current at scheduling time.
                val title = context.getString(R.string.app_name)
                val message = context.getString(R.string.noti_content_1)
                val workRequest = OneTimeWorkRequestBuilder<ReminderWorker>()
                    .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                    .setInputData(workDataOf(
                        "title" to title,
                        "message" to message
                    ))
                    .build()
                // REPLACE under the fixed name "reminder" keeps a single pending request, the one
                // enqueued last.
                workManager.enqueueUniqueWork("reminder", ExistingWorkPolicy.REPLACE, workRequest)
            }
        }
    }
}
