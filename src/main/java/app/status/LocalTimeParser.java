package app.status;

import java.time.DateTimeException;
import java.time.LocalTime;
import java.time.OffsetTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public abstract class LocalTimeParser {
   public static final LocalTime parseTime(String value) {
      return parseOffsetTime(value);
   }

   // Converts an ISO offset time to the current local offset; null when it cannot be parsed.
   private static final LocalTime parseOffsetTime(String value) {
      try {
         // Uses the system zone's offset at this moment, e.g. 10:00+02:00 becomes 17:00 where the
         // offset is +09:00. Parse failures are DateTimeExceptions and give null.
         return OffsetTime.parse(value, DateTimeFormatter.ISO_OFFSET_TIME).withOffsetSameInstant(ZonedDateTime.now().getOffset()).toLocalTime();
      } catch (DateTimeException e) {
         return null;
      }
   }
}
