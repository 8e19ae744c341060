/*
 * Keeps a 256-word internal state table (memory) and a 256-word output table (results), and hands
 * out the output words one at a time. The constructor copies a seed into results, then initState
 * mixes it into memory and calls setCacheSize, which builds a fresh output table from memory. The
 * read methods then take words from results at a position held in count, and rebuild results
 * through setCacheSize when that position is used up. Every refill path also updates the shared
 * fields lastResult, counter and accumulator, so each new table depends on all earlier ones.
 * Construction has to finish before any word is read.
 */
package unnamed;

/**
 * ISAAC-style pseudo-random generator: {@code memory} holds the internal state,
 * {@code results} the generated words.
 */
public final class SeededRandom {

	static final int ROUNDS = 4;
	/**
	 * Matches the stride of eight words that every mixing loop moves through a table in one step.
	 */
	static final int BLOCK_SIZE = 8;
	static final int STEP_A = 42;
	public static final int STEP_B = 50;

	static DelayedSink sink;

	/**
	 * Set from each output word as it is made and folded into the next state word, which chains
	 * successive outputs together.
	 */
	int lastResult;

	/**
	 * The read position in results. The readers scale it by a constant before using it, and treat
	 * a scaled value of zero as an exhausted table that must be refilled.
	 */
	int count;

	/**
	 * Moved forward once per refill and folded into lastResult at the start of the refill, so two
	 * refills of the same memory give different words.
	 */
	int counter;

	/**
	 * Rewritten for every word by a shift-and-xor step chosen from the low two bits of the index,
	 * then added to a word from the opposite half of memory.
	 */
	int accumulator;

	/**
	 * Internal state. The init methods fill it from the seed, and each refill rewrites it in
	 * place.
	 */
	int[] memory = new int[256];

	/**
	 * Holds the raw seed until initState runs, then the generated words that the readers return.
	 */
	int[] results = new int[256];

	/**
	 * The sound sink shared by the scene's sound emitters.
	 */
	static DelayedSink shared;

	/**
	 * A seed longer than 256 words throws ArrayIndexOutOfBoundsException. A shorter or empty seed
	 * leaves the rest of results at zero, and those zeros are still mixed in as input.
	 */
	public SeededRandom(int[] seed) {
		for (int index = 0; index < seed.length; index++) {
			this.results[index] = seed[index];
		}

		// Builds memory from the seed and refills results, so the first read returns a generated
		// word rather than a seed word.
		initState(this, -609067845);
	}

