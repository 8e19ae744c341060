/*
 * Holds a time-ordered array of Keyframe segments read from a PacketBuffer4, finds the segment
 * covering a float key, and bakes the curve into a dense float table indexed by integer key. The
 * read methods fill segments and link each keyframe to its successor through next. The search
 * methods first test the cached currentIndex, then binary-search, and they move the cache and
 * raise a flag when it changes. The table builders need a non-empty segments array; they fill
 * table through QueueDrainTask.evaluateCurve and then set segments to null. setWidgetListener is a
 * separate static helper that pops a script listener from ScriptStack and stores it on a widget.
 */
package unnamed;

import java.util.Iterator;

public class SegmentTable {
	public static final int DEFAULT_CAPACITY = 24;
	
	static final String REFRESH_INTERVAL_KEY = "refreshIntervalSeconds";
	
	
	float initFlag;
	float upperDefault;
	float scaleFactor;
	float offsetValue;
	/**
	 * Set by the read methods from StateComparator.lookupEntry, using the third and second header
	 * bytes for minIndexSpan and maxIndexSpan.
	 */
	Tier2 minIndexSpan;
	float lowerDefault;
	Tier2 maxIndexSpan;
	float cachedLower;
	/**
	 * Kept in read order, with each entry's next pointing at the following entry; the table
	 * builders set it to null once the table exists.
	 */
	Keyframe[] segments;
	
	float cachedUpper;
	float cachedScale;
	/**
	 * Raised by the instance search methods when they move currentIndex; the static helpers raise
	 * changed instead.
	 */
	boolean modified;
	/**
	 * Holds one value per integer key from getMinKey to getMaxKey inclusive, so its length is the
	 * key range plus one.
	 */
	float[] table;
	/**
	 * Stored in scaled form and only meaningful when read back through getMinKey, getStartIndex or
	 * getStartIndexAlt, so write it only the way the table builders do.
	 */
	int startIndex;
	/**
	 * Stored in scaled form and read back only through getMaxKey.
	 */
	int endIndex;
	float stepSize;
	boolean hasRange;
	float tableUpper;
	float tableLower;
	/**
	 * True when the reader's flag byte is nonzero.
	 */
	boolean wrapped;
	float epsilon;
	
	/**
	 * Gives the key span of the table, which is one less than the table length; for min 5 and max
	 * 8 it gives 3.
	 */
	int getRange() {
		return getMaxKey(900792976) - getMinKey(-1812154041);
	}
	
	/**
	 * Raised by the static search helpers whenever they move currentIndex.
	 */
	boolean changed = true;
	
	/**
	 * Caches the index of the last segment found, in scaled form: writers multiply by 951522181
	 * and readers multiply by 1920593229. The initial 0 reads back as segment 0, so the first
	 * lookup checks the first keyframe.
	 */
	int currentIndex = 0;

	SegmentTable() {}
	
	/**
	 * Interprets a listener-setting script instruction and returns 1 when it is handled or 2 for
	 * an unknown opcode. The widget comes from an id popped off the int stack when opcode >= 2000,
	 * in which case the opcode is reduced by 1000 (2405 becomes 1405). Otherwise secondary chooses
	 * ScriptFactory.defaultModel and false chooses ConstantStates.states. Every guarded branch
	 * throws IllegalStateException when guard is at or above the threshold, so callers must pass a
	 * smaller guard.
	 */
	static int setWidgetListener(int opcode, ClientScript frame, boolean secondary, int guard) {
		try {
			ByteStream widget;
			if (opcode >= 2000) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				widget = WidgetLookup.findWidget(WidgetCache.widgets, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 980330229);
			} else if (secondary) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget = ScriptFactory.defaultModel;
			} else {
				widget = ConstantStates.states;
			}
			
