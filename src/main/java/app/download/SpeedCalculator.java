/*
 * Tracks download speed in bytes per millisecond: update samples progress at most once per
 * minInterval, end replaces the figure with the average since start, and reset clears it. A
 * lastSampleTime of zero marks that no sample baseline exists yet.
 */
package app.download;

import android.os.SystemClock;

import com.liulishuo.filedownloader.IDownloadSpeed;

public class SpeedCalculator implements IDownloadSpeed.Monitor, IDownloadSpeed.Lookup {
    public long lastSampleTime;
    public long lastSampleBytes;
    public int speed;
    public long startBytes;
    public long startTime;
    public long pendingBytes;



    /**
     * In milliseconds. Zero or less turns off update.
     */
    public int minInterval = 1000;

    @Override
    public void setMinIntervalUpdateSpeed(int minInterval) {
        this.minInterval = minInterval;
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void start(long startBytes) {
        startTime = SystemClock.uptimeMillis();
        this.startBytes = startBytes;
    }

    @Override
    public void update(long totalBytes) {
        if (minInterval <= 0) {
            return;
        }

        boolean save = false;
        // The first update after reset or end only stores a baseline; speed is unchanged.
        if (lastSampleTime == 0) {
            save = true;
        } else {
            long timestampDiff = SystemClock.uptimeMillis() - lastSampleTime;

            // While speed is zero any elapsed time is enough, so the first reading appears
            // quickly; for example 250000 bytes over 1000 ms gives 250.
            if (timestampDiff >= minInterval
                    || (speed == 0 && timestampDiff > 0)) {

                long bytesDiff = totalBytes - lastSampleBytes;
                speed = (int) (bytesDiff / timestampDiff);
                // Clamps negatives, such as when totalBytes falls below the last sample.
                speed = Math.max(0, speed);
                save = true;
            }
        }


        if (save) {
            lastSampleBytes = totalBytes;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void end(long endBytes) {
        // Nothing to average until start has run.
        if (startTime <= 0) {
            return;
        }

        long diffBytes = endBytes - startBytes;

        // Clears the baseline so the next update starts fresh.
        lastSampleTime = 0;
        // Elapsed time of zero or less reports the raw byte difference instead of dividing by
        // zero.
        long diffTime = SystemClock.uptimeMillis() - startTime;

        //noinspection NumericCastThatLosesPrecision
        speed = (int) (diffTime <= 0 ? diffBytes
                : (diffBytes / diffTime));
    }

    @Override
    public void reset() {
        speed = 0;
        lastSampleTime = 0;
    }
}