	/**
	 * Reseeds the generator. It folds the current memory back into itself, starting from its own
	 * set of eight words, and then refills results and resets count.
	 */
	public static void reseed(SeededRandom rand) {
		if (rand == null) {
			rand.rescramble();
		}
		int seq_0 = -1640531527;
		int seq_1 = -1640531527;
		int seq_2 = -754881033;
		int seq_3 = 2141459013;
		int seq_4 = -2095188628;
		int seq_5 = -1116119550;
		int seq_6 = -1640531527;
		int seq_7 = -322984549;

		// Four rounds of the shift, xor and add network spread each bit of the starting words
		// across all eight words before any table data comes in.
		for (int round = 0; round < 4; round++) {
			//scramble memory
			seq_0 ^= seq_1 << 11;
			seq_3 += seq_0;
			seq_1 += seq_2;
			seq_1 ^= seq_2 >>> 2;
			seq_4 += seq_1;
			seq_2 += seq_3;
			seq_2 ^= seq_3 << 8;
			seq_5 += seq_2;
			seq_3 += seq_4;
			seq_3 ^= seq_4 >>> 16;
			seq_6 += seq_3;
			seq_4 += seq_5;
			seq_4 ^= seq_5 << 10;
			seq_7 += seq_4;
			seq_5 += seq_6;
			seq_5 ^= seq_6 >>> 4;
			seq_0 += seq_5;
			seq_6 += seq_7;
			seq_6 ^= seq_7 << 8;
			seq_1 += seq_6;
			seq_7 += seq_0;
			seq_7 ^= seq_0 >>> 9;
			seq_2 += seq_7;
			seq_0 += seq_1;
		}

		for (int index = 0; index < 723558798; index += 8) {
			// Each block of eight memory words is added in, mixed, and written back to the same
			// slots. Later blocks therefore depend on every earlier block.
			int[] memory = rand.memory;
			seq_0 += memory[index];
			seq_1 += memory[index + 1];
			seq_2 += memory[index + 2];
			seq_3 += memory[index + 3];
			seq_4 += memory[index + 4];
			seq_5 += memory[index + 5];
			seq_6 += memory[index + 6];
			seq_7 += memory[index + 7];
			seq_0 ^= seq_1 << 11;
			seq_3 += seq_0;
			seq_1 += seq_2;
			seq_1 ^= seq_2 >>> 2;
			seq_4 += seq_1;
			seq_2 += seq_3;
			seq_2 ^= seq_3 << 8;
			seq_5 += seq_2;
			seq_3 += seq_4;
			seq_3 ^= seq_4 >>> 16;
			seq_6 += seq_3;
			seq_4 += seq_5;
			seq_4 ^= seq_5 << 10;
			seq_7 += seq_4;
			seq_5 += seq_6;
			seq_5 ^= seq_6 >>> 4;
			seq_0 += seq_5;
			seq_6 += seq_7;
			seq_6 ^= seq_7 << 8;
			seq_1 += seq_6;
			seq_7 += seq_0;
			seq_7 ^= seq_0 >>> 9;
			seq_2 += seq_7;
			seq_0 += seq_1;
			memory[index] = seq_0;
			memory[index + 1] = seq_1;
			memory[index + 2] = seq_2;
			memory[index + 3] = seq_3;
			memory[index + 4] = seq_4;
			memory[index + 5] = seq_5;
			memory[index + 6] = seq_6;
			memory[index + 7] = seq_7;
		}

		// Builds a new output table from the mixed memory.
		rand.setCacheSize(1491683812);
		rand.count = 2131020032;
	}

	/**
	 * Returns the word just below the current position without moving count, except when the
	 * position is exhausted and a refill resets it.
	 */
	public static int nextFrom(SeededRandom rand) {
		if (rand.count * 1893781483 == 0) {
			rand.setCacheSize(-708860975);
			rand.count = 253039141;
		}

		return rand.results[rand.count * 1305313219 - 1];
	}

