/*
 * Rebuilds a piecewise-linear floor curve from per-point codes and applies it to a sample buffer.
 * Each point sits at the same index in three parallel arrays: x positions, y codes that become
 * levels, and a used flag. A render pass first turns each code into a level, using a prediction
 * from neighboring points. It then sorts all three arrays together by x through quickSort, draws
 * line segments through the used points with Floor.renderLine, and scales the rest of the buffer.
 * Floor supplies the point count, multiplier, range table, neighbor lookups and dB table, and the
 * checked paths rethrow failures through MapRegion3.wrapException with a label.
 */
package unnamed;

public class Floor1Decoder {

    static final int MAX_POINTS = 10;
    static final int MIN_DEPTH = 1,
                     DEFAULT_DEPTH = 5;

    static int instanceCount;
    /**
     * Flag reported by isValid, hasData and isValidAt; only the constructor assigns it.
     */
    boolean valid;
    /**
     * Source of the point count (its yList length), the multiplier, and the neighbor and
     * prediction routines used while rendering.
     */
    Floor setup;
    /**
     * Parallel per-point arrays indexed together. yList holds codes before rendering and decoded
     * levels after it, and every sort moves entries of xList, yList and usedFlags in step.
     */
    int[] xList, yList;
    /**
     * Marks the points that a line segment is drawn to; each render pass sets entries 0 and 1 to
     * true.
     */
    boolean[] usedFlags;

    /**
     * Only mode 4 is checked. With flag 0 it reports whether value is below 8, so value 7 gives
     * true and value 8 gives false. With any other flag it throws an IllegalStateException wrapped
     * by MapRegion3.wrapException, and every other mode returns true.
     */
    static boolean checkState(int mode, int value, byte flag){
        if (4 == mode) {
            if (flag == 0) {
                if (value < 8) {
                    return true;
                }
                return false;
            }
            RuntimeException error;
            try {
                throw new IllegalStateException();
            } catch (RuntimeException e) {
                error = e;
            }
            throw MapRegion3.wrapException(error, "ds.ax()");
        }
        return true;
    }

    /**
     * Stores the arrays as given, without copying, so rendering and sorting rewrite the caller's
     * arrays in place. All three must be at least as long as setup.yList.
     */
    Floor1Decoder(Floor setup, boolean valid, int[] xList, int[] yList, boolean[] usedFlags){
        this.setup = setup;
        this.valid = valid;
        this.xList = xList;
        this.yList = yList;
        this.usedFlags = usedFlags;
    }


    /**
     * Runs one partition step over entries lo..hi by x, with the entry at lo as pivot, and then
     * sorts both sides with quickSort. An empty or single-entry range returns at once.
     */
    public static void sortRange(Floor1Decoder decoder, int lo,int hi){
        if(decoder == null) decoder.hasData();
        if(lo >= hi)return;

        int pivotX=decoder.xList[lo];
        int pivotY=decoder.yList[lo];
        int pivotUsed=decoder.usedFlags[lo]?1:0;
        // Invariant: entries lo..store-1 have x below the pivot, and slot store is free because
        // its entry has been copied out. Each smaller entry moves into that slot, and the next
        // slot's entry is copied to where the smaller one was. For x = 5,3,8,1 the loop leaves
        // 3,1,8,8 with store 2, and writing the pivot there gives 3,1,5,8.
        int store = lo;
        for(int pos=lo+1; pos<=hi; pos++)
            if(decoder.xList[pos] < pivotX){
                decoder.xList[store] = decoder.xList[pos];
                decoder.yList[store] = decoder.yList[pos];
                decoder.usedFlags[store] = (byte)(decoder.usedFlags[pos]?1:0)!=0;
                store++;
                decoder.xList[pos] = decoder.xList[store];
                decoder.yList[pos] = decoder.yList[store];
                decoder.usedFlags[pos] = (byte)(decoder.usedFlags[store]?1:0)!=0;
            }
        // Writing the saved pivot into the free slot puts it at its final sorted position, with
        // smaller x to its left and equal or larger x to its right.
        decoder.xList[store] = pivotX;
        decoder.yList[store] = pivotY;
        decoder.usedFlags[store] = (byte)pivotUsed!=0;
        // quickSort acts on the byte argument only when it is -1, which makes it throw.
        decoder.quickSort(lo, store-1, (byte)-41);
        decoder.quickSort(store+1, hi, (byte)12);
        return;
    }


