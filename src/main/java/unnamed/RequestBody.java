/*
 * Declares how a request body reports its MediaType details and its content as byte arrays.
 * FormBody returns null for every MediaType getter.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface RequestBody {
   MediaType getContentType();

   byte[] getBytes2() throws UnsupportedEncodingException;

   byte[] getBodyBytes() throws UnsupportedEncodingException;

   MediaType getEncoding();

   byte[] getBytesChunk(int guard) throws UnsupportedEncodingException;

   MediaType getStream();

   MediaType getHeaders();

   MediaType getPart(byte guard);
}