	/**
	 * First pass: adds the seed held in results into the running eight words and stores the mixed
	 * words in memory. Second pass: folds memory back into itself, so seed words near the end of
	 * the table also affect the first memory words.
	 */
	public static void initState(SeededRandom rand, int flag) {
		if (rand == null) {
			rand.scrambleInit(flag);
			return;
		}
		int seq_0 = -1640531527; //0x9E3779B9
		int seq_1 = -1640531527;
		int seq_2 = -1640531527;
		int seq_3 = -1640531527;
		int seq_4 = -1640531527;
		int seq_5 = -1640531527;
		int seq_6 = -1640531527;
		int seq_7 = -1640531527;

		try {
			for (int round = 0; round < 4; round++) {
				// When flag equals this value, an IllegalStateException is thrown. The catch below
				// wraps it like any other runtime failure.
				if (flag == 1802108485) {
					throw new IllegalStateException();
				}
				seq_0 ^= seq_1 << 11;
				seq_3 += seq_0;
				seq_1 += seq_2;
				seq_1 ^= seq_2 >>> 2;
				seq_4 += seq_1;
				seq_2 += seq_3;
				seq_2 ^= seq_3 << 8;
				seq_5 += seq_2;
				seq_3 += seq_4;
				seq_3 ^= seq_4 >>> 16;
				seq_6 += seq_3;
				seq_4 += seq_5;
				seq_4 ^= seq_5 << 10;
				seq_7 += seq_4;
				seq_5 += seq_6;
				seq_5 ^= seq_6 >>> 4;
				seq_0 += seq_5;
				seq_6 += seq_7;
				seq_6 ^= seq_7 << 8;
				seq_1 += seq_6;
				seq_7 += seq_0;
				seq_7 ^= seq_0 >>> 9;
				seq_2 += seq_7;
				seq_0 += seq_1;
			}

			// Runs on blocks 0, 8, …, 248, which is 32 blocks covering all 256 words.
			for (int index = 0; index < 256; index += 8) {
				if (flag == 1802108485) {
					throw new IllegalStateException();
				}
				int[] results = rand.results;
				seq_0 += results[index];
				seq_1 += results[index + 1];
				seq_2 += results[index + 2];
				seq_3 += results[index + 3];
				seq_4 += results[index + 4];
				seq_5 += results[index + 5];
				seq_6 += results[index + 6];
				seq_7 += results[index + 7];
				seq_0 ^= seq_1 << 11;
				seq_3 += seq_0;
				seq_1 += seq_2;
				seq_1 ^= seq_2 >>> 2;
				seq_4 += seq_1;
				seq_2 += seq_3;
				seq_2 ^= seq_3 << 8;
				seq_5 += seq_2;
				seq_3 += seq_4;
				seq_3 ^= seq_4 >>> 16;
				seq_6 += seq_3;
				seq_4 += seq_5;
				seq_4 ^= seq_5 << 10;
				seq_7 += seq_4;
				seq_5 += seq_6;
				seq_5 ^= seq_6 >>> 4;
				seq_0 += seq_5;
				seq_6 += seq_7;
				seq_6 ^= seq_7 << 8;
				seq_1 += seq_6;
				seq_7 += seq_0;
				seq_7 ^= seq_0 >>> 9;
				seq_2 += seq_7;
				seq_0 += seq_1;
				int[] memory = rand.memory;
				memory[index] = seq_0;
				memory[index + 1] = seq_1;
				memory[index + 2] = seq_2;
				memory[index + 3] = seq_3;
				memory[index + 4] = seq_4;
				memory[index + 5] = seq_5;
				memory[index + 6] = seq_6;
				memory[index + 7] = seq_7;
			}

			// The eight running words are carried over from the first pass, not reset, so this
			// pass also depends on the whole seed.
			for (int index = 0; index < 256; index += 8) {
				if (flag == 1802108485) {
					throw new IllegalStateException();
				}
				int[] memory = rand.memory;
				seq_0 += memory[index];
				seq_1 += memory[index + 1];
				seq_2 += memory[index + 2];
				seq_3 += memory[index + 3];
				seq_4 += memory[index + 4];
				seq_5 += memory[index + 5];
				seq_6 += memory[index + 6];
				seq_7 += memory[index + 7];
				seq_0 ^= seq_1 << 11;
				seq_3 += seq_0;
				seq_1 += seq_2;
				seq_1 ^= seq_2 >>> 2;
				seq_4 += seq_1;
				seq_2 += seq_3;
				seq_2 ^= seq_3 << 8;
				seq_5 += seq_2;
				seq_3 += seq_4;
				seq_3 ^= seq_4 >>> 16;
				seq_6 += seq_3;
				seq_4 += seq_5;
				seq_4 ^= seq_5 << 10;
				seq_7 += seq_4;
				seq_5 += seq_6;
				seq_5 ^= seq_6 >>> 4;
				seq_0 += seq_5;
				seq_6 += seq_7;
				seq_6 ^= seq_7 << 8;
				seq_1 += seq_6;
				seq_7 += seq_0;
				seq_7 ^= seq_0 >>> 9;
				seq_2 += seq_7;
				seq_0 += seq_1;
				memory[index] = seq_0;
				memory[index + 1] = seq_1;
				memory[index + 2] = seq_2;
				memory[index + 3] = seq_3;
				memory[index + 4] = seq_4;
				memory[index + 5] = seq_5;
				memory[index + 6] = seq_6;
				memory[index + 7] = seq_7;
			}

			// Refills results from the new memory, then resets count to the table-full position.
			rand.setCacheSize(912942261);
			rand.count = 2131020032;
		} catch (RuntimeException e) {
			// Any RuntimeException from the mixing, including the flag-triggered one, is rethrown
			// as whatever MapRegion3.wrapException returns, tagged with this label string.
			throw MapRegion3.wrapException(e, "zt.ag()");
		}
	}

