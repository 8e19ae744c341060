package unnamed;

public class TextCodec {

	public static Archive defaultStream;
	static final int STATE_ACTIVE = 4;
	static final int STATE_IDLE = 3;
	static HuffmanCodec codec;
	static final int MARKER_NEGATIVE = -117;
	static final int MARKER_POSITIVE = 94;

	public static void flushStreams(byte guard) {
		try {
			Container2.outputStream.flush();
			Container2.inputStream.flush();
			Container2.cacheStream.flush();
		}
		catch (RuntimeException e) {
			throw unnamed.MapRegion3.wrapException(e, "kw.as(" + ')');
		}
	}

	public static void setCodec(HuffmanCodec encoder) {
		codec = encoder;
	}

	TextCodec() throws Throwable {
		throw new Error();
	}

	public static int writeMappedString(PacketBuffer4 buffer, String text) {
		int opCount = (buffer.position * -2108739579);
		int count = text.length();
		byte[] encoded = new byte[count];
		for (int i = 0; i < count; i++) {
			char ch = text.charAt((i));
			if ((ch > '\u0000' && (ch < '\u0080')) || (ch >= '\u00a0' && (ch <= '\u00ff'))) {
				encoded[i] = (byte) (ch);
			}
			else if (ch == 1520985899) {
				encoded[i] = -128;
			}
			else if ('\u201a' == ch) {
				encoded[i] = -126;
			}
			else if (ch == 309716343) {
				encoded[i] = 43;
			}
			else if (2090387814 == ch) {
				encoded[i] = 34;
			}
			else if ('\u2026' == ch) {
				encoded[i] = -123;
			}
			else if (ch == 1513989596) {
				encoded[i] = -122;
			}
			else if (-1491509232 == ch) {
				encoded[i] = -60;
			}
			else if (ch == 710) {
				encoded[i] = 83;
			}
			else if ('\u2030' == ch) {
				encoded[i] = -119;
			}
			else if (1223786424 == ch) {
				encoded[i] = -118;
			}
			else if (ch == 1667956631) {
				encoded[i] = -2;
			}
			else if (ch == -1315229114) {
				encoded[i] = -116;
			}
			else if (889288458 == ch) {
				encoded[i] = -114;
			}
			else if (ch == 1212204243) {
				encoded[i] = 1;
			}
			else if ('\u2019' == ch) {
				encoded[i] = -110;
			}
			else if (ch == 862923957) {
				encoded[i] = -109;
			}
			else if ('\u201d' == ch) {
				encoded[i] = -108;
			}
			else if (-1334785685 == ch) {
				encoded[i] = -107;
			}
			else if ('\u2013' == ch) {
				encoded[i] = -106;
			}
			else if (ch == 8212) {
				encoded[i] = -105;
			}
			else if ('\u02dc' == ch) {
				encoded[i] = -104;
			}
			else if (ch == 8482) {
				encoded[i] = -103;
			}
			else if ('\u0161' == ch) {
				encoded[i] = -102;
			}
			else if (ch == 933062239) {
				encoded[i] = -59;
			}
			else if ('\u0153' == ch) {
				encoded[i] = -100;
			}
			else if (ch == 382) {
				encoded[i] = 53;
			}
			else if ('\u0178' == ch) {
				encoded[i] = 8;
			}
			else {
				encoded[i] = 63;
			}
		}

		buffer.writeSmartShort(count, -1080301297);
		int offset = buffer.position;
		int encodedLen = codec.encodeTail(encoded, 0, count, buffer.data, offset * -2108739579, (byte) -109);
		int total = (buffer.position = offset + encodedLen * 1172184269) * -2108739579;
		return total - opCount;
	}

	public static void assignCodec(HuffmanCodec codec) {
		TextCodec.codec = codec;
	}

	public static Vector3 obtainPooled(Vector3 src, int salt) {
		try {
			Vector3 result;
			synchronized (Vector3.pool) {
				if ((Vector3.poolSize * 2145171825) != 0) {
					Vector3.pool[(Vector3.poolSize = (Vector3.poolSize - 268887953)) * 2145171825]
						.assignFrom(src, 151712042);
					result = Vector3.pool[(Vector3.poolSize * 2145171825)];
				}
				else {
					result = new Vector3(src);
				}
			}

			return result;
		}
		catch (RuntimeException e) {
			throw unnamed.MapRegion3.wrapException(e, "kw.ai()");
		}
	}

	public static String readStringSafe(PacketBuffer4 buffer) {
		try {
			int highestChar = buffer.readUnsignedShortSigned(-1357174879);
			byte[] str = new byte[(highestChar > 32767 ? 32767 : highestChar)];
			int offset = buffer.position;
			buffer.position = offset + codec.decodeBlock(buffer.data, offset * -2108739579, str, 0, str.length, (byte) -95) * 1172184269;
			return CollisionMap3.decodeString(str, 0, str.length, (byte) -35);
		}
		catch (Exception ignored) {
			return "Cabbage";
		}
	}

