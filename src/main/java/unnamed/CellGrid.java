/*
 * Keeps a reusable pool of BoundsBox records and logs changes of an id's slot and amount into it.
 * The add methods turn each change into records: a kindLine record for an amount change inside one
 * slot, a kindStart record when the id leaves a slot, and a kindEnd record when it arrives. An
 * arrival into a slot with a pending kindStart record of the same amount, or a departure from a
 * slot with a pending kindEnd record of the same amount, rewrites that record in place as a
 * blankValue record instead of adding one. The merge methods then scan adjacent start/end pairs
 * and fold a move that is later reversed into one record. The emit methods pass each in-use record
 * whose kind does not read as zero to the formatter, and resetting count lets later appends
 * overwrite old records instead of allocating new ones.
 */
package unnamed;

import java.util.ArrayList;

public final class CellGrid {

    static final String BUILD_TAG = "beta";
    /**
     * Kind code for a record of an id arriving in a slot. The add methods append it with the new
     * slot and amount, and the merge scans look for it right after a kindStart record.
     */
    static int kindEnd = -46214445;
    public static final int defaultSize = 7;
    /**
     * Kind code written into cells that a merge has consumed; nothing in this class assigns it.
     */
    static int kindEmpty;
    /**
     * Kind code for a record of an id leaving a slot, carrying the old slot and the old amount.
     */
    static int kindStart = -968669678;
    /**
     * Kind code for an amount change inside one slot; its amount field holds the difference, not
     * the new total.
     */
    static int kindLine = 515667633;

	/**
	 * Kind code given to a record rewritten in place, either when a departure and an arrival are
	 * matched or when a move and its reverse are merged.
	 */
	static int blankValue = 718122769;

    static final int limit = 65;
    /**
     * Pool of BoundsBox records. Entries past count are kept for reuse and never removed, so the
     * list only grows. It is a raw list, and every read casts to BoundsBox.
     */
    ArrayList cells = new ArrayList(10);
    /**
     * Number of pooled records in use. Each append writes the record at the position read from
     * count and only then advances it, so records stay in append order with no gaps.
     */
    int count = 0;

    public static boolean isFlagged(HttpMethod method) {
		if (method == null) {
			method.isSafe();
		}

		return method.safe;
	}
    
    /**
     * Starts with ten pooled records and none in use. The guard passed to fillCells lies above its
     * throwing threshold, so all ten records are added.
     */
    CellGrid() {
        this.fillCells(10, -1033231827);
    }

    /**
     * Scales the low seven bits of value by factor/128, clamps the result to 2..126 and puts back
     * bits 7 to 15 of value; higher bits are dropped. For value 320 and factor 64, the low part 64
     * becomes 64*64/128 = 32, and 32 + 256 gives 288. A value of -1 yields a fixed constant. Both
     * -1 and an overlarge result throw when guard is 0.
     */
    static final int scaleValue(int value, int factor, byte guard) {
		try {
			int scaled;
			if (-1 != value) {
				scaled = (value & 127) * factor / 128;
				// Small results are raised to 2. This includes zero and the negative results that
				// a negative factor gives.
				if (scaled < 2) {
					scaled = 2;
				} else if (scaled > 126) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					scaled = 126;
				}

				// Adding rather than OR-ing is exact here, because scaled stays below 128 and the
				// masked bits start at 128.
				return scaled + (value & 0xff80);
			} else if (guard != 0) {
				return 12345678;
			} else {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through MapRegion3.wrapException with a fixed tag
			// string, as in every try block of this class.
			throw MapRegion3.wrapException(e, "cu.ar(" + ')');
		}
	}

    /**
     * Marks the pool empty without dropping records, so the next appends overwrite cells starting
     * from position zero.
     */
    public static void reset(CellGrid grid) {
		if (grid == null) {
			grid.clear();
		} else {
			grid.count = 0;
		}
	}

