/*
 * Encodes a map of string parameters as a URL query string and offers it as UTF-8 request body
 * bytes. Every encoder walks the map in its iteration order, URL-encodes each key and value with
 * UTF-8, joins the pairs as key=value with &, and prefixes ?. An empty map yields an empty string.
 * The byte getters all go through encodeForm, and every MediaType getter returns null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class FormBody implements RequestBody {
   /**
    * The map is kept by reference, so changes made to it after construction appear in later
    * encodings.
    */
   final Map params;
   public static final int DEFAULT_LIMIT = 8;

   @Override
   public MediaType getStream() {
      return null;
   }

   public FormBody(Map params) {
      this.params = params;
   }

   public static void writeAll(int guard) {
      try {
         // Flushes the main file, then each PacketType.values entry below the scaled instance
         // count, then the index and random data files. Any exception ends the sequence silently,
         // so files after a failure are not flushed.
         CachedFile.flushAndSyncOf(FileSystemConfig.mainFile, 2124650715);

         for(int index = 0; index < TextFormatter.instanceCount * -1294794659; ++index) {
            if (guard != 1504426711) {
               throw new IllegalStateException();
            }

            CachedFile.flushAndSyncOf(PacketType.values[index], 1920689410);
         }

         CachedFile.flushAndSyncOf(FileSystemConfig.indexFile, 1929737841);
         CachedFile.flushAndSyncOf(FileSystemConfig.randomDat, 1843023222);
      } catch (Exception e) {
      }

   }

   public static String encodeForm(FormBody body, int guard) throws UnsupportedEncodingException {
      if (body == null) {
         body.encodeQuery(guard);
      }

      try {
         StringBuilder builder = new StringBuilder();
         Iterator iterator = body.params.entrySet().iterator();

         while (true) {
            while (iterator.hasNext()) {
               // A guard other than 837886650 is rejected either here or at the empty-result
               // check, so it throws IllegalStateException whether or not the map has entries, and
               // that exception is then wrapped below.
               if (guard != 837886650) {
                  throw new IllegalStateException();
               }

               Map.Entry entry = (Map.Entry)iterator.next();
               // Keys and values are cast to String, so any other type fails with
               // ClassCastException. URLEncoder turns a space into + and reserved characters into
               // percent escapes, so the pair a and "x y" becomes a=x+y&.
               String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
               String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
               builder.append(key).append("=").append(value).append("&");
            }

            if (builder.length() == 0) {
               if (guard != 837886650) {
                  throw new IllegalStateException();
               }

               return "";
            }

            // Removes the trailing & left by the last pair. For pairs a=1 and b=2 the builder
            // holds a=1&b=2&, and the result is ?a=1&b=2.
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "wo.am()");
      }
   }

   @Override
   public MediaType getContentType() {
      return null;
   }

   @Override
   public byte[] getBytes2() throws UnsupportedEncodingException {
      String query = encodeForm(this, 837886650);
      return query.getBytes("UTF-8");
   }

   @Override
   public byte[] getBodyBytes() throws UnsupportedEncodingException {
      String query = encodeForm(this, 837886650);
      return query.getBytes("UTF-8");
   }

   @Override
   public MediaType getEncoding() {
      return null;
   }

   /**
    * The outer catch sends every throwable, including the wrapped runtime failure, through
    * sneakyThrow, so it leaves this method without a throws clause.
    */
   public String encodeQuery(int guard) {
      try {
         try {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = this.params.entrySet().iterator();

            while (true) {
               while (iterator.hasNext()) {
                  if (guard != 837886650) {
                     throw new IllegalStateException();
                  }

                  Map.Entry entry = (Map.Entry)iterator.next();
                  String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
                  String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
                  builder.append(key).append("=").append(value).append("&");
               }

               if (builder.length() == 0) {
                  if (guard != 837886650) {
                     throw new IllegalStateException();
                  }

                  return "";
               }

               builder.deleteCharAt(builder.length() - 1);
               builder.insert(0, "?");
               return builder.toString();
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "wo.am()");
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public byte[] getBytesChunk(int guard) throws UnsupportedEncodingException {
      try {
         String query = encodeForm(this, 837886650);
         return query.getBytes("UTF-8");
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "wo.ao()");
      }
   }

   @Override
   public MediaType getHeaders() {
      return null;
   }

   /**
    * Gives the same encoding without guard checks or wrapping, and declares
    * UnsupportedEncodingException instead.
    */
   public String getQueryString() throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.params.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
         String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
         builder.append(key).append("=").append(value).append("&");
      }

      if (builder.length() == 0) {
         return "";
      } else {
         builder.deleteCharAt(builder.length() - 1);
         builder.insert(0, "?");
         return builder.toString();
      }
   }

   @Override
   public MediaType getPart(byte guard) {
      return null;
   }

   public String buildQueryString() throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.params.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
         String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
         builder.append(key).append("=").append(value).append("&");
      }

      if (builder.length() == 0) {
         return "";
      } else {
         builder.deleteCharAt(builder.length() - 1);
         builder.insert(0, "?");
         return builder.toString();
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because T is erased, the cast checks nothing at run time and the original throwable is
      // thrown unchanged. The RuntimeException return type only lets callers write throw
      // sneakyThrow(...).
      throw (T) thrown;
   }
}
