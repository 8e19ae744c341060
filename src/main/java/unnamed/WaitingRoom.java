/*
 * Tracks one client's pass through a Cloudflare waiting room. A pending RestRequest is polled by
 * processResponse or handleResponse; when it finishes, the response is taken, its status is
 * checked, and an accepted status leads to a scan of Set-Cookie headers for the release cookie and
 * a read of the JSON body's cfWaitingRoom object. That object sets the shared wait deadline, which
 * the isWait… family then compares with server time. Error statuses go to the error parsers, which
 * map the body's error code onto WaitingRoomError. Many fields are stored multiplied by a constant
 * and must be read back through the matching multiplication.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one waiting-room exchange: the pending request, the response taken from it, the parsed
 * JSON and the last error. The release cookie, its expiry and the wait deadline are static, so
 * every WaitingRoom instance shares them.
 */
public abstract class WaitingRoom {

   /**
    * Matched anywhere in a Set-Cookie header by findCookieValue, so the expiry is taken from the
    * first header holding this text, which is not always the header that held the release cookie.
    */
   final static String expiresPrefix = "Expires=";
   /**
    * Set to true in the static initializer, so the null check on a taken response in
    * processResponse and handleResponse never runs.
    */
   private static final boolean assertionsOff;

   /**
    * The wait deadline, stored multiplied by 1350939772579723809 and read multiplied by
    * 6647478602958522849; a stored 0 reads as 0, which every wait check treats as no deadline.
    */
   public static long waitUntil = 0L;
   /**
    * The release cookie's value from the last scan, or the empty string after a scan that found
    * none; static, so all sessions share it.
    */
   static String releaseCookie = "";
   /**
    * Reset to this start value whenever a scan begins storing a cookie or finds none; a parsed
    * expiry is stored as seconds times -3503962029660940833.
    */
   static long releaseCookieExpiry = 3503962029660940833L;
   /** The account's user hash for links; -1 while none is known (nothing in the tree sets it). */
   static long userHash = -1L;

   /**
    * Returns the raw field; the guard argument is ignored.
    */
   static long getUserHash(int guard) {
      return userHash;
   }
   /**
    * Raw state, stored scaled: processResponse writes the HTTP status times 2116577809 and reads
    * it back times 138135281, while the error setters and the waiting-room readers write fixed
    * values.
    */
   int state;
   /**
    * The request being polled; processResponse and handleResponse clear it once its response is
    * taken, so a finished request is consumed only once.
    */
   RestRequest pendingResponse;
   /**
    * An open ServiceHost call; every close variant shuts it down and then nulls it, so a second
    * close does nothing.
    */
   ServiceHost pendingCall;
   String errorMessage;
   /**
    * These three start values are already scaled; errorCode in particular must be read through the
    * same multiplier the setters use.
    */
   int seedA = 1613881763;
   int errorCode = 1880176677;
   int seedB = -1394807525;
   /**
    * The constructor starts the session in STATE_QUEUED, and both response pollers return false
    * straight away while the phase is still STATE_QUEUED.
    */
   GaussianKernels phase;
   RestResponse response;
   JSONObject waitingRoomJson;

   WaitingRoom() {
      this.phase = GaussianKernels.STATE_QUEUED;
      this.response = null;
      this.waitingRoomJson = null;
   }

   /**
    * Shuts down the pending call if there is one; with no pending call the guard is not checked
    * and nothing happens.
    */
   public void close(int guard) {
      try {
         if(this.pendingCall != null) {
            // With a call pending, any guard of 1267771747 or less throws IllegalStateException
            // before the shutdown, and the wrapper in the catch clause rethrows it.
            if(guard <= 1267771747) {
               throw new IllegalStateException();
            }

            ServiceHost.shutdown(this.pendingCall, 115791735);
            // Nulling after the shutdown keeps a later close, cancelPending, release or dispose
            // from shutting the same call down twice.
            this.pendingCall = null;
         }

      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.az()");
      }
   }

   /**
    * Same shutdown-and-null step as close, but with no guard check, so it cannot throw on its own
    * account.
    */
   public void cancelPending() {
      if(this.pendingCall != null) {
         ServiceHost.shutdown(this.pendingCall, 158233361);
         this.pendingCall = null;
      }

   }

   public void release() {
      if(this.pendingCall != null) {
         ServiceHost.shutdown(this.pendingCall, -1155735867);
         this.pendingCall = null;
      }

   }

   public void dispose() {
      if(this.pendingCall != null) {
         ServiceHost.shutdown(this.pendingCall, 229457259);
         this.pendingCall = null;
      }

   }