    /**
     * Same partition and recursion as sortRange; only the byte tags passed to quickSort differ,
     * and neither is -1.
     */
    public static void sortRangeAlt(Floor1Decoder decoder, int lo,int hi){
        if(decoder == null) decoder.isValid();
        if(lo >= hi) {
            return;
        }

        int pivotX=decoder.xList[lo];
        int pivotY=decoder.yList[lo];
        int pivotUsed=decoder.usedFlags[lo]?1:0;
        int store = lo;
        for(int pos=lo+1; pos<=hi; pos++)
            if(decoder.xList[pos] < pivotX){
                decoder.xList[store] = decoder.xList[pos];
                decoder.yList[store] = decoder.yList[pos];
                decoder.usedFlags[store] = (byte)(decoder.usedFlags[pos]?1:0)!=0;
                store++;
                decoder.xList[pos] = decoder.xList[store];
                decoder.yList[pos] = decoder.yList[store];
                decoder.usedFlags[pos] = (byte)(decoder.usedFlags[store]?1:0)!=0;
            }
        decoder.xList[store] = pivotX;
        decoder.yList[store] = pivotY;
        decoder.usedFlags[store] = (byte)pivotUsed!=0;
        decoder.quickSort(lo, store-1, (byte)12);
        decoder.quickSort(store+1, hi, (byte)-15);
        return;
    }

    /**
     * Static form of renderCurve for the decoder de. It decodes each point's level, sorts the
     * points by x, and has Floor.renderLine draw each segment into samples. It then scales the
     * samples up to limit by the factor for the last level.
     */
    public static void renderStatic(Floor1Decoder de, float[] samples, int limit){
        Floor setup = de.setup;
        // The count comes from setup, not from de's arrays, so those arrays need at least count
        // entries.
        int count = setup.yList.length;
        // multiplier must be at least 1 and must index a valid slot of Floor.ranges. The range
        // acts as the top of the level scale, and headroom below is what remains above a
        // prediction.
        int range = Floor.ranges[setup.multiplier-1];
        // The first two entries are endpoints with no prediction, so they are always drawn and
        // decoding starts at index 2.
        de.usedFlags[1] = true;
        de.usedFlags[0] = true;

        for(int index = 2; index<count; index++){
            int low = Floor.lowNeighbor(de.setup, de.xList, index);
            int high = de.setup.highNeighbor(de.xList, index);

            // Predicts this point's level from the line between its low and high neighbors at its
            // x, using entries still in their stored order.
            int predicted = de.setup.renderPoint(de.xList[low], de.yList[low], de.xList[high], de.yList[high], de.xList[index]);
            int value = de.yList[index];
            int headroom = range-predicted;
            // room is twice the smaller distance from the prediction to either edge of the scale.
            // Codes below room alternate around the prediction, and larger codes run outward on
            // the wider side. With range 256 and predicted 100, headroom is 156 and room is 200.
            int room = (headroom<predicted? headroom:predicted)<<1;
            // A nonzero code marks the point and both of its neighbors as used, so segments are
            // drawn to them.
            if(value!=0){
                de.usedFlags[high] = true;
                de.usedFlags[low] = true;
                de.usedFlags[index] = true;
                // Traced with range 256 and predicted 100 (room 200): code 250 gives 250, since
                // headroom exceeds predicted. With predicted 200 (headroom 56, room 112), code 120
                // gives 200-120+56-1 = 135. Below room, code 5 gives 100-3 = 97 and code 6 gives
                // 100+3 = 103.
                if(value>=room)
                    de.yList[index] = headroom>predicted? value-predicted+predicted:predicted-value+headroom-1;
                else
                    de.yList[index] = (value&1)!=0? predicted-(1+value)/2:predicted+value/2;
            }
            else {
                // A zero code leaves the point at its predicted level and not drawn, though a
                // later point may still mark it used as a neighbor.
                de.usedFlags[index] = false;
                de.yList[index] = predicted;
            }
        }

        // Sorting has to follow decoding, because the neighbor lookups above take positions in the
        // stored order, which sorting changes.
        de.quickSort(0, count-1, (byte)-35);
        // Levels are scaled by multiplier before drawing, and the first segment starts at x 0 from
        // entry 0's level.
        int lastY = de.yList[0]*de.setup.multiplier;
        int lastX = 0;

        for(int index = 1; index<count; index++){
            if(de.usedFlags[index]){
                int x = de.xList[index];
                int y = de.setup.multiplier*de.yList[index];
                Floor.renderLine(de.setup, lastX, lastY, x, y, samples, limit);
                // Once a segment reaches limit the buffer is covered, so the tail scaling below is
                // skipped.
                if(x>=limit)
                    return;
                lastX = x;
                lastY = y;
            }
        }

        // Samples from the last drawn point up to limit are scaled by the last level's factor, so
        // lastY must be a valid index into Floor.inverseDbTable.
        float factor = Floor.inverseDbTable[lastY];

        for(; lastX<limit; ++lastX){
            samples[lastX] *= factor;
        }

        return;
    }