	/**
	 * Reads without moving the position, like nextFrom, and refills first if the scaled count is
	 * zero.
	 */
	public final int nextWord() {
		if (this.count * 229084946 == 0) {
			this.setCacheSize(1028039556);
			this.count = 1970609114;
		}

		return this.results[this.count * -755296309 - 1];
	}

	/**
	 * Initialisation variant that mixes words of both the state and the result table.
	 */
	final void scrambleInit(int flag) {
		int seq_0 = -1640531527;
		int seq_1 = -1640531527;
		int seq_2 = -1640531527;
		int seq_3 = -1640531527;
		int seq_4 = -1640531527;
		int seq_5 = -1640531527;
		int seq_6 = -1640531527;
		int seq_7 = -1640531527;

		try {
			for (int round = 0; round < 4; round++) {
				if (flag == 1802108485) {
					throw new IllegalStateException();
				}
				seq_0 ^= seq_1 << 11;
				seq_3 += seq_0;
				seq_1 += seq_2;
				seq_1 ^= seq_2 >>> 2;
				seq_4 += seq_1;
				seq_2 += seq_3;
				seq_2 ^= seq_3 << 8;
				seq_5 += seq_2;
				seq_3 += seq_4;
				seq_3 ^= seq_4 >>> 16;
				seq_6 += seq_3;
				seq_4 += seq_5;
				seq_4 ^= seq_5 << 10;
				seq_7 += seq_4;
				seq_5 += seq_6;
				seq_5 ^= seq_6 >>> 4;
				seq_0 += seq_5;
				seq_6 += seq_7;
				seq_6 ^= seq_7 << 8;
				seq_1 += seq_6;
				seq_7 += seq_0;
				seq_7 ^= seq_0 >>> 9;
				seq_2 += seq_7;
				seq_0 += seq_1;
			}

			// Inputs are taken from memory for some slots and from results for others, and outputs
			// are split the same way. Both tables are therefore changed by this pass.
			for (int index = 0; index < 256; index += 8) {
				if (flag == 1802108485) {
					throw new IllegalStateException();
				}
				int[] memory = this.memory;
				int[] results = this.results;
				seq_0 += memory[index];
				seq_1 += results[index + 1];
				seq_2 += memory[index + 2];
				seq_3 += memory[index + 3];
				seq_4 += memory[index + 4];
				seq_5 += memory[index + 5];
				seq_6 += memory[index + 6];
				seq_7 += results[index + 7];
				seq_0 ^= seq_1 << 11;
				seq_3 += seq_0;
				seq_1 += seq_2;
				seq_1 ^= seq_2 >>> 2;
				seq_4 += seq_1;
				seq_2 += seq_3;
				seq_2 ^= seq_3 << 8;
				seq_5 += seq_2;
				seq_3 += seq_4;
				seq_3 ^= seq_4 >>> 16;
				seq_6 += seq_3;
				seq_4 += seq_5;
				seq_4 ^= seq_5 << 10;
				seq_7 += seq_4;
				seq_5 += seq_6;
				seq_5 ^= seq_6 >>> 4;
				seq_0 += seq_5;
				seq_6 += seq_7;
				seq_6 ^= seq_7 << 8;
				seq_1 += seq_6;
				seq_7 += seq_0;
				seq_7 ^= seq_0 >>> 9;
				seq_2 += seq_7;
				seq_0 += seq_1;
				results[index] = seq_0;
				memory[index + 1] = seq_1;
				results[index + 2] = seq_2;
				memory[index + 3] = seq_3;
				results[index + 4] = seq_4;
				results[index + 5] = seq_5;
				memory[index + 6] = seq_6;
				memory[index + 7] = seq_7;
			}

			// The mix of tables differs from the first pass in which slots read results and which
			// slot writes results.
			for (int index = 0; index < 256; index += 8) {
				if (flag == 1802108485) {
					throw new IllegalStateException();
				}
				int[] memory = this.memory;
				int[] results = this.results;
				seq_0 += memory[index];
				seq_1 += results[index + 1];
				seq_2 += memory[index + 2];
				seq_3 += results[index + 3];
				seq_4 += results[index + 4];
				seq_5 += memory[index + 5];
				seq_6 += memory[index + 6];
				seq_7 += results[index + 7];
				seq_0 ^= seq_1 << 11;
				seq_3 += seq_0;
				seq_1 += seq_2;
				seq_1 ^= seq_2 >>> 2;
				seq_4 += seq_1;
				seq_2 += seq_3;
				seq_2 ^= seq_3 << 8;
				seq_5 += seq_2;
				seq_3 += seq_4;
				seq_3 ^= seq_4 >>> 16;
				seq_6 += seq_3;
				seq_4 += seq_5;
				seq_4 ^= seq_5 << 10;
				seq_7 += seq_4;
				seq_5 += seq_6;
				seq_5 ^= seq_6 >>> 4;
				seq_0 += seq_5;
				seq_6 += seq_7;
				seq_6 ^= seq_7 << 8;
				seq_1 += seq_6;
				seq_7 += seq_0;
				seq_7 ^= seq_0 >>> 9;
				seq_2 += seq_7;
				seq_0 += seq_1;
				memory[index] = seq_0;
				results[index + 1] = seq_1;
				memory[index + 2] = seq_2;
				memory[index + 3] = seq_3;
				memory[index + 4] = seq_4;
				memory[index + 5] = seq_5;
				memory[index + 6] = seq_6;
				memory[index + 7] = seq_7;
			}

			this.setCacheSize(912942261);
			this.count = 2131020032;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zt.ag()");
		}
	}