   /**
    * True when no deadline is set or the deadline has passed. A deadline reading above zero is
    * compared with server time divided by 1000; a deadline still ahead gives false, while a passed
    * one is cleared to 0 so later calls return true without reading the clock.
    */
   boolean isWaitFinished() {
      // A deadline of -1, written when the server gave no refresh interval, is stored scaled and
      // only counts as set if its reading here is above zero.
      if(waitUntil * 6647478602958522849L > 0L) {
         long now = Clock.getServerTime(1331820943) / 1000L;
         if(waitUntil * 6647478602958522849L > now) {
            return false;
         }

         // Clearing makes the deadline one-shot: once passed, it stays passed until
         // readWaitingRoom or another reader stores a new one.
         waitUntil = 0L;
      }

      return true;
   }

   /**
    * This method and the three below repeat isWaitFinished step for step, differing only in the
    * argument passed to Clock.getServerTime.
    */
   boolean isWaitPassed() {
      if(waitUntil * 6647478602958522849L > 0L) {
         long now = Clock.getServerTime(1077259694) / 1000L;
         if(waitUntil * 6647478602958522849L > now) {
            return false;
         }

         waitUntil = 0L;
      }

      return true;
   }

   boolean isWaitOverAt() {
      if(waitUntil * 6647478602958522849L > 0L) {
         long now = Clock.getServerTime(350310771) / 1000L;
         if(waitUntil * 6647478602958522849L > now) {
            return false;
         }

         waitUntil = 0L;
      }

      return true;
   }

   boolean isWaitDone() {
      if(waitUntil * 6647478602958522849L > 0L) {
         long now = Clock.getServerTime(794729973) / 1000L;
         if(waitUntil * 6647478602958522849L > now) {
            return false;
         }

         waitUntil = 0L;
      }

      return true;
   }

   boolean hasWaitEnded() {
      if(waitUntil * 6647478602958522849L > 0L) {
         long now = Clock.getServerTime(1452819098) / 1000L;
         if(waitUntil * 6647478602958522849L > now) {
            return false;
         }

         waitUntil = 0L;
      }

      return true;
   }

   /**
    * Stores the code scaled by -1880176677 and sets state to its own raw value, which is not the
    * value setError uses.
    */
   void setErrorState(int code, String message) {
      errorCode = code * -1880176677;
      this.errorMessage = message;
      state = -1588846145;
   }

   /**
    * Records a failure: the WaitingRoomError ordinal scaled by -1880176677, the message, and a
    * fixed raw state; the flag argument is ignored.
    */
   void setError(int errorCodeOrdinal, String message, byte flag) {
      try {
         this.errorCode = errorCodeOrdinal * -1880176677;
         this.errorMessage = message;
         this.state = -2116577809;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ac()");
      }
   }

