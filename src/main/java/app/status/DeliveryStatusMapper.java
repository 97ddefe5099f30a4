/*
 * Converts between DeliveryStatus values and their raw string form, handling only the
 * UnsupportedStatus case. toRawStatus returns that subtype's stored original string, and
 * fromRawStatus wraps a non-empty string in a new UnsupportedStatus labelled by
 * TextUtils2.toSpacedTitle.
 */
package app.status;

import app.util.TextUtils2;

import com.dalnotec.template.core.model.DeliveryStatus;

public abstract class DeliveryStatusMapper {
   public static final String toRawStatus(DeliveryStatus status) {
      return rawStatusOf(status);
   }

   public static final DeliveryStatus fromRawStatus(String raw) {
      return parseStatus(raw);
   }

   private static final String rawStatusOf(DeliveryStatus status) {
      // Every other subtype yields null, so only unsupported statuses survive a round trip.
      return status instanceof DeliveryStatus.UnsupportedStatus ? ((DeliveryStatus.UnsupportedStatus)status).getOriginalStatus() : null;
   }

   // Wraps a non-empty raw value in an UnsupportedStatus with its display label; null otherwise.
   private static final DeliveryStatus parseStatus(String raw) {
      String nonEmpty;
      // A null raw value throws NullPointerException here; an empty one maps to null.
      if (raw.length() > 0) {
         nonEmpty = raw;
      } else {
         nonEmpty = null;
      }

      if (nonEmpty == null) {
         return null;
      }

      String status = TextUtils2.toSpacedTitle(nonEmpty);
      // Keeps the raw string beside the label so toRawStatus can return it unchanged; a null label
      // gives null.
      return status != null ? (DeliveryStatus)(new DeliveryStatus.UnsupportedStatus(raw, status)) : null;
   }
}