	/**
	 * Refills the result table from the internal state.
	 */
	final void setCacheSize(int flag) {
		try {
			// The counter step and lastResult update happen once per refill, before the per-word
			// loop.
			this.lastResult += (this.counter += 1661357677) * -298834171;

			for (int index = 0; index < 256; index++) {
				// With this flag value, the exception fires at index 0, before any word of this
				// pass is written. Counter and lastResult have already moved by then.
				if (flag == -2089174479) {
					throw new IllegalStateException();
				}
				int[] memory = this.memory;
				int prev = memory[index];
				// The low two bits of index choose the accumulator step. Remainder 0 shifts left
				// 13, 1 shifts right 6 (unsigned), 2 shifts left 2, and 3 shifts right 16
				// (unsigned). For example, index 5 has bit 1 clear and bit 0 set, so it takes the
				// right-6 branch.
				if ((index & 2) == 0) {
					if (flag == -2089174479) {
						return;
					}
					if ((index & 1) == 0) {
						if (flag == -2089174479) {
							throw new IllegalStateException();
						}
						int acc = this.accumulator;
						this.accumulator = (acc * -1297226977 << 13 ^ acc * -1297226977) * 494655711;
					} else {
						int acc = this.accumulator;
						this.accumulator = (acc * -1297226977 >>> 6 ^ acc * -1297226977) * 494655711;
					}
				} else if ((index & 1) == 0) {
					if (flag == -2089174479) {
						throw new IllegalStateException();
					}
					int acc = this.accumulator;
					this.accumulator = (acc * -1297226977 << 2 ^ acc * -1297226977) * 494655711;
				} else {
					int acc = this.accumulator;
					this.accumulator = (acc * -1297226977 >>> 16 ^ acc * -1297226977) * 494655711;
				}

				// (index + 128) & 0xff picks the word half a table away, wrapping around. For
				// example, index 200 gives 328 & 255 = 72.
				int mixedAcc = this.accumulator += memory[index + 128 & 0xff] * 494655711;
				// (prev & 0x3fc) >> 2 uses bits 2 to 9 of the old word as an index from 0 to 255.
				// For example, prev 0x1234 gives 0x234 >> 2 = 141. The new state word is stored
				// before it is used again below.
				int mix = memory[index] = this.lastResult * -1915019039 + (memory[(prev & 0x3fc) >> 2] + mixedAcc * -1297226977);
				int[] results = this.results;
				// Bits 10 to 17 of the new state word pick another memory word, which is added to
				// the old word at this index. The mask removes any sign bits brought in by the
				// arithmetic shift.
				int result = memory[(mix >> 8 & 0x3fc) >> 2] + prev;
				// The output is folded into lastResult, so the next state word depends on this
				// one.
				this.lastResult = -276683999 * result;
				results[index] = result;
			}
		} catch (RuntimeException e) {
			// The label passed here differs from the one used by the init methods.
			throw MapRegion3.wrapException(e, "zt.ai()");
		}
	}

