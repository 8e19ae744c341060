/*
 * Defines five availability constants, each carrying an id, a label and a weight, and hands them
 * out through fresh arrays in a fixed order. The same class hosts a script command dispatcher.
 * Each handled opcode pops its arguments from ScriptStack and looks up a player in client.players,
 * an entry in EntryListHolder.entryList or a map region, then pushes the result. Sort opcodes
 * reorder the shared entry list in place, so later index-based opcodes see the new order.
 * Returning 1 marks an opcode as handled and 2 reports one this dispatcher does not handle.
 */
package unnamed;

public class Availability {

	final int id;

	/**
	 * Ids and weights do not follow declaration order: AVAILABLE is id 0 weight 0, UNAVAILABLE id
	 * 3 weight 1, INVALID id 1 weight 2, FILTERED id 2 weight 3 and RESTRICTED id 4 weight 4.
	 */
	static final Availability AVAILABLE = new Availability(0, "AVAILABLE", 0);

	static final int VALUE_COUNT = 11;

	final String label;

	static final Availability UNAVAILABLE = new Availability(3, "UNAVAILABLE", 1);

	static final Availability INVALID = new Availability(1, "INVALID", 2);

	static final Availability FILTERED = new Availability(2, "FILTERED", 3);

	static final Availability RESTRICTED = new Availability(4, "RESTRICTED", 4);

	final int weight;

	/**
	 * Id and weight are stored multiplied by fixed constants, so the raw field values differ from
	 * the arguments; the label is kept as given.
	 */
	Availability(int id, String name, int weight) {
		this.id = id * -1032094697;
		this.label = name;
		this.weight = weight * -1483828913;
	}

	/**
	 * Each call builds a new array ordered by id 4, 0, 1, 2, 3, so a caller may overwrite it
	 * without affecting other callers; cloneValues and allValues return the same order.
	 */
	static Availability[] copyValues() {
		return new Availability[] { RESTRICTED, AVAILABLE, INVALID, FILTERED, UNAVAILABLE };
	}

	static Availability[] cloneValues() {
		return new Availability[] { RESTRICTED, AVAILABLE, INVALID, FILTERED, UNAVAILABLE };
	}

	static Availability[] allValues() {
		return new Availability[] { RESTRICTED, AVAILABLE, INVALID, FILTERED, UNAVAILABLE };
	}