    /**
     * Same steps and results as renderStatic; only the byte tag handed to quickSort differs.
     */
    public static void renderStaticAlt(Floor1Decoder de, float[] samples, int limit){
        Floor setup = de.setup;
        int count = setup.yList.length;
        int range = Floor.ranges[setup.multiplier-1];
        de.usedFlags[1] = true;
        de.usedFlags[0] = true;

        for(int index = 2; index<count; index++){
            int low = Floor.lowNeighbor(de.setup, de.xList, index);
            int high = de.setup.highNeighbor(de.xList, index);

            int predicted = de.setup.renderPoint(de.xList[low], de.yList[low], de.xList[high], de.yList[high], de.xList[index]);
            int value = de.yList[index];
            int headroom = range-predicted;
            int room = (headroom<predicted? headroom:predicted)<<1;
            if(value!=0){
                de.usedFlags[high] = true;
                de.usedFlags[low] = true;
                de.usedFlags[index] = true;
                if(value>=room)
                    de.yList[index] = headroom>predicted? value-predicted+predicted:predicted-value+headroom-1;
                else
                    de.yList[index] = (value&1)!=0? predicted-(1+value)/2:predicted+value/2;
            }
            else {
                de.usedFlags[index] = false;
                de.yList[index] = predicted;
            }
        }

        de.quickSort(0, count-1, (byte)39);
        int lastY = de.yList[0]*de.setup.multiplier;
        int lastX = 0;

        for(int index = 1; index<count; index++){
            if(de.usedFlags[index]){
                int x = de.xList[index];
                int y = de.setup.multiplier*de.yList[index];
                Floor.renderLine(de.setup, lastX, lastY, x, y, samples, limit);
                if(x>=limit)
                    return;
                lastX = x;
                lastY = y;
            }
        }

        float factor = Floor.inverseDbTable[lastY];

        for(; lastX<limit; ++lastX){
            samples[lastX] *= factor;
        }

        return;
    }

    /**
     * Instance form of sortRange: one partition of lo..hi by x around the entry at lo, then
     * quickSort on each side.
     */
    void sortSpan(int lo, int hi) {
        if (lo >= hi) {
            return;
        }

        int pivotX = this.xList[lo];
        int pivotY = this.yList[lo];
        int pivotUsed = this.usedFlags[lo] ? 1 : 0;
        int store = lo;

        for (int pos = lo + 1; pos <= hi; ++pos) {
            if (this.xList[pos] < pivotX) {
                this.xList[store] = this.xList[pos];
                this.yList[store] = this.yList[pos];
                this.usedFlags[store] = (byte)(this.usedFlags[pos] ? 1 : 0) != 0;
                ++store;
                this.xList[pos] = this.xList[store];
                this.yList[pos] = this.yList[store];
                this.usedFlags[pos] = (byte)(this.usedFlags[store] ? 1 : 0) != 0;
            }
        }

        this.xList[store] = pivotX;
        this.yList[store] = pivotY;
        this.usedFlags[store] = (byte)pivotUsed != 0;
        this.quickSort(lo, store - 1, (byte)-27);
        this.quickSort(store + 1, hi, (byte)41);
    }


