/*
 * IntStack keeps a fixed-capacity stack of paired int values, held in two parallel arrays of 128
 * slots, with the element count kept in an encoded field that every accessor decodes before use.
 * Static helpers sit alongside it and share only the surrounding client state. appendFormatted
 * expands one placeholder spec into a StringBuilder, either binding a name in a Config5 or
 * rendering a variable as a number, percentage, date, clock time or duration. executeScriptOp runs
 * script opcodes 5000 to 5031 against the global ScriptStack int and string stacks, and for
 * several of them queues outgoing packets on client.connection. Most methods rethrow runtime
 * failures through MapRegion3.wrapException with a short tag string.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IntStack {
	/**
	 * Second member of each pushed pair, at the same index as its partner in values; slots at or
	 * past the decoded count hold leftover data.
	 */
	int[] seconds;
	/**
	 * First member of each pushed pair; the contains methods scan only this array.
	 */
	int[] values;
	// Stored in encoded form; multiply by 2029206299 to get the element count
	int size;
	static final int LIMIT_1003 = 1003;
	/**
	 * Capacity of both arrays; isFull and checkOverflow compare the decoded count against the
	 * literal 128, so changing this alone does not move those checks.
	 */
	static final int CAPACITY = 128;
	public static final int FLAG_256 = 256;
	static final int LIMIT_74 = 74;
	/**
	 * Decodes the count; any RuntimeException is rethrown wrapped with a tag string, which is the
	 * pattern every try/catch in this class follows.
	 */
	public int getSize(int A) {
		try {
			return size * 2029206299;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ao(" + ')');
		}
	}
	/**
	 * Only the count is reset; array contents stay in place but are ignored, since readers loop
	 * only up to the decoded count.
	 */
	public void clear() {
		size = 0;
	}
	public IntStack() {
		// Both arrays are allocated once at full capacity and never grow, so pushing a 129th pair
		// fails with an array index error.
		seconds = new int[CAPACITY];
		values = new int[CAPACITY];
		size = 0;
	}
	/**
	 * Linear scan over the live prefix only; for example, after pushing 5 then clearing,
	 * containsValue(5) is false even though values[0] still holds 5.
	 */
	public boolean containsValue(int B) {
		for (int i = 0; i < size * 2029206299; ++i) {
			if (B == values[i]) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns a fresh builder whose source is the given stream; the int argument is not read.
	 */
	public static ScriptEventBuilderImpl create(ByteStream item, int B) {
		try {
			ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
			builder.source = item;
			return builder;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ax(" + ')');
		}
	}
	public void reset(byte B) {
		try {
			size = 0;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ax(" + ')');
		}
	}
	/**
	 * Callers should test this before push or pushPair, which write without a bounds check.
	 */
	public boolean isFull() {
		return size * 2029206299 >= 128;
	}
	/**
	 * Reports whether the stack is full; when it is full and B equals -555868480, it throws
	 * instead of returning true.
	 */
	public boolean checkOverflow(int B) {
		try {
			if (size * 2029206299 >= 128) {
				if (B != -555868480) {
					return true;
				} else {
					throw new IllegalStateException();
				}
			} else {
				return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ai(" + ')');
		}
	}
	public int length() {
		return size * 2029206299;
	}
	public int count() {
		return size * 2029206299;
	}
	public boolean isAtCapacity() {
		return size * 2029206299 >= 128;
	}
	/**
	 * Indexes the raw array with no check against the count, so indices from the count up to 127
	 * return stale or zero data.
	 */
	public int getValue(int A) {
		return values[A];
	}
	public boolean containsAny(int A) {
		for (int i = 0; i < size * 2029206299; ++i) {
			if (A == values[i]) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Handles one spec in one of two forms. "name=value" stores an int in context.nameIndex and
	 * appends nothing. "var" or "var:format" reads the variable and appends its text. A spec such
	 * as "name=" splits to a single part and so goes down the variable path. Throughout, a check
	 * argument of -40571820 makes most branches throw, or return without appending.
	 */
	static void appendFormatted(String spec, StringBuilder builder, Config5 context, int pronounArg, int check) {
		try {
			String[] parts = spec.split("=");
			String[] tokens;
			int number;
			String text;
			if (parts.length != 1) {
				// The literal word "pronoun" binds the name to the caller's pronounArg instead of
				// parsing a number.
				if (parts[1].equals("pronoun")) {
					if (check == -40571820) {
						throw new IllegalStateException();
					}
					context.nameIndex.put(parts[0], pronounArg);
					return;
				}

				// Text that is not a number is ignored, as for the long values.
				try {
					context.nameIndex.put(parts[0], Integer.parseInt(parts[1].trim()));
				} catch (NumberFormatException e) {
				}
			} else {
				// Only tokens[0] and tokens[1] are read, so with "a:b:c" the "c" part is ignored.
				tokens = spec.split(":");
				number = Config5.getIntVar(context, tokens[0], (byte) 16);
				// The plain decimal text is the default; it is kept when no format is given or the
				// format matches none of the branches below.
				text = Integer.toString(number);
				if (tokens.length > 1) {
					if (check == -40571820) {
						throw new IllegalStateException();
					}

					// Formats are matched in lower case, so "DATE" and "date" behave alike; the
					// exact words are tested before the prefixed forms.
					String format = tokens[1].toLowerCase();
					TextFormats formats = TextFormats.createSourced(Context2.DEFAULT);
					if (!format.equals("spacer")) {
						if (format.equals("percent")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							// "percent" formats with zero decimal places and then appends a "%"
							// sign.
							text = TileBounds.formatFixedPoint(number, 0, false, true, formats, (byte) 16) + "%";
						} else if (format.equals("date")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							// Negative values and values of 364868 or more stay "-".
							text = "-";
							if (number >= 0) {
								if (check == -40571820) {
									throw new IllegalStateException();
								}

								if (number >= 364868) {
									if (check == -40571820) {
										throw new IllegalStateException();
									}
								} else {
									// The value counts days from 11745 days after the Unix epoch
									Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
									// Day count to milliseconds: (number + 11745) days times
									// 86,400,000 ms per day, widened to long first so the product
									// cannot overflow int.
									calendar.setTime(new Date(((long) number + 11745L) * 86400000L));
									// Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR;
									// MONTH is zero-based, which matches its use as an index into
									// MONTH_NAMES.
									int day = calendar.get(5);
									int month = calendar.get(2);
									int year = calendar.get(1);
									text = day + "-" + TextFormats.MONTH_NAMES[month] + "-" + year;
								}
							}
						} else if (format.startsWith("spacer_")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							// The text after "spacer_" is parsed into a header whose timeout gives
							// the decimal count and whose flag is passed through; the only
							// difference from "decimal_" is the third argument, true here.
							ResponseHeader header = ClientUtil.parseVersion(format.substring(7), (byte) -6);
							text = TileBounds.formatFixedPoint(number, header.timeout * -1192362597, true, header.flag, formats, (byte) 16);
						} else if (format.startsWith("decimal_")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							ResponseHeader header = ClientUtil.parseVersion(format.substring(8), (byte) -3);
							text = TileBounds.formatFixedPoint(number, header.timeout * -1192362597, false, header.flag, formats, (byte) 16);
						} else if (format.startsWith("scale_")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							// "scale_" parses a range whose two values and flag drive the compact
							// count formatting.
							TemplateExpander hud = CellPainter.parseRange(format.substring(6), (byte) -19);
							text = TextFormats.formatCompactCount(number, hud.valueX * -1159953311, hud.valueY * 362920147, hud.flagged, formats);
						} else if (format.startsWith("percent_")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							ResponseHeader header = ClientUtil.parseVersion(format.substring(8), (byte) -44);
							text = BoundsBox.formatPercent(number, header.timeout * -1192362597, header.flag, formats, (byte) 0);
						} else if (format.startsWith("zeropad_")) {
							if (check == -40571820) {
								throw new IllegalStateException();
							}

							// The width comes straight from the spec, so a non-numeric width
							// throws NumberFormatException, which is wrapped by the outer catch.
							// For example, "zeropad_3" turns 7 into "007"; a negative number keeps
							// its plain text.
							int width = Integer.parseInt(format.substring(8));
							if (number >= 0) {
								if (check == -40571820) {
									throw new IllegalStateException();
								}

								text = String.format("%0" + width + "d", number);
							}
						} else if (format.startsWith("time_")) {
							if (check == -40571820) {
								return;
							}

							{
								// The spec after "time_" yields a unit, a mode, a label, a pattern
								// and a plural flag; the number is first converted to milliseconds
								// according to the unit.
								TimeKey key = ModelProjector.parseSpec(format.substring(5), 1937218703);
								DurationFormatter formatter = new DurationFormatter();
								long millis = ParseHelper.scaleByUnit((long) number, key.timeUnit, 643768507);
								// In mode "w", short durations get fixed wording and return early,
								// bypassing the final append at the end of the method.
								if (key.mode.equals("w")) {
									if (check == -40571820) {
										return;
									}

									if (key.timeUnit.equals("s") || key.timeUnit.equals("c")) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										// For units "s" or "c", anything under 2000 ms reads "a
										// moment"; with unit "m", up to 60000 ms reads "a minute".
										if (millis < 2000L) {
											if (check == -40571820) {
												throw new IllegalStateException();
											}

											text = "a moment";
											builder.append(text);
											return;
										}
									}

									if (key.timeUnit.equals("m") && millis <= 60000L) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										text = "a minute";
										builder.append(text);
										return;
									}
								}

								if (key.mode.equals("clk")) {
									if (check == -40571820) {
										throw new IllegalStateException();
									}

									// Keeps only the time of day. Integer division floors toward
									// zero, so negative inputs give a negative remainder that is
									// shifted into 0 to 1439. For example, -60000 ms gives -1,
									// then 1439, which prints "23:59"; 5,400,000 ms gives 90,
									// which prints "01:30".
									long minuteOfDay = millis / 60000L % 1440L;
									if (minuteOfDay < 0L) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										minuteOfDay += 1440L;
									}

									long hours = minuteOfDay / 60L;
									long minutes = minuteOfDay % 60L;
									String hourText;
									if (hours < 10L) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										hourText = "0" + hours;
									} else {
										hourText = Long.toString(hours);
									}

									String prefix = hourText + ":";
									String minuteText;
									if (minutes < 10L) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										minuteText = "0" + minutes;
									} else {
										minuteText = Long.toString(minutes);
									}

									text = prefix + minuteText;
								} else {
									// Splits the milliseconds by the largest unit named in the
									// label. With "m", minutes are total minutes; with "h", hours
									// are total and minutes wrap at 60; with "d", days are added
									// and hours wrap at 24. For example, 3,723,000 ms with "h"
									// gives 1 h, 2 min and 3 s. Any other label leaves those parts
									// unset on the probe.
									String unit = key.label;
									ConnectionProbe probe = new ConnectionProbe();
									probe.elapsedNanos = millis % 1000L * -7688558749488095735L;
									long totalSeconds = millis / 1000L;
									long totalMinutes = totalSeconds / 60L;
									long totalHours = totalMinutes / 60L;
									if (unit.equals("m")) {
										probe.startedAt = totalMinutes * 7385957735694717611L;
										probe.finishedAt = totalSeconds % 60L * -1437957106793584829L;
									} else if (unit.equals("h")) {
										probe.receivedAt = totalHours * 4050452957679898869L;
										probe.startedAt = totalMinutes % 60L * 7385957735694717611L;
										probe.finishedAt = totalSeconds % 60L * -1437957106793584829L;
									} else if (unit.equals("d")) {
										probe.sentAt = totalHours / 24L * 887760198632827077L;
										probe.receivedAt = totalHours % 24L * 4050452957679898869L;
										probe.startedAt = totalMinutes % 60L * 7385957735694717611L;
										probe.finishedAt = totalSeconds % 60L * -1437957106793584829L;
									}

									// Mode "n" formats with the pattern. "w" and "wm" use the
									// duration formatter, differing only in the boolean passed.
									// Any other mode falls back to the raw number.
									if (key.mode.equals("n")) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										text = TextFormats.formatTimestamp(probe, key.label, key.pattern);
									} else if (key.mode.equals("w")) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										text = formatter.formatChecked(probe, key.label, false, key.plural, -2049995600);
									} else if (key.mode.equals("wm")) {
										if (check == -40571820) {
											throw new IllegalStateException();
										}

										text = formatter.formatChecked(probe, key.label, true, key.plural, 146536110);
									} else {
										text = Long.toString(number);
									}
								}
							}
						}
					} else {
						if (check == -40571820) {
							return;
						}

						// The bare "spacer" format uses zero decimals with both flags set to true.
						text = TileBounds.formatFixedPoint(number, 0, true, true, formats, (byte) 16);
					}
				}

				builder.append(text);
			}
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ai(" + ')');
		}
	}
	public void clearAll() {
		size = 0;
	}
	public void resetSize() {
		size = 0;
	}
	/**
	 * Sends the current Labels.active value through SceneUtils2.sendChat; the flag argument is not
	 * read.
	 */
	static final void flushDisplay(int flag) {
		try {
			SceneUtils2.sendChat(Labels.active, -1692852199);
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ao(" + ')');
		}
	}
	public int getSecond(int A) {
		return seconds[A];
	}
	/**
	 * Fetches one file from the archive by group and file id; a missing file returns false,
	 * otherwise the bytes are loaded as entity definitions and the method returns true.
	 */
	public static boolean loadArchive(Archive archive, int group, int file, int val) {
		try {
			byte[] data = archive.getFile(group, file, 577425040);
			if (data == null) {
				if (val <= -1578137453) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				EntityDef.loadDefinitions(data, -797177943);
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.av(" + ')');
		}
	}
	public int getValueAt(int A) {
		return values[A];
	}
	static Dimension2 fromIndex(int index, byte flag) {
		try {
			// Candidate levels in order; Listener.forId selects among them by index, and anything
			// it does not match falls back to LEVEL_8.
			Dimension2[] levels = new Dimension2[]{
				Dimension2.NONE,
				Dimension2.LEVEL_1,
				Dimension2.LEVEL_2,
				Dimension2.LEVEL_3,
				Dimension2.LEVEL_4,
				Dimension2.LEVEL_5,
				Dimension2.LEVEL_6,
				Dimension2.LEVEL_7,
				Dimension2.LEVEL_8};
			Dimension2 level = (Dimension2) Listener.forId(levels, index, (byte) 32);
			if (level == null) {
				if (flag <= 0) {
					throw new IllegalStateException();
				}

				level = Dimension2.LEVEL_8;
			}

			return level;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ax(" + ')');
		}
	}
	/**
	 * Returns 1 when the opcode is handled and 2 when it is not, so a caller can try other
	 * handlers. Operands come from ScriptStack. An index taken right after subtracting a negative
	 * step reads the top slot, which pops. An index taken after subtracting a positive step, minus
	 * one, writes a new top slot, which pushes. Each branch must pop and push a fixed count, or
	 * later opcodes would read misaligned values.
	 */
	static int executeScriptOp(int opcode, ClientScript context, boolean flag, int check) {
		try {
			if (opcode == 5000) {
				if (check != 647766717) {
					throw new IllegalStateException();
				}

				// 5000 pushes the decoded client.selectedValue.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.selectedValue * 930895765;
				return 1;
			} else if (5001 == opcode) {
				if (check != 647766717) {
					throw new IllegalStateException();
				}

				// 5001 pops three ints at once, read at offsets 0, 1 and 2 in push order. They are
				// stored into client state, and the same three values are then sent as bytes in a
				// CODE_49 packet.
				ScriptStack.intSp -= -157995609;
				client.selectedValue = ScriptStack.intStack[ScriptStack.intSp * 1802108485] * -1946928195;
				WorldMapRegionData.sharedGroup = Vector3.findByCode(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -1503244373);
				if (WorldMapRegionData.sharedGroup == null) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					// An unknown group code falls back to ConfigMode.ON, so the packet always has
					// a code to write.
					WorldMapRegionData.sharedGroup = ConfigMode.ON;
				}

				client.selectedIndex = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2] * 1773560713;
				EnumCode type = EnumCode.CODE_49;
				OutgoingConnection session = client.connection;
				PooledCache packet = BitTables.createFrame(type, session.socketOutput, 2105920091);
				packet.table.writeByteRaw(client.selectedValue * 930895765, 1371078598);
				packet.table.writeByteRaw(WorldMapRegionData.sharedGroup.code * 1112906905, -1098615081);
				packet.table.writeByteRaw(client.selectedIndex * 1632830137, -659397804);
				session.queuePacket(packet, (byte) -52);
				return 1;
			} else if (opcode == 5002) {
				if (check != 647766717) {
					throw new IllegalStateException();
				}

				String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
				ScriptStack.intSp -= -105330406;
				int first = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int second = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				EnumCode type = EnumCode.CODE_45;
				OutgoingConnection session = client.connection;
				PooledCache packet = BitTables.createFrame(type, session.socketOutput, 1982338920);
				// The leading byte is the string's encoded length plus 2, which covers the two
				// single bytes written after it. The first int is sent minus one.
				packet.table.writeByteRaw(Category2.lengthPlusOne(text, (byte) -92) + 2, -1034829210);
				packet.table.writeStringStripped(text, -1435221989);
				packet.table.writeByteRaw(first - 1, -2146180730);
				packet.table.writeByteRaw(second, -2013846599);
				session.queuePacket(packet, (byte) -65);
				return 1;
			} else {
				String result = "";
				if (5003 == opcode) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					ScriptStack.intSp -= -105330406;
					// 5003 pops two ints as lookup keys. Found or not, it pushes the same shape:
					// int, int, three strings, then an int. Scripts can therefore read a fixed
					// layout; a missing line reads as id -1.
					BitConfig line = TextEntry.lookupLine(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -2071221955);
					if (line != null) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.id * -895482865;
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.amount * -1525352401;
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.name != null ? line.name : "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.label != null ? line.label : "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.tooltip != null ? line.tooltip : result;
						// Status code: 1 when primary, 2 when secondary but not primary, 0
						// otherwise.
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.isPrimary((byte) 23) ? 1 : (line.isSecondary((byte) 35) ? 2 : 0);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
					}

					return 1;
				} else if (5004 == opcode) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					// 5004 mirrors 5003 but pops a single int as the key and pushes the line's
					// level where 5003 pushes its id.
					BitConfig line = ItemRegistry.findSlot(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
					if (line != null) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.level * -1575803033;
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.amount * -1525352401;
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.name != null ? line.name : "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.label != null ? line.label : "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.tooltip != null ? line.tooltip : result;
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.isPrimary((byte) -17) ? 1 : (line.isSecondary((byte) -26) ? 2 : 0);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
					}

					return 1;
				} else if (opcode == 5005) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					// 5005 pushes the code of the group chosen by 5001, or -1 when none is set.
					if (WorldMapRegionData.sharedGroup == null) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = WorldMapRegionData.sharedGroup.code * 1112906905;
					}

					return 1;
				} else if (opcode == 5008) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					// 5008 pops a string and an int and queues a styled label packet with -1 as
					// the last argument; 5010 is the same but takes that last value from the
					// stack.
					PooledCache packet = ChatTextFormatter.createStyledLabel(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], text, client.serverKey, -1);
					client.connection.queuePacket(packet, (byte) -3);
					return 1;
				} else if (5009 == opcode) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					// 5009 pops two strings in one step; name is the lower slot, message the next.
					ScriptStack.stringSp -= 62439490;
					String name = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
					String message = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
					EnumCode type = EnumCode.CODE_29;
					OutgoingConnection session = client.connection;
					PooledCache packet = BitTables.createFrame(type, session.socketOutput, 1973235948);
					// Writes a two-byte zero placeholder and records the position after it. After
					// the name and message are written, the difference in positions is the payload
					// length. That length is written back into the placeholder, so the two writes
					// must stay between the marker and the backfill.
					packet.table.writeShortBE(0, 577908947);
					int start = packet.table.position * -2108739579;
					packet.table.writeStringStripped(name, -976548589);
					ModelDecoder.writeText(packet.table, message, 1912065743);
					// Fill in the payload length written as a placeholder above
					PacketBuffer4.writeShortChecked(packet.table, packet.table.position * -2108739579 - start, (byte) 15);
					session.queuePacket(packet, (byte) -49);
					return 1;
				} else if (5010 == opcode) {
					if (check != 647766717) {
						throw new IllegalStateException();
					}

					String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					ScriptStack.intSp -= -105330406;
					int first = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
					int second = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
					PooledCache packet = ChatTextFormatter.createStyledLabel(first, text, client.serverKey, second);
					client.connection.queuePacket(packet, (byte) -54);
					return 1;
				} else {
					if (5015 == opcode) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						// 5015 pushes the raw text of the client name, or "" when there is no
						// name.
						TaggedString name = WidgetState.clientRef.getName((byte) 74);
						if (name != null) {
							if (check != 647766717) {
								throw new IllegalStateException();
							}

							result = name.getRawText(-522468186);
						}

						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = result;
						return 1;
					} else if (opcode == 5016) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.selectedIndex * 1632830137;
						return 1;
					} else if (5017 == opcode) {
						// 5017, 5018 and 5019 each pop one int and push one looked-up int.
						int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = Scope.getCachedValue(value, (byte) -81);
						return 1;
					} else if (opcode == 5018) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = WidgetSlot.findIndex(value, 583060494);
						return 1;
					} else if (5019 == opcode) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ModeOption.findNextIndex(value, (byte) 77);
						return 1;
					} else if (opcode == 5020) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						// 5020 pops a string and hands it to the command handler.
						OutgoingConnection.handleCommand((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], 2113141090);
						return 1;
					} else if (5021 == opcode) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						// 5021 stores the popped text lowercased and trimmed; 5022 pushes it back
						// unchanged.
						client.searchText = ((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249]).toLowerCase().trim();
						return 1;
					} else if (opcode == 5022) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = client.searchText;
						return 1;
					} else if (5023 == opcode) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						String message = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
						// 5023 pops a string and prints it to standard output.
						System.out.println(message);
						return 1;
					} else if (opcode == 5030) {
						// 5030 and 5031 push the same values as 5003 and 5004, followed by an
						// extra "" and 0, eight values in all, in both the found and missing
						// cases.
						ScriptStack.intSp -= -105330406;
						BitConfig line = TextEntry.lookupLine(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -2089614953);
						if (line != null) {
							if (check != 647766717) {
								throw new IllegalStateException();
							}

							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.id * -895482865;
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.amount * -1525352401;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.name != null ? line.name : "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.label != null ? line.label : "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.tooltip != null ? line.tooltip : "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.isPrimary((byte) -34) ? 1 : (line.isSecondary((byte) 36) ? 2 : 0);
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
						} else {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
						}

						return 1;
					} else if (opcode == 5031) {
						if (check != 647766717) {
							throw new IllegalStateException();
						}

						BitConfig line = ItemRegistry.findSlot(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
						if (line != null) {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.level * -1575803033;
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.amount * -1525352401;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.name != null ? line.name : "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.label != null ? line.label : "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = line.tooltip != null ? line.tooltip : "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = line.isPrimary((byte) -9) ? 1 : (line.isSecondary((byte) 51) ? 2 : 0);
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
						} else {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
						}

						return 1;
					} else {
						// Unhandled opcode: nothing is popped or pushed.
						return 2;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.bh(" + ')');
		}
	}
	public static int valueAt(IntStack stack, int i) {
		return stack.values[i];
	}
	/**
	 * With a null widget, the current UI target is unset. Otherwise, if the widget has a menu that
	 * is not yet editable, the widget is bound as the target and the menu is marked editable. The
	 * binding therefore happens once, until that flag is cleared.
	 */
	static void refreshInterface(ByteStream widget, byte flag) {
		try {
			if (widget == null) {
				if (flag >= -1) {
					throw new IllegalStateException();
				}
				client.uiContext.unsetCurrent(1191320278);
			} else {
				Config3 group = widget.getMenu((byte) 32);

				if (group != null) {
					if (flag >= -1) {
						throw new IllegalStateException();
					}

					if (!group.isEditable(1359223264)) {
						if (flag >= -1) {
							throw new IllegalStateException();
						}

						SceneInputHandler.bindTargetSafe(client.uiContext, widget, -999818001);
						group.setEditable(true, 785428759);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.fz(" + ')');
		}
	}
	/**
	 * Stores the title in the shared EntryCache.sharedName field; the flag argument is not read.
	 */
	static void setTitle(String title, int flag) {
		try {
			EntryCache.sharedName = title;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.hk(" + ')');
		}
	}
	/**
	 * Writes the pair at the current decoded count, then moves the encoded field by a fixed step
	 * so that the next push uses the next slot. No capacity check is made.
	 */
	public static void push(IntStack stack, int value, int second) {
		stack.values[stack.size * 2029206299] = value;
		stack.seconds[stack.size * 2029206299] = second;
		stack.size = stack.size - 244537581;
	}
	public static void clearStack(IntStack stack, byte B) {
		if (stack == null) {
			stack.reset(B);
		}

		try {
			stack.size = 0;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ax(" + ')');
		}
	}
	public static void requireSession(Stream2 stream, boolean flag) {
		if (stream == null)
			stream.getSession();
	}
	public int sizeValue() {
		return size * 2029206299;
	}
	/**
	 * Instance form of push with the same write-then-advance order; the third argument is not
	 * read.
	 */
	public void pushPair(int val, int val2, int val3) {
		try {
			values[size * 2029206299] = val;
			seconds[size * 2029206299] = val2;
			size = size - 244537581;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.ag(" + ')');
		}
	}
	public int getSecondAt(int A, int B) {
		try {
			return seconds[A];
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.au(" + ')');
		}
	}
	/**
	 * Same scan as containsValue, but throws as soon as the stack is non-empty if guard is at or
	 * below 1044266496.
	 */
	public boolean containsValueChecked(int B, int guard) {
		try {
			for (int i = 0; i < size * 2029206299; ++i) {
				if (guard <= 1044266496) {
					throw new IllegalStateException();
				}

				if (B == values[i]) {
					if (guard <= 1044266496) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.as(" + ')');
		}
	}
	public boolean containsValueFast(int B) {
		for (int i = 0; i < size * 2029206299; ++i) {
			if (B == values[i]) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Same raw read as getValue, with no check against the count.
	 */
	public int getValueChecked(int A, int B) {
		try {
			return values[A];
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "fd.al(" + ')');
		}
	}
	public boolean isOverThreshold() {
		return size * -1611423657 >= 1473071623;
	}
	/**
	 * Reads the partner stored alongside values[A] by the same push.
	 */
	public int getSecondValue(int A) {
		return seconds[A];
	}
}
