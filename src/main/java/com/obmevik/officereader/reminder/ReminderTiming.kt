/*
 * Computes how long remains until 9:00 tomorrow, the delay used to schedule the daily reminder.
 */
package com.obmevik.officereader.reminder

import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

object ReminderTiming {

    // Time left until 9:00 of the next day
    fun timeUntilNextReminder(): Duration {
        // Truncating clears the seconds, so nextTime lands exactly on 9:00:00.
        val now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
        val nextTime = now.plusDays(1).withHour(9).withMinute(0)
        return Duration.between(LocalDateTime.now(), nextTime)
    }
}