	/**
	 * Empties the shared BattleSelector.focusedSlots collection.
	 */
	public static void clearCache(int dummy) {
		try {
			BattleSelector.focusedSlots.clear();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "to.as(" + ')');
		}
	}

	// Handles script opcodes 3903-3939; returns 1 when handled, 2 otherwise.
	static int dispatchCommand(int opcode, ClientScript context, boolean flag, byte guard) {
		// Handled opcodes are 3903-3908, 3910-3926, 3931 and 3939; 3909, 3927-3930 and 3932-3938
		// fall through to the final return of 2.
		try {
			int index;
			if (opcode == 3903) {
				if (guard >= 48) {
					throw new IllegalStateException();
				} else {
					// Stack pointers are kept scaled. Subtracting the negative step and scaling
					// back reads the slot being popped, while subtracting the positive step and
					// writing at the scaled value minus one pushes. Each of these opcodes
					// therefore pops one player index and pushes one answer in its place.
					int position = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = client.players[position].getSideChecked((byte) -38);
					return 1;
				}
			} else if (opcode == 3904) {
				if (guard >= 48) {
					throw new IllegalStateException();
				} else {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.players[index].getItemIdChecked(-1715751473);
					return 1;
				}
			} else if (opcode == 3905) {
				if (guard >= 48) {
					throw new IllegalStateException();
				} else {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// When client.activeCount scaled back reaches 10, the price is pushed whole
					// onto the long stack, with Collider.lastFrame serving as that stack's
					// pointer. Below 10 it is truncated to int and pushed on the int stack.
					if (client.activeCount * -1451876795 >= 10) {
						if (guard >= 48) {
							throw new IllegalStateException();
						}

						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = client.players[index].getPriceChecked(528001037);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int) client.players[index].getPriceChecked(528001037);
					}

					return 1;
				}
			} else if (3906 == opcode) {
				if (guard >= 48) {
					throw new IllegalStateException();
				} else {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// Pushes the quantity InventorySlot.totalQuantityOf computes from the indexed
					// player.
					ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = InventorySlot.totalQuantityOf(client.players[index], 1139894224);
					return 1;
				}
			} else if (3907 == opcode) {
				if (guard >= 48) {
					throw new IllegalStateException();
				} else {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.players[index].getQuantitySoldChecked((byte) -59);
					return 1;
				}
			} else if (3908 == opcode) {
				if (guard >= 48) {
					throw new IllegalStateException();
				} else {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					if (client.activeCount * -1451876795 >= 10) {
						// Same long-or-int choice as opcode 3905, applied to the spent amount.
						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = client.players[index].getSpentChecked(177270019);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int) client.players[index].getSpentChecked(-1337586178);
					}

					return 1;
				}
			} else {
				int state;
				if (3910 == opcode) {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// Opcodes 3910 to 3913 each compare the state code from
					// InventorySlot.stateCodeOf with one value (0, 2, 5 and 1 in turn) and push 1
					// on a match, 0 otherwise.
					state = InventorySlot.stateCodeOf(client.players[index], (byte) -77);
					int slot = 1802108485 * (ScriptStack.intSp -= 52665203) - 1;
					if (state == 0 && guard >= 48) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[slot] = state == 0 ? 1 : 0;
					return 1;
				} else if (opcode == 3911) {
					if (guard >= 48) {
						throw new IllegalStateException();
					} else {
						index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						state = InventorySlot.stateCodeOf(client.players[index], (byte) 107);
						ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = 2 == state ? 1 : 0;
						return 1;
					}
				} else if (3912 == opcode) {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					state = InventorySlot.stateCodeOf(client.players[index], (byte) 35);
					int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
					if (state == 5 && guard >= 48) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[slot] = state == 5 ? 1 : 0;
					return 1;
				} else if (opcode == 3913) {
					index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					state = InventorySlot.stateCodeOf(client.players[index], (byte) -15);
					int slot = 1802108485 * (ScriptStack.intSp -= 52665203) - 1;
					if (state == 1 && guard >= 48) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[slot] = state == 1 ? 1 : 0;
					return 1;
				} else if (opcode == 3914) {
					if (guard >= 48) {
						throw new IllegalStateException();
					} else {
						// Only a popped value of exactly 1 passes true; any other value passes
						// false. With no entry list, the flag is still popped, nothing is sorted
						// and the opcode still counts as handled.
						boolean ascending = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NodeList2 dispatcher = EntryListHolder.entryList;
						if (dispatcher != null) {
							if (guard >= 48) {
								throw new IllegalStateException();
							}

							dispatcher.sortEntriesChecked(NodeList2.sizeComparator, ascending, (byte) -2);
						}

						return 1;
					}
				} else if (opcode == 3915) {
					if (guard >= 48) {
						throw new IllegalStateException();
					} else {
						index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						boolean ascending = index == 1;
						if (EntryListHolder.entryList != null) {
							NodeList2 dispatcher = EntryListHolder.entryList;
							if (guard >= 48) {
								throw new IllegalStateException();
							}

							dispatcher.sortEntriesChecked(NodeList2.orderComparator, ascending, (byte) -114);
						}

						return 1;
					}
				} else if (opcode == 3916) {
					if (guard >= 48) {
						throw new IllegalStateException();
					} else {
						// Pops two values at once by moving the pointer twice the single step. The
						// lower slot is the ascending flag and the one above it the pin-first
						// flag, so scripts push ascending first.
						ScriptStack.intSp -= -105330406;
						boolean ascending = ScriptStack.intStack[1802108485 * ScriptStack.intSp] == 1;
						boolean enabled = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1] == 1;
						if (EntryListHolder.entryList != null) {
							if (guard >= 48) {
								throw new IllegalStateException();
							}

							// pinFirst is written onto client.filterState before that same object
							// is passed as the comparator, so the sort runs with the flag just
							// popped.
							client.filterState.pinFirst = enabled;
							EntryListHolder.entryList.sortEntriesChecked(client.filterState, ascending, (byte) -50);
						}

						return 1;
					}
				} else {
					NodeList2 dispatcher;
					if (3917 == opcode) {
						// Both branches sort with defaultComparator and differ only in the
						// ascending flag; a missing list still returns 1.
						index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						if (index == 1) {
							if (guard >= 48) {
								throw new IllegalStateException();
							}

							dispatcher = EntryListHolder.entryList;
							if (dispatcher != null) {
								if (guard >= 48) {
									throw new IllegalStateException();
								}

								dispatcher.sortEntriesChecked(NodeList2.defaultComparator, true, (byte) -120);
								return 1;
							}
						} else {
							dispatcher = EntryListHolder.entryList;
							if (dispatcher != null) {
								if (guard >= 48) {
									throw new IllegalStateException();
								}

								dispatcher.sortEntriesChecked(NodeList2.defaultComparator, false, (byte) -120);
								return 1;
							}
						}

						return 1;
					} else if (3918 == opcode) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							dispatcher = EntryListHolder.entryList;
							if (dispatcher == null) {
								return 1;
							} else if (1 == index) {
								if (guard >= 48) {
									throw new IllegalStateException();
								}

								dispatcher.sortEntriesChecked(NodeList2.levelComparator, true, (byte) -101);
								return 1;
							} else {
								dispatcher.sortEntriesChecked(NodeList2.levelComparator, false, (byte) -101);
								return 1;
							}
						}
					} else if (opcode == 3919) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							// Pushes the entry count, or 0 when no list exists, which bounds the
							// indexes scripts give to 3920-3926.
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = EntryListHolder.entryList == null ? 0 : EntryListHolder.entryList.entries.size();
							return 1;
						}
					} else if (3920 == opcode) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							// Entries are fetched by the popped index and cast to
							// AccountAppealRequest; the stored worldId is multiplied by a fixed
							// factor before it is pushed.
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = offer.worldId * 556013429;
							return 1;
						}
					} else if (opcode == 3921) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							// String results go on the string stack, whose pointer stringSp
							// follows the same scaled push pattern as intSp.
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = AccountAppealRequest.usernameOf(offer, 1962569535);
							return 1;
						}
					} else if (3922 == opcode) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = AccountAppealRequest.tokenOf(offer, 2019594815);
							return 1;
						}
					} else if (3923 == opcode) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							// Elapsed time formatted as h:mm:ss
							long elapsed = Clock.getServerTime(1213404710) - TimeConfig.timezoneOffset * -7266507050820946239L - offer.sessionId * 6275581480537516061L;
							// Elapsed combines server time, the timezone offset and the offer's
							// sessionId, each field multiplied by its own constant. Example:
							// 3,723,000 ms gives hours 1, afterHours 123,000, minutes 2,
							// afterMinutes 3,000 and seconds 3, so the text is 1:02:03.
							int hours = (int) (elapsed / 3600000L);
							long afterHours = elapsed - (long) (3600000 * hours);
							int minutes = (int) (afterHours / 60000L);
							long afterMinutes = afterHours - (long) (minutes * '\uea60');
							int seconds = (int) (afterMinutes / 1000L);
							// Minutes and seconds are zero-padded to two digits through /10 and
							// %10, while hours are not padded and can exceed 23.
							String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text;
							return 1;
						}
					} else if (opcode == 3924) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							// The quantity here comes from the offer's slot rather than from a
							// player.
							ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = InventorySlot.totalQuantityOf(offer.slot, 1139894224);
							return 1;
						}
					} else if (opcode == 3925) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							// The same activeCount threshold as in 3905 decides between the long
							// stack and a truncated int push.
							if (client.activeCount * -1451876795 >= 10) {
								ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = offer.slot.getPriceChecked(528001037);
							} else {
								ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int) offer.slot.getPriceChecked(528001037);
							}

							return 1;
						}
					} else if (3926 == opcode) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							AccountAppealRequest offer = (AccountAppealRequest) EntryListHolder.entryList.entries.get(index);
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = offer.slot.getItemIdChecked(-1588521413);
							return 1;
						}
					} else if (3931 == opcode) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							// loadMapRegion resolves the popped id to a region whose membersOnly
							// flag is pushed as 1 or 0; 3939 does the same with showOnMap.
							ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = WorldMapArea.loadMapRegion(index, (byte) 52).membersOnly ? 1 : 0;
							return 1;
						}
					} else if (opcode == 3939) {
						if (guard >= 48) {
							throw new IllegalStateException();
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							ScriptStack.intStack[1802108485 * (ScriptStack.intSp -= 52665203) - 1] = WorldMapArea.loadMapRegion(index, (byte) 65).showOnMap ? 1 : 0;
							return 1;
						}
					} else {
						return 2;
					}
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from a handler is rethrown through MapRegion3.wrapException,
			// tagged with this method's marker string.
			throw MapRegion3.wrapException(e, "to.bq(" + ')');
		}
	}
}