   /**
    * For a Set-Cookie entry holding the release cookie, stores its value and expiry in the static
    * fields and returns true; any other header, a null value, or no release cookie returns false
    * and leaves the cookie fields unchanged.
    */
   boolean acceptSetCookie(Map.Entry entry) {
      if("Set-Cookie".equalsIgnoreCase((String)entry.getKey()) && entry.getValue() != null) {
         // The header key is compared without regard to case, but the cookie name must match
         // exactly, since findCookieValue uses a plain indexOf.
         String value = this.findCookieValue("__cfwaitingroom_name_release=", entry, -2086534172);
         if(value == null) {
            return false;
         } else {
            releaseCookie = value;
            // The expiry is reset before parsing, so a missing or unparsable Expires attribute
            // leaves the start value instead of the previous cookie's expiry.
            releaseCookieExpiry = 3503962029660940833L;
            String expires = this.findCookieValue(expiresPrefix, entry, -483034251);
            if(expires != null) {
               SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
               // Non-lenient parsing rejects out-of-range fields, and the English locale keeps day
               // and month names matching the header whatever the device locale is.
               format.setLenient(false);

               try {
                  // Date.getTime gives milliseconds; dividing by 1000 gives whole seconds before
                  // the scaling.
                  releaseCookieExpiry = format.parse(expires).getTime() / 1000L * -3503962029660940833L;
               } catch (ParseException ex) {
                  // A bad date is only printed; the cookie value is still kept and the method
                  // still returns true.
                  System.out.println("Unable to parse display-name cookie expiry: " + expires);
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Returns the trimmed text after the first occurrence of prefix, up to the next semicolon or
    * the header's end, from the first header in the entry's list that contains prefix; null when
    * none does. The value must be a List of Strings, or the casts throw and the wrapper rethrows.
    */
   String findCookieValue(String prefix, Map.Entry entry, int guard) {
      try {
         Iterator iterator = ((List)entry.getValue()).iterator();

         while(iterator.hasNext()) {
            // Any guard other than 2093315523 lets the search run; that one value throws as soon
            // as the list has a header to look at.
            if(guard == 2093315523) {
               throw new IllegalStateException();
            }

            String header = (String)iterator.next();
            // indexOf matches inside any attribute, so prefix "Expires=" also finds text such as
            // "xExpires=" in the same header.
            int start = header.indexOf(prefix);
            if(start < 0) {
               if(guard == 2093315523) {
                  throw new IllegalStateException();
               }

               continue;
            }

            int valueStart = start + prefix.length();
            // 59 is ';', the end of a cookie attribute
            int end = header.indexOf(59, valueStart);
            if(end < 0) {
               if(guard == 2093315523) {
                  throw new IllegalStateException();
               }

               // A value with no semicolon after it runs to the end of the header, for example a
               // header ending in "Expires=…" with no attribute following.
               end = header.length();
            }

            // Example: prefix "__cfwaitingroom_name_release=" in "__cfwaitingroom_name_release=
            // abc ; Path=/" gives "abc" once the spaces are trimmed.
            return header.substring(valueStart, end).trim();
         }

         // Also reached for an empty list.
         return null;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ak()");
      }
   }

   /**
    * Same steps and results as acceptSetCookie, with different guards passed to findCookieValue.
    */
   boolean extractReleaseCookie(Map.Entry entry) {
      if("Set-Cookie".equalsIgnoreCase((String)entry.getKey()) && entry.getValue() != null) {
         String value = this.findCookieValue("__cfwaitingroom_name_release=", entry, 30868045);
         if(value == null) {
            return false;
         } else {
            releaseCookie = value;
            releaseCookieExpiry = 3503962029660940833L;
            String expires = this.findCookieValue(expiresPrefix, entry, 1569803151);
            if(expires != null) {
               SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
               format.setLenient(false);

               try {
                  releaseCookieExpiry = format.parse(expires).getTime() / 1000L * -3503962029660940833L;
               } catch (ParseException ex) {
                  System.out.println("Unable to parse display-name cookie expiry: " + expires);
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   boolean readReleaseCookie(Map.Entry entry) {
      if("Set-Cookie".equalsIgnoreCase((String)entry.getKey()) && entry.getValue() != null) {
         String value = this.findCookieValue("__cfwaitingroom_name_release=", entry, 1832514362);
         if(value == null) {
            return false;
         } else {
            releaseCookie = value;
            releaseCookieExpiry = 3503962029660940833L;
            String expires = this.findCookieValue(expiresPrefix, entry, 1914084854);
            if(expires != null) {
               SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
               format.setLenient(false);

               try {
                  releaseCookieExpiry = format.parse(expires).getTime() / 1000L * -3503962029660940833L;
               } catch (ParseException ex) {
                  System.out.println("Unable to parse display-name cookie expiry: " + expires);
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Reads the optional cfWaitingRoom object: a true inWaitingRoom sets a fixed raw state, and
    * refreshIntervalSeconds sets the shared deadline. A missing object changes nothing, and the
    * old deadline stays.
    */
   void readWaitingRoom(JSONObject json) {
      JSONObject waitingRoom = json.optJSONObject("cfWaitingRoom");
      if(waitingRoom == null) {
         return;
      }

      // optBoolean gives false when the key is missing, so the state is only changed, never reset,
      // here.
      if(waitingRoom.optBoolean("inWaitingRoom")) {
         this.state = -61811678;
      }

      long refresh = waitingRoom.optLong("refreshIntervalSeconds");
      // Example: server time 5000000 and a refresh of 30 give 5000 + 30 = 5030; a missing, zero or
      // negative refresh gives -1.
      long until = refresh > 0L?Clock.getServerTime(1236075982) / 1000L + refresh:-1L;
      waitUntil = until * 1350939772579723809L;
   }

   /**
    * Walks the header map and stops at the first entry handleSetCookie accepts. When no entry is
    * accepted, including when the map is null, the static release cookie is cleared to the empty
    * string and its expiry reset, so a response without the cookie drops the old one.
    */
   boolean scanCookies(Map headers) {
      boolean found = false;
      if(headers != null) {
         Iterator iterator = headers.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(this.handleSetCookie(entry, 1232874893)) {
               found = true;
            }

            // Breaking on the first hit keeps the cookie from the first header that has it; later
            // Set-Cookie entries are not read.
            if(found) {
               break;
            }
         }
      }

      if(!found) {
         releaseCookie = "";
         releaseCookieExpiry = 3503962029660940833L;
      }

      return found;
   }

   /**
    * The guarded form of acceptSetCookie, with the same results; processCookieMap and every other
    * map scan go through this one.
    */
   boolean handleSetCookie(Map.Entry entry, int guard) {
      try {
         if("Set-Cookie".equalsIgnoreCase((String)entry.getKey())) {
            // A guard of -797213042 or less throws on each branch reached once the key matches;
            // callers in this class pass larger values.
            if(guard <= -797213042) {
               throw new IllegalStateException();
            }

            if(entry.getValue() != null) {
               String value = this.findCookieValue("__cfwaitingroom_name_release=", entry, -905531154);
               if(value == null) {
                  if(guard <= -797213042) {
                     throw new IllegalStateException();
                  }

                  return false;
               }

               releaseCookie = value;
               releaseCookieExpiry = 3503962029660940833L;
               String expires = this.findCookieValue(expiresPrefix, entry, -313277863);
               if(expires != null) {
                  if(guard <= -797213042) {
                     throw new IllegalStateException();
                  }

                  SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                  format.setLenient(false);

                  try {
                     releaseCookieExpiry = format.parse(expires).getTime() / 1000L * -3503962029660940833L;
                  } catch (ParseException ex) {
                     System.out.println("Unable to parse display-name cookie expiry: " + expires);
                  }
               }

               return true;
            }

            if(guard <= -797213042) {
               throw new IllegalStateException();
            }
         }

         // Reached for a non-Set-Cookie key or a null value; the static cookie fields are left
         // unchanged.
         return false;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ar()");
      }
   }

   boolean storeReleaseCookie(Map.Entry entry) {
      if("Set-Cookie".equalsIgnoreCase((String)entry.getKey()) && entry.getValue() != null) {
         String value = this.findCookieValue("__cfwaitingroom_name_release=", entry, 584876886);
         if(value == null) {
            return false;
         } else {
            releaseCookie = value;
            releaseCookieExpiry = 3503962029660940833L;
            String expires = this.findCookieValue(expiresPrefix, entry, -1852262636);
            if(expires != null) {
               SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
               format.setLenient(false);

               try {
                  releaseCookieExpiry = format.parse(expires).getTime() / 1000L * -3503962029660940833L;
               } catch (ParseException ex) {
                  System.out.println("Unable to parse display-name cookie expiry: " + expires);
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same search as findCookieValue without the guard or the exception wrapper, so a non-List
    * value throws ClassCastException directly.
    */
   String findCookieBeforeSemicolon(String prefix, Map.Entry entry) {
      Iterator iterator = ((List)entry.getValue()).iterator();

      while(iterator.hasNext()) {
         String header = (String)iterator.next();
         int start = header.indexOf(prefix);
         if(start >= 0) {
            int valueStart = start + prefix.length();
            int end = header.indexOf(59, valueStart);
            if(end < 0) {
               end = header.length();
            }

            return header.substring(valueStart, end).trim();
         }
      }

      return null;
   }

   /**
    * Identical to findCookieBeforeSemicolon.
    */
   String findCookieAttribute(String prefix, Map.Entry entry) {
      Iterator iterator = ((List)entry.getValue()).iterator();

      while(iterator.hasNext()) {
         String header = (String)iterator.next();
         int start = header.indexOf(prefix);
         if(start >= 0) {
            int valueStart = start + prefix.length();
            int end = header.indexOf(59, valueStart);
            if(end < 0) {
               end = header.length();
            }

            return header.substring(valueStart, end).trim();
         }
      }

      return null;
   }

   /**
    * Same scan and clearing as scanCookies.
    */
   boolean processCookieEntries(Map headers) {
      boolean found = false;
      if(headers != null) {
         Iterator iterator = headers.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(this.handleSetCookie(entry, 498611238)) {
               found = true;
            }

            if(found) {
               break;
            }
         }
      }

      if(!found) {
         releaseCookie = "";
         releaseCookieExpiry = 3503962029660940833L;
      }

      return found;
   }

   /**
    * The guarded scan used by both response pollers: the first accepted Set-Cookie entry ends the
    * loop, and with none the release cookie is cleared.
    */
   boolean processCookieMap(Map headers, int guard) {
      boolean found = false;

      try {
         scan: {
            if(headers != null) {
               // Any guard of -191443238 or more throws when the map is non-null; both pollers
               // pass smaller values.
               if(guard >= -191443238) {
                  throw new IllegalStateException();
               }

               Iterator iterator = headers.entrySet().iterator();

               do {
                  if(!iterator.hasNext()) {
                     // Leaving the labelled block skips the trailing guard check and goes straight
                     // to the clearing step.
                     break scan;
                  }

                  if(guard >= -191443238) {
                     throw new IllegalStateException();
                  }

                  Map.Entry entry = (Map.Entry)iterator.next();
                  if(this.handleSetCookie(entry, 2060518533)) {
                     if(guard >= -191443238) {
                        throw new IllegalStateException();
                     }

                     found = true;
                  }
               } while(!found);

               if(guard >= -191443238) {
                  throw new IllegalStateException();
               }
            }
         }

         if(!found) {
            releaseCookie = "";
            releaseCookieExpiry = 3503962029660940833L;
         }

         return found;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.aq()");
      }
   }

   boolean scanCookieMap(Map headers) {
      boolean found = false;
      if(headers != null) {
         Iterator iterator = headers.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(this.handleSetCookie(entry, 2139553221)) {
               found = true;
            }

            if(found) {
               break;
            }
         }
      }

      if(!found) {
         releaseCookie = "";
         releaseCookieExpiry = 3503962029660940833L;
      }

      return found;
   }

   /**
    * Reads the body's error object, if any, into errorCode and errorMessage; a body with no error
    * object leaves both unchanged.
    */
   void handleErrorResponse(JsonContentBuilder content, int guard) throws JSONException {
       try {
           JSONObject error = content.getJsonView(-800747337).optJSONObject("error");
           if (error == null) return;
           // A guard of 1802108485 or more throws here or returns early from the loop without
           // storing anything; callers pass smaller values.
           if (guard >= 1802108485) throw new IllegalStateException();
           // getString throws JSONException for a missing or null code, which reaches the caller's
           // JSONException handler rather than the wrapper.
           String code = error.getString("code");
           WaitingRoomError[] errors = WaitingRoomError.values();
           int matchOrdinal;
           int i = 0;
           while (true) {
               if (i >= errors.length) {
                   // A code naming no WaitingRoomError falls back to UNKNOWN_ERROR's ordinal.
                   matchOrdinal = WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -93);
                   break;
               }
               if (guard >= 1802108485) return;
               if (errors[i].name.equals(code)) {
                   if (guard >= 1802108485) return;
                   // Matching is on the name field, case-sensitive; the ordinal is scaled here and
                   // again when stored below.
                   matchOrdinal = errors[i].ordinal * 1811718431;
                   break;
               }
               i++;
           }
           this.errorCode = matchOrdinal * -1880176677;
           this.errorMessage = error.getString("message");
           error.optInt("retryAfterSeconds");
       } catch (RuntimeException ex) {
           throw MapRegion3.wrapException(ex, "tw.af()");
       }
   }

   /**
    * Same lookup as handleErrorResponse without the guard or the exception wrapper; both scaling
    * constants differ from those used there.
    */
   void parseError(JsonContentBuilder content) throws JSONException {
      JSONObject error = content.getJsonView(-1026455891).optJSONObject("error");
      if(error == null) {
         return;
      }

      String code = error.getString("code");
      WaitingRoomError[] errors = WaitingRoomError.values();
      int matchOrdinal;
      int i = 0;

      while(true) {
         if(i >= errors.length) {
            matchOrdinal = WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte)-84);
            break;
         }

         WaitingRoomError candidate = errors[i];
         if(candidate.name.equals(code)) {
            matchOrdinal = candidate.ordinal * 962976668;
            break;
         }

         i++;
      }

      this.errorCode = matchOrdinal * 1550764261;
      this.errorMessage = error.getString("message");
      error.optInt("retryAfterSeconds");
   }

   /**
    * Another unguarded copy of the error lookup, with its own pair of scaling constants.
    */
   void parseErrorBody(JsonContentBuilder content) throws JSONException {
      JSONObject error = content.getJsonView(-983651333).optJSONObject("error");
      if(error == null) {
         return;
      }

      String code = error.getString("code");
      WaitingRoomError[] errors = WaitingRoomError.values();
      int matchOrdinal;
      int i = 0;

      while(true) {
         if(i >= errors.length) {
            matchOrdinal = WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte)-48);
            break;
         }

         WaitingRoomError candidate = errors[i];
         if(candidate.name.equals(code)) {
            matchOrdinal = candidate.ordinal * 1461041933;
            break;
         }

         i++;
      }

      this.errorCode = matchOrdinal * -2057736089;
      this.errorMessage = error.getString("message");
      error.optInt("retryAfterSeconds");
   }

   /**
    * Same test as isWaitFinished; a guard of -566596169 or less throws once a deadline reads above
    * zero.
    */
   boolean isWaitOver(int guard) {
      try {
         if(waitUntil * 6647478602958522849L > 0L) {
            if(guard <= -566596169) {
               throw new IllegalStateException();
            }

            long now = Clock.getServerTime(1494164755) / 1000L;
            if(waitUntil * 6647478602958522849L > now) {
               if(guard <= -566596169) {
                  throw new IllegalStateException();
               }

               return false;
            }

            waitUntil = 0L;
         }

         return true;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ae()");
      }
   }

   /**
    * Guarded form of readWaitingRoom; a guard of -914911948 or more throws on a missing object, on
    * inWaitingRoom, or on a positive refresh.
    */
   void updateWaitingRoom(JSONObject json, int guard) {
      try {
         JSONObject waitingRoom = json.optJSONObject("cfWaitingRoom");
         if(waitingRoom == null) {
            // With a passing guard, a missing object leaves the state and the deadline unchanged.
            if(guard >= -914911948) {
               throw new IllegalStateException();
            }

         } else {
            if(waitingRoom.optBoolean("inWaitingRoom")) {
               if(guard >= -914911948) {
                  throw new IllegalStateException();
               }

               this.state = -61811678;
            }

            long refresh = waitingRoom.optLong("refreshIntervalSeconds");
            long until;
            if(refresh > 0L) {
               if(guard >= -914911948) {
                  throw new IllegalStateException();
               }

               until = Clock.getServerTime(107074619) / 1000L + refresh;
            } else {
               until = -1L;
            }

            waitUntil = until * 1350939772579723809L;
         }
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ah()");
      }
   }

   static {
      assertionsOff = true;
   }

   /**
    * Polls the pending request once. The return is false while queued, without a request, while
    * the request is running, on an unaccepted status, an unreadable body or an error status; it is
    * true after a CODE_A body with JSON has been applied, or after a JSONException. Any flag other
    * than 1 throws on nearly every branch.
    */
   boolean processResponse(byte flag) {
      try {
         GaussianKernels phase = this.phase;
         GaussianKernels queued = GaussianKernels.STATE_QUEUED;
         // The very first check, so a queued session never touches pendingResponse.
         if (phase == queued) {
            if (flag != 1) throw new IllegalStateException();
            return false;
         }
         RestRequest pendingResponse = this.pendingResponse;
         if (pendingResponse == null) {
            if (flag != 1) throw new IllegalStateException();
            // Raw state 0 marks polling with nothing to poll.
            this.state = 0;
            return false;
         }
         if (!RestRequest.isFinished(pendingResponse, (byte) 23)) {
            if (flag != 1) throw new IllegalStateException();
            // A running request leaves pendingResponse in place so the next call polls it again.
            this.state = 2116577809;
            return false;
         }
         RestResponse response = this.pendingResponse.takeResponse((short) 29025);
         this.response = response;
         if (!assertionsOff) {
            if (flag != 1) throw new IllegalStateException();
            if (response == null) {
               if (flag != 1) throw new IllegalStateException();
               throw new AssertionError();
            }
         }
         // From here on the request is consumed and the phase goes back to STATE_QUEUED, so the
         // next call returns false at the phase check until the phase is changed again.
         this.pendingResponse = null;
         // Example of the scaling: a status s is stored as s × 2116577809, and the checks below
         // read it back as state × 138135281 before comparing it with the HttpStatus codes.
         this.state = response.getStatusCode(1569781904) * 2116577809;
         this.phase = GaussianKernels.STATE_QUEUED;
         if (this.response.isOkChecked((byte) 4)) {
            if (flag != 1) throw new IllegalStateException();
            this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -19), "Unexpected server response", (byte) 1);
            return false;
         }
         int stateCode = this.state * 138135281;
         // Only statuses CODE_A through CODE_F go on to read the body; any other status records
         // UNKNOWN_ERROR.
         if (stateCode != HttpStatus.CODE_A.getCode(793609206)) {
            if (flag != 1) throw new IllegalStateException();
            if (stateCode != HttpStatus.CODE_B.getCode(-199995044)) {
               if (flag != 1) throw new IllegalStateException();
               if (stateCode != HttpStatus.CODE_C.getCode(138490376)) {
                  if (flag != 1) throw new IllegalStateException();
                  if (stateCode != HttpStatus.CODE_D.getCode(462885366)) {
                     if (flag != 1) throw new IllegalStateException();
                     if (stateCode != HttpStatus.CODE_E.getCode(1288425116)) {
                        if (flag != 1) throw new IllegalStateException();
                        if (stateCode != HttpStatus.CODE_F.getCode(-232401238)) {
                           this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -64), "Unexpected server response", (byte) 1);
                           return false;
                        }
                        if (flag != 1) throw new IllegalStateException();
                     }
                  }
               }
            }
         }
         JsonContentBuilder content;
         try {
            // The body is wrapped before the branch on status because error statuses need it as
            // well.
            content = new JsonContentBuilder(this.response.getBodyChecked(-1853553352));
         } catch (UnsupportedEncodingException ex) {
            this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -127), "Unexpected server response", (byte) 1);
            return false;
         }
         try {
            // CODE_B through CODE_F go to handleErrorResponse; only CODE_A falls through to the
            // cookie scan and the JSON.
            if (this.state * 138135281 != HttpStatus.CODE_B.getCode(64490576)) {
               if (flag != 1) throw new IllegalStateException();
               if (this.state * 138135281 != HttpStatus.CODE_C.getCode(-256418573)) {
                  if (flag != 1) throw new IllegalStateException();
                  if (this.state * 138135281 != HttpStatus.CODE_D.getCode(-136800623)
                        && this.state * 138135281 != HttpStatus.CODE_E.getCode(244977306)) {
                     if (flag != 1) throw new IllegalStateException();
                     if (this.state * 138135281 != HttpStatus.CODE_F.getCode(-120874503)) {
                        // Runs before the JSON is read, so the release cookie is stored or cleared
                        // even when the body then turns out to have no JSON.
                        this.processCookieMap(this.response.getHeadersChecked(1367170147), -1663764032);
                        JSONObject json = content.getJsonView(348784416);
                        this.waitingRoomJson = json;
                        if (this.waitingRoomJson == null) {
                           if (flag != 1) throw new IllegalStateException();
                           return false;
                        }
                        // The deadline and the waiting-room state come only from a successful
                        // CODE_A body.
                        applyWaitingRoomJson(this, this.waitingRoomJson, -1293897409);
                        return true;
                     }
                     if (flag != 1) throw new IllegalStateException();
                  }
               }
            }
            this.handleErrorResponse(content, 411979609);
            return false;
         } catch (JSONException ex) {
            // A JSON failure records its message as UNKNOWN_ERROR yet returns true, unlike the
            // other failure paths.
            this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -85), ex.getMessage(), (byte) 1);
            return true;
         }
      } catch (RuntimeException ex) {
         // Runtime failures are rethrown through MapRegion3.wrapException with a tag for this
         // method.
         throw MapRegion3.wrapException(ex, "tw.at()");
      }
   }

   // --- Static helper methods ---

   public static void clearCookieState() {
      // Puts the shared cookie fields back to their start values; resetCookieState below does the
      // same.
      releaseCookie = "";
      releaseCookieExpiry = 3503962029660940833L;
   }

   public static void resetCookieState() {
      releaseCookie = "";
      releaseCookieExpiry = 3503962029660940833L;
   }

   /**
    * Static copy of isWaitOver; the deadline is static, so the session is only used on the null
    * path.
    */
   public static boolean isWaitOverFor(WaitingRoom session, int guard) {
      if(session == null) return session.isWaitOver(guard);
      try {
         if(WaitingRoom.waitUntil * 6647478602958522849L > 0L) {
            if(guard <= -566596169) throw new IllegalStateException();
            long now = Clock.getServerTime(1494164755) / 1000L;
            if(WaitingRoom.waitUntil * 6647478602958522849L > now) {
               if(guard <= -566596169) throw new IllegalStateException();
               return false;
            }
            WaitingRoom.waitUntil = 0L;
         }
         return true;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ae()");
      }
   }

   /**
    * Static copy of updateWaitingRoom acting on the given session, with the same guard thresholds;
    * a missing cfWaitingRoom object returns without changes.
    */
   public static void applyWaitingRoomJson(WaitingRoom session, JSONObject json, int guard) throws JSONException {
      if(session == null) session.updateWaitingRoom(json, guard);
      try {
         JSONObject waitingRoom = json.optJSONObject("cfWaitingRoom");
         if(waitingRoom == null) {
            if(guard >= -914911948) throw new IllegalStateException();
            return;
         }
         if(waitingRoom.optBoolean("inWaitingRoom")) {
            if(guard >= -914911948) throw new IllegalStateException();
            session.state = -61811678;
         }
         long refresh = waitingRoom.optLong("refreshIntervalSeconds");
         long until;
         if(refresh > 0L) {
            if(guard >= -914911948) throw new IllegalStateException();
            until = Clock.getServerTime(107074619) / 1000L + refresh;
         } else {
            until = -1L;
         }
         WaitingRoom.waitUntil = until * 1350939772579723809L;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "tw.ah()");
      }
   }

   /**
    * Unguarded static copy of processResponse, with the same order of checks and the same results,
    * including the true return after a JSONException.
    */
   public static boolean handleResponse(WaitingRoom session) {
      GaussianKernels phase = session.phase;
      if (phase == GaussianKernels.STATE_QUEUED) {
         return false;
      }
      RestRequest pendingResponse = session.pendingResponse;
      if (pendingResponse == null) {
         session.state = 0;
         return false;
      }
      if (!RestRequest.isFinished(pendingResponse, (byte) 46)) {
         session.state = 2116577809;
         return false;
      }
      RestResponse response = session.pendingResponse.takeResponse((short) 17031);
      session.response = response;
      if (!assertionsOff && response == null) {
         AssertionHelper.forbidInstantiation();
         return false;
      }
      session.pendingResponse = null;
      session.state = response.getStatusCode(697251960) * 2116577809;
      session.phase = GaussianKernels.STATE_QUEUED;
      if (session.response.isOkChecked((byte) 4)) {
         session.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -14), "Unexpected server response", (byte) 1);
         return false;
      }
      int stateCode = session.state * 138135281;
      // Any of the six accepted statuses reads the body; the else branch below records
      // UNKNOWN_ERROR for all others.
      if (stateCode == HttpStatus.CODE_A.getCode(1184007925) || stateCode == HttpStatus.CODE_B.getCode(1520352148)
            || stateCode == HttpStatus.CODE_C.getCode(1160122152) || stateCode == HttpStatus.CODE_D.getCode(2140925415)
            || stateCode == HttpStatus.CODE_E.getCode(1399760431) || stateCode == HttpStatus.CODE_F.getCode(1917072688)) {
         JsonContentBuilder content;
         try {
            content = new JsonContentBuilder(session.response.getBodyChecked(-2103242155));
         } catch (UnsupportedEncodingException e) {
            session.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -20), "Unexpected server response", (byte) 1);
            return false;
         }
         try {
            // The error statuses are checked before the cookie scan, so an error response never
            // stores or clears the release cookie.
            if (session.state * 138135281 == HttpStatus.CODE_B.getCode(687286099)
                  || session.state * 138135281 == HttpStatus.CODE_C.getCode(393780578)
                  || session.state * 138135281 == HttpStatus.CODE_D.getCode(1414516788)
                  || session.state * 138135281 == HttpStatus.CODE_E.getCode(1018771755)
                  || session.state * 138135281 == HttpStatus.CODE_F.getCode(1833413654)) {
               session.handleErrorResponse(content, 1132373000);
               return false;
            }
            // A CODE_A response scans its headers, so a response lacking the cookie clears the
            // stored one.
            session.processCookieMap(session.response.getHeadersChecked(1530870863), -1159140711);
            JSONObject json = content.getJsonView(-857226898);
            session.waitingRoomJson = json;
            if (session.waitingRoomJson == null) {
               return false;
            }
            applyWaitingRoomJson(session, session.waitingRoomJson, -1549636202);
            return true;
         } catch (JSONException e) {
            session.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -57), e.getMessage(), (byte) 1);
            return true;
         }
      } else {
         session.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte) -18), "Unexpected server response", (byte) 1);
         return false;
      }
   }

   /**
    * Static copy of scanCookies for the given session, with the same first-hit stop and clearing.
    */
   public static boolean processCookies(WaitingRoom session, Map headers) {
      if(session == null) session.processCookieEntries(headers);
      boolean found = false;
      if(headers != null) {
         Iterator iterator = headers.entrySet().iterator();
         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(session.handleSetCookie(entry, -691943243)) {
               found = true;
            }
            if(found) {
               break;
            }
         }
      }
      if(!found) {
         releaseCookie = "";
         releaseCookieExpiry = 3503962029660940833L;
      }
      return found;
   }

   /**
    * Static form of cancelPending; the session must not be null.
    */
   public static void closePending(WaitingRoom session) {
      if(session.pendingCall != null) {
         ServiceHost.shutdown(session.pendingCall, 454394732);
         session.pendingCall = null;
      }
   }

   /**
    * Static copy of readWaitingRoom acting on the given session.
    */
   public static void applyWaitingRoomInfo(WaitingRoom session, JSONObject json) throws JSONException {
      if(session == null) {
         session.readWaitingRoom(json);
         return;
      }
      JSONObject waitingRoom = json.optJSONObject("cfWaitingRoom");
      if(waitingRoom == null) return;
      // Starts at -1, the value stored when the refresh interval is missing or not positive.
      long until = -1L;
      if(waitingRoom.optBoolean("inWaitingRoom")) {
         session.state = -61811678;
      }
      long refresh = waitingRoom.optLong("refreshIntervalSeconds");
      if(refresh > 0L) {
         until = Clock.getServerTime(1236075982) / 1000L + refresh;
      }
      WaitingRoom.waitUntil = until * 1350939772579723809L;
   }
}
