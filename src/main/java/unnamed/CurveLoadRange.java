/*
 * Runs a slice of an array of load jobs on a worker, packs tile coordinates and a height into one
 * int, and submits an account-appeal login request. The job methods all step the same index range
 * [workEnd, workStart) over curveLoadJobs, and only call() wraps failures through MapRegion3.
 * requestAppealLogin builds two RSA-encrypted blocks and an XTEA-keyed login block, posts them as
 * base64 text, and maps the reply onto small status codes. packHsl and checkMembership are
 * standalone static helpers.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.Callable;

class CurveLoadRange implements Callable {
	
    final AnimMaya owner;
	final int workEnd;
	final int workStart;
	final CacheWriteTask[] curveLoadJobs;
	
	/**
	 * Calls each job from index workEnd up to but not including workStart, so nothing runs when
	 * workStart <= workEnd. Exceptions from a job propagate unwrapped.
	 */
	public Object runJobs() {
		for (int j = this.workEnd; j < this.workStart; j++) {
			this.curveLoadJobs[j].call();
		}
		return null;
	}

	CurveLoadRange(AnimMaya owner, int workEnd, int workStart,
			CacheWriteTask[] curveLoadJobs) {
		this.owner = owner;
		this.workEnd = workEnd;
		this.workStart = workStart;
		this.curveLoadJobs = curveLoadJobs;
	}
	
    /**
     * Each height threshold passed halves localZ once, so up to four halvings. Example: localX=8,
     * localZ=64, height=200 passes 179 and 192, so localZ becomes 16. Then packed = (16/32 << 7) +
     * (8/4 << 10) + 200/2 = 0 + 2048 + 100 = 2148. When guard is 1, any height above 179 throws.
     */
    static final int packHsl(int localX, int localZ, int height, byte guard) {
        try {
           if(height > 179) {
              if(guard == 1) {
                 throw new IllegalStateException();
              }

              localZ /= 2;
           }

           if(height > 192) {
              if(guard == 1) {
                 throw new IllegalStateException();
              }

              localZ /= 2;
           }

           if(height > 217) {
              if(guard == 1) {
                 throw new IllegalStateException();
              }

              localZ /= 2;
           }

           if(height > 243) {
              if(guard == 1) {
                 throw new IllegalStateException();
              }

              localZ /= 2;
           }

           int packed = (localZ / 32 << 7) + (localX / 4 << 10);
           packed += height / 2;
           return packed;
        } catch (RuntimeException e) {
           throw MapRegion3.wrapException(e, "tc.ah(" + ')');
        }
     }
    
    /**
     * Returns 2 after opening the URL in the reply, 3 for RELOAD, 4 for OFFLINE, 6 for the
     * social-network refusal, 7 for WRONG, and 5 for an invalid URL, an overlong reply or any
     * thrown error. Every loop pass and most branches throw IllegalStateException when guard is at
     * or below 1633395113, so callers must pass a larger value.
     */
    static final int requestAppealLogin(long accountId, String login, int guard) {
        try {
           int[] xteaKey = new int[4];
           Random random = new SecureRandom();
           PacketBuffer4 keyBlock = new PacketBuffer4(128);
           PacketBuffer4 seedBlock = new PacketBuffer4(128);
           xteaKey[0] = random.nextInt();
           xteaKey[1] = random.nextInt();
           // The session key is two random ints followed by the high and low halves of accountId.
           // The same key is reused below to process the login block and the server reply.
           xteaKey[2] = (int)(accountId >> 32);
           xteaKey[3] = (int)accountId;
           // Key block layout: a leading byte 10, four random ints, the first two key ints,
           // accountId, a zero long, and four more random ints, all RSA-encrypted together.
           keyBlock.writeByteRaw(10, -1122120419);

           int index;
           for(index = 0; index < 4; ++index) {
              if(guard <= 1633395113) {
                 throw new IllegalStateException();
              }

              PacketBuffer4.writeIntStatic(keyBlock, random.nextInt(), -2107668315);
           }

           PacketBuffer4.writeIntStatic(keyBlock, xteaKey[0], -1961620553);
           PacketBuffer4.writeIntStatic(keyBlock, xteaKey[1], -1462745765);
           PacketBuffer4.writeLongFull(keyBlock, accountId);
           PacketBuffer4.writeLongFull(keyBlock, 0L);

           for(index = 0; index < 4; ++index) {
              if(guard <= 1633395113) {
                 throw new IllegalStateException();
              }

              PacketBuffer4.writeIntStatic(keyBlock, random.nextInt(), -1757361969);
           }

           keyBlock.rsaEncrypt(TileBlender.PUBLIC_EXPONENT, TileBlender.MODULUS, -340269189);
           // The seed block holds only random values plus the version written by Container2, and
           // is RSA-encrypted separately from the key block.
           seedBlock.writeByteRaw(10, -331109080);

           for(index = 0; index < 3; ++index) {
              if(guard <= 1633395113) {
                 throw new IllegalStateException();
              }

              PacketBuffer4.writeIntStatic(seedBlock, random.nextInt(), -1688557598);
           }

           PacketBuffer4.writeLongFull(seedBlock, random.nextLong());
           PacketBuffer4.writeLongBE(seedBlock, random.nextLong());
           Container2.writeVersion(seedBlock, (byte)-123);
           PacketBuffer4.writeLongFull(seedBlock, random.nextLong());
           seedBlock.rsaEncrypt(TileBlender.PUBLIC_EXPONENT, TileBlender.MODULUS, -2033986686);
           int paddedLength = Category2.lengthPlusOne(login, (byte)-15);
           // XTEA works on 8-byte blocks, so the length is rounded up to the next multiple of 8.
           // For example, a length of 13 gets 3 added, giving 16.
           if(paddedLength % 8 != 0) {
              if(guard <= 1633395113) {
                 throw new IllegalStateException();
              }

              paddedLength += 8 - paddedLength % 8;
           }

           PacketBuffer4 loginBlock = new PacketBuffer4(paddedLength);
           loginBlock.writeStringStripped(login, 1872590107);
           // Position is moved to the full padded length so that decryptXtea and the later copy
           // cover the trailing padding bytes too.
           loginBlock.position = paddedLength * 1172184269;
           PacketBuffer4.decryptXtea(loginBlock, xteaKey, 970000200);
           // Capacity is the three block lengths plus 5 header bytes. These are the leading 2, one
           // length byte each for the key and seed blocks, and a two-byte length for the login
           // block.
           PacketBuffer4 packet = new PacketBuffer4(keyBlock.position * -2108739579 + 5 + seedBlock.position * -2108739579 + loginBlock.position * -2108739579);
           packet.writeByteRaw(2, -1958668484);
           packet.writeByteRaw(keyBlock.position * -2108739579, 1535096385);
           packet.writeBytes(keyBlock.data, 0, keyBlock.position * -2108739579, (byte)16);
           packet.writeByteRaw(seedBlock.position * -2108739579, -1133538694);
           packet.writeBytes(seedBlock.data, 0, seedBlock.position * -2108739579, (byte)41);
           packet.writeShortBE(loginBlock.position * -2108739579, 490997390);
           packet.writeBytes(loginBlock.data, 0, loginBlock.position * -2108739579, (byte)58);
           byte[] packetData = packet.data;
           int length = packetData.length;
           StringBuilder encoded = new StringBuilder();

           // base64-encode the packet
           for(int offset = 0; offset < length; offset += 3) {
              if(guard <= 1633395113) {
                 throw new IllegalStateException();
              }

              byte b0 = packetData[offset];
              encoded.append(Base64Codec.squareBrackets[(b0 & 255) >>> 2]);
              if(offset < length - 1) {
                 byte b1 = packetData[offset + 1];
                 encoded.append(Base64Codec.squareBrackets[(b0 & 3) << 4 | (b1 & 255) >>> 4]);
                 if(offset < length - 2) {
                    byte b2 = packetData[offset + 2];
                    encoded.append(Base64Codec.squareBrackets[(b1 & 15) << 2 | (b2 & 255) >>> 6]);
                    encoded.append(Base64Codec.squareBrackets[b2 & 63]);
                 } else {
                    encoded.append(Base64Codec.squareBrackets[(b1 & 15) << 2]);
                    encoded.append("=");
                 }
              } else {
                 encoded.append(Base64Codec.squareBrackets[(b0 & 3) << 4]);
                 encoded.append("==");
              }
           }

           String encodedPacket = encoded.toString();
           OutputStreamWriter writer = null;
           InputStream input = null;

           try {
              URL url = new URL(ServerConfig.resolveUrl("services", false, 534336673) + "m=accountappeal/login.ws");
              URLConnection connection = url.openConnection();
              connection.setDoInput(true);
              connection.setDoOutput(true);
              connection.setConnectTimeout(5000);
              writer = new OutputStreamWriter(connection.getOutputStream());
              // Both the encoded packet and the destination page name are URL-encoded before being
              // posted as form fields.
              writer.write("data2=" + SceneInputHandler.urlEncode(encodedPacket, (byte)-64) + "&dest=" + SceneInputHandler.urlEncode("passwordchoice.ws", (byte)14));
              writer.flush();
              input = connection.getInputStream();
              PacketBuffer4 response = new PacketBuffer4(new byte[1000]);

              while(true) {
                 // Reads append at the current position into a fixed 1000-byte buffer until end of
                 // stream.
                 int read = input.read(response.data, response.position * -2108739579, 1000 - response.position * -2108739579);
                 if(-1 == read) {
                    if(guard <= 1633395113) {
                       throw new IllegalStateException();
                    }
                    writer.close();
                    input.close();
                    // The string is built from the whole 1000-byte array, including unused zero
                    // bytes, so only prefix checks are applied to it.
                    String reply = new String(response.data);
                    if(reply.startsWith("OFFLINE")) {
                       if(guard <= 1633395113) {
                          throw new IllegalStateException();
                       }

                       return 4;
                    }

                    if(reply.startsWith("WRONG")) {
                       if(guard <= 1633395113) {
                          throw new IllegalStateException();
                       }

                       return 7;
                    }

                    if(reply.startsWith("RELOAD")) {
                       return 3;
                    }

                    if(reply.startsWith("Not permitted for social network accounts.")) {
                       if(guard <= 1633395113) {
                          throw new IllegalStateException();
                       }

                       return 6;
                    }

                    // Any reply not matching a known prefix is treated as XTEA-encrypted with the
                    // session key and is decrypted in place.
                    response.decryptXteaAll2(xteaKey, (byte)-18);

                    // strip trailing zero padding
                    int position;
                    // Walks position back over trailing zero bytes so that the decryption padding
                    // is left out of the result string. An all-zero reply ends at position 0,
                    // which gives an empty string.
                    while(true) {
                       position = response.position;
                       if(position * -2108739579 <= 0) {
                          break;
                       }

                       if(guard <= 1633395113) {
                          throw new IllegalStateException();
                       }

                       if(response.data[position * -2108739579 - 1] != 0) {
                          break;
                       }

                       if(guard <= 1633395113) {
                          throw new IllegalStateException();
                       }

                       response.position = position - 1172184269;
                    }

                    String result = new String(response.data, 0, position * -2108739579);
                    if(!ClientProvider.isValidUrl(result, (byte)-9)) {
                       return 5;
                    }

                    if(guard <= 1633395113) {
                       throw new IllegalStateException();
                    }

                    AudioMixer.openUrl(result, -1970847517);
                    return 2;
                 }

                 // A reply that fills the whole 1000-byte buffer is rejected with 5 instead of
                 // being read further.
                 if((response.position += read * 1172184269) * -2108739579 >= 1000) {
                    if(guard <= 1633395113) {
                       throw new IllegalStateException();
                    }

                    return 5;
                 }
              }
           } catch (Throwable e) {
              e.printStackTrace();
              return 5;
           } finally {
              // Both streams are closed again here so that the error and early-return paths also
              // release them. Close failures are ignored.
              try {
                 if(writer != null) {
                    writer.close();
                 }
              } catch (Exception ignored) {
              }

              try {
                 if(input != null) {
                    input.close();
                 }
              } catch (Exception ignored) {
              }
           }
        } catch (RuntimeException e) {
           throw MapRegion3.wrapException(e, "tc.ax(" + ')');
        }
     }
    
    /**
     * The argument k is ignored. The result comes straight from the shared registry's highlight
     * flag.
     */
    public static boolean checkMembership(int k) {
    	try {
    	  return ConfigEntry.sharedRegistry.isHighlightActive(-236479594);
    	} catch (RuntimeException e) {
    	   throw MapRegion3.wrapException(e, "tc.hq(" + ')');
    	}
    }

    /**
     * Same traversal as runJobs.
     */
    public Object runLoadJobs() {
		for (int j = this.workEnd; j < this.workStart; j++) {
			this.curveLoadJobs[j].call();
		}
		return null;
	}

    /**
     * Same traversal as runJobs.
     */
    public Object runAllJobs() {
		for (int j = this.workEnd; j < this.workStart; j++) {
			this.curveLoadJobs[j].call();
		}
		return null;
	}

    /**
     * Same traversal as runJobs.
     */
    public Object executeJobs() {
		for (int j = this.workEnd; j < this.workStart; j++) {
			this.curveLoadJobs[j].call();
		}
		return null;
	}
    
	@Override
	public Object call() {
	  try {
	    for (int j = this.workEnd; j < this.workStart; j++) {
	       this.curveLoadJobs[j].call();
	    }

	    return null;
	  } catch (RuntimeException e) {
	       throw MapRegion3.wrapException(e,
		            "tc.call(" + ')');
	    }
	 }
}