			// The signature string is popped first, so it must sit on top of the string stack.
			String signature = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
			Object[] args = null;
			int[] triggers;
			if (!signature.isEmpty()) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// A trailing 'Y' means a list of trigger ids follows on the int stack
				if (signature.charAt(signature.length() - 1) == 'Y') {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					// The trigger count is popped before the ids. The ids fill triggers from the
					// last slot backwards, so for a count of 3 they land in slots 2, 1, 0 and end
					// up in the order they were pushed. A count of 0 or less leaves triggers null.
					int triggerCount = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					if (triggerCount > 0) {
						triggers = new int[triggerCount];
						while (true) {
							int index = triggerCount - 1;
							if (triggerCount <= 0) {
								break;
							}
							if (guard >= 1802108485) {
								throw new IllegalStateException();
							}
							triggers[index] = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							triggerCount = index;
						}
					} else {
						triggers = null;
					}
					// Strips the 'Y' so the argument loop below does not read it as an argument
					// type.
					signature = signature.substring(0, signature.length() - 1);
				} else {
					triggers = null;
				}
			} else {
				triggers = null;
			}
			
			// Arguments are popped last to first, one per signature character
			int length = signature.length();
			// Slot 0 is reserved for the script id, and slots 1..length hold the arguments in
			// signature order.
			Object[] values = new Object[length + 1];
			for (; length >= 1; length--) {
				char type = signature.charAt(length - 1);
				if (type != 'W' && type != 'X' && type != 's') {
					if (type != '\u00cf') {
						values[length] = new Integer(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
					} else {
						values[length] = new Long(ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421]);
					}
				} else {
					values[length] = ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
				}
			}
			
			// The script id is popped after every argument, so it must have been pushed before
			// them.
			int scriptId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
			// An id of -1 leaves args null, so the chosen listener field is set to null, which
			// clears the listener.
			if (scriptId != -1) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				values[0] = new Integer(scriptId);
				args = values;
			}
			
			// Each opcode from 1400 to 1435 writes its own listener field, except 1413, 1432 and
			// 1433, which fall through to the range test below and return 2. Opcodes 1407, 1414
			// and 1415 also store the popped triggers.
			if (1400 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1400 = args;
			} else if (opcode == 1401) {
				widget.listener1401 = args;
			} else if (1402 == opcode) {
				widget.listener1402 = args;
			} else if (1403 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1403 = args;
			} else if (opcode == 1404) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1404 = args;
			} else if (1405 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1405 = args;
			} else if (opcode == 1406) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1406 = args;
			} else if (opcode == 1407) {
				widget.listener1407 = args;
				widget.triggers1407 = triggers;
			} else if (opcode == 1408) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1408 = args;
			} else if (opcode == 1409) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1409 = args;
			} else if (opcode == 1410) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1410 = args;
			} else if (1411 == opcode) {
				widget.listener1411 = args;
			} else if (1412 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1412 = args;
			} else if (1414 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1414 = args;
				widget.triggers1414 = triggers;
			} else if (1415 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1415 = args;
				widget.triggers1415 = triggers;
			} else if (1416 == opcode) {
				widget.listener1416 = args;
			} else if (opcode == 1417) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1417 = args;
			} else if (opcode == 1418) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1418 = args;
			} else if (1419 == opcode) {
				widget.listener1419 = args;
			} else if (1420 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1420 = args;
			} else if (opcode == 1421) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1421 = args;
			} else if (1422 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1422 = args;
			} else if (opcode == 1423) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1423 = args;
			} else if (1424 == opcode) {
				widget.listener1424 = args;
			} else if (1425 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1425 = args;
			} else if (1426 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1426 = args;
			} else if (opcode == 1427) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1427 = args;
			} else if (1428 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1428 = args;
			} else if (1429 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1429 = args;
			} else if (1430 == opcode) {
				widget.listener1430 = args;
			} else if (opcode == 1431) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1431 = args;
			} else if (opcode == 1434) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				widget.listener1434 = args;
			} else if (opcode == 1435) {
				widget.listener1435 = args;
			} else {
				// Unknown opcodes return 2 before hasListeners is touched, although their
				// arguments have already been popped.
				if (opcode < 1436 || opcode > 1439) {
					return 2;
				}
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Opcodes 1436 to 1439 store on the widget's extension instead. If getExtension
				// returns null, nothing is stored, yet hasListeners is still set and the method
				// returns 1.
				WidgetExtension extension = ByteStream.getExtension(widget, (byte) 19);
				if (extension != null) {
					if (1436 == opcode) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						extension.listener1436 = args;
					} else if (1437 == opcode) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						extension.listener1437 = args;
					} else if (opcode == 1438) {
						extension.listener1438 = args;
					} else if (1439 == opcode) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						extension.listener1439 = args;
					}
				}
			}
			widget.hasListeners = true;
			return 1;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through MapRegion3.wrapException with a tag naming
			// this method.
			throw MapRegion3.wrapException(e, "tk.ap()");
		}
	}
	
	/**
	 * Returns the index of the segment whose time is at or below key and whose successor's time is
	 * above it, or -1 when key lies outside getMinKey..getMaxKey. Segment times are the stored
	 * time field multiplied by 286530189. The cached index is tried first. Otherwise a binary
	 * search runs: with times 0, 10, 20, 30 and key 15, mid is 1 (time 10), key is above it, and
	 * segment 2 (time 20) is above key, so the result is 1.
	 */
	public static int findSegmentIndex(SegmentTable table, float key) {
		if (table == null) {
			table.locateSegment(key);
		}
		
		int bestIndex = table.currentIndex;
		if (1920593229 * bestIndex >= 0) {
			Keyframe[] segments = table.segments;
			// The fast path accepts the cached segment when key is at or past its time and it is
			// the last segment or its successor starts later than key.
			if (segments[bestIndex * 1920593229].time * 286530189 <= key) {
				if (segments[1920593229 * bestIndex].next == null) {
					return bestIndex * 1920593229;
				}
				
				if (segments[bestIndex * 1920593229].next.time * 286530189 > key) {
					return bestIndex * 1920593229;
				}
			}
		}
		
		// The range test reads the bounds set by the table builders, and an out-of-range key
		// returns -1 without touching the cache.
		if (key < table.getMinKey(1706598234) || key > table.getMaxKey(761358178)) {
			return -1;
		}
		
		int size = table.getSegmentCount(31744659);
		bestIndex = 1920593229 * table.currentIndex;
		if (size > 0) {
			int low = 0;
			int high = size - 1;
			do {
				int mid = (low + high) >> 1;
				
				int midKey = table.segments[mid].time;
				// If key is before mid, the search steps back one and accepts that segment when
				// key is strictly after it. Otherwise it narrows hi to that segment.
				if (key < midKey * 286530189) {
					mid--;
					if (key > table.segments[mid].time * 286530189) {
						bestIndex = mid;
						break;
					}
					high = mid;
				} else if (key > midKey * 286530189) {
					// If key is after mid, the search accepts mid when the next segment starts
					// later than key. Otherwise it moves lo past mid.
					if (key < table.segments[mid + 1].time * 286530189) {
						bestIndex = mid;
						break;
					}
					low = mid + 1;
				} else {
					bestIndex = mid;
					break;
				}
				
			} while (low <= high);
		}
		
		// The cache changes, and changed is raised, only when the found index differs. A search
		// that ends with lo > hi keeps the old cached index.
		if (bestIndex != table.currentIndex * 1920593229) {
			table.currentIndex = 951522181 * bestIndex;
			table.changed = true;
		}
		
		return 1920593229 * table.currentIndex;
	}
	
	/**
	 * Static form of initTable for the given table. It has the same steps and the same requirement
	 * that segments hold at least one keyframe.
	 */
	public static void initTableStatic(SegmentTable table) {
		if (table == null) {
			table.getStartIndexAlt();
		}
		
		Keyframe[] segments = table.segments;
		table.startIndex = segments[0].time * 1910505441;
		// The last keyframe's time sets the upper bound, so the bounds assume segments are in time
		// order.
		table.endIndex = segments[table.getSegmentCount(31744659) - 1].time * -1146387667;
		
		table.table = new float[table.getKeyRange((short) -12267) + 1];
		int key = table.getMinKey(-458715416);
		
		for (; key <= table.getMaxKey(1571901370); key++) {
			table.table[key - table.getMinKey(-1635740148)] = QueueDrainTask.evaluateCurve(table, key, -1976573919);
		}
		
		table.segments = null;
		// The defaults are evaluated one key beyond each end after segments is cleared.
		// getTableValue returns them for any key outside the table.
		table.lowerDefault = QueueDrainTask.evaluateCurve(table, table.getMinKey(-339652438) - 1, -1390129254);
		table.upperDefault = QueueDrainTask.evaluateCurve(table, table.getMaxKey(896445925) + 1, -2129233534);
	}
	
	/**
	 * Returns the keyframe that binarySearchSegment finds for key, or null when the search gives
	 * -1 or an index outside the array.
	 */
	public static Keyframe getSegmentAt(SegmentTable table, float key) {
		if (table == null) {
			table.getRange();
		}
		
		int index = binarySearchSegment(table, key, (byte) 32);
		if (index < 0 || index >= table.segments.length) {
			return null;
		}
		
		return table.segments[index];
	}
	
	/**
	 * Does the same cached-then-binary search as findSegmentIndex, written with an explicit loop
	 * exit. It raises changed when currentIndex moves.
	 */
	public static int updateCurrentIndex(SegmentTable table, float key) {
		int current = table.currentIndex;
		if (current * 1920593229 >= 0) {
			Keyframe[] segments = table.segments;
			if (segments[1920593229 * current].time * 286530189 <= key) {
				Keyframe next = segments[current * 1920593229].next;
				if (next == null || next.time * 286530189 > key) {
					return current * 1920593229;
				}
			}
		}
		
		if ((key < table.getMinKey(819251995)) || (key > table.getMaxKey(-88805379))) {
			return -1;
		}
		
		current = 1920593229 * table.currentIndex;
		int size = table.getSegmentCount(31744659);
		if (size > 0) {
			int lo = 0;
			int hi = size - 1;
			while (true) {
				int mid = (hi + lo) >> 1;
				Keyframe[] segments = table.segments;
				int midKey = segments[mid].time;
				
				if (key < midKey * 286530189) {
					mid--;
					if (key > segments[mid].time * 286530189) {
						current = mid;
						break;
					}
					hi = mid;
				} else if (key > midKey * 286530189) {
					if (key < segments[mid + 1].time * 286530189) {
						current = mid;
						break;
					}
					lo = mid + 1;
				} else {
					current = mid;
					break;
				}
				
				if (lo > hi) {
					break;
				}
			}
		}
		
		if (current != table.currentIndex * 1920593229) {
			table.currentIndex = 951522181 * current;
			table.changed = true;
		}
		
		return 1920593229 * table.currentIndex;
	}
	
	/**
	 * Same as initTableStatic, but it throws when p1 is at or below the threshold and the range
	 * holds at least one key. Failures are wrapped with a tag.
	 */
	public static void initTableChecked(SegmentTable table, int p1) {
		if (table == null) {
			table.rebuildTableChecked(p1);
		}
		
		try {
			Keyframe[] segments = table.segments;
			table.startIndex = segments[0].time * 1910505441;
			table.endIndex = segments[table.getSegmentCount(31744659) - 1].time * -1146387667;
			
			table.table = new float[table.getKeyRange((short) -311) + 1];
			int key = table.getMinKey(146595635);
			
			for (; key <= table.getMaxKey(-1611328237); key++) {
				if (p1 <= -107385897) {
					throw new IllegalStateException();
				}
				
				table.table[key - table.getMinKey(-1226132996)] = QueueDrainTask.evaluateCurve(table, key, -1092529216);
			}
			
			table.segments = null;
			table.lowerDefault = QueueDrainTask.evaluateCurve(table, table.getMinKey(627539785) - 1, -951836494);
			table.upperDefault = QueueDrainTask.evaluateCurve(table, table.getMaxKey(-1511957155) + 1, -1395916449);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.ao()");
		}
	}
	
	/**
	 * Returns the segment index covering key, or -1 outside getMinKey..getMaxKey, with the same
	 * acceptance rules as findSegmentIndex. Every check point throws IllegalStateException when p1
	 * is 0, so callers pass a nonzero byte.
	 */
	public static int binarySearchSegment(SegmentTable table, float key, byte p1) {
		if (table == null) {
			return table.searchSegmentChecked(key, p1);
		}
		
		try {
			int index = table.currentIndex;
			
			if (1920593229 * index >= 0) {
				if (p1 == 0) {
					throw new IllegalStateException();
				}
				
				Keyframe[] segments = table.segments;
				
				if (segments[index * 1920593229].time * 286530189 <= key) {
					if (p1 == 0) {
						throw new IllegalStateException();
					}
					if (segments[index * 1920593229].next == null) {
						return index * 1920593229;
					}
					
					if (p1 == 0) {
						throw new IllegalStateException();
					}
					if (segments[index * 1920593229].next.time * 286530189 > key) {
						if (p1 == 0) {
							throw new IllegalStateException();
						}
						return index * 1920593229;
					}
				}
			}
			
			if (!(key < table.getMinKey(-617155288))) {
				if (p1 == 0) {
					throw new IllegalStateException();
				}
				
				if (!(key > table.getMaxKey(-124488088))) {
					int size = table.getSegmentCount(31744659);
					int result = 1920593229 * table.currentIndex;
					
					// The label lets an exhausted search skip the assignment to mid, so result
					// keeps the cached index.
					search: {
						if (size > 0) {
							if (p1 == 0) {
								throw new IllegalStateException();
							}
							
							int lo = 0;
							int hi = size - 1;
							int mid;
							
							while (true) {
								mid = (hi + lo) >> 1;
								Keyframe[] segments = table.segments;
								int midKey = segments[mid].time;
								
								if (key < midKey * 286530189) {
									mid--;
									if (key > segments[mid].time * 286530189) {
										if (p1 == 0) {
											throw new IllegalStateException();
										}
										break;
									}
									hi = mid;
								} else {
									if (!(key > midKey * 286530189)) {
										break;
									}
									
									// lo is advanced before the successor test, but mid still
									// names the accepted segment when the loop breaks.
									lo = mid + 1;
									
									if (key < segments[lo].time * 286530189) {
										if (p1 == 0) {
											throw new IllegalStateException();
										}
										break;
									}
								}
								
								// Search exhausted without a hit: keep the cached index
								if (lo > hi) {
									if (p1 == 0) {
										throw new IllegalStateException();
									}
									break search;
								}
							}
							// Reached after any inner break: a match on key equal to mid's time,
							// mid's predecessor, or mid itself.
							result = mid;
						}
					}
					
					if (result != 1920593229 * table.currentIndex) {
						if (p1 == 0) {
							throw new IllegalStateException();
						}
						
						table.currentIndex = 951522181 * result;
						table.changed = true;
					}
					
					return 1920593229 * table.currentIndex;
				}
			}
			
			return -1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.as()");
		}
	}
	
	/**
	 * Resets the list's single iterator object and returns it, so each call restarts and shares
	 * that same iterator rather than creating a new one.
	 */
	public static Iterator getIterator(NodeList4 list) {
		if (list == null) {
			list.getNode(0L);
		}
		
		NodeListIterator.initializeIterator(list.iterator);
		
		return list.iterator;
	}
	
	/**
	 * Builds the dense table from segments. The first and last keyframe times set the bounds, each
	 * integer key in between is evaluated, and then segments is dropped. Afterwards
	 * getSegmentCount returns 0 and lookups should go through the table methods.
	 */
	void initTable() {
		Keyframe[] segments = this.segments;
		startIndex = segments[0].time * 1910505441;
		endIndex = segments[getSegmentCount(31744659) - 1].time * -1146387667;
		// The plus one is needed because both bounds are inclusive; bounds 5 and 8 give four
		// slots.
		table = new float[getKeyRange((short) 2177) + 1];
		
		int key = getMinKey(706862239);
		
		for (; key <= getMaxKey(637136058); key++) {
			// Offsetting by the minimum key puts that key at slot 0; with minimum 5, key 7 goes to
			// slot 2.
			table[key - getMinKey(526045546)] = QueueDrainTask.evaluateCurve(this, key, -1369776655);
		}
		
		this.segments = null;
		lowerDefault = QueueDrainTask.evaluateCurve(this, getMinKey(-577293003) - 1, -892883588);
		upperDefault = QueueDrainTask.evaluateCurve(this, getMaxKey(17857700) + 1, -1228532665);
	}
	
	/**
	 * Reads the baked value for an integer key. With bounds 5 and 8, key 3 gives lowerDefault, key
	 * 6 gives table[1] and key 9 gives upperDefault.
	 */
	public float getTableValue(int index) {
		if (index < getMinKey(1519583247)) {
			return lowerDefault;
		}
		if (index > getMaxKey(-1427942467)) {
			return upperDefault;
		}
		
		return table[index - getMinKey(-576461615)];
	}
	
	/**
	 * Reads back startIndex the same way getMinKey does.
	 */
	int getStartIndex() {
		return startIndex * -2085085139;
	}
	
	/**
	 * Returns the keyframe that binarySearchSegment finds for key, or null. When a segment is
	 * found, p1 must be above the threshold or the call throws a wrapped IllegalStateException.
	 */
	Keyframe getSegmentOrNull(float key, int p1) {
		try {
			int index = binarySearchSegment(this, key, (byte) 25);
			if (index >= 0) {
				if (p1 <= 1543875229) {
					throw new IllegalStateException();
				}
				
				Keyframe[] segments = this.segments;
				if (index < segments.length) {
					if (p1 <= 1543875229) {
						throw new IllegalStateException();
					}
					
					return segments[index];
				}
			}
			
			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.ad()");
		}
	}
	
	/**
	 * Instance form of findSegmentIndex with the same fast path, range test and binary search. It
	 * raises modified instead of changed when the cache moves.
	 */
	int locateSegment(float key) {
		int current = currentIndex;
		if (1920593229 * current >= 0) {
			Keyframe[] segments = this.segments;
			if (segments[current * 1920593229].time * 286530189 <= key) {
				int next = 1920593229 * current;
				if (segments[next].next == null) {
					return 1920593229 * current;
				}
				
				if (segments[current * 1920593229].next.time * 286530189 > key) {
					return 1920593229 * current;
				}
			}
		}
		
		if (key < getMinKey(1706598234) || key > getMaxKey(761358178)) {
			return -1;
		}
		
		int size = getSegmentCount(31744659);
		int index = 1920593229 * currentIndex;
		if (size > 0) {
			int hi = size - 1;
			int lo = 0;
			do {
				int mid = (lo + hi) >> 1;
				Keyframe[] segArr = this.segments;
				int midKey = segArr[mid].time;
				
				if (key < 286530189 * midKey) {
					mid--;
					if (key > segArr[mid].time * 286530189) {
						index = mid;
						break;
					}
					hi = mid;
				} else if (key > midKey * 286530189) {
					if (key < segArr[mid + 1].time * 286530189) {
						index = mid;
						break;
					}
					lo = mid + 1;
				} else {
					index = mid;
					break;
				}
				
			} while (lo <= hi);
		}
		
		if (index != 1920593229 * currentIndex) {
			currentIndex = 951522181 * index;
			modified = true;
		}
		
		return 1920593229 * currentIndex;
	}
	
	/**
	 * Returns 0 once segments has been cleared. In that case p1 must be the value every caller
	 * passes, or the call throws.
	 */
	int getSegmentCount(int p1) {
		try {
			if (segments == null) {
				if (p1 != 31744659) {
					throw new IllegalStateException();
				}
				
				return 0;
			}
			
			return segments.length;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.am()");
		}
	}
	
	/**
	 * Same read-back of startIndex as getStartIndex and getMinKey.
	 */
	int getStartIndexAlt() {
		return startIndex * -2085085139;
	}
	
	/**
	 * Same lookup as getTableValue. Out-of-range indexes throw when p2 is 0, and failures are
	 * wrapped with a tag.
	 */
	public float getTableValueChecked(int index, byte p2) {
		try {
			if (index < getMinKey(146526224)) {
				if (p2 == 0) {
					throw new IllegalStateException();
				}
				
				return lowerDefault;
			}
			
			if (index > getMaxKey(-286586023)) {
				if (p2 == 0) {
					throw new IllegalStateException();
				}
				
				return upperDefault;
			}
			
			return table[index - getMinKey(2143185515)];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.ai()");
		}
	}
	
	/**
	 * Performs the same table build as initTable.
	 */
	void resetTable() {
		Keyframe[] segments = this.segments;
		startIndex = segments[0].time * 1910505441;
		endIndex = segments[getSegmentCount(31744659) - 1].time * -1146387667;
		table = new float[getKeyRange((short) -1736) + 1];
		int key = getMinKey(-369287388);
		
		for (; key <= getMaxKey(1700541966); key++) {
			table[key - getMinKey(650665894)] = QueueDrainTask.evaluateCurve(this, key, -1191519419);
		}
		
		this.segments = null;
		lowerDefault = QueueDrainTask.evaluateCurve(this, getMinKey(-654880301) - 1, -1859312807);
		upperDefault = QueueDrainTask.evaluateCurve(this, getMaxKey(586407835) + 1, -1598461419);
	}
	
	/**
	 * Gives the lowest key covered by the table, read back from startIndex.
	 */
	int getMinKey(int p1) {
		try {
			return -2085085139 * startIndex;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.ag()");
		}
	}
	
	/**
	 * Gives the highest key covered by the table, read back from endIndex.
	 */
	int getMaxKey(int p1) {
		try {
			return endIndex * 1167003873;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.al()");
		}
	}
	
	/**
	 * Performs the same table build as initTable.
	 */
	void rebuildTable() {
		Keyframe[] segments = this.segments;
		startIndex = segments[0].time * 1910505441;
		endIndex = segments[getSegmentCount(31744659) - 1].time * -1146387667;
		table = new float[getKeyRange((short) -4903) + 1];
		int key = getMinKey(1058386228);
		
		for (; key <= getMaxKey(451208075); key++) {
			table[key - getMinKey(-1292414664)] = QueueDrainTask.evaluateCurve(this, key, -1664770118);
		}
		
		this.segments = null;
		lowerDefault = QueueDrainTask.evaluateCurve(this, getMinKey(-334285470) - 1, -1833770459);
		upperDefault = QueueDrainTask.evaluateCurve(this, getMaxKey(1033839716) + 1, -1236636059);
	}
	
	/**
	 * Fills the table like initTable, with the p1 threshold check inside the loop. It then stores
	 * into cachedLower the curve at getMaxKey() - 1 and into tableUpper the curve at getMinKey() +
	 * 1. lowerDefault and upperDefault keep whatever they held before.
	 */
	void rebuildTableChecked(int p1) {
		try {
			Keyframe[] segments = this.segments;
			startIndex = segments[0].time * 1910505441;
			endIndex = segments[getSegmentCount(31744659) - 1].time * -1146387667;
			table = new float[getKeyRange((short) -311) + 1];
			int key = getMinKey(146595635);
			
			for (; key <= getMaxKey(-1611328237); key++) {
				if (p1 <= -107385897) {
					throw new IllegalStateException();
				}
				
				table[key - getMinKey(-1226132996)] = QueueDrainTask.evaluateCurve(this, key, -1092529216);
			}
			
			this.segments = null;
			cachedLower = QueueDrainTask.evaluateCurve(this, getMaxKey(627539785) - 1, -951836494);
			tableUpper = QueueDrainTask.evaluateCurve(this, getMinKey(-1511957155) + 1, -1395916449);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.ao()");
		}
	}
	
	/**
	 * Same lookup as getTableValue: defaults outside the bounds, and the offset slot inside.
	 */
	public float getTableValueAt(int index) {
		if (index < getMinKey(-695636179)) {
			return lowerDefault;
		}
		if (index > getMaxKey(-610011851)) {
			return upperDefault;
		}
		
		return table[index - getMinKey(1799111727)];
	}
	
	/**
	 * Gives the same span as getRange and getKeyRange.
	 */
	int getRange2() {
		return getMaxKey(-102361430) - getMinKey(-1791983349);
	}
	
	/**
	 * Instance form of binarySearchSegment with the same labeled search and p2 checks. It raises
	 * modified instead of changed.
	 */
	int searchSegmentChecked(float key, byte p2) {
		try {
			int index = currentIndex;
			
			if (index * 1920593229 >= 0) {
				if (p2 == 0) {
					throw new IllegalStateException();
				}
				
				Keyframe[] segments = this.segments;
				
				if (segments[index * 1920593229].time * 286530189 <= key) {
					if (p2 == 0) {
						throw new IllegalStateException();
					}
					if (segments[index * 1920593229].next == null) {
						return index * 1920593229;
					}
					
					if (p2 == 0) {
						throw new IllegalStateException();
					}
					// This reads currentIndex again, which here equals index.
					if (segments[currentIndex * 1920593229].next.time * 286530189 > key) {
						if (p2 == 0) {
							throw new IllegalStateException();
						}
						return index * 1920593229;
					}
				}
			}
			
			if (!(key < getMinKey(-617155288))) {
				if (p2 == 0) {
					throw new IllegalStateException();
				}
				
				if (!(key > getMaxKey(-124488088))) {
					int size = getSegmentCount(31744659);
					int result = currentIndex * 1920593229;
					
					search: {
						if (size > 0) {
							if (p2 == 0) {
								throw new IllegalStateException();
							}
							
							int lo = 0;
							int hi = size - 1;
							int mid;
							
							while (true) {
								mid = (hi + lo) >> 1;
								Keyframe[] segments = this.segments;
								int midKey = segments[mid].time;
								
								if (key < midKey * 286530189) {
									mid--;
									if (key > segments[mid].time * 286530189) {
										if (p2 == 0) {
											throw new IllegalStateException();
										}
										break;
									}
									hi = mid;
								} else {
									if (!(key > midKey * 286530189)) {
										break;
									}
									
									lo = mid + 1;
									
									if (key < segments[lo].time * 286530189) {
										if (p2 == 0) {
											throw new IllegalStateException();
										}
										break;
									}
								}
								
								// Search exhausted without a hit: keep the cached index
								if (lo > hi) {
									if (p2 == 0) {
										throw new IllegalStateException();
									}
									break search;
								}
							}
							result = mid;
						}
					}
					
					if (result != currentIndex * 1920593229) {
						if (p2 == 0) {
							throw new IllegalStateException();
						}
						
						currentIndex = 951522181 * result;
						modified = true;
					}
					
					return currentIndex * 1920593229;
				}
			}
			
			return -1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.as()");
		}
	}
	
	/**
	 * Gives the key span used to size the table; the table length is this plus one.
	 */
	int getKeyRange(short p1) {
		try {
			return getMaxKey(1389093186) - getMinKey(-77558226);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.au()");
		}
	}
	
	/**
	 * Reads segments in wire order: an unsigned short count, a byte passed to IntStack.fromIndex
	 * with the result discarded, the max and min span bytes, and the wrap flag byte. It then reads
	 * count keyframes, linking each to the next. A count of 0 gives an empty array, which the
	 * table builders cannot use because they read segments[0]. It returns the count.
	 */
	int readSegments(PacketBuffer4 buf, int p2) {
		int length = buf.readUnsignedShortRaw(-284563019);
		IntStack.fromIndex(buf.readUnsignedByteRaw(1958718280), (byte) 27);
		
		maxIndexSpan = StateComparator.lookupEntry(buf.readUnsignedByteRaw(1985843040), -893925258);
		minIndexSpan = StateComparator.lookupEntry(buf.readUnsignedByteRaw(1790613999), -639833348);
		wrapped = buf.readUnsignedByteRaw(1402652856) != 0;
		
		segments = new Keyframe[length];
		
		Keyframe prev = null;
		for (int i = 0; i < length; i++) {
			Keyframe segment = new Keyframe();
			// The last keyframe read keeps next null, which the search fast path treats as an
			// open-ended final segment.
			segment.readFrom(buf, p2, (byte) 0);
			
			segments[i] = segment;
			if (prev != null) {
				prev.next = segment;
			}
			
			prev = segment;
		}
		
		return length;
	}
	
	/**
	 * Same wire format and linking as readSegments. p3 must equal the expected value whenever the
	 * wrap flag is set or more than one keyframe is linked, or the call throws a wrapped
	 * exception.
	 */
	int readSegmentsChecked(PacketBuffer4 buf, int p2, int p3) {
		try {
			int length = buf.readUnsignedShortRaw(-284563019);
			IntStack.fromIndex(buf.readUnsignedByteRaw(1649978801), (byte) 77);
			
			maxIndexSpan = StateComparator.lookupEntry(buf.readUnsignedByteRaw(2067688304), -1025102895);
			minIndexSpan = StateComparator.lookupEntry(buf.readUnsignedByteRaw(1393979920), -241136497);
			
			int wrapVal = buf.readUnsignedByteRaw(2032005609);
			boolean hasWrapFlag = false;
			
			if (wrapVal != 0) {
				if (p3 != -269283278) {
					throw new IllegalStateException();
				}
				hasWrapFlag = true;
			}
			wrapped = hasWrapFlag;
			
			segments = new Keyframe[length];
			
			Keyframe prev = null;
			for (int i = 0; i < length; i++) {
				Keyframe segment = new Keyframe();
				segment.readFrom(buf, p2, (byte) -35);
				segments[i] = segment;
				
				if (prev != null) {
					if (p3 != -269283278) {
						throw new IllegalStateException();
					}
					prev.next = segment;
				}
				
				prev = segment;
			}
			return length;
			
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tk.ax()");
		}
	}
	
	/**
	 * Same wire format and linking as readSegments, with a different marker byte passed to
	 * Keyframe.readFrom.
	 */
	int readSegmentsSimple(PacketBuffer4 buf, int p2) {
		int length = buf.readUnsignedShortRaw(-284563019);
		IntStack.fromIndex(buf.readUnsignedByteRaw(1480275139), (byte) 45);
		maxIndexSpan = StateComparator.lookupEntry(buf.readUnsignedByteRaw(1683298299), -1037475501);
		minIndexSpan = StateComparator.lookupEntry(buf.readUnsignedByteRaw(1583452709), -984565461);
		wrapped = buf.readUnsignedByteRaw(2082902189) != 0;
		segments = new Keyframe[length];
		
		Keyframe prev = null;
		for (int i = 0; i < length; i++) {
			Keyframe segment = new Keyframe();
			segment.readFrom(buf, p2, (byte) 47);
			segments[i] = segment;
			if (prev != null) {
				prev.next = segment;
			}
			
			prev = segment;
		}
		
		return length;
	}
	
	/**
	 * Returns the keyframe found by binarySearchSegment for key, or null when the index is -1 or
	 * past the array end. It needs segments to be non-null.
	 */
	Keyframe getSegment(float key) {
		int index = binarySearchSegment(this, key, (byte) -59);
		if (index < 0 || index >= segments.length) {
			return null;
		}
		
		return segments[index];
	}
	
}
