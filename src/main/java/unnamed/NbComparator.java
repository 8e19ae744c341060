/*
 * Orders Node2 values by comparing the results of Node2.sortKey, and carries two static routines.
 * initBuffer replaces ItemContainerImpl.containers with a new NodeHashTable2 built with 32.
 * processEntry reads a ByteStream entry's type, flags and option tables and, depending on them and
 * on client.isLoggedIn, passes its text, name and ids to ActorUpdater.submitMessage,
 * TextState.measureStringWidth, NetworkManager.submitRequest or Entity.addEntry. Each method with
 * a try block passes a RuntimeException and a label to MapRegion3.wrapException and throws the
 * result.
 */
package unnamed;

import java.util.Comparator;

// Orders Node2 entries by their sort keys.
final class NbComparator implements Comparator
{
	static final int ROW_LIMIT = 14;
	static final int COLUMN_LIMIT = 13;
	static final int BUFFER_SIZE = 201;

	/**
	 * The argument is ignored; each call discards the previous containers table for a new one.
	 */
	static void initBuffer(int dummy) {
		try {
			ItemContainerImpl.containers = new NodeHashTable2(32);
		}
		catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "nq.as()");
		}
	}

	/**
	 * With a factory, casts both arguments to Node2 and compares them via compareByKey.
	 */
	public static int compareNodes(NbComparator factory, Object first, Object second) {
		return factory == null ? factory.compareUnchecked(first, first) : factory.compareByKey((Node2) first, (Node2) second, 941945883);
	}

	static final void processEntry(ByteStream entry, int mode) {
		try {
			// The six type checks are separate ifs, but each compares the same product of
			// entry.type with its constant, so at most one of them runs.
			if (1 == entry.type * -1951338697) {
				ActorUpdater.submitMessage(entry.text, "", 24, 0, 0, entry.id * 1907556135, entry.itemId * 2135834159, -1977000055);
			}

			if (entry.type * -1951338697 == 2) {
				if (mode == 1587082141) {
					throw new IllegalStateException();
				}

				// Type 2 adds a message only when not logged in and only when the registry yields
				// a non-null tile name.
				if (!client.isLoggedIn) {
					if (mode == 1587082141) {
						throw new IllegalStateException();
					}

					String name = ConfigEntry.sharedRegistry.getTileName(entry, (byte) 64);
					if (name != null) {
						if (mode == 1587082141) {
							throw new IllegalStateException();
						}

						ActorUpdater.submitMessage(name, Element2.formatColor(65280, 973399686) + entry.suffix, 25, 0, -1, entry.id * 1907556135, entry.itemId * 2135834159, 23533961);
					}
				}
			}

			if (entry.type * -1951338697 == 3) {
				if (mode == 1587082141) {
					throw new IllegalStateException();
				}

				TextState.measureStringWidth(Config2.helpText, "", 26, 0, 0, entry.id * 1907556135, (byte) -4);
			}

			if (4 == entry.type * -1951338697) {
				if (mode == 1587082141) {
					throw new IllegalStateException();
				}

				TextState.measureStringWidth(entry.text, "", 28, 0, 0, entry.id * 1907556135, (byte) 66);
			}

			if (entry.type * -1951338697 == 5) {
				if (mode == 1587082141) {
					throw new IllegalStateException();
				}

				TextState.measureStringWidth(entry.text, "", 29, 0, 0, entry.id * 1907556135, (byte) -34);
			}

			// Type 6 runs only while the registry's isNoneSelected returns true.
			if (6 == entry.type * -1951338697) {
				if (mode == 1587082141) {
					throw new IllegalStateException();
				}

				if (ConfigEntry.sharedRegistry.isNoneSelected((byte) 49)) {
					if (mode == 1587082141) {
						throw new IllegalStateException();
					}

					TextState.measureStringWidth(entry.text, "", 30, 0, -1, entry.id * 1907556135, (byte) 71);
				}
			}

			// The option block needs hasOptions; when logged in it adds at most one message,
			// guarded by the tile flag check and bit 32 of TileMath.cachedValue times its
			// constant.
			if (entry.hasOptions && mode != 1587082141) {
				if (client.isLoggedIn) {
					if (mode == 1587082141) {
						throw new IllegalStateException();
					}

					if (FlagBits.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(entry, -1823875265), -317962079)) {
						if (mode == 1587082141) {
							throw new IllegalStateException();
						}

						if (32 == (TileMath.cachedValue * 570653339 & 32)) {
							ActorUpdater.submitMessage(client.chatTarget, client.playerName + " " + LogoState.ARROW_TEXT + " " + entry.name, 58, 0, entry.childIndex * 2057272963, entry.id * 1907556135, entry.itemId * 2135834159, 1927061661);
							return;
						}
					}
				} else {
					// Walks option slots 31 down to 0. The slot equal to selectedIndex (after its
					// multiplier) first gets a message with the selected tile name; then each
					// non-null option is added, with action 1007 through submitMessage for slots
					// above the selected one and action 57 through submitRequest otherwise, both
					// given index + 1 so slot 0 becomes 1.
					for (int index = 31; index >= 0; --index) {
						if (mode == 1587082141) {
							throw new IllegalStateException();
						}

						if (entry.selectedIndex * 223393289 == index) {
							if (mode == 1587082141) {
								return;
							}

							String selectedName = ConfigEntry.sharedRegistry.getTileName(entry, (byte) 76);
							if (selectedName != null) {
								ActorUpdater.submitMessage(selectedName, entry.name, 25, 0, entry.childIndex * 2057272963, entry.id * 1907556135, entry.itemId * 2135834159, -1991990807);
							}
						}

						String optionText = ConfigEntry.sharedRegistry.getTileOption(entry, index, 1437316259);
						if (optionText != null) {
							if (mode == 1587082141) {
								throw new IllegalStateException();
							}

							int xIndex;
							int type;
							int action;

							if (index > entry.selectedIndex * 223393289) {
								if (mode == 1587082141) {
									throw new IllegalStateException();
								}

								action = 1007;
								type = ActorUpdater.submitMessage(optionText, entry.name, 1007, index + 1, entry.childIndex * 2057272963, entry.id * 1907556135, entry.itemId * 2135834159, 129240421);
							} else {
								action = 57;
								type = NetworkManager.submitRequest(optionText, entry.name, 57, index + 1, entry.childIndex * 2057272963, entry.id * 1907556135, entry.itemId * 2135834159, entry.shadow, 0, -29490668);
							}

							// Sub-options come from row index of tableB when that row exists, and
							// reuse the type returned for their parent option.
							String[][] options = entry.tableB;
							if (options != null) {
								if (mode == 1587082141) {
									throw new IllegalStateException();
								}

								if (index < options.length) {
									if (mode == 1587082141) {
										throw new IllegalStateException();
									}

									String[] subOptions = options[index];
									if (subOptions != null) {
										// Sub-options are walked last to first, skipping null and
										// empty strings; for option slot 0 and sub-option 2,
										// xIndex is (3 << 16) | 1 = 196609.
										for (int subIndex = subOptions.length - 1; subIndex >= 0; --subIndex) {
											if (mode == 1587082141) {
												throw new IllegalStateException();
											}

											// sub-option index in the high half, option index in the low half
											xIndex = subIndex + 1 << 16 | index + 1;
											String subOption = subOptions[subIndex];

											if (subOption != null) {
												if (mode == 1587082141) {
													return;
												}

												if (!subOption.isEmpty()) {
													if (mode == 1587082141) {
														throw new IllegalStateException();
													}

													Entity.addEntry(type, subOptions[subIndex], "", action, xIndex, entry.childIndex * 2057272963, entry.id * 1907556135, entry.itemId * 2135834159, 0, -1005046879);
												}
											}
										}
									}
								}
							}
						}
					}

					// After the slot loop, a set bit 0 in the tile flags adds one more call with
					// Config2.countText.
					if ((ConfigEntry.sharedRegistry.getTileFlags(entry, -1823875265) & 1) != 0) {
						if (mode == 1587082141) {
							throw new IllegalStateException();
						}

						if (mode == 1587082141) {
							throw new IllegalStateException();
						}

						TextState.measureStringWidth(Config2.countText, "", 30, 0, entry.childIndex * 2057272963, entry.id * 1907556135, (byte) -32);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "nq.fa()");
		}
	}

	public int compareUnchecked(Object first, Object second) {
		return compareByKey((Node2) first, (Node2) second, 941945883);
	}

	/**
	 * Same order as compareByKey, but exceptions are not wrapped.
	 */
	int compareKeys(Node2 a, Node2 b) {
		return Node2.sortKey(a, -2047172926).compareTo(Node2.sortKey(b, 1426941801));
	}

	/**
	 * Ascending by sort key: negative when a's key sorts first, zero when the keys are equal; the
	 * last argument is unused.
	 */
	int compareByKey(Node2 a, Node2 b, int dummy) {
		try {
			return Node2.sortKey(a, -1684944630).compareTo(Node2.sortKey(b, 1054052683));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "nq.ax()");
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Casting to Node2 means any other element type throws ClassCastException, which is
			// wrapped with the label.
			return compareByKey((Node2) first, (Node2) second, 941945883);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "nq.compare()");
		}
	}

	@Override
	public boolean equals(Object other) {
		// Identity equality; isSameAs gives the same answer.
		return this == other;
	}

	public boolean isSameAs(Object other) {
		return this == other;
	}
}
