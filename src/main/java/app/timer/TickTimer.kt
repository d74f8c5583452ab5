/*
 * Drives a callback on a java.util.Timer background thread after delay and then every period; stop
 * cancels the Timer so a later start creates a new one.
 */
package app.timer

import java.util.Timer
import java.util.TimerTask

class TickTimer(val delay: Long = 0, val period: Long = 1000) {

    private var timer: Timer? = null
    private var running = false

    fun stop() {
        if (!running) return
        running = false
        timer?.cancel()
        timer = null
    }

    fun start(onSecondsTick: (Long) -> Unit) {
        if (!running) running = true
        (timer ?: Timer().also { timer = it }).schedule(object : TimerTask() {
            // Each scheduled task keeps its own count, so its first callback receives 1.
            var ticks: Long = 0
            override fun run() = onSecondsTick(++ticks)
        }, delay, period)
    }
}