    boolean isValid(){
        return this.valid;
    }

    /**
     * Same decoding, sorting and drawing as renderStatic, run on this decoder. Exceptions from
     * Floor or from array indexing propagate without wrapping.
     */
    void renderCurve(float[] samples, int limit) {
        Floor setup = this.setup;
        int count = setup.yList.length;
        int range = Floor.ranges[setup.multiplier - 1];
        this.usedFlags[1] = true;
        this.usedFlags[0] = true;

        for(int index = 2; index < count; ++index) {
            int low = Floor.lowNeighbor(this.setup, this.xList, index);
            int high = this.setup.highNeighbor(this.xList, index);
            int predicted = this.setup.renderPoint(this.xList[low], this.yList[low], this.xList[high], this.yList[high], this.xList[index]);
            int value = this.yList[index];
            int headroom = range - predicted;
            int room = (headroom < predicted ? headroom : predicted) << 1;
            if (value != 0) {
                this.usedFlags[high] = true;
                this.usedFlags[low] = true;
                this.usedFlags[index] = true;
                if (value >= room) {
                    this.yList[index] = headroom > predicted ? value - predicted + predicted : predicted - value + headroom - 1;
                } else {
                    this.yList[index] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
                }
            } else {
                this.usedFlags[index] = false;
                this.yList[index] = predicted;
            }
        }

        this.quickSort(0, count - 1, (byte)-15);
        int lastY = this.yList[0] * this.setup.multiplier;
        int lastX = 0;

        for(int index = 1; index < count; ++index) {
            if (this.usedFlags[index]) {
                int x = this.xList[index];
                int y = this.setup.multiplier * this.yList[index];
                Floor.renderLine(this.setup, lastX, lastY, x, y, samples, limit);
                if (x >= limit) {
                    return;
                }

                lastX = x;
                lastY = y;
            }
        }

        float factor = Floor.inverseDbTable[lastY];

        for(; lastX < limit; ++lastX) {
            samples[lastX] *= factor;
        }

    }


    /**
     * Recursive sort of entries lo..hi by x, partitioning as sortRange does and recursing on both
     * sides. An m of -1 makes it throw at the first check it reaches, even for an empty range. Any
     * RuntimeException, including one from a nested call, is wrapped by MapRegion3.wrapException
     * and thrown, so a failure deep in the recursion is wrapped again at each level above it.
     */
    void quickSort(int lo, int hi, byte m){
        RuntimeException error;
        if(lo<hi){
            try{
                int pivotX = this.xList[lo];
                int pivotY = this.yList[lo];
                int pivotUsed = this.usedFlags[lo]?1:0;
                int store = lo;

                for(int pos = lo+1; pos<=hi; ++pos){
                    if(m==-1) {
                        throw new IllegalStateException();
                    }
                    if(this.xList[pos]<pivotX){
                        if(m==-1){
                            throw new IllegalStateException();
                        }
                        this.xList[store] = this.xList[pos];
                        this.yList[store] = this.yList[pos];
                        this.usedFlags[store] = (byte)(this.usedFlags[pos]?1:0)!=0;
                        ++store;
                        this.xList[pos] = this.xList[store];
                        this.yList[pos] = this.yList[store];
                        this.usedFlags[pos] = (byte)(this.usedFlags[store]?1:0)!=0;
                    }
                }

                this.xList[store] = pivotX;
                this.yList[store] = pivotY;
                this.usedFlags[store] = (byte)pivotUsed!=0;
                this.quickSort(lo, store-1, (byte)61);
                this.quickSort(store+1, hi, (byte)-48);
                return;
            }catch (RuntimeException e){
                error = e;
            }
        } else {
            // With lo >= hi and any m other than -1, there is nothing to sort.
            if(m!=-1) {
                return;
            }
            try {
                throw new IllegalStateException();
            } catch (RuntimeException e) {
                error = e;
            }
        }
        throw MapRegion3.wrapException(error, "ds.ai()");
    }