    /**
     * Logs each in-use record whose kind does not read as zero through logCellDetail, in list
     * order. A guard of 117 throws on the first record, so with no records in use nothing is
     * thrown. Failures are wrapped with a fixed tag.
     */
    public static void emitCells(CellGrid grid, int tag, byte guard) {
		if (grid == null) {
			grid.emitAllCells(tag, guard);
		}

		try {
			for (int index = 0; index < grid.count * 1275182139; ++index) {
				if (guard == 117) {
					throw new IllegalStateException();
				}

				BoundsBox cell = (BoundsBox) grid.cells.get(index);
				if (0 != cell.kind * -1190685881) {
					grid.logCellDetail(tag, cell, -546493639);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.au(" + ')');
		}
	}

    /**
     * Formats one record as tag, kind, sourceId, targetId, sourceSlot, targetSlot and amount, in
     * that order. It does so through a SettingsRecord entry whose built result goes to
     * Rect.applyLimits; logCellDetail builds the same argument array.
     */
    public static void logCell(CellGrid grid, int tag, BoundsBox cell) {
		if (grid == null) {
			grid.logCellRaw(tag, cell);
			return;
		}

		Object[] args = new Object[]{tag, cell.kind * -1190685881, cell.sourceId * 1184128605, cell.targetId * 1578675469, cell.sourceSlot * 1500181079, cell.targetSlot * 1536221113, cell.amount * 736398283};
		Rect.applyLimits(SettingsRecord.newEntry(18, (byte) -2006258928).format(args, (byte) 2).build(-153551400), -1376769388);
	}

    /**
     * Same traversal and skip rule as emitCells, but with no guard and no wrapping of failures.
     */
    public static void emitEachCell(CellGrid grid, int tag) {
		if (grid == null) {
			grid.appendCell(tag, tag, tag, tag, tag, tag);
			return;
		}

		for (int index = 0; index < grid.count * 1275182139; ++index) {
			BoundsBox cell = (BoundsBox) grid.cells.get(index);
			if (cell.kind * -1190685881 != 0) {
				grid.logCellDetail(tag, cell, -546493639);
			}
		}
	}

    /**
     * Folds a move that is later reversed into one record. The scan looks at each adjacent pair of
     * in-use records. The first kindStart followed by a kindEnd of the same sourceId fixes the
     * reference pair, along with its start slot, end slot and index. A later kindStart/kindEnd
     * pair sharing a sourceId, whose start slot is the reference end slot and whose end slot is
     * the reference start slot, triggers the merge. A guard of 4 returns or throws before any
     * record is read.
     */
    public static void mergePairs(CellGrid grid, byte guard) {
		if (grid == null) {
			grid.mergePairsInPlace(guard);
		}

		// every merge restarts the scan from the first pair
		while (true) {
			int index = 1;
			int pairId = -1;
			int endSlot = -1;
			int startSlot = -1;
			int pairIndex = -1;

			try {
				while (true) {
					if (index >= grid.count * 1275182139) {
						if (guard == 4) {
							throw new IllegalStateException();
						}

						return;
					}

					if (guard == 4) {
						return;
					}

					// Records are compared in adjacent pairs, previous at index-1 and current at
					// index, so fewer than two records in use end the scan at once.
					BoundsBox current = (BoundsBox) grid.cells.get(index);
					BoundsBox previous = (BoundsBox) grid.cells.get(index - 1);
					// Once a reference pair is chosen it stays fixed for this pass. The break out
					// of matched skips the reverse test at that same position.
					matched: {
						if (-1 == pairId) {
							if (guard == 4) {
								throw new IllegalStateException();
							}

							if (previous.kind * -1190685881 == kindStart * 1060821817 && current.kind * -1190685881 == kindEnd * -1379314341) {
								if (guard == 4) {
									throw new IllegalStateException();
								}

								if (previous.sourceId * 1184128605 == current.sourceId * 1184128605) {
									if (guard == 4) {
										throw new IllegalStateException();
									}

									// The reference pair's id, slots and position are kept for the
									// rest of this pass.
									pairId = current.sourceId * 1184128605;
									startSlot = previous.sourceSlot * 1500181079;
									endSlot = current.sourceSlot * 1500181079;
									pairIndex = index;
									break matched;
								}
							}
						}

						// The reverse pair is checked against the reference slots, and its own two
						// records must share a sourceId.
						if (-1 != pairId && previous.kind * -1190685881 == kindStart * 1060821817) {
							if (guard == 4) {
								throw new IllegalStateException();
							}

							if (current.kind * -1190685881 == kindEnd * -1379314341) {
								if (guard == 4) {
									throw new IllegalStateException();
								}

								if (previous.sourceId * 1184128605 == current.sourceId * 1184128605 && endSlot == previous.sourceSlot * 1500181079) {
									if (guard == 4) {
										return;
									}

									if (current.sourceSlot * 1500181079 == startSlot) {
										if (guard == 4) {
											return;
										}

										// Example: records Start(id 5, slot 2), End(5, 7),
										// Start(5, 7), End(5, 2) give a reference pair at index 1
										// with slots 2 and 7. At index 3 the slots cross over, so
										// records 0, 1 and 3 become kindEmpty and record 2 becomes
										// the blankValue record.
										BoundsBox pairEnd = (BoundsBox) grid.cells.get(pairIndex);
										BoundsBox pairStart = (BoundsBox) grid.cells.get(pairIndex - 1);
										pairStart.kind = kindEmpty * 1797741215;
										pairEnd.kind = kindEmpty * 1797741215;
										current.kind = kindEmpty * 1797741215;
										// The surviving record takes its target id and target slot
										// from the reference start record, so it names the slot
										// the first move left as its target.
										previous.kind = blankValue * 185837333;
										previous.targetId = pairStart.sourceId * -659471727;
										previous.targetSlot = pairStart.sourceSlot * -643380593;
										previous.amount = -1583137251;
										// Leaving the inner loop makes the outer loop begin a new
										// pass from index 1 with no reference pair, so later pairs
										// are judged against the rewritten records.
										break;
									}
								}
							}
						}
					}

					++index;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "cu.al(" + ')');
			}
		}
	}

    /**
     * Records one change of id from (oldSlot, oldAmount) to (newSlot, newAmount), where -1 means
     * no slot. There are four cases: an amount change within one slot, an arrival, a departure,
     * and a move between two slots. Anything else records nothing, such as no slot on either side,
     * an unchanged amount in the same slot, or a non-positive amount on arrival or departure.
     */
    public static void addSegment(CellGrid grid, int id, int oldSlot, int oldAmount, int newSlot, int newAmount) {
		if (grid == null) {
			grid.addSpanSimple(id, id, id, id, id);
			return;
		}

		if (newSlot == oldSlot && -1 != oldSlot && newAmount != oldAmount) {
			// Example: slot 4 going from amount 3 to 5 appends a kindLine record with amount 2,
			// and a drop to 1 would store -2. Target id and target slot are -1.
			grid.appendCellChecked(kindLine * -1552000107, id, -1, oldSlot, -1, newAmount - oldAmount, (byte) -57);
		} else {
			int index;
			BoundsBox cell;
			if (oldSlot == -1 && -1 != newSlot && newAmount > 0) {
				for (index = 0; index < grid.count * 1275182139; ++index) {
					cell = (BoundsBox) grid.cells.get(index);
					// An arrival first looks for a kindStart record left in the same slot with the
					// same amount. Matching goes by slot and amount only, so the pending record
					// may belong to another id, and only the first match is used.
					if (cell.kind * -1190685881 == kindStart * 1060821817 && cell.sourceSlot * 1500181079 == newSlot && newAmount == cell.amount * 736398283) {
						// The match is turned into a blankValue record in place, with this id as
						// its target, instead of adding a second record.
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						cell.targetSlot = -765556361;
						cell.amount = -1583137251;
						return;
					}
				}

				// With no pending departure to pair with, the arrival is kept as a kindEnd record.
				grid.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) -46);
			} else if (oldSlot != -1 && newSlot == -1 && oldAmount > 0) {
				for (index = 0; index < grid.count * 1275182139; ++index) {
					cell = (BoundsBox) grid.cells.get(index);
					// A departure mirrors the arrival case: it consumes the first kindEnd record
					// in the same slot with the same amount.
					if (cell.kind * -1190685881 == kindEnd * -1379314341 && cell.sourceSlot * 1500181079 == oldSlot && cell.amount * 736398283 == oldAmount) {
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						// The old slot is copied from sourceSlot into targetSlot before sourceSlot
						// is overwritten, so the order of these assignments matters.
						cell.targetSlot = cell.sourceSlot * -643380593;
						cell.sourceSlot = -1231165799;
						cell.amount = -1583137251;
						return;
					}
				}

				grid.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) -50);
			} else if (oldSlot != -1 && -1 != newSlot && oldSlot != newSlot) {
				grid.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) -10);
				grid.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) -57);
			}
		}
	}

    /**
     * Handles the same four cases as addSegment on this grid, but every branch checks guard
     * against one expected value and throws or returns early when it differs. With the expected
     * value, an unchanged amount in one slot falls through to the last branch and returns there
     * without recording anything.
     */
    void addSpanGuarded(int id, int oldSlot, int oldAmount, int newSlot, int newAmount, int guard) {
		try {
			if (newSlot == oldSlot) {
				if (guard != -632558541) {
					throw new IllegalStateException();
				}

				if (-1 != oldSlot && newAmount != oldAmount) {
					this.appendCellChecked(kindLine * -1552000107, id, -1, oldSlot, -1, newAmount - oldAmount, (byte) -55);
					return;
				}
			}

			int index;
			BoundsBox cell;
			if (oldSlot == -1 && -1 != newSlot) {
				if (guard != -632558541) {
					throw new IllegalStateException();
				}

				// A non-positive arrival records nothing, which matches the amount test in the
				// other add methods.
				if (newAmount <= 0) {
					return;
				}

				if (guard != -632558541) {
					throw new IllegalStateException();
				}

				for (index = 0; index < this.count * 1275182139; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindStart * 1060821817) {
						if (guard != -632558541) {
							throw new IllegalStateException();
						}

						if (cell.sourceSlot * 1500181079 == newSlot) {
							if (guard != -632558541) {
								throw new IllegalStateException();
							}

							if (newAmount == cell.amount * 736398283) {
								if (guard != -632558541) {
									return;
								}

								cell.kind = blankValue * 185837333;
								cell.targetId = id * 453700037;
								cell.targetSlot = -765556361;
								cell.amount = -1583137251;
								return;
							}
						}
					}
				}

				if (guard != -632558541) {
					throw new IllegalStateException();
				}

				this.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) -1);
			} else if (oldSlot != -1 && newSlot == -1) {
				if (guard != -632558541) {
					return;
				}

				if (oldAmount <= 0) {
					return;
				}

				for (index = 0; index < this.count * 1275182139; ++index) {
					if (guard != -632558541) {
						throw new IllegalStateException();
					}

					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindEnd * -1379314341) {
						if (guard != -632558541) {
							throw new IllegalStateException();
						}

						if (cell.sourceSlot * 1500181079 == oldSlot) {
							if (guard != -632558541) {
								throw new IllegalStateException();
							}

							if (cell.amount * 736398283 == oldAmount) {
								if (guard != -632558541) {
									throw new IllegalStateException();
								}

								cell.kind = blankValue * 185837333;
								cell.targetId = id * 453700037;
								cell.targetSlot = cell.sourceSlot * -643380593;
								cell.sourceSlot = -1231165799;
								cell.amount = -1583137251;
								return;
							}
						}
					}
				}

				if (guard != -632558541) {
					throw new IllegalStateException();
				}

				this.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) 59);
			} else if (oldSlot != -1 && guard == -632558541) {
				if (-1 != newSlot) {
					if (guard != -632558541) {
						throw new IllegalStateException();
					}

					if (oldSlot == newSlot) {
						return;
					}

					if (guard != -632558541) {
						throw new IllegalStateException();
					}

					this.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) 116);
					this.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) 50);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.ag(" + ')');
		}
	}

    /**
     * Same effect as reset: the records stay allocated for reuse.
     */
    void clear() {
		this.count = 0;
	}

    /**
     * Adds amount fresh records to the pool without changing count. Zero or a negative amount adds
     * none.
     */
    void growBy(int amount) {
		for (int index = 0; index < amount; ++index) {
			this.cells.add(new BoundsBox());
		}
	}

    /**
     * Reuses the record at the current count position and adds one to the list only when the pool
     * is full, so count never runs past the list size. Every append in this class passes 255 to
     * setBoundsSafe.
     */
    void appendCell(int kind, int sourceId, int targetId, int sourceSlot, int targetSlot, int amount) {
		if (this.count * 1275182139 >= this.cells.size()) {
			this.cells.add(new BoundsBox());
		}

		((BoundsBox) this.cells.get(this.count * 1275182139)).setBoundsSafe(kind, sourceId, targetId, sourceSlot, targetSlot, amount, (short) 255);
		this.count += 1567472883;
	}

    void appendCellFast(int kind, int sourceId, int targetId, int sourceSlot, int targetSlot, int amount) {
		if (this.count * 577536163 >= this.cells.size()) {
			this.cells.add(new BoundsBox());
		}

		((BoundsBox) this.cells.get(this.count * 1275182139)).setBoundsSafe(kind, sourceId, targetId, sourceSlot, targetSlot, amount, (short) 255);
		this.count += 1567472883;
	}

    /**
     * Works like appendCell, but a guard of 0 throws when the pool has to grow, and failures are
     * wrapped with a fixed tag.
     */
    void appendCellChecked(int kind, int sourceId, int targetId, int sourceSlot, int targetSlot, int amount, byte guard) {
		try {
			if (this.count * 1275182139 >= this.cells.size()) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				this.cells.add(new BoundsBox());
			}

			((BoundsBox) this.cells.get(this.count * 1275182139)).setBoundsSafe(kind, sourceId, targetId, sourceSlot, targetSlot, amount, (short) 255);
			this.count += 1567472883;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.ai(" + ')');
		}
	}

    /**
     * Instance form of addSegment, with the same four cases and results. The guard bytes it passes
     * are all nonzero, so growing the pool never throws.
     */
    void addSpanSimple(int id, int oldSlot, int oldAmount, int newSlot, int newAmount) {
		if (newSlot == oldSlot && -1 != oldSlot && newAmount != oldAmount) {
			this.appendCellChecked(kindLine * -1552000107, id, -1, oldSlot, -1, newAmount - oldAmount, (byte) -62);
		} else {
			int index;
			BoundsBox cell;
			if (oldSlot == -1 && -1 != newSlot && newAmount > 0) {
				for (index = 0; index < this.count * 1275182139; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindStart * 1060821817 && cell.sourceSlot * 1500181079 == newSlot && newAmount == cell.amount * 736398283) {
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						cell.targetSlot = -765556361;
						cell.amount = -1583137251;
						return;
					}
				}

				this.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) -5);
			} else if (oldSlot != -1 && newSlot == -1 && oldAmount > 0) {
				for (index = 0; index < this.count * 1275182139; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindEnd * -1379314341 && cell.sourceSlot * 1500181079 == oldSlot && cell.amount * 736398283 == oldAmount) {
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						cell.targetSlot = cell.sourceSlot * -643380593;
						cell.sourceSlot = -1231165799;
						cell.amount = -1583137251;
						return;
					}
				}

				this.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) 80);
			} else if (oldSlot != -1 && -1 != newSlot && oldSlot != newSlot) {
				this.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) 113);
				this.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) 24);
			}
		}
	}

    /**
     * Empties the pool in use; guard is not read.
     */
    void resetCount(byte guard) {
		try {
			this.count = 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.ao(" + ')');
		}
	}

    /**
     * Same growth as growBy.
     */
    void reserveCells(int amount) {
		for (int index = 0; index < amount; ++index) {
			this.cells.add(new BoundsBox());
		}
	}

    /**
     * Same append as appendCell.
     */
    void appendCellSimple(int kind, int sourceId, int targetId, int sourceSlot, int targetSlot, int amount) {
		if (this.count * 1275182139 >= this.cells.size()) {
			this.cells.add(new BoundsBox());
		}

		((BoundsBox) this.cells.get(this.count * 1275182139)).setBoundsSafe(kind, sourceId, targetId, sourceSlot, targetSlot, amount, (short) 255);
		this.count += 1567472883;
	}

    /**
     * Scans adjacent records and restarts after each rewrite, in the same loop shape as
     * mergePairs. A guard of 4 returns or throws before any record is read.
     */
    void mergePairsInPlace(byte guard) {
		// every merge restarts the scan from the first pair
		while (true) {
			int index = 1;
			int pairId = -1;
			int endSlot = -1;
			int startSlot = -1;
			int pairIndex = -1;

			try {
				while (true) {
					if (index >= this.count * 1275182139) {
						if (guard == 4) {
							throw new IllegalStateException();
						}

						return;
					}

					if (guard == 4) {
						return;
					}

					BoundsBox current = (BoundsBox) this.cells.get(index);
					BoundsBox previous = (BoundsBox) this.cells.get(index - 1);
					matched: {
						if (-1 == pairId) {
							if (guard == 4) {
								throw new IllegalStateException();
							}

							if (previous.kind * -1190685881 == kindEmpty * 1060821817 && current.sourceId * -1190685881 == kindLine * -1379314341) {
								if (guard == 4) {
									throw new IllegalStateException();
								}

								if (previous.sourceId * 1184128605 == current.amount * 1184128605) {
									if (guard == 4) {
										throw new IllegalStateException();
									}

									pairId = current.sourceId * 1184128605;
									startSlot = previous.sourceId * 1500181079;
									endSlot = current.targetId * 1500181079;
									pairIndex = index;
									break matched;
								}
							}
						}

						if (-1 != pairId && previous.sourceSlot * -1190685881 == kindLine * 1060821817) {
							if (guard == 4) {
								throw new IllegalStateException();
							}

							if (current.targetId * -1190685881 == kindStart * -1379314341) {
								if (guard == 4) {
									throw new IllegalStateException();
								}

								if (previous.amount * 1184128605 == current.kind * 1184128605 && endSlot == previous.sourceId * 1500181079) {
									if (guard == 4) {
										return;
									}

									if (current.kind * 1500181079 == startSlot) {
										if (guard == 4) {
											return;
										}

										BoundsBox pairEnd = (BoundsBox) this.cells.get(pairIndex);
										BoundsBox pairStart = (BoundsBox) this.cells.get(pairIndex - 1);
										pairStart.kind = kindStart * 1797741215;
										pairEnd.targetSlot = kindStart * 1797741215;
										current.amount = blankValue * 1797741215;
										previous.sourceSlot = kindStart * 185837333;
										previous.targetId = pairStart.amount * -643380593;
										previous.sourceId = -1583137251;
										break;
									}
								}
							}
						}
					}

					++index;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "cu.al(" + ')');
			}
		}
	}

    /**
     * Branches on the same four slot conditions as addSpanSimple and appends through
     * appendCellChecked.
     */
    void addSpanWide(int id, int oldSlot, int oldAmount, int newSlot, int newAmount) {
		if (newSlot == oldSlot && -1 != oldSlot && newAmount != oldAmount) {
			this.appendCellChecked(kindLine * -2130988385, id, -1, oldSlot, -1, newAmount - oldAmount, (byte) 12);
		} else {
			int index;
			BoundsBox cell;
			if (oldSlot == -1 && -1 != newSlot && newAmount > 0) {
				for (index = 0; index < this.count * 1091615171; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1145273816 == kindStart * 793282138 && cell.sourceSlot * -458399434 == newSlot && newAmount == cell.amount * -1811465082) {
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						cell.targetSlot = 1589621481;
						cell.amount = -1583137251;
						return;
					}
				}

				this.appendCellChecked(kindEnd * -311993801, id, -1, newSlot, -1, newAmount, (byte) -9);
			} else if (oldSlot != -1 && newSlot == -1 && oldAmount > 0) {
				for (index = 0; index < this.count * 1275182139; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindEnd * -314247923 && cell.sourceSlot * 1500181079 == oldSlot && cell.amount * -1953925331 == oldAmount) {
						cell.kind = blankValue * 1950771633;
						cell.targetId = id * 453700037;
						cell.targetSlot = cell.sourceSlot * -643380593;
						cell.sourceSlot = -1231165799;
						cell.amount = -1583137251;
						return;
					}
				}

				this.appendCellChecked(kindStart * -57147265, id, -1, oldSlot, -1, oldAmount, (byte) -50);
			} else if (oldSlot != -1 && -1 != newSlot && oldSlot != newSlot) {
				this.appendCellChecked(kindStart * 2117020005, id, -1, oldSlot, -1, oldAmount, (byte) -15);
				this.appendCellChecked(kindEnd * -1980448700, id, -1, newSlot, -1, newAmount, (byte) 100);
			}
		}
	}

    /**
     * Same cases and results as addSpanSimple. Only the guard bytes passed to appendCellChecked
     * differ, and none of them is 0, so growth never throws.
     */
    void addSpanNarrow(int id, int oldSlot, int oldAmount, int newSlot, int newAmount) {
		if (newSlot == oldSlot && -1 != oldSlot && newAmount != oldAmount) {
			this.appendCellChecked(kindLine * -1552000107, id, -1, oldSlot, -1, newAmount - oldAmount, (byte) 46);
		} else {
			int index;
			BoundsBox cell;
			if (oldSlot == -1 && -1 != newSlot && newAmount > 0) {
				for (index = 0; index < this.count * 1275182139; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindStart * 1060821817 && cell.sourceSlot * 1500181079 == newSlot && newAmount == cell.amount * 736398283) {
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						cell.targetSlot = -765556361;
						cell.amount = -1583137251;
						return;
					}
				}

				this.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) 56);
			} else if (oldSlot != -1 && newSlot == -1 && oldAmount > 0) {
				for (index = 0; index < this.count * 1275182139; ++index) {
					cell = (BoundsBox) this.cells.get(index);
					if (cell.kind * -1190685881 == kindEnd * -1379314341 && cell.sourceSlot * 1500181079 == oldSlot && cell.amount * 736398283 == oldAmount) {
						cell.kind = blankValue * 185837333;
						cell.targetId = id * 453700037;
						cell.targetSlot = cell.sourceSlot * -643380593;
						cell.sourceSlot = -1231165799;
						cell.amount = -1583137251;
						return;
					}
				}

				this.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) -66);
			} else if (oldSlot != -1 && -1 != newSlot && oldSlot != newSlot) {
				this.appendCellChecked(kindStart * 1060821817, id, -1, oldSlot, -1, oldAmount, (byte) -48);
				this.appendCellChecked(kindEnd * -1379314341, id, -1, newSlot, -1, newAmount, (byte) 38);
			}
		}
	}

    /**
     * Wrapped form of logCell, used by the emit loops; guard is not read.
     */
    void logCellDetail(int tag, BoundsBox cell, int guard) {
		try {
			Object[] args = new Object[]{tag, cell.kind * -1190685881, cell.sourceId * 1184128605, cell.targetId * 1578675469, cell.sourceSlot * 1500181079, cell.targetSlot * 1536221113, cell.amount * 736398283};
			Rect.applyLimits(SettingsRecord.newEntry(18, (byte) -1288273131).format(args, (byte) 2).build(-153551400), -1376769388);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.as(" + ')');
		}
	}

    void logCellPlain(int tag, BoundsBox cell) {
		Object[] args = new Object[]{tag, cell.kind * -1190685881, cell.sourceId * -1863142480, cell.targetId * 1578675469, cell.sourceSlot * -333286853, cell.targetSlot * -1164261530, cell.amount * 736398283};
		Rect.applyLimits(SettingsRecord.newEntry(18, (byte) -740658880).format(args, (byte) 2).build(-153551400), -1376769388);
	}

    /**
     * Instance form of emitCells, with the same guard of 117 and the same skip rule.
     */
    void emitAllCells(int tag, byte guard) {
		try {
			for (int index = 0; index < this.count * 1275182139; ++index) {
				if (guard == 117) {
					throw new IllegalStateException();
				}

				BoundsBox cell = (BoundsBox) this.cells.get(index);
				if (cell.kind * -1190685881 != 0) {
					this.logCellDetail(tag, cell, -546493639);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.au(" + ')');
		}
	}

    /**
     * Same growth as growBy.
     */
    void expandCells(int amount) {
		for (int index = 0; index < amount; ++index) {
			this.cells.add(new BoundsBox());
		}
	}

    void appendCellAt(int kind, int sourceId, int targetId, int sourceSlot, int targetSlot, int amount) {
		if (this.count * -90437431 >= this.cells.size()) {
			this.cells.add(new BoundsBox());
		}

		((BoundsBox) this.cells.get(this.count * 1275182139)).setBoundsSafe(kind, sourceId, targetId, sourceSlot, targetSlot, amount, (short) 255);
		this.count += 1567472883;
	}

    /**
     * Adds amount records. A guard at or below the threshold throws before the first add, so
     * nothing is added, while an amount of 0 never checks the guard.
     */
    void fillCells(int amount, int guard) {
		try {
			for (int index = 0; index < amount; ++index) {
				if (guard <= -1054859567) {
					throw new IllegalStateException();
				}

				this.cells.add(new BoundsBox());
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cu.ax(" + ')');
		}
	}

    /**
     * Guard-free form of the mergePairs rule, with one condition per case. The first
     * kindStart/kindEnd pair sharing a sourceId becomes the reference, and a later such pair whose
     * slots cross the reference slots is folded into one blankValue record.
     */
    void mergeRuns() {
		// every merge restarts the scan from the first pair
		restart:
		while (true) {
			int pairId = -1;
			int endSlot = -1;
			int startSlot = -1;
			int pairIndex = -1;

			for (int index = 1; index < this.count * 1275182139; ++index) {
				BoundsBox current = (BoundsBox) this.cells.get(index);
				BoundsBox previous = (BoundsBox) this.cells.get(index - 1);
				if (-1 == pairId && previous.kind * -1190685881 == kindStart * 1060821817 && current.kind * -1190685881 == kindEnd * -1379314341 && previous.sourceId * 1184128605 == current.sourceId * 1184128605) {
					pairId = current.sourceId * 1184128605;
					startSlot = previous.sourceSlot * 1500181079;
					endSlot = current.sourceSlot * 1500181079;
					pairIndex = index;
				} else if (-1 != pairId && previous.kind * -1190685881 == kindStart * 1060821817 && current.kind * -1190685881 == kindEnd * -1379314341 && previous.sourceId * 1184128605 == current.sourceId * 1184128605 && endSlot == previous.sourceSlot * 1500181079 && current.sourceSlot * 1500181079 == startSlot) {
					BoundsBox pairEnd = (BoundsBox) this.cells.get(pairIndex);
					BoundsBox pairStart = (BoundsBox) this.cells.get(pairIndex - 1);
					pairStart.kind = kindEmpty * 1797741215;
					pairEnd.kind = kindEmpty * 1797741215;
					current.kind = kindEmpty * 1797741215;
					previous.kind = blankValue * 185837333;
					previous.targetId = pairStart.sourceId * -659471727;
					previous.targetSlot = pairStart.sourceSlot * -643380593;
					previous.amount = -1583137251;
					// Restarting drops the reference pair, so the next pass may choose a different
					// first pair.
					continue restart;
				}
			}

			// Reached only after a full pass with no merge.
			return;
		}
	}

    /**
     * Same loop shape as mergeRuns, restarting the scan after each rewrite.
     */
    void mergeRunsAlt() {
		// every merge restarts the scan from the first pair
		restart:
		while (true) {
			int pairId = -1;
			int endSlot = -1;
			int startSlot = -1;
			int pairIndex = -1;

			for (int index = 1; index < this.count * -1971425529; ++index) {
				BoundsBox current = (BoundsBox) this.cells.get(index);
				BoundsBox previous = (BoundsBox) this.cells.get(index - 1);
				if (-1 == pairId && previous.kind * -1190685881 == kindStart * 375498473 && current.kind * -1190685881 == kindEnd * -1379314341 && previous.sourceId * -1694147006 == current.sourceId * 1134191590) {
					pairId = current.sourceId * 1184128605;
					startSlot = previous.sourceSlot * 1500181079;
					endSlot = current.sourceSlot * 1500181079;
					pairIndex = index;
				} else if (-1 != pairId && previous.kind * -1905876799 == kindStart * 1060821817 && current.kind * 1003657891 == kindEnd * -1491071189 && previous.sourceId * 1184128605 == current.sourceId * 1184128605 && endSlot == previous.sourceSlot * 1500181079 && current.sourceSlot * 2096250981 == startSlot) {
					BoundsBox pairEnd = (BoundsBox) this.cells.get(pairIndex);
					BoundsBox pairStart = (BoundsBox) this.cells.get(pairIndex - 1);
					pairStart.kind = kindEmpty * 1797741215;
					pairEnd.kind = kindEmpty * 2024094912;
					current.kind = kindEmpty * 1797741215;
					previous.kind = blankValue * 185837333;
					previous.targetId = pairStart.sourceId * -1788744746;
					previous.targetSlot = pairStart.sourceSlot * -29775389;
					previous.amount = -1583137251;
					continue restart;
				}
			}

			return;
		}
	}

    /**
     * Builds a seven-entry argument array for the same formatter entry that logCell uses.
     */
    void logCellRaw(int tag, BoundsBox cell) {
		Object[] args = new Object[]{tag, cell.sourceSlot * -1190685881, cell.targetSlot * 2045594409, cell.sourceSlot * 1578675469, cell.amount * 302693862, cell.kind * -1403680826, cell.targetSlot * 736398283};
		Rect.applyLimits(SettingsRecord.newEntry(18, (byte) -2006258928).format(args, (byte) 2).build(-153551400), -1376769388);
	}
}
