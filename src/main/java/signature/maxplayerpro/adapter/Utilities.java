/*
 * Formats a duration in milliseconds as clock text.
 */
package signature.maxplayerpro.adapter;

import java.util.Locale;

public class Utilities {

    // m:ss, or h:mm:ss from one hour up
    public String milliSecondsToTimer(long milliseconds) {
        // For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 65000 ms
        // has no hours and gives "1:05".
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