    /**
     * Returns the same flag as isValid.
     */
    boolean isValidAt(int index) {
        try {
            return this.valid;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ds.ao(" + ')');
        }
    }


    boolean hasData(){
        return this.valid;
    }


    /**
     * Identical to sortSpan except for the byte tags passed to quickSort.
     */
    void sortSpanAlt(int lo, int hi) {
        if (lo >= hi) {
            return;
        }

        int pivotX = this.xList[lo];
        int pivotY = this.yList[lo];
        int pivotUsed = this.usedFlags[lo] ? 1 : 0;
        int store = lo;

        for (int pos = lo + 1; pos <= hi; ++pos) {
            if (this.xList[pos] < pivotX) {
                this.xList[store] = this.xList[pos];
                this.yList[store] = this.yList[pos];
                this.usedFlags[store] = (byte)(this.usedFlags[pos] ? 1 : 0) != 0;
                ++store;
                this.xList[pos] = this.xList[store];
                this.yList[pos] = this.yList[store];
                this.usedFlags[pos] = (byte)(this.usedFlags[store] ? 1 : 0) != 0;
            }
        }

        this.xList[store] = pivotX;
        this.yList[store] = pivotY;
        this.usedFlags[store] = (byte)pivotUsed != 0;
        this.quickSort(lo, store - 1, (byte)-45);
        this.quickSort(store + 1, hi, (byte)-16);
    }


    /**
     * Gives the same result as renderCurve when guard differs from the constant it is compared
     * with. When guard matches, the method throws IllegalStateException at the first check it
     * reaches. The outer catch wraps every RuntimeException from the body, including those from
     * Floor calls and array indexing, with MapRegion3.wrapException.
     */
    void renderCurveChecked(float[] samples, int limit, int guard) {
        try {
            Floor setup = this.setup;
            int count = setup.yList.length;
            int range = Floor.ranges[setup.multiplier - 1];
            this.usedFlags[1] = true;
            this.usedFlags[0] = true;

            for (int index = 2; index < count; ++index) {
                if (guard == 1571056949) {
                    throw new IllegalStateException();
                }

                int low = Floor.lowNeighbor(this.setup, this.xList, index);
                int high = this.setup.highNeighbor(this.xList, index);
                int predicted = this.setup.renderPoint(this.xList[low], this.yList[low], this.xList[high], this.yList[high], this.xList[index]);
                int value = this.yList[index];
                int headroom = range - predicted;
                int room = (headroom < predicted ? headroom : predicted) << 1;
                if (value != 0) {
                    this.usedFlags[high] = true;
                    this.usedFlags[low] = true;
                    this.usedFlags[index] = true;

                    if (value >= room) {
                        if (guard == 1571056949) {
                            throw new IllegalStateException();
                        }

                        if (headroom > predicted) {
                            if (guard == 1571056949) {
                                throw new IllegalStateException();
                            }
                            this.yList[index] = value - predicted + predicted;
                        } else {
                            this.yList[index] = predicted - value + headroom - 1;
                        }
                    } else if ((value & 1) != 0) {
                        if (guard == 1571056949) {
                            throw new IllegalStateException();
                        }
                        this.yList[index] = predicted - (value + 1) / 2;
                    } else {
                        this.yList[index] = predicted + value / 2;
                    }
                } else {
                    this.usedFlags[index] = false;
                    this.yList[index] = predicted;
                }
            }

            this.quickSort(0, count - 1, (byte)-58);
            int lastY = this.yList[0] * this.setup.multiplier;
            int lastX = 0;

            for (int index = 1; index < count; ++index) {
                if (this.usedFlags[index]) {
                    if (guard == 1571056949) throw new IllegalStateException();

                    int x = this.xList[index];
                    int y = this.setup.multiplier * this.yList[index];
                    Floor.renderLine(this.setup, lastX, lastY, x, y, samples, limit);
                    if (x >= limit) {
                        if (guard == 1571056949) throw new IllegalStateException();

                        return;
                    }

                    lastX = x;
                    lastY = y;
                }
            }

            float factor = Floor.inverseDbTable[lastY];

            // A matching guard also stops the tail scaling, though with two or more points a check
            // in the loops above throws first.
            for (; lastX < limit && guard != 1571056949; ++lastX) {
                samples[lastX] *= factor;
            }

            return;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ds.ax()");
        }
    }
}
