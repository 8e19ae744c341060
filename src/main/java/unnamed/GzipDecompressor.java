/*
 * Decompresses a gzip stream held in a PacketBuffer4 into a caller-supplied output array, using a
 * java.util.zip.Inflater in raw-deflate mode that is created on first use and then kept. Every
 * entry point first checks the two gzip magic bytes at the buffer's current read offset. It then
 * feeds the inflater the deflate body that lies between the 10-byte header and the 8-byte trailer,
 * and resets it afterwards so the next call starts clean. decompress and prepareInflater report
 * failures by throwing the result of MapRegion3.wrapException. The three inflateGzip variants hand
 * failures to Errors.fail instead.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecompressor {

   /**
    * Created with nowrap set to true, so it accepts raw deflate data without a zlib header; it is
    * reset after every use so that state left from one stream never reaches the next.
    */
   Inflater inflater;

   /**
    * The delegated constructor has an empty body, so inflater stays null until the first
    * decompression.
    */
   public GzipDecompressor() {
      this(-1, 1000000, 1000000);
   }

   GzipDecompressor(int seed, int tag, int inputTag) {
   }

   /**
    * Reads the stream at the index derived from buf.position and fills data with at most
    * data.length inflated bytes. With seed below 14 (decompress passes 11) the seed checks never
    * throw. With 14 or more, any stream whose first byte is 31 is rejected with a wrapped
    * IllegalStateException.
    */
   public static void initAndInflate(GzipDecompressor decompressor, PacketBuffer4 buf, byte[] data, byte seed) {
      if (decompressor == null) {
         decompressor.prepareInflater(buf, data, seed);
         return;
      }
      try {
         // gzip magic bytes 0x1f 0x8b
         if (buf.data[buf.position * -2108739579] != 31) {
            throw new RuntimeException("");
         }
         if (seed >= 14) {
            throw new IllegalStateException();
         }
         // -117 is 0x8b read as a signed Java byte; the index is the same derived offset plus 1.
         if (-117 != buf.data[buf.position * -2108739579 + 1]) {
            if (seed >= 14) {
               throw new IllegalStateException();
            }
            throw new RuntimeException("");
         }
         // Created only after both magic bytes pass, so a rejected stream never allocates an
         // inflater.
         if (decompressor.inflater == null) {
            decompressor.inflater = new Inflater(true);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abn.ax()");
      }
      // The input runs from offset + 10 to 8 bytes before the end of buf.data, so the stream must
      // end exactly at the end of the array, and its header must have no optional fields because
      // the 10-byte skip is fixed. For example, a 100-byte array at offset 0 gives input bytes 10
      // through 91 (length 82).
      try {
         // skip the 10-byte gzip header and the 8-byte trailer
         decompressor.inflater.setInput(buf.data, buf.position * -2108739579 + 10, buf.data.length - (buf.position * -2108739579 + 18));
         // Inflation stops when data is full or the input is exhausted, so data.length sets how
         // many bytes are expected.
         decompressor.inflater.inflate(data);
      } catch (Exception e) {
         // The inflater is reset before the error is raised so the instance stays usable, and the
         // original cause is replaced by an empty RuntimeException before wrapping.
         try {
            decompressor.inflater.reset();
            throw new RuntimeException("");
         } catch (RuntimeException e2) {
            throw MapRegion3.wrapException(e2, "abn.ax()");
         }
      }
      try {
         // Resetting after success too is what lets the next setInput begin a fresh stream on the
         // same inflater.
         decompressor.inflater.reset();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abn.ax()");
      }
   }

   /**
    * Same header check, input slice and reset as initAndInflate, but without a seed. A bad magic
    * byte or an inflate error is passed to Errors.fail rather than thrown from here.
    */
   public void inflateGzip(PacketBuffer4 buf, byte[] data) {
      // Both magic bytes must match before the inflater is created or touched.
      if (buf.data[buf.position * -2108739579] == 31 && -117 == buf.data[buf.position * -2108739579 + 1]) {
         if (this.inflater == null) {
            this.inflater = new Inflater(true);
         }
         try {
            this.inflater.setInput(buf.data, buf.position * -2108739579 + 10, buf.data.length - (buf.position * -2108739579 + 18));
            this.inflater.inflate(data);
         } catch (Exception e) {
            this.inflater.reset();
            Errors.fail("");
            return;
         }
         this.inflater.reset();
         return;
      }
      Errors.fail("");
   }

   /**
    * Body identical to inflateGzip.
    */
   public void inflateGzipChecked(PacketBuffer4 buf, byte[] data) {
      if (buf.data[buf.position * -2108739579] == 31 && -117 == buf.data[buf.position * -2108739579 + 1]) {
         if (this.inflater == null) {
            this.inflater = new Inflater(true);
         }
         try {
            this.inflater.setInput(buf.data, buf.position * -2108739579 + 10, buf.data.length - (buf.position * -2108739579 + 18));
            this.inflater.inflate(data);
         } catch (Exception e) {
            this.inflater.reset();
            Errors.fail("");
            return;
         }
         this.inflater.reset();
         return;
      }
      Errors.fail("");
   }

   /**
    * Body identical to inflateGzip.
    */
   public void inflateGzipSafe(PacketBuffer4 buf, byte[] data) {
      if (buf.data[buf.position * -2108739579] == 31 && -117 == buf.data[buf.position * -2108739579 + 1]) {
         if (this.inflater == null) {
            this.inflater = new Inflater(true);
         }
         try {
            this.inflater.setInput(buf.data, buf.position * -2108739579 + 10, buf.data.length - (buf.position * -2108739579 + 18));
            this.inflater.inflate(data);
         } catch (Exception e) {
            this.inflater.reset();
            Errors.fail("");
            return;
         }
         this.inflater.reset();
         return;
      }
      Errors.fail("");
   }

   /**
    * Instance form of initAndInflate with the same seed rule: below 14 the seed checks pass, and
    * 14 or more rejects any stream starting with 31.
    */
   public void prepareInflater(PacketBuffer4 buf, byte[] data, byte seed) {
      try {
         if (buf.data[buf.position * -2108739579] != 31) {
            throw new RuntimeException("");
         }
         if (seed >= 14) {
            throw new IllegalStateException();
         }
         if (-117 != buf.data[buf.position * -2108739579 + 1]) {
            if (seed >= 14) {
               throw new IllegalStateException();
            }
            throw new RuntimeException("");
         }
         if (this.inflater == null) {
            this.inflater = new Inflater(true);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abn.ax()");
      }
      try {
         this.inflater.setInput(buf.data, buf.position * -2108739579 + 10, buf.data.length - (buf.position * -2108739579 + 18));
         this.inflater.inflate(data);
      } catch (Exception e) {
         try {
            this.inflater.reset();
            throw new RuntimeException("");
         } catch (RuntimeException e2) {
            throw MapRegion3.wrapException(e2, "abn.ax()");
         }
      }
      try {
         this.inflater.reset();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abn.ax()");
      }
   }

   /**
    * Fixes seed at 11, below the threshold of 14, so only a bad header or an inflate failure
    * raises an error.
    */
   public void decompress(PacketBuffer4 buf, byte[] data) {
      initAndInflate(this, buf, data, (byte) 11);
   }
}