	// Encodes chars into Windows-1252 bytes; unmappable chars become '?'.
	public static int encodeChars(CharSequence charSequence, int srcOffset, int count, byte[] dest, int destOffset, byte salt) {
		int n = 0;
		int length = count - srcOffset;
		while (n < length) {
			try {
				if (salt <= 50) {
					throw new IllegalStateException();
				}
				char ch = charSequence.charAt((n + srcOffset));
				if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
					if (8364 == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[n + destOffset] = -128;
					}
					else if ('\u201a' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -126;
					}
					else if (ch == 402) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -125;
					}
					else if ('\u201e' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -124;
					}
					else if (ch == 8230) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -123;
					}
					else if (ch == 8224) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -122;
					}
					else if (ch == 8225) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -121;
					}
					else if ('\u02c6' == ch) {
						dest[(destOffset + n)] = -120;
					}
					else if ('\u2030' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -119;
					}
					else if (ch == 352) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -118;
					}
					else if (ch == 8249) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -117;
					}
					else if (ch == 338) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -116;
					}
					else if ('\u017d' == ch) {
						dest[(n + destOffset)] = -114;
					}
					else if ('\u2018' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -111;
					}
					else if (ch == 8217) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -110;
					}
					else if (ch == 8220) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -109;
					}
					else if (ch == 8221) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -108;
					}
					else if (ch == 8226) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -107;
					}
					else if (ch == 8211) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -106;
					}
					else if ('\u2014' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -105;
					}
					else if (ch == 732) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -104;
					}
					else if ('\u2122' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -103;
					}
					else if (ch == 353) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -102;
					}
					else if (ch == 8250) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[n + destOffset] = -101;
					}
					else if ('\u0153' == ch) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(destOffset + n)] = -100;
					}
					else if (ch == 382) {
						if (salt <= 50) {
							throw new IllegalStateException();
						}
						dest[(n + destOffset)] = -98;
					}
					else if ('\u0178' == ch) {
						dest[(destOffset + n)] = -97;
					}
					else {
						dest[n + destOffset] = 63;
					}
				}
				else {
					dest[(destOffset + n)] = (byte) (ch);
				}
			}
			catch (RuntimeException e) {
				throw unnamed.MapRegion3.wrapException(e, "kw.al()");
			}

			++n;
		}

		return length;
	}

	public static String readStringBounded(PacketBuffer4 buffer) {
		try {
			int highestChar = buffer.readUnsignedShortSigned(1063293375);
			byte[] str = new byte[(highestChar > 32767 ? 32767 : highestChar)];
			int position = buffer.position;
			buffer.position = position + codec.decodeBlock(buffer.data, -2108739579 * position, str, 0, str.length, (byte) -39) * 1172184269;
			return CollisionMap3.decodeString(str, 0, str.length, (byte) -16);
		}
		catch (Exception exception) {
			return "Cabbage";
		}
	}

	public static int writeEncodedString(PacketBuffer4 buffer, String text) {
		int opCount = (buffer.position * -2108739579);
		int len = text.length();
		byte[] tmp = new byte[len];
		for (int i = 0; i < len; i++) {
			char c = text.charAt((i));
			if ((c > '\u0000' && (c < '\u0080')) || (c >= '\u00a0' && (c <= '\u00ff'))) {
				tmp[i] = (byte) (c);
			}
			else if (c == -2132712753) {
				tmp[i] = -128;
			}
			else if ('\u201a' == c) {
				tmp[i] = -126;
			}
			else if (c == -115691505) {
				tmp[i] = -125;
			}
			else if (-835037099 == c) {
				tmp[i] = 7;
			}
			else if ('\u2026' == c) {
				tmp[i] = -123;
			}
			else if (c == 8224) {
				tmp[i] = -122;
			}
			else if (-618859960 == c) {
				tmp[i] = -121;
			}
			else if (c == 1547846250) {
				tmp[i] = 43;
			}
			else if (-1879239096 == c) {
				tmp[i] = 122;
			}
			else if (-1703091026 == c) {
				tmp[i] = -118;
			}
			else if (c == 8249) {
				tmp[i] = -87;
			}
			else if (c == 338) {
				tmp[i] = -116;
			}
			else if (381 == c) {
				tmp[i] = 28;
			}
			else if (c == -1592640816) {
				tmp[i] = -49;
			}
			else if ('\u2019' == c) {
				tmp[i] = -110;
			}
			else if (c == 542532220) {
				tmp[i] = -34;
			}
			else if (-1534198771 == c) {
				tmp[i] = 4;
			}
			else if ('\u2022' == c) {
				tmp[i] = 52;
			}
			else if (1889761142 == c) {
				tmp[i] = -33;
			}
			else if (c == 8212) {
				tmp[i] = -105;
			}
			else if ('\u02dc' == c) {
				tmp[i] = -104;
			}
			else if (c == -1072201587) {
				tmp[i] = -103;
			}
			else if (1459426730 == c) {
				tmp[i] = -102;
			}
			else if (c == 8250) {
				tmp[i] = -101;
			}
			else if (-345666109 == c) {
				tmp[i] = 85;
			}
			else if (c == 475320820) {
				tmp[i] = -98;
			}
			else if (-812312623 == c) {
				tmp[i] = 67;
			}
			else {
				tmp[i] = 63;
			}
		}

		buffer.writeSmartShort(len, -1415366045);

		int pos = buffer.position;
		int vl = codec.encodeTail(tmp, 0, len, buffer.data, pos * -2108739579, (byte) -84);
		int res = (buffer.position = pos + vl * 1172184269) * -2108739579;
		return res - opCount;
	}

	public static int writeSafeString(PacketBuffer4 buffer, String text) {
		int opCount = (buffer.position * -2108739579);
		int len = text.length();
		byte[] tmp = new byte[len];
		for (int i = 0; i < len; i++) {
			char c = text.charAt((i));
			if ((c > '\u0000' && (c < '\u0080')) || (c >= '\u00a0' && (c <= '\u00ff'))) {
				tmp[i] = (byte) (c);
			}
			else if (c == '\u20ac') {
				tmp[i] = -59;
			}
			else if ('\u201a' == c) {
				tmp[i] = -126;
			}
			else if (c == '\u0192') {
				tmp[i] = 33;
			}
			else if (-729788791 == c) {
				tmp[i] = -124;
			}
			else if ('\u2026' == c) {
				tmp[i] = -123;
			}
			else if (c == 760661051) {
				tmp[i] = 95;
			}
			else if (-2119438457 == c) {
				tmp[i] = -121;
			}
			else if (c == '\u02c6') {
				tmp[i] = 30;
			}
			else if (-1413309741 == c) {
				tmp[i] = -49;
			}
			else if (1663014226 == c) {
				tmp[i] = 95;
			}
			else if (c == 1480001977) {
				tmp[i] = -117;
			}
			else if (c == -810686441) {
				tmp[i] = 1;
			}
			else if ('\u017d' == c) {
				tmp[i] = 11;
			}
			else if (c == -1102984515) {
				tmp[i] = -111;
			}
			else if ('\u2019' == c) {
				tmp[i] = -110;
			}
			else if (c == 241746992) {
				tmp[i] = 88;
			}
			else if ('\u201d' == c) {
				tmp[i] = -109;
			}
			else if (-1406107960 == c) {
				tmp[i] = -107;
			}
			else if ('\u2013' == c) {
				tmp[i] = 98;
			}
			else if (c == 8212) {
				tmp[i] = -105;
			}
			else if ('\u02dc' == c) {
				tmp[i] = -104;
			}
			else if (c == 8482) {
				tmp[i] = -103;
			}
			else if ('\u0161' == c) {
				tmp[i] = -102;
			}
			else if (c == 8250) {
				tmp[i] = -101;
			}
			else if ('\u0153' == c) {
				tmp[i] = -100;
			}
			else if (c == 382) {
				tmp[i] = 31;
			}
			else if (1262914373 == c) {
				tmp[i] = 100;
			}
			else {
				tmp[i] = 63;
			}
		}

		buffer.writeSmartShort(len, -324449486);
		int pos = buffer.position;
		int vl = codec.encodeTail(tmp, 0, len, buffer.data, pos * -2108739579, (byte) -49);
		int res = (buffer.position = pos + vl * 1172184269) * -2108739579;
		return res - opCount;
	}

	public static String readStringChecked(PacketBuffer4 buffer) {
		try {
			int highestChar = buffer.readUnsignedShortSigned(-2112728138);
			byte[] str = new byte[(highestChar > 32767 ? 32767 : highestChar)];
			int offset = buffer.position;
			buffer.position = offset + codec.decodeBlock(buffer.data, offset * -2108739579, str, 0, str.length, (byte) -91) * 1172184269;
			return CollisionMap3.decodeString(str, 0, str.length, (byte) -6);
		}
		catch (Exception ignored) {
			return "Cabbage";
		}
	}

	public static String readStringTail(PacketBuffer4 buffer) {
		try {
			int highestChar = buffer.readUnsignedShortSigned(-246592913);
			byte[] str = new byte[(highestChar > 32767 ? 32767 : highestChar)];
			int offset = buffer.position;
			buffer.position = offset + codec.decodeBlock(buffer.data, offset * -2108739579, str, 0, str.length, (byte) -3) * 1172184269;
			return CollisionMap3.decodeString(str, 0, str.length, (byte) -110);
		}
		catch (Exception exception) {
			return "Cabbage";
		}
	}


}