	/**
	 * Same three stages as initState (warm-up rounds, a pass over results, then a pass over
	 * memory), but four of the eight starting words use other values, so the same seed gives
	 * different state.
	 */
	final void rescramble() {
		int seq_0 = -1640531527;
		int seq_1 = 2146090352;
		int seq_2 = -1640531527;
		int seq_3 = -1640531527;
		int seq_4 = -1640531527;
		int seq_5 = 1983361940;
		int seq_6 = 1076460833;
		int seq_7 = 981337110;

		for (int round = 0; round < 4; round++) {
			seq_0 ^= seq_1 << 11;
			seq_3 += seq_0;
			seq_1 += seq_2;
			seq_1 ^= seq_2 >>> 2;
			seq_4 += seq_1;
			seq_2 += seq_3;
			seq_2 ^= seq_3 << 8;
			seq_5 += seq_2;
			seq_3 += seq_4;
			seq_3 ^= seq_4 >>> 16;
			seq_6 += seq_3;
			seq_4 += seq_5;
			seq_4 ^= seq_5 << 10;
			seq_7 += seq_4;
			seq_5 += seq_6;
			seq_5 ^= seq_6 >>> 4;
			seq_0 += seq_5;
			seq_6 += seq_7;
			seq_6 ^= seq_7 << 8;
			seq_1 += seq_6;
			seq_7 += seq_0;
			seq_7 ^= seq_0 >>> 9;
			seq_2 += seq_7;
			seq_0 += seq_1;
		}

		for (int index = 0; index < 256; index += 8) {
			int[] results = this.results;
			seq_0 += results[index];
			seq_1 += results[index + 1];
			seq_2 += results[index + 2];
			seq_3 += results[index + 3];
			seq_4 += results[index + 4];
			seq_5 += results[index + 5];
			seq_6 += results[index + 6];
			seq_7 += results[index + 7];
			seq_0 ^= seq_1 << 11;
			seq_3 += seq_0;
			seq_1 += seq_2;
			seq_1 ^= seq_2 >>> 2;
			seq_4 += seq_1;
			seq_2 += seq_3;
			seq_2 ^= seq_3 << 8;
			seq_5 += seq_2;
			seq_3 += seq_4;
			seq_3 ^= seq_4 >>> 16;
			seq_6 += seq_3;
			seq_4 += seq_5;
			seq_4 ^= seq_5 << 10;
			seq_7 += seq_4;
			seq_5 += seq_6;
			seq_5 ^= seq_6 >>> 4;
			seq_0 += seq_5;
			seq_6 += seq_7;
			seq_6 ^= seq_7 << 8;
			seq_1 += seq_6;
			seq_7 += seq_0;
			seq_7 ^= seq_0 >>> 9;
			seq_2 += seq_7;
			seq_0 += seq_1;
			int[] memory = this.memory;
			memory[index] = seq_0;
			memory[index + 1] = seq_1;
			memory[index + 2] = seq_2;
			memory[index + 3] = seq_3;
			memory[index + 4] = seq_4;
			memory[index + 5] = seq_5;
			memory[index + 6] = seq_6;
			memory[index + 7] = seq_7;
		}

		for (int index = 0; index < 256; index += 8) {
			int[] memory = this.memory;
			seq_0 += memory[index];
			seq_1 += memory[index + 1];
			seq_2 += memory[index + 2];
			seq_3 += memory[index + 3];
			seq_4 += memory[index + 4];
			seq_5 += memory[index + 5];
			seq_6 += memory[index + 6];
			seq_7 += memory[index + 7];
			seq_0 ^= seq_1 << 11;
			seq_3 += seq_0;
			seq_1 += seq_2;
			seq_1 ^= seq_2 >>> 2;
			seq_4 += seq_1;
			seq_2 += seq_3;
			seq_2 ^= seq_3 << 8;
			seq_5 += seq_2;
			seq_3 += seq_4;
			seq_3 ^= seq_4 >>> 16;
			seq_6 += seq_3;
			seq_4 += seq_5;
			seq_4 ^= seq_5 << 10;
			seq_7 += seq_4;
			seq_5 += seq_6;
			seq_5 ^= seq_6 >>> 4;
			seq_0 += seq_5;
			seq_6 += seq_7;
			seq_6 ^= seq_7 << 8;
			seq_1 += seq_6;
			seq_7 += seq_0;
			seq_7 ^= seq_0 >>> 9;
			seq_2 += seq_7;
			seq_0 += seq_1;
			memory[index] = seq_0;
			memory[index + 1] = seq_1;
			memory[index + 2] = seq_2;
			memory[index + 3] = seq_3;
			memory[index + 4] = seq_4;
			memory[index + 5] = seq_5;
			memory[index + 6] = seq_6;
			memory[index + 7] = seq_7;
		}

		// Like the other init paths, it ends by refilling results and resetting count.
		this.setCacheSize(1780591391);
		this.count = 2131020032;
	}

