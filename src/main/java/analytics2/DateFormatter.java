/*
 * Formats a Date as "dd.MM.yyyy HH:mm:ss Z" in the device's default time zone, and returns an
 * empty string for null input or on any error.
 */
package analytics2;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateFormatter {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss Z", Locale.US);


    public static String format(Date date) {
        String dateFormatString = "";
        if (date == null) return dateFormatString;

        try {
            // The shared formatter's zone is reset on every call, so a change to the default zone
            // is picked up on the pre-API-26 path.
            dateFormat.setTimeZone(TimeZone.getDefault());

            // On API 26 and above java.time is used, and the instant is cut to whole seconds,
            // which the pattern shows anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dateFormatString = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss Z").format(ZonedDateTime.ofInstant(Instant.ofEpochSecond(TimeUnit.MILLISECONDS.toSeconds(date.getTime())), ZoneId.of(TimeZone.getDefault().getID())));
            } else {
                dateFormatString = dateFormat.format(date);
            }
        } catch (AssertionError err) {
            dateFormatString = "";
        } catch (Exception ex) {
            dateFormatString = "";
        }

        return dateFormatString;
    }
}