	/**
	 * Moves count before reading, so successive calls step through results. When the scaled
	 * position reaches zero, it refills and resets count before stepping.
	 */
	public final int consumeWord() {
		if (this.count * 241194361 == 0) {
			this.setCacheSize(1461114144);
			this.count = 2131020032;
		}

		return this.results[(this.count -= -1098971959) * 241194361];
	}

	/**
	 * The argument is ignored. Reads the word below the current position without moving it, and
	 * wraps any runtime failure with this method's label.
	 */
	public final int peekLast(int unused) {
		try {
			if (this.count * 241194361 == 0) {
				this.setCacheSize(402049429);
				this.count = 2131020032;
			}

			return this.results[this.count * 241194361 - 1];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zt.ao()");
		}
	}

	/**
	 * Moves the position like consumeWord, but the exhaustion test, the step and the index use
	 * their own scaling constants.
	 */
	public final int takeWord() {
		if (this.count * 43227705 == 0) {
			this.setCacheSize(264684583);
			this.count = 2131020032;
		}

		return this.results[(this.count -= 1466900726) * 1206551125];
	}

	/**
	 * Same read as peekLast, with no exception wrapping.
	 */
	public final int peekWord() {
		if (this.count * 241194361 == 0) {
			this.setCacheSize(1366874396);
			this.count = 2131020032;
		}

		return this.results[this.count * 241194361 - 1];
	}

	/**
	 * Same outline as setCacheSize: update counter and lastResult, mix the accumulator by index
	 * bits, rewrite memory, and emit a word. Each branch uses its own multipliers, and the stored
	 * word is scaled by a constant before it is written.
	 */
	final void generateScrambled() {
		this.lastResult += (this.counter -= 1952298290) * -298834171;

		for (int index = 0; index < 723943179; index++) {
			int[] memory = this.memory;
			int prev = memory[index];
			int mixed;
			if ((index & 2) == 0) {
				int acc = this.accumulator;
				if ((index & 1) != 0) {
					mixed = (acc * -1297226977 ^ acc * -1438471265 >>> 6) * 96731131;
				} else {
					mixed = (-1806551946 * acc ^ acc * 800786111 << 13) * 494655711;
				}
			} else {
				int acc = this.accumulator;
				if ((index & 1) != 0) {
					mixed = (784219491 * acc ^ acc * 193926989 >>> 16) * 880674134;
				} else {
					mixed = (acc * -1297226977 ^ acc * -1297226977 << 2) * 494655711;
				}
			}

			this.accumulator = mixed;
			// The accumulator is replaced by the branch result first, then the memory term is
			// added to it.
			int mixedAcc = this.accumulator += memory[index + 128 & 0xf52c193f] * 494655711;
			int mix = memory[index] = this.lastResult * -1915019039 + (memory[(prev & 0x3fc) >> 2] + mixedAcc * -1297226977);
			int[] results = this.results;
			int result = memory[(mix >> 8 & 0x3fc) >> 2] + prev;
			this.lastResult = 1324112762 * result;
			results[index] = result * 1976726660;
		}
	}

	/**
	 * The check byte only matters when a refill is needed. In that case any value other than 84
	 * throws, and the exception is wrapped with this method's label. Reads within a filled table
	 * ignore it.
	 */
	public final int consumeChecked(byte check) {
		try {
			if (this.count * 241194361 == 0) {
				if (check != 84) {
					throw new IllegalStateException();
				}
				this.setCacheSize(-804460274);
				this.count = 2131020032;
			}

			return this.results[(this.count -= -1098971959) * 241194361];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zt.ax()");
		}
	}

	/**
	 * Does the same arithmetic as setCacheSize, with the same constants and the same counter step,
	 * but has no flag checks and no exception wrapping.
	 */
	final void generateUnchecked() {
		this.lastResult += (this.counter += 1661357677) * -298834171;

		for (int index = 0; index < 256; index++) {
			int[] memory = this.memory;
			int prev = memory[index];
			int base;
			int shifted;
			if ((index & 2) == 0) {
				int acc = this.accumulator;
				if ((index & 1) == 0) {
					base = acc * -1297226977;
					shifted = acc * -1297226977 << 13;
				} else {
					base = acc * -1297226977;
					shifted = acc * -1297226977 >>> 6;
				}
			} else {
				int acc = this.accumulator;
				if ((index & 1) == 0) {
					base = acc * -1297226977;
					shifted = acc * -1297226977 << 2;
				} else {
					base = acc * -1297226977;
					shifted = acc * -1297226977 >>> 16;
				}
			}

			// XOR is order-free, so combining base and shifted here gives the same accumulator as
			// the single expression in setCacheSize.
			this.accumulator = (base ^ shifted) * 494655711;
			int mixedAcc = this.accumulator += memory[index + 128 & 0xff] * 494655711;
			int mix = memory[index] = this.lastResult * -1915019039 + (memory[(prev & 0x3fc) >> 2] + mixedAcc * -1297226977);
			int[] results = this.results;
			int result = memory[(mix >> 8 & 0x3fc) >> 2] + prev;
			this.lastResult = -276683999 * result;
			results[index] = result;
		}
	}
}
