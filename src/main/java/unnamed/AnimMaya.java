package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnimMaya extends ListNode {
  /**
   * Cache lookup by id through ResourceEntry.findCached; no archive reading happens here.
   */
  public static AnimMaya load(int id) {
    return ResourceEntry.findCached(id, 1133047353);
  }
  
  /**
   * Writes table slots 3 to 5 straight into m30, m31 and m32 rather than multiplying. Each axis
   * falls back to the view's default position for the stored frame value when its table is absent.
   * When the bone has no track row at all, all three defaults are used.
   */
  public static void sampleTransform(AnimMaya anim, Matrix4 mat, int index, MeshViews view, int frame) {
    float[] defaults = view.getPositions(anim.currentFrame * -1796934067, 1487560223);
    float m30 = defaults[0];
    float m31 = defaults[1];
    float m32 = defaults[2];
    // A row is null when no PRIMARY track in the stream named this bone index, because readTracks
    // only allocates rows on demand.
    SegmentTable[] tables = anim.tracks[index];
    if (tables != null) {
      SegmentTable table0 = tables[3];
      SegmentTable table1 = tables[4];
      SegmentTable table2 = tables[5];
      if (table0 != null) {
        m30 = table0.getTableValueChecked(frame, (byte) -17);
      }
      if (table1 != null) {
        m31 = table1.getTableValueChecked(frame, (byte) 77);
      }
      if (table2 != null) {
        m32 = table2.getTableValueChecked(frame, (byte) -16);
      }
    }
    mat.m30 = m30;
    mat.m31 = m31;
    mat.m32 = m32;
  }
  
  /**
   * Set by the readTracks variants when a LOOPING kind track appears and by loadKeys for curves of
   * class 4; it is never cleared once set.
   */
  boolean looping;
  
  /**
   * Rows for tracks whose kind is not PRIMARY, indexed by the track's skeleton index and sized by
   * the bundle's group count.
   */
  public SegmentTable[][] extraTracks;
  
  /**
   * Rows for PRIMARY tracks, indexed by bone. The apply and sample methods read slots 0 to 2 as
   * axis angles, 3 to 5 as values written into m30 to m32, and 6 to 8 as values for a multiplied
   * matrix.
   */
  SegmentTable[][] tracks;
  
  /**
   * Written as a read value times a constant; every reader except getLength multiplies it by the
   * same second constant before use, so a change to either multiplier must be made at every read
   * and write site.
   */
  int currentFrame;
  
  /**
   * Per curve, the base index of its six-float block in handles, or -1 when the curve has no
   * handle block; loadKeys assigns bases 0, 6, 12 and so on in curve order.
   */
  public int[] curveIndex;
  
  /**
   * Six floats per curve with handle data: entries 0 to 3 are the cubic value polynomial in the
   * normalized segment parameter (constant term first), entry 4 is the segment end time, and entry
   * 5 is 1 when time maps linearly onto the parameter so the root solve can be skipped.
   */
  public float[] handles;
  
  /**
   * Per curve, the key index findKeyIndex last selected; -1 before the first evaluation so the
   * first call always rebuilds coefficients.
   */
  public int[] cachedIndex;
  
  /**
   * Two entries per curve: the first key index and one past the last key index into keyTimes and
   * keyValues.
   */
  public int[] keyStart;
  
  /**
   * Key times for all curves laid out back to back, each curve's range given by keyStart.
   */
  public short[] keyTimes;
  
  /**
   * Nine entries per bone, each holding a curve index plus one, or 0 when no curve drives that
   * channel. applyRotations reads entries 0 to 2, applyScales 3 to 5 and applyTranslations 6 to 8.
   */
  public int[] channelMap;
  
  /**
   * Two bytes per curve, the behaviour before the first key and after the last. evaluateCurve
   * holds the end key for 0; evaluateExtrapolated handles 1 as linear, 2 as repeat, 3 as repeat
   * plus offset and 4 as alternating repeat.
   */
  public byte[] tangentTypes;
  
  /**
   * Five floats per key: value, in-tangent x, in-tangent y, out-tangent x, out-tangent y.
   */
  public float[] keyValues;
  
  /**
   * Five floats per curve for the active segment. Hermite curves store the cubic in local time
   * from highest power down to the value in entries 0 to 3; handle curves store the time
   * polynomial in the normalized parameter, constant first. Entry 4 is always the segment start
   * time.
   */
  public float[] coeffs;
  
  /**
   * One entry per bundle group for curves whose class is not 1, holding the curve index plus one.
   */
  public int[] fallbackMap;
  
  /**
   * Stored multiplied by a constant; the constructor and the loadKeys error log multiply it back
   * before splitting it or printing it.
   */
  int key;
  
  /**
   * Built from the skeleton file; its sub-node count sizes channelMap and tracks and its group
   * count sizes extraTracks and fallbackMap.
   */
  public ShapeData bundle;
  
  /**
   * Future of loadKeys. The poll methods set it to null once they see it done, and a done future
   * also covers the case where loadKeys threw.
   */
  Future loadTask;
  
  /**
   * Futures of the CurveLoadRange batches submitted by the readTracks variants; isFinished removes
   * finished entries and sets the list to null when none remain.
   */
  List pending;
  
  static final int TRACK_LIMIT = 12;
  
  /**
   * Shared by every instance and created by whichever factory method first finds it null.
   */
  static ThreadPoolExecutor executor;
  
  public static final int MAX_CACHE_BYTES = 524288;
  
  /**
   * Holds availableProcessors times a constant; the factories use cpuCount times a second constant
   * as the pool's maximum size, and readTracks and readTracksV3 split work into that many batches.
   */
  static int cpuCount;
  
  private static final boolean assertionsDisabled;
  
  // Shared scratch buffers for the cubic root solve in evaluateCurve
  public static final float[] scratchCoeffs = new float[4];
  
  /**
   * Receives up to five roots from solveRoots; evaluateCurve zero-fills it before each solve so
   * old roots cannot leak into the result.
   */
  public static final float[] scratchRoots = new float[5];
  
  /**
   * One ulp of 1.0f, the margin evaluateCurve uses when pushing handle weights away from the
   * bounds it computes.
   */
  public static final float EPSILON;
  
  static {
    assertionsDisabled = true;
    EPSILON = Math.ulp(1.0F);
  }
  
  /**
   * Precondition: executor must already exist, and only the factory methods create it.
   */
  AnimMaya(Archive container, Archive track, int id) {
    key = id * 1919142875;
    // The high and low 16 bits of the multiplied-back key select the group and file in the
    // container archive.
    PacketBuffer4 wrapper = new PacketBuffer4(container.loadData(key * -1422444461 >> 16 & 0xFFFF, key * -1422444461 & 0xFFFF));
    wrapper.readUnsignedSmart();
    int groupCount = wrapper.readUnsignedShort();
    // The second header field is the id of the skeleton file in the track archive; file 0 of that
    // group is the skeleton data.
    byte[] skeletonData = track.getFile(groupCount, 0);
    bundle = new ShapeData(groupCount, skeletonData);
    // The wrapper's read position is left after the two header fields, so loadKeys continues from
    // there on a pool thread.
    loadTask = executor.submit(() -> this.loadKeys(wrapper));
    // This task's future is not kept, so none of the poll methods wait for the sub-node stepping.
    executor.submit(() -> this.bundle.subNodes.stepNodes());
    pending = new ArrayList();
  }
  
  /**
   * Returns null when the group file or the skeleton file is missing, or when construction throws.
   */
  public static AnimMaya create(Archive container, Archive track, int id) {
    byte[] groupData = container.getFileChecked(id >> 16 & 0xFFFF, 0xFFFF & id, -373357731);
    if (groupData != null) {
      // Bytes 1 and 2 form a big-endian 16-bit id; the 0xFF00 mask drops sign extension from the
      // high byte, so bytes 0x01 and 0x2C give 300.
      int groupId = groupData[1] << 8 & 0xFF00 | groupData[2] & 0xFF;
      byte[] shapeData = track.getFileChecked(groupId, 0, -373357731);
      if (shapeData != null) {
        // With zero core threads, the pool starts one worker when work is queued and adds workers
        // up to maxWorkers only when the bounded queue is full. The zero keep-alive makes idle
        // extra workers exit at once.
        if (executor == null) {
          cpuCount = Runtime.getRuntime().availableProcessors() * -1142374557;
          int maxWorkers = cpuCount * 701938251;
          int queueCapacity = cpuCount * 1474348364 + 100;
          ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(queueCapacity);
          AnimThreadFactory threadFactory = new AnimThreadFactory();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          executor = new ThreadPoolExecutor(0, maxWorkers, 0L, unit, queue, threadFactory);
        } 
        try {
          return new AnimMaya(container, track, id);
        } catch (Exception ex) {
          return null;
        } 
      } 
    } 
    return null;
  }
  
  /**
   * Same lookup and pool setup as create, except that the high byte is masked before shifting and
   * the queue capacity uses a different addend.
   */
  public static AnimMaya open(Archive container, Archive track, int id) {
    byte[] groupData = container.getFileChecked(id >> 16 & 0xFFFF, 0xFFFF & id, -373357731);
    if (groupData != null) {
      // Masking before the shift gives the same 16-bit id as create's form, for example 0x01 and
      // 0x2C giving 300.
      int groupId = (groupData[1] & 0xFF) << 8 | groupData[2] & 0xFF;
      byte[] shapeData = track.getFileChecked(groupId, 0, -373357731);
      if (shapeData != null) {
        if (executor == null) {
          cpuCount = Runtime.getRuntime().availableProcessors() * -1142374557;
          int maxWorkers = cpuCount * 701938251;
          // Only the first factory call creates the pool, so this capacity applies only when open
          // runs first.
          int queueCapacity = cpuCount * 1474348364 + 51783286;
          ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(queueCapacity);
          AnimThreadFactory threadFactory = new AnimThreadFactory();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          executor = new ThreadPoolExecutor(0, maxWorkers, 0L, unit, queue, threadFactory);
        } 
        try {
          return new AnimMaya(container, track, id);
        } catch (Exception ex) {
          return null;
        } 
      } 
    } 
    return null;
  }
  
  /**
   * Same steps and pool parameters as create.
   */
  public static AnimMaya openWithMargin(Archive container, Archive track, int id) {
    byte[] groupData = container.getFileChecked(id >> 16 & 0xFFFF, 0xFFFF & id, -373357731);
    if (groupData != null) {
      int groupId = groupData[1] << 8 & 0xFF00 | groupData[2] & 0xFF;
      byte[] shapeData = track.getFileChecked(groupId, 0, -373357731);
      if (shapeData != null) {
        if (executor == null) {
          cpuCount = Runtime.getRuntime().availableProcessors() * -1142374557;
          int maxWorkers = cpuCount * 701938251;
          int queueCapacity = cpuCount * 1474348364 + 100;
          ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(queueCapacity);
          AnimThreadFactory threadFactory = new AnimThreadFactory();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          executor = new ThreadPoolExecutor(0, maxWorkers, 0L, unit, queue, threadFactory);
        } 
        try {
          return new AnimMaya(container, track, id);
        } catch (Exception ex) {
          return null;
        } 
      } 
    } 
    return null;
  }
  
  /**
   * Same steps and pool parameters as create.
   */
  public static AnimMaya openDefault(Archive container, Archive track, int id) {
    byte[] groupData = container.getFileChecked(id >> 16 & 0xFFFF, 0xFFFF & id, -373357731);
    if (groupData != null) {
      int groupId = groupData[1] << 8 & 0xFF00 | groupData[2] & 0xFF;
      byte[] shapeData = track.getFileChecked(groupId, 0, -373357731);
      if (shapeData != null) {
        if (executor == null) {
          cpuCount = Runtime.getRuntime().availableProcessors() * -1142374557;
          int maxWorkers = cpuCount * 701938251;
          int queueCapacity = cpuCount * 1474348364 + 100;
          ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(queueCapacity);
          AnimThreadFactory threadFactory = new AnimThreadFactory();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          executor = new ThreadPoolExecutor(0, maxWorkers, 0L, unit, queue, threadFactory);
        } 
        try {
          return new AnimMaya(container, track, id);
        } catch (Exception ex) {
          return null;
        } 
      } 
    } 
    return null;
  }
  
  /**
   * Returns 1 when it handled opcode 6809 and 2 for any other opcode. For 6809 it pops an id from
   * the int stack, looks up the entry and stores the entry's name, or an empty string, into the
   * string stack. A guard of 4 or less throws.
   */
  static int pushStringResult(int opcode, ClientScript script, boolean flag, byte guard) {
    if (opcode == 6809) {
      try {
        if (guard <= 4)
          throw new IllegalStateException(); 
        // Moves the int-stack pointer down and uses the value at the new position as the lookup
        // id.
        NamedObject entry = CharTable.get(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1304058065);
        Object[] stack = ScriptStack.stringStack;
        // The target slot is one below the string-stack pointer after its adjustment.
        int slot = (ScriptStack.stringSp -= 2116263903) * 1120609249 - 1;
        String name;
        if (entry != null) {
          if (guard <= 4)
            throw new IllegalStateException(); 
          name = entry.getName((byte)0);
        } else {
          // A missing entry still stores a value, so the string stack holds one result either way.
          name = "";
        } 
        stack[slot] = name;
        return 1;
      } catch (RuntimeException ex) {
        // Runtime failures are rethrown wrapped together with a tag naming the method.
        throw MapRegion3.wrapException(ex, "ta.cn()");
      } 
    } 
    return 2;
  }
  
  /**
   * Each bucket's head is a sentinel. Iteration follows prev2 from it until it comes back to the
   * head, then moves on to the next bucket. index always points one past the bucket being walked,
   * and null is returned once all count buckets are exhausted.
   */
  public static Object nextNode(NodeListIterator iterator) {
    ListNode2 head = iterator.nextNode;
    // When the cursor is not the sentinel of the bucket just walked, it is a real node: return it
    // and step along prev2.
    if (head != iterator.owner.heads[iterator.index - 1]) {
      iterator.nextNode = head.prev2;
      iterator.lastReturned = head;
      return head;
    } 
    ListNode2 candidate;
    // Past a bucket's end, scan forward; a bucket whose sentinel's prev2 is the sentinel itself is
    // empty and is skipped.
    do {
      if (iterator.index < (iterator.owner).count) {
        ListNode2[] buckets = (iterator.owner).heads;
        candidate = buckets[iterator.index++].prev2;
      } else {
        // Reaching count buckets ends the iteration with null.
        return null;
      } 
    } while (candidate == (iterator.owner).heads[iterator.index - 1]);
    iterator.nextNode = candidate.prev2;
    iterator.lastReturned = candidate;
    return candidate;
  }
  
  /**
   * evaluateCurve treats a result of exactly 1 as one root in results[0] inside the inclusive
   * range it asks for.
   */
  public static int solveRoots(float[] buffer, int count, float min, boolean minInclusive, float max, boolean maxInclusive, float[] results) {
    return AudioLoader.findRoots(buffer, count, min, minInclusive, max, maxInclusive, results, 149122644);
  }
  
  // Maps a raw channel type to its slot within a bone's channel group, or -1
  public static int decodeIndex(int rawIndex) {
    // Raw types 0 to 9 map down by one, so 3 gives slot 2 and 0 gives -1, which loadKeys ignores.
    // Raw types 10 to 15 map to 0 to 5 (12 gives 2), 16 maps to 0, and anything else gives -1.
    if (rawIndex >= 0 && rawIndex <= 9)
      return rawIndex - 1; 
    if (rawIndex >= 10 && rawIndex <= 15)
      return rawIndex - 10; 
    if (rawIndex == 16)
      return 0; 
    return -1;
  }
  
  /**
   * Same pipeline as render, but static and taking the animation as an argument.
   */
  public static void drawTrack(AnimMaya anim, int frame, MeshViews view, int trackIdx, int layerIdx) {
    if (anim == null)
      anim.isLoopingFlag(); 
    // The pooled matrix must go back through Matrix4.release after MeshViews.reset has consumed
    // it.
    Matrix4 rotation = PacketHelper.obtainBuffer(848830416);
    // Order matters: the axis-angle rotation and the multiplied matrix are combined first, and
    // applyRotation then writes m30 to m32 without multiplying.
    anim.applyTranslation(rotation, trackIdx, view, frame, -1412176420);
    anim.applyScale(rotation, trackIdx, view, frame, (byte)1);
    anim.applyRotation(rotation, trackIdx, view, frame, -1804197954);
    MeshViews.reset(view, rotation, 815392827);
    Matrix4.release(rotation, 2005520049);
  }
  
  public static int frameOf(AnimMaya anim) {
    return anim.currentFrame * -1796934067;
  }
  
  /**
   * Returns the intValues field itself, so writes by the caller go into the array's storage.
   */
  public static int[] getData(TypedArray2 array) {
    if (array == null)
      array.getIntValues(); 
    return array.intValues;
  }
  
  /**
   * Reads table slots 6 to 8 with the view's offsets as defaults, sets them on a pooled matrix
   * with setScale and multiplies that into mat.
   */
  public static void sampleRotation(AnimMaya anim, Matrix4 mat, int index, MeshViews view, int frame) {
    float[] defaults = view.getOffsets(anim.currentFrame * -1796934067, (short)219);
    float m30 = defaults[0];
    float m31 = defaults[1];
    float m32 = defaults[2];
    SegmentTable[] tables = anim.tracks[index];
    if (tables != null) {
      SegmentTable table0 = tables[6];
      SegmentTable table1 = tables[7];
      SegmentTable table2 = tables[8];
      if (table0 != null)
        m30 = table0.getTableValueChecked(frame, (byte)52); 
      if (table1 != null)
        m31 = table1.getTableValueChecked(frame, (byte)1); 
      if (table2 != null)
        m32 = table2.getTableValueChecked(frame, (byte)11); 
    } 
    // The temporary matrix is only needed for the multiplication and is released straight after.
    Matrix4 node = PacketHelper.obtainBuffer(848830416);
    node.setScale(m30, m31, m32, -434101430);
    Matrix4.multiplyInto(mat, node, (byte)1);
    Matrix4.release(node, -889430221);
  }
  
  public boolean isLooping() {
    return this.looping;
  }
  
  public boolean isLoopingFlag() {
    return this.looping;
  }
  
  /**
   * Writes table slots 3 to 5, with the view's positions as defaults, directly into m30 to m32, so
   * render-style callers call it after the two multiplying steps. The guard must be below
   * -1686560117 for sampling to happen; every caller in this class passes such a value.
   */
  void applyRotation(Matrix4 mat, int index, MeshViews view, int frame, int guard) {
    try {
      float[] defaults = view.getPositions(this.currentFrame * -1796934067, 1487560223);
      float m30 = defaults[0];
      float m31 = defaults[1];
      float m32 = defaults[2];
      SegmentTable[] tables = this.tracks[index];
      if (tables != null) {
        if (guard >= -1686560117)
          throw new IllegalStateException(); 
        SegmentTable table0 = tables[3];
        SegmentTable table1 = tables[4];
        SegmentTable table2 = tables[5];
        if (table0 != null) {
          if (guard >= -1686560117)
            throw new IllegalStateException(); 
          m30 = table0.getTableValueChecked(frame, (byte)-50);
        } 
        if (table1 != null) {
          if (guard >= -1686560117)
            throw new IllegalStateException(); 
          m31 = table1.getTableValueChecked(frame, (byte)79);
        } 
        // With a guard at or above the threshold this branch returns without writing anything into
        // mat.
        if (table2 != null) {
          if (guard >= -1686560117)
            return; 
          m32 = table2.getTableValueChecked(frame, (byte)-11);
        } 
      } 
      mat.m30 = m30;
      mat.m31 = m31;
      mat.m32 = m32;
      return;
    } catch (RuntimeException ex) {
      // Runtime failures are rethrown wrapped together with a tag naming the method.
      throw MapRegion3.wrapException(ex, "ta.ad()");
    } 
  }
  
  /**
   * Builds one bone's transform at an integer frame: axis-angle rotation from slots 0 to 2, then
   * the slot 6 to 8 matrix, then slots 3 to 5 written into m30 to m32, before handing the result
   * to MeshViews.reset.
   */
  public void render(int frame, MeshViews view, int trackIdx, int layerIdx) {
    Matrix4 rotation = PacketHelper.obtainBuffer(848830416);
    applyTranslation(rotation, trackIdx, view, frame, -1230694886);
    applyScale(rotation, trackIdx, view, frame, (byte)1);
    applyRotation(rotation, trackIdx, view, frame, -2000684956);
    MeshViews.reset(view, rotation, -1647411698);
    Matrix4.release(rotation, 599368217);
  }
  
  /**
   * Parses a segment-table stream. After a header of two ignored shorts, a frame byte and a track
   * count, each track gives a kind, a skeleton index, a mode ordinal and a segment table, and the
   * tracks are then split into batches for the pool.
   */
  void readTracks(PacketBuffer4 buffer, int indexBase) {
    buffer.readUnsignedShortRaw(-284563019);
    buffer.readUnsignedShortRaw(-284563019);
    this.currentFrame = buffer.readUnsignedByteRaw(1728527485) * 724906629;
    int trackCount = buffer.readUnsignedShortRaw(-284563019);
    // Rows start null; the loop below allocates only the rows that some track names.
    this.tracks = new SegmentTable[this.bundle.getSubNodesChecked((byte)-62).lengthOf(187651697)][];
    this.extraTracks = new SegmentTable[this.bundle.getGroupCount((byte)27)][];
    CacheWriteTask[] tasks = new CacheWriteTask[trackCount];
    for (int i = 0; i < trackCount; i++) {
      WorldViewKind kind = WorldViewManager.selectMode(buffer.readUnsignedByteRaw(1605174938), 2108148866);
      int skeletonIndex = buffer.readSmartSignedAlt(-1692286494);
      int ordinal = buffer.readUnsignedByteRaw(1676081994);
      ChatMode mode = (ChatMode)Link.lookup(Tier.kinds((byte)64), ordinal, (byte)32);
      // An unknown mode ordinal falls back to ChatMode.MODE_0.
      if (mode == null)
        mode = ChatMode.MODE_0; 
      SegmentTable table = new SegmentTable();
      table.readSegmentsChecked(buffer, indexBase, -269283278);
      // The table is handed to its CacheWriteTask instead of being stored into a row here.
      tasks[i] = new CacheWriteTask(this, table, kind, mode, skeletonIndex);
      int slotCount = kind.getSlotCount(1978968000);
      SegmentTable[][] targetMap = (WorldViewKind.PRIMARY == kind) ? this.tracks : this.extraTracks;
      // Duplicate skeleton indices reuse the row allocated for the first one, sized by that first
      // track's kind.
      if (targetMap[skeletonIndex] == null)
        targetMap[skeletonIndex] = new SegmentTable[slotCount]; 
      if (kind == WorldViewKind.LOOPING)
        this.looping = true; 
    } 
    // Splits trackCount into contiguous ranges, one per worker, with the first remainder ranges
    // one longer. With 10 tracks and 4 workers the ranges are [0,3), [3,6), [6,8) and [8,10).
    int worker = 0;
    int minBatch = trackCount / (cpuCount * 701938251);
    int extra = trackCount % (cpuCount * 701938251);
    int cursor = 0;
    while (worker < cpuCount * 701938251) {
      int end = cursor + minBatch;
      if (extra > 0) {
        end++;
        extra--;
      } 
      // Stops once ranges would be empty, so 3 tracks on 4 workers submit only [0,1), [1,2) and
      // [2,3), and 0 tracks submit nothing.
      if (cursor == end)
        break; 
      // pending is only non-null while loading is unfinished, since the poll methods set it to
      // null.
      this.pending.add(executor.submit(new CurveLoadRange(this, cursor, end, tasks)));
      worker++;
      cursor = end;
    } 
  }
  
  public int frameAt(int guard) {
    try {
      return this.currentFrame * -1796934067;
    } catch (RuntimeException ex) {
      throw MapRegion3.wrapException(ex, "ta.ag()");
    } 
  }
  
  public int getFrame() {
    return this.currentFrame * -1796934067;
  }
  
  /**
   * Only loadTask is checked; once it is done, pending is dropped without checking the batches,
   * while isFinished also waits for them.
   */
  public boolean isLoaded(int index) {
    if (this.loadTask == null)
      return true; 
    if (this.loadTask.isDone()) {
      this.loadTask = null;
      this.pending = null;
      return true;
    } 
    return false;
  }
  
  public int getTime() {
    return this.currentFrame * -1796934067;
  }
  
  /**
   * Reports the looping flag, which the readTracks variants and loadKeys set.
   */
  public boolean hasAlphaTransform(int guard) {
    try {
      return this.looping;
    } catch (RuntimeException ex) {
      throw MapRegion3.wrapException(ex, "ta.al()");
    } 
  }
  
  /**
   * Reads table slots 6 to 8, with the view's offsets as defaults, sets them with setScale on a
   * pooled matrix and multiplies that into mat. Every caller passes a guard of 1; any other value
   * returns without multiplying when the bone has a track row.
   */
  void applyScale(Matrix4 mat, int index, MeshViews view, int frame, byte guard) {
    try {
      float[] defaults = view.getOffsets(this.currentFrame * -1796934067, (short)219);
      float m30 = defaults[0];
      float m31 = defaults[1];
      float m32 = defaults[2];
      SegmentTable[] tables = this.tracks[index];
      if (tables != null) {
        if (guard != 1)
          return; 
        SegmentTable table0 = tables[6];
        SegmentTable table1 = tables[7];
        SegmentTable table2 = tables[8];
        if (table0 != null) {
          if (guard != 1)
            throw new IllegalStateException(); 
          m30 = table0.getTableValueChecked(frame, (byte)-78);
        } 
        if (table1 != null) {
          if (guard != 1)
            throw new IllegalStateException(); 
          m31 = table1.getTableValueChecked(frame, (byte)65);
        } 
        if (table2 != null) {
          if (guard != 1)
            throw new IllegalStateException(); 
          m32 = table2.getTableValueChecked(frame, (byte)-82);
        } 
      } 
      Matrix4 node = PacketHelper.obtainBuffer(848830416);
      node.setScale(m30, m31, m32, 439280472);
      Matrix4.multiplyInto(mat, node, (byte)1);
      Matrix4.release(node, -2048149315);
      return;
    } catch (RuntimeException ex) {
      // Runtime failures are rethrown wrapped together with a tag naming the method.
      throw MapRegion3.wrapException(ex, "ta.am()");
    } 
  }
  
  /**
   * Same parsing and row allocation as readTracks.
   */
  void readTracksV2(PacketBuffer4 buffer, int indexBase) {
    buffer.readUnsignedShortRaw(-284563019);
    buffer.readUnsignedShortRaw(-284563019);
    this.currentFrame = buffer.readUnsignedByteRaw(1994647707) * 724906629;
    int trackCount = buffer.readUnsignedShortRaw(-284563019);
    this.tracks = new SegmentTable[this.bundle.getSubNodesChecked((byte)-24).lengthOf(187651697)][];
    this.extraTracks = new SegmentTable[this.bundle.getGroupCount((byte)54)][];
    CacheWriteTask[] tasks = new CacheWriteTask[trackCount];
    for (int i = 0; i < trackCount; i++) {
      WorldViewKind kind = WorldViewManager.selectMode(buffer.readUnsignedByteRaw(1957317169), 2020695923);
      int skeletonIndex = buffer.readSmartSignedAlt(-463264840);
      int ordinal = buffer.readUnsignedByteRaw(2009216025);
      ChatMode mode = (ChatMode)Link.lookup(Tier.kinds((byte)91), ordinal, (byte)32);
      if (mode == null)
        mode = ChatMode.MODE_0; 
      SegmentTable table = new SegmentTable();
      table.readSegmentsChecked(buffer, indexBase, -269283278);
      tasks[i] = new CacheWriteTask(this, table, kind, mode, skeletonIndex);
      int slotCount = kind.getSlotCount(1978968000);
      SegmentTable[][] targetMap = (WorldViewKind.PRIMARY == kind) ? this.tracks : this.extraTracks;
      if (targetMap[skeletonIndex] == null)
        targetMap[skeletonIndex] = new SegmentTable[slotCount]; 
      if (kind == WorldViewKind.LOOPING)
        this.looping = true; 
    } 
    int worker = 0;
    // Batches are sized as in readTracks, but the divisor, remainder and loop bound each multiply
    // cpuCount by a different constant.
    int minBatch = trackCount / (1876479755 * cpuCount);
    int extra = trackCount % (cpuCount * 1489634921);
    int cursor = 0;
    while (worker < cpuCount * 514066111) {
      int end = cursor + minBatch;
      if (extra > 0) {
        end++;
        extra--;
      } 
      if (cursor == end)
        break; 
      this.pending.add(executor.submit(new CurveLoadRange(this, cursor, end, tasks)));
      worker++;
      cursor = end;
    } 
  }
  
  /**
   * Same parsing and batching as readTracks; a guard other than 32 throws as soon as there is a
   * track to read or a batch to form.
   */
  void readTracksV3(PacketBuffer4 buffer, int indexBase, byte guard) {
    try {
      buffer.readUnsignedShortRaw(-284563019);
      buffer.readUnsignedShortRaw(-284563019);
      this.currentFrame = buffer.readUnsignedByteRaw(1444200841) * 724906629;
      int trackCount = buffer.readUnsignedShortRaw(-284563019);
      this.tracks = new SegmentTable[this.bundle.getSubNodesChecked((byte)-116).lengthOf(187651697)][];
      this.extraTracks = new SegmentTable[this.bundle.getGroupCount((byte)-34)][];
      CacheWriteTask[] tasks = new CacheWriteTask[trackCount];
      for (int i = 0; i < trackCount; i++) {
        if (guard != 32)
          throw new IllegalStateException(); 
        WorldViewKind kind = WorldViewManager.selectMode(buffer.readUnsignedByteRaw(1996885404), 2048824360);
        int skeletonIndex = buffer.readSmartSignedAlt(-100037611);
        int ordinal = buffer.readUnsignedByteRaw(2009976663);
        ChatMode mode = (ChatMode)Link.lookup(Tier.kinds((byte)94), ordinal, (byte)32);
        if (mode == null) {
          if (guard != 32)
            throw new IllegalStateException(); 
          mode = ChatMode.MODE_0;
        } 
        SegmentTable table = new SegmentTable();
        table.readSegmentsChecked(buffer, indexBase, -269283278);
        tasks[i] = new CacheWriteTask(this, table, kind, mode, skeletonIndex);
        int slotCount = kind.getSlotCount(1978968000);
        SegmentTable[][] targetMap = null;
        if (WorldViewKind.PRIMARY == kind) {
          if (guard != 32)
            throw new IllegalStateException(); 
          targetMap = this.tracks;
        } else {
          targetMap = this.extraTracks;
        } 
        if (targetMap[skeletonIndex] == null)
          targetMap[skeletonIndex] = new SegmentTable[slotCount]; 
        if (kind == WorldViewKind.LOOPING)
          this.looping = true; 
      } 
      int worker = 0;
      int minBatch = trackCount / (cpuCount * 701938251);
      int extra = trackCount % (cpuCount * 701938251);
      int cursor = 0;
      while (worker < cpuCount * 701938251) {
        if (guard != 32)
          throw new IllegalStateException(); 
        int end = cursor + minBatch;
        if (extra > 0) {
          if (guard != 32)
            throw new IllegalStateException(); 
          end++;
          extra--;
        } 
        if (cursor == end) {
          if (guard != 32)
            throw new IllegalStateException(); 
          break;
        } 
        this.pending.add(executor.submit(new CurveLoadRange(this, cursor, end, tasks)));
        worker++;
        cursor = end;
      } 
      return;
    } catch (RuntimeException ex) {
      // Runtime failures, including the guard exceptions, are rethrown wrapped together with a tag
      // naming the method.
      throw MapRegion3.wrapException(ex, "ta.ao()");
    } 
  }
  
  public int getLength() {
    return this.currentFrame * 1197803631;
  }
  
  /**
   * Delegates to isLoaded, so only loadKeys completion counts.
   */
  public boolean isReady() {
    return isLoaded(-146121026);
  }
  
  /**
   * Reads table slots 0 to 2 as angles, with the view's matrices as defaults, builds three
   * axis-angle rotations, composes them and multiplies the result into mat. The guard must be
   * below -1035119722 when the bone has a track row; every caller in this class passes such a
   * value.
   */
  void applyTranslation(Matrix4 mat, int index, MeshViews view, int frame, int guard) {
    try {
      float[] angles = view.getMatrices(this.currentFrame * -1796934067, (byte)5);
      float m30 = angles[0];
      float m31 = angles[1];
      float m32 = angles[2];
      SegmentTable[] tables = this.tracks[index];
      if (tables != null) {
        if (guard >= -1035119722)
          throw new IllegalStateException(); 
        SegmentTable table0 = tables[0];
        SegmentTable table1 = tables[1];
        SegmentTable table2 = tables[2];
        if (table0 != null) {
          if (guard >= -1035119722)
            throw new IllegalStateException(); 
          m30 = table0.getTableValueChecked(frame, (byte)17);
        } 
        if (table1 != null) {
          if (guard >= -1035119722)
            throw new IllegalStateException(); 
          m31 = table1.getTableValueChecked(frame, (byte)-29);
        } 
        if (table2 != null)
          m32 = table2.getTableValueChecked(frame, (byte)3); 
      } 
      PoolItem rx0 = PoolItem.acquire();
      rx0.setAxisAngleChecked(1.0F, 0.0F, 0.0F, m30, -2115560654);
      PoolItem ry = PoolItem.acquire();
      ry.setAxisAngleChecked(0.0F, 1.0F, 0.0F, m31, -1840549368);
      PoolItem rz = PoolItem.acquire();
      rz.setAxisAngleChecked(0.0F, 0.0F, 1.0F, m32, -2085657306);
      PoolItem combined = PoolItem.acquire();
      // Composition runs z, then x, then y; reordering changes the result whenever more than one
      // angle is non-zero.
      combined.multiplyChecked(rz, (byte)22);
      combined.multiplyChecked(rx0, (byte)52);
      combined.multiplyChecked(ry, (byte)105);
      Matrix4 node = PacketHelper.obtainBuffer(848830416);
      node.setRotation(combined, -1796019841);
      Matrix4.multiplyInto(mat, node, (byte)1);
      // Each pooled rotation and the matrix are released once the product has been multiplied into
      // mat.
      rx0.releaseChecked(-1651004355);
      ry.releaseChecked(-5576204);
      rz.releaseChecked(-373628772);
      combined.releaseChecked(-1912155032);
      Matrix4.release(node, -788220121);
      return;
    } catch (RuntimeException ex) {
      // Runtime failures are rethrown wrapped together with a tag naming the method.
      throw MapRegion3.wrapException(ex, "ta.as()");
    } 
  }
  
  /**
   * Same pipeline and order as render.
   */
  public void renderPose(int frame, MeshViews view, int trackIdx, int layerIdx) {
    Matrix4 rotation = PacketHelper.obtainBuffer(848830416);
    applyTranslation(rotation, trackIdx, view, frame, -2139208082);
    applyScale(rotation, trackIdx, view, frame, (byte)1);
    applyRotation(rotation, trackIdx, view, frame, -2060293815);
    MeshViews.reset(view, rotation, -1434093555);
    Matrix4.release(rotation, -464067718);
  }
  
  /**
   * Uses the keyed-curve path through renderBones with the default renderer.
   */
  public void renderWith(int frame, MeshViews view, int trackIdx, int layerIdx, int flags) {
    renderBones(SceneRenderer3.DEFAULT, frame, view, trackIdx, layerIdx);
  }
  
  /**
   * Same parsing and row allocation as readTracks.
   */
  void readTracksV4(PacketBuffer4 buffer, int indexBase) {
    buffer.readUnsignedShortRaw(-284563019);
    buffer.readUnsignedShortRaw(-284563019);
    this.currentFrame = buffer.readUnsignedByteRaw(1757872877) * 724906629;
    int trackCount = buffer.readUnsignedShortRaw(-284563019);
    this.tracks = new SegmentTable[this.bundle.getSubNodesChecked((byte)-118).lengthOf(187651697)][];
    this.extraTracks = new SegmentTable[this.bundle.getGroupCount((byte)49)][];
    CacheWriteTask[] tasks = new CacheWriteTask[trackCount];
    for (int i = 0; i < trackCount; i++) {
      WorldViewKind kind = WorldViewManager.selectMode(buffer.readUnsignedByteRaw(1512655440), 2116776372);
      int skeletonIndex = buffer.readSmartSignedAlt(-1697630048);
      int ordinal = buffer.readUnsignedByteRaw(1831869663);
      ChatMode mode = (ChatMode)Link.lookup(Tier.kinds((byte)78), ordinal, (byte)32);
      if (mode == null)
        mode = ChatMode.MODE_0; 
      SegmentTable table = new SegmentTable();
      table.readSegmentsChecked(buffer, indexBase, -269283278);
      tasks[i] = new CacheWriteTask(this, table, kind, mode, skeletonIndex);
      int slotCount = kind.getSlotCount(1978968000);
      SegmentTable[][] targetMap = (WorldViewKind.PRIMARY == kind) ? this.tracks : this.extraTracks;
      if (targetMap[skeletonIndex] == null)
        targetMap[skeletonIndex] = new SegmentTable[slotCount]; 
      if (kind == WorldViewKind.LOOPING)
        this.looping = true; 
    } 
    int worker = 0;
    // Batches are sized as in readTracks, but the divisor, remainder and loop bound each multiply
    // cpuCount by a different constant.
    int minBatch = trackCount / (701938251 * cpuCount);
    int extra = trackCount % (cpuCount * 1485763171);
    int cursor = 0;
    while (worker < cpuCount * 133753609) {
      int end = cursor + minBatch;
      if (extra > 0) {
        end++;
        extra--;
      } 
      if (cursor == end)
        break; 
      this.pending.add(executor.submit(new CurveLoadRange(this, cursor, end, tasks)));
      worker++;
      cursor = end;
    } 
  }
  
  /**
   * True only when both loadKeys and every batch future are done. Finished batches are dropped
   * from pending as they are seen, so later polls check fewer futures.
   */
  public boolean isFinished() {
    if (this.loadTask == null && this.pending == null)
      return true; 
    if (this.loadTask != null)
      if (this.loadTask.isDone()) {
        this.loadTask = null;
      } else {
        return false;
      }  
    boolean allDone = true;
    int i = 0;
    while (i < this.pending.size()) {
      // When a done entry is removed, i is stepped back so the element shifted into slot i is
      // checked too. With [done, running], the first is removed and the running one, now at 0, is
      // still tested.
      if (!((Future)this.pending.get(i)).isDone()) {
        allDone = false;
      } else {
        this.pending.remove(i);
        i--;
      } 
      i++;
    } 
    if (!allDone)
      return false; 
    this.pending = null;
    return true;
  }
  
  /**
   * Same pipeline and order as render.
   */
  public void renderAll(int frame, MeshViews view, int trackIdx, int layerIdx) {
    Matrix4 rotation = PacketHelper.obtainBuffer(848830416);
    applyTranslation(rotation, trackIdx, view, frame, -1110911540);
    applyScale(rotation, trackIdx, view, frame, (byte)1);
    applyRotation(rotation, trackIdx, view, frame, -1930281011);
    MeshViews.reset(view, rotation, -1745022043);
    Matrix4.release(rotation, 385864976);
  }
  
  /**
   * Instance form of sampleTransform: table slots 3 to 5, with view positions as defaults, written
   * directly into m30 to m32.
   */
  void sampleTranslation(Matrix4 mat, int index, MeshViews view, int frame) {
    float[] defaults = view.getPositions(this.currentFrame * -1796934067, 1487560223);
    float m30 = defaults[0];
    float m31 = defaults[1];
    float m32 = defaults[2];
    SegmentTable[] tables = this.tracks[index];
    if (tables != null) {
      SegmentTable table0 = tables[3];
      SegmentTable table1 = tables[4];
      SegmentTable table2 = tables[5];
      if (table0 != null)
        m30 = table0.getTableValueChecked(frame, (byte)-11); 
      if (table1 != null)
        m31 = table1.getTableValueChecked(frame, (byte)-83); 
      if (table2 != null)
        m32 = table2.getTableValueChecked(frame, (byte)-91); 
    } 
    mat.m30 = m30;
    mat.m31 = m31;
    mat.m32 = m32;
  }
  
  /**
   * Slots 6 to 8, with view offsets as defaults, go through setScale on a pooled matrix that is
   * multiplied into mat and then released.
   */
  void sampleScale(Matrix4 mat, int index, MeshViews view, int frame) {
    float[] defaults = view.getOffsets(this.currentFrame * -1796934067, (short)219);
    float m30 = defaults[0];
    float m31 = defaults[1];
    float m32 = defaults[2];
    SegmentTable[] tables = this.tracks[index];
    if (tables != null) {
      SegmentTable table0 = tables[6];
      SegmentTable table1 = tables[7];
      SegmentTable table2 = tables[8];
      if (table0 != null)
        m30 = table0.getTableValueChecked(frame, (byte)3); 
      if (table1 != null)
        m31 = table1.getTableValueChecked(frame, (byte)36); 
      if (table2 != null)
        m32 = table2.getTableValueChecked(frame, (byte)39); 
    } 
    Matrix4 node = PacketHelper.obtainBuffer(848830416);
    node.setScale(m30, m31, m32, -998547325);
    Matrix4.multiplyInto(mat, node, (byte)1);
    Matrix4.release(node, 1249122310);
  }
  
  /**
   * Same computation as sampleScale.
   */
  void sampleRotationAlt(Matrix4 mat, int index, MeshViews view, int frame) {
    float[] defaults = view.getOffsets(this.currentFrame * -1796934067, (short)219);
    float m30 = defaults[0];
    float m31 = defaults[1];
    float m32 = defaults[2];
    SegmentTable[] tables = this.tracks[index];
    if (tables != null) {
      SegmentTable table0 = tables[6];
      SegmentTable table1 = tables[7];
      SegmentTable table2 = tables[8];
      if (table0 != null)
        m30 = table0.getTableValueChecked(frame, (byte)39); 
      if (table1 != null)
        m31 = table1.getTableValueChecked(frame, (byte)52); 
      if (table2 != null)
        m32 = table2.getTableValueChecked(frame, (byte)28); 
    } 
    Matrix4 node = PacketHelper.obtainBuffer(848830416);
    node.setScale(m30, m31, m32, -675876829);
    Matrix4.multiplyInto(mat, node, (byte)1);
    Matrix4.release(node, 1181974090);
  }
  
  /**
   * Same rotation as applyTranslation without the guard: slots 0 to 2 as angles composed in z, x,
   * y order and multiplied into mat.
   */
  void sampleEulerRotation(Matrix4 mat, int index, MeshViews view, int frame) {
    float[] angles = view.getMatrices(this.currentFrame * -1796934067, (byte)5);
    float m30 = angles[0];
    float m31 = angles[1];
    float m32 = angles[2];
    SegmentTable[] tables = this.tracks[index];
    if (tables != null) {
      SegmentTable table0 = tables[0];
      SegmentTable table1 = tables[1];
      SegmentTable table2 = tables[2];
      if (table0 != null)
        m30 = table0.getTableValueChecked(frame, (byte)12); 
      if (table1 != null)
        m31 = table1.getTableValueChecked(frame, (byte)-51); 
      if (table2 != null)
        m32 = table2.getTableValueChecked(frame, (byte)52); 
    } 
    PoolItem rx0 = PoolItem.acquire();
    rx0.setAxisAngleChecked(1.0F, 0.0F, 0.0F, m30, -1979014156);
    PoolItem ry = PoolItem.acquire();
    ry.setAxisAngleChecked(0.0F, 1.0F, 0.0F, m31, -1406410538);
    PoolItem rz = PoolItem.acquire();
    rz.setAxisAngleChecked(0.0F, 0.0F, 1.0F, m32, -1303339616);
    PoolItem combined = PoolItem.acquire();
    combined.multiplyChecked(rz, (byte)72);
    combined.multiplyChecked(rx0, (byte)95);
    combined.multiplyChecked(ry, (byte)41);
    Matrix4 node = PacketHelper.obtainBuffer(848830416);
    node.setRotation(combined, 1003572739);
    Matrix4.multiplyInto(mat, node, (byte)1);
    rx0.releaseChecked(-254135770);
    ry.releaseChecked(-2081891109);
    rz.releaseChecked(-966694385);
    combined.releaseChecked(-235111552);
    Matrix4.release(node, -680302366);
  }
  
  /**
   * channelMap stores curve index plus one so that 0 can mean no curve; subtracting one recovers
   * the curve index.
   */
  public float evaluateChannel(int index, float time) {
    return evaluateCurve(index - 1, time);
  }
  
  /*
   * A key's out-tangent selects the segment mode: both zero holds the key value,
   * both Float.MAX_VALUE steps to the next key, anything else is a cubic segment
   * (weighted Bezier when the curve has handle storage, Hermite otherwise).
   */
  public float evaluateCurve(int index, float time) {
    // The curve's keys are keyTimes[keyStart] up to but not including keyTimes[keyEnd].
    int keyStart = this.keyStart[index * 2];
    int keyEnd = this.keyStart[index * 2 + 1];
    short startTime = this.keyTimes[keyStart];
    short endTime = this.keyTimes[keyEnd - 1];
    // Before the first key, mode 0 holds the first key's value and every other mode goes to
    // evaluateExtrapolated.
    if (time < startTime) {
      if (this.tangentTypes[index * 2] == 0)
        return this.keyValues[keyStart * 5]; 
      return evaluateExtrapolated(index, time, true);
    } 
    if (time > endTime) {
      if (this.tangentTypes[index * 2 + 1] == 0)
        return this.keyValues[(keyEnd - 1) * 5]; 
      return evaluateExtrapolated(index, time, false);
    } 
    // The search uses time truncated to int. A true result means the active key changed, so the
    // segment coefficients below are rebuilt; otherwise the cached coefficients are reused.
    boolean keyChanged = findKeyIndex(index, (int)time, keyStart, keyEnd);
    int activeKey = this.cachedIndex[index];
    int handleBase = this.curveIndex[index];
    if (keyEnd - keyStart <= 0)
      return 0.0F; 
    int keyBase = activeKey * 5;
    float outTangentX = this.keyValues[keyBase + 3];
    float outTangentY = this.keyValues[keyBase + 4];
    boolean stepped = true;
    boolean constant = false;
    float normOut = 1.0F;
    if (0.0F != outTangentX || 0.0F != outTangentY) {
      if (Float.MAX_VALUE != outTangentX || Float.MAX_VALUE != outTangentY) {
        int nextKey = activeKey + 1;
        // On the last key there is no next segment, so the key's value is held.
        if (nextKey < keyEnd) {
          if (keyChanged) {
            float timeKey = this.keyTimes[activeKey];
            float valueKey = this.keyValues[keyBase];
            // Bezier control points sit one third of the tangent away from each key. A key at time
            // 0 with out-tangent x of 3 gives a first handle at time 1.
            float handleTime0 = outTangentX * 0.33333334F + timeKey;
            float handleValue0 = outTangentY * 0.33333334F + valueKey;
            float nextTime = this.keyTimes[nextKey];
            int nextBase = nextKey * 5;
            float nextValue = this.keyValues[nextBase];
            float handleTime1 = nextTime - this.keyValues[keyBase + 6] * 0.33333334F;
            float handleValue1 = nextValue - this.keyValues[nextBase + 2] * 0.33333334F;
            if (handleBase != -1) {
              float segment = nextTime - timeKey;
              if (segment != 0.0F) {
                float normalizedTime0 = (handleTime0 - timeKey) / segment;
                float normalizedTime1 = (handleTime1 - timeKey) / segment;
                // Handles at exactly 1/3 and 2/3 of the segment make time linear in the parameter,
                // which lets evaluation skip the cubic root solve.
                this.handles[handleBase + 5] = normalizedTime0 == 0.33333334F && normalizedTime1 == 0.6666667F ? 1.0F : 0.0F;
                // The first handle time is clamped to the segment start and the second to the
                // segment end.
                float clamped0 = normalizedTime0 < 0.0F ? 0.0F : normalizedTime0;
                float clamped1 = normalizedTime1 > 1.0F ? 1.0F : normalizedTime1;
                // In this branch the weights are reshaped: weight0 starts at one minus the second
                // handle time, is floored at 0, and is then held between the two roots of the
                // quadratic, with an EPSILON margin, or pinned below 4/3 and 1/3. clamped1 is then
                // recomputed from weight0.
                if (clamped0 > 1.0F || clamped1 < -1.0F) {
                  float weight0 = 1.0F - clamped1;
                  if (weight0 < 0.0F)
                    weight0 = 0.0F; 
                  if (clamped0 > 1.0F || weight0 > 1.0F) {
                    float root0 = clamped0 - 2.0F;
                    float value = (root0 + weight0) * clamped0 + 1.0F + (weight0 - 2.0F) * weight0;
                    if (value + EPSILON > 0.0F) {
                      if (EPSILON + clamped0 < 1.3333334F) {
                        float offset = clamped0 - 1.0F;
                        float discriminant = (float)Math.sqrt(root0 * root0 - 4.0F * offset * offset);
                        float negRoot = -root0;
                        float rootPlus = (negRoot + discriminant) * 0.5F;
                        if (weight0 + EPSILON > rootPlus) {
                          weight0 = rootPlus - EPSILON;
                        } else {
                          float rootMinus = (negRoot - discriminant) * 0.5F;
                          if (weight0 < rootMinus + EPSILON)
                            weight0 = rootMinus + EPSILON; 
                        } 
                      } else {
                        clamped0 = 1.3333334F - EPSILON;
                        weight0 = 0.33333334F - EPSILON;
                      } 
                    } 
                  } 
                  clamped1 = 1.0F - weight0;
                } 
                // A clamped handle keeps its direction by scaling its value offset by the same
                // ratio as its time. A first handle at -0.2 clamped to 0 collapses to the key's
                // value.
                if (clamped0 != normalizedTime0 && normalizedTime0 != 0.0F)
                  handleValue0 = valueKey + (handleValue0 - valueKey) * clamped0 / normalizedTime0; 
                if (clamped1 != normalizedTime1 && normalizedTime1 != 1.0F)
                  handleValue1 = nextValue - (nextValue - handleValue1) * (1.0F - clamped1) / (1.0F - normalizedTime1); 
                // Power-basis form of the Bezier with control points 0, clamped0, clamped1 and 1.
                // Evenly spaced handles, 1/3 and 2/3, give coefficients 0, 1, 0 and 0, so time
                // equals the parameter.
                int baseA = index * 5;
                this.coeffs[baseA + 4] = timeKey;
                this.handles[handleBase + 4] = nextTime;
                float deltaA = clamped0 - 0.0F;
                float deltaB = clamped1 - clamped0;
                float deltaMid = deltaB - deltaA;
                this.coeffs[baseA + 3] = 1.0F - clamped1 - deltaB - deltaMid;
                this.coeffs[baseA + 2] = deltaMid + deltaMid + deltaMid;
                this.coeffs[baseA + 1] = deltaA + deltaA + deltaA;
                this.coeffs[baseA + 0] = 0.0F;
                // The value polynomial uses the same expansion with the key value, both handle
                // values and the next key's value as control points.
                float startDelta = handleValue0 - valueKey;
                float endDelta = handleValue1 - handleValue0;
                float midDelta = endDelta - startDelta;
                this.handles[handleBase + 3] = nextValue - handleValue1 - endDelta - midDelta;
                this.handles[handleBase + 2] = midDelta + midDelta + midDelta;
                this.handles[handleBase + 1] = startDelta + startDelta + startDelta;
                this.handles[handleBase + 0] = valueKey;
              } 
            } else {
              int baseA = index * 5;
              this.coeffs[baseA + 4] = timeKey;
              float span = nextTime - timeKey;
              float deltaValue = nextValue - valueKey;
              float normalizedHandle0 = handleTime0 - timeKey;
              float slopeInit = 0.0F;
              // A zero tangent x leaves the slope at 0 instead of dividing by zero.
              if (normalizedHandle0 != 0.0F)
                slopeInit = (handleValue0 - valueKey) / normalizedHandle0; 
              float normalizedHandle1 = nextTime - handleTime1;
              float scale = 1.0F / (span * span);
              float startSlope = span * slopeInit;
              float endSlope = 0.0F;
              if (normalizedHandle1 != 0.0F)
                endSlope = (nextValue - handleValue1) / normalizedHandle1; 
              endSlope *= span;
              this.coeffs[baseA + 0] = (startSlope + endSlope - deltaValue - deltaValue) * scale / span;
              this.coeffs[baseA + 1] = (deltaValue + deltaValue + deltaValue - startSlope - startSlope - endSlope) * scale;
              this.coeffs[baseA + 2] = slopeInit;
              this.coeffs[baseA + 3] = valueKey;
            } 
          } 
          constant = false;
          stepped = false;
        } else {
          stepped = false;
          constant = true;
        } 
      } 
    } else {
      stepped = false;
      constant = true;
    } 
    if (constant)
      return this.keyValues[keyBase]; 
    if (!stepped) {
      int baseA = index * 5;
      if (handleBase != -1) {
        float handleStart = this.coeffs[baseA + 4];
        // Exact segment ends map to parameter 0 or keep the initial 1 without dividing.
        if (handleStart == time) {
          normOut = 0.0F;
        } else {
          float handleEnd = this.handles[handleBase + 4];
          if (time != handleEnd)
            normOut = (time - handleStart) / (handleEnd - handleStart); 
        } 
        // Solves the time polynomial minus the target for a parameter in [0,1]; when the solver
        // does not report exactly one root, the parameter falls back to 0.
        if (this.handles[handleBase + 5] == 0.0F) {
          scratchCoeffs[3] = this.coeffs[baseA + 3];
          scratchCoeffs[2] = this.coeffs[baseA + 2];
          scratchCoeffs[1] = this.coeffs[baseA + 1];
          scratchCoeffs[0] = this.coeffs[baseA + 0] - normOut;
          Arrays.fill(scratchRoots, 0.0F);
          if (solveRoots(scratchCoeffs, 3, 0.0F, true, 1.0F, true, scratchRoots) == 1) {
            normOut = scratchRoots[0];
          } else {
            normOut = 0.0F;
          } 
        } 
        // Horner evaluation of the value cubic at the solved parameter.
        return normOut * (this.handles[handleBase + 1] + (this.handles[handleBase + 3] * normOut + this.handles[handleBase + 2]) * normOut) + this.handles[handleBase];
      } 
      float local = time - this.coeffs[baseA + 4];
      // Horner evaluation of the Hermite cubic at the local time.
      return this.coeffs[baseA + 3] + local * (this.coeffs[baseA + 2] + (this.coeffs[baseA + 1] + this.coeffs[baseA + 0] * local) * local);
    } 
    // Step segments return the next key's value as soon as time is past the active key. With keys
    // at 0 and 10 and time 5, the value of the key at 10 is returned.
    if (this.keyTimes[activeKey] != time && ++activeKey < keyEnd)
      return this.keyValues[activeKey * 5]; 
    return this.keyValues[keyBase];
  }
  
  /**
   * Maps a time outside the key range back onto it, or extends it linearly, by the pre or post
   * mode. An empty curve returns 0 and a zero-length range returns the first key's value.
   */
  public float evaluateExtrapolated(int index, float time, boolean isLower) {
    byte preInfinity = this.tangentTypes[index * 2];
    byte postInfinity = this.tangentTypes[index * 2 + 1];
    int keyStart = this.keyStart[index * 2];
    int keyEnd = this.keyStart[index * 2 + 1];
    if (keyEnd - keyStart == 0)
      return 0.0F; 
    float timeStart = this.keyTimes[keyStart];
    float timeEnd = this.keyTimes[keyEnd - 1];
    float range = timeEnd - timeStart;
    if (0.0F == range)
      return this.keyValues[keyStart * 5]; 
    // t counts ranges past the nearer end, cycles is its whole part, localTime is the remainder
    // scaled back to time, and parity is 0 when cycleCount is even. With keys at 0 and 10, time 13
    // gives localTime 3, cycleCount 1 and parity 0.5.
    float t = (time > timeEnd) ? (time - timeEnd) : (time - timeStart);
    t /= range;
    float cycles = (int)t;
    float localTime = Math.abs(t - cycles) * range;
    float cycleCount = Math.abs(cycles + 1.0F);
    float half = cycleCount / 2.0F;
    float parity = half - (int)half;
    if (isLower) {
      // Time -3 on keys 0 to 10 gives localTime 3 and parity 0.5: mode 4 evaluates at 3, the
      // mirrored position, while modes 2 and 3 wrap to 7.
      if (preInfinity == 4) {
        if (0.0F != parity) {
          localTime += timeStart;
        } else {
          localTime = timeEnd - localTime;
        } 
      } else if (preInfinity == 2 || preInfinity == 3) {
        localTime = timeEnd - localTime;
      } else if (preInfinity == 1) {
        // Linear before the start follows the first key's in-tangent, value minus the time gap
        // times y over x. A zero x holds the value.
        float rate = this.keyValues[keyStart * 5 + 1];
        float endSlope = this.keyValues[keyStart * 5 + 2];
        float endValue = this.keyValues[keyStart * 5];
        if (0.0F != rate) {
          float bias = (timeStart - time) * endSlope / rate;
          return endValue - bias;
        } 
        return endValue;
      } 
    } else if (postInfinity == 4) {
      if (0.0F == parity) {
        localTime += timeStart;
      } else {
        localTime = timeEnd - localTime;
      } 
    } else if (postInfinity == 2 || postInfinity == 3) {
      localTime += timeStart;
    } else if (postInfinity == 1) {
      // Linear past the end follows the last key's out-tangent. A last key of 4 at time 10 with
      // tangent (1,2) gives 10 at time 13.
      float rate = this.keyValues[(keyEnd - 1) * 5 + 3];
      float endSlope = this.keyValues[(keyEnd - 1) * 5 + 4];
      float endValue = this.keyValues[(keyEnd - 1) * 5];
      if (0.0F != rate) {
        float bias = (time - timeEnd) * endSlope / rate;
        return endValue + bias;
      } 
      return endValue;
    } 
    float value = evaluateCurve(index, localTime);
    // Mode 3 shifts each repeat by the curve's net change per cycle, times cycleCount, subtracted
    // before the start and added after the end.
    if (isLower && preInfinity == 3) {
      float veloc = this.keyValues[(keyEnd - 1) * 5] - this.keyValues[keyStart * 5];
      return value - cycleCount * veloc;
    } 
    if (!isLower && postInfinity == 3) {
      float veloc = this.keyValues[(keyEnd - 1) * 5] - this.keyValues[keyStart * 5];
      return value + cycleCount * veloc;
    } 
    return value;
  }
  
  /**
   * The renderer's fractional ratio is added to the frame so curves are sampled between integer
   * frames. applyScales writes m30 to m32 without multiplying, so it must stay after the two
   * multiplying steps.
   */
  public void renderBones(SceneRenderer3 renderer, int frame, MeshViews view, int trackIdx, int layerIdx) {
    float time = frame + (float)ThrottleTimer.lastRatio;
    Matrix4 mat = Matrix4.acquireReset();
    applyRotations(mat, trackIdx, view, time);
    applyTranslations(mat, trackIdx, view, time);
    applyScales(mat, trackIdx, view, time);
    renderer.addLayerEntry(mat, trackIdx);
    mat.free();
  }
  
  /**
   * Channels 0 to 2 supply the angles, with the view's vertex positions as defaults for channels
   * no curve drives. One scratch PoolItem is reused for each axis and multiplied into r in z, x, y
   * order, the same order the segment path uses.
   */
  public void applyRotations(Matrix4 mat, int index, MeshViews view, float time) {
    float[] defaults = view.getVertexPositions(this.currentFrame * -1796934067);
    float rx = defaults[0];
    float ry = defaults[1];
    float rz = defaults[2];
    int xIdx = this.channelMap[index * 9];
    int yIdx = this.channelMap[index * 9 + 1];
    int zIdx = this.channelMap[index * 9 + 2];
    if (xIdx != 0)
      rx = evaluateChannel(xIdx, time); 
    if (yIdx != 0)
      ry = evaluateChannel(yIdx, time); 
    if (zIdx != 0)
      rz = evaluateChannel(zIdx, time); 
    PoolItem r = PoolItem.acquire();
    PoolItem sv = PoolItem.acquire();
    sv.setAxisAngle(0.0F, 0.0F, 1.0F, rz);
    r.multiply(sv);
    sv.setAxisAngle(1.0F, 0.0F, 0.0F, rx);
    r.multiply(sv);
    sv.setAxisAngle(0.0F, 1.0F, 0.0F, ry);
    r.multiply(sv);
    Matrix4 rot = Matrix4.acquireReset();
    rot.rotation(r);
    mat.multiplyByC(rot);
    rot.free();
    r.release();
    sv.release();
  }
  
  /**
   * Reads the keyed-curve block in two passes. The first pass reads each curve header, records
   * where its keys start and skips them, so the shared key arrays can be sized once the total key
   * count is known; the second pass seeks back to each curve and reads its keys.
   */
  public void loadKeys(PacketBuffer4 buffer) {
    try {
      buffer.readUnsignedShort();
      buffer.readUnsignedShort();
      this.currentFrame = buffer.readUnsignedSmart() * 724906629;
      this.channelMap = new int[this.bundle.subNodes.getCount() * 9];
      this.fallbackMap = new int[this.bundle.groupCount * -456595313];
      int curveCount = buffer.readUnsignedShort();
      int[] keyOffsets = new int[curveCount];
      this.keyStart = new int[curveCount * 2];
      this.cachedIndex = new int[curveCount];
      Arrays.fill(this.cachedIndex, -1);
      this.curveIndex = new int[curveCount];
      this.coeffs = new float[curveCount * 5];
      this.tangentTypes = new byte[curveCount * 2];
      int keyTotal = 0;
      int polyCount = 0;
      int i;
      for (i = 0; i < curveCount; i++) {
        // Class 1 curves drive the nine per-bone channels, all other classes the one-per-group
        // fallback map, and class 4 also marks the animation as looping.
        int animClass = buffer.readUnsignedSmart();
        int included = buffer.readSmartSignedBig();
        int channelType = buffer.readUnsignedSmart();
        int localKeyCount = buffer.readUnsignedShort();
        buffer.readUnsignedSmart();
        this.tangentTypes[i * 2] = buffer.readByteBig();
        this.tangentTypes[i * 2 + 1] = buffer.readByteBig();
        boolean hasPoly = (buffer.readUnsignedSmart() != 0);
        // Handle blocks are numbered only for curves that have one: flags 1, 0, 1 give bases 0, -1
        // and 6.
        this.curveIndex[i] = hasPoly ? ((polyCount++) * 6) : -1;
        keyOffsets[i] = buffer.getPositionScaled();
        // Key counts 3 and 2 give keyStart entries 0, 3, 3 and 5.
        this.keyStart[i * 2] = keyTotal;
        keyTotal += localKeyCount;
        this.keyStart[i * 2 + 1] = keyTotal;
        // Each key takes 22 bytes, a 2-byte time plus five 4-byte floats, which matches the second
        // pass's reads.
        buffer.setPosition(buffer.getPositionScaled() + localKeyCount * 22);
        int[] outputMap;
        int channelCount;
        if (animClass == 1) {
          outputMap = this.channelMap;
          channelCount = 9;
        } else {
          outputMap = this.fallbackMap;
          channelCount = 1;
        } 
        int slot = decodeIndex(channelType);
        // Channel types that decode to -1 or past channelCount are dropped. A later curve for the
        // same channel overwrites the earlier mapping.
        if (slot >= 0 && slot < channelCount)
          outputMap[included * channelCount + slot] = i + 1; 
        if (animClass == 4)
          this.looping = true; 
      } 
      this.handles = new float[polyCount * 6];
      this.keyTimes = new short[keyTotal];
      this.keyValues = new float[keyTotal * 5];
      for (i = 0; i < curveCount; i++) {
        buffer.setPosition(keyOffsets[i]);
        int startKey = this.keyStart[i * 2];
        int endKey = this.keyStart[i * 2 + 1];
        for (int k = startKey; k < endKey; k++) {
          this.keyTimes[k] = (short)buffer.readUnsignedShort();
          for (int j = 0; j < 5; j++)
            this.keyValues[k * 5 + j] = buffer.readFloatAlt(); 
        } 
      } 
    } catch (Exception e) {
      client.logger.error("AnimMaya{}", Integer.valueOf(this.key * -1422444461), e);
      throw e;
    } 
  }
  
  /**
   * Channels 6 to 8 supply the three values, with the view's positions as defaults, passed to
   * setScale4 on a fresh matrix that is multiplied into mat.
   */
  public void applyTranslations(Matrix4 mat, int index, MeshViews view, float time) {
    float[] translation = view.getPositionsFor(this.currentFrame * -1796934067);
    float tx = translation[0];
    float ty = translation[1];
    float tz = translation[2];
    int xIdx = this.channelMap[index * 9 + 6];
    int yIdx = this.channelMap[index * 9 + 7];
    int zIdx = this.channelMap[index * 9 + 8];
    if (xIdx != 0)
      tx = evaluateChannel(xIdx, time); 
    if (yIdx != 0)
      ty = evaluateChannel(yIdx, time); 
    if (zIdx != 0)
      tz = evaluateChannel(zIdx, time); 
    Matrix4 transform = Matrix4.acquireReset();
    transform.setScale4(tx, ty, tz);
    mat.multiplyByC(transform);
    transform.free();
  }
  
  /**
   * Finds the last key at or before time, starting from the cached index. Precondition:
   * keyTimes[minIdx] <= time, which evaluateCurve ensures, so the step back from mid cannot go
   * below minIdx.
   */
  public boolean findKeyIndex(int trackIdx, int time, int minIdx, int maxIdx) {
    int hint = this.cachedIndex[trackIdx];
    // The cached key is kept while time lies between it and the next key, or when it is the
    // curve's last key.
    if (hint >= 0 && this.keyTimes[hint] <= time && (hint + 1 >= maxIdx || this.keyTimes[hint + 1] > time))
      return false; 
    // With key times 0, 10, 20 and 30, time 15 probes index 1, moves lo to 2, sees 15 below 20 and
    // settles on 1; time 25 settles on 2.
    if (maxIdx - minIdx > 0) {
      int lo = minIdx;
      int hi = maxIdx - 1;
      do {
        int mid = hi + lo >> 1;
        short midTime = this.keyTimes[mid];
        if (time < midTime) {
          mid--;
          if (time <= this.keyTimes[mid]) {
            hi = mid;
            continue;
          } 
        } else if (time > midTime) {
          lo = mid + 1;
          if (time >= this.keyTimes[lo])
            continue; 
        } 
        hint = mid;
        break;
      } while (lo <= hi);
    } 
    if (!assertionsDisabled && hint == -1) {
      UtilityHolder.forbidInstantiation();
      return false;
    } 
    // Returns true only when the selected key differs from the cached one, which makes
    // evaluateCurve rebuild that curve's coefficients.
    if (hint != this.cachedIndex[trackIdx]) {
      this.cachedIndex[trackIdx] = hint;
      return true;
    } 
    return false;
  }
  
  /**
   * Same polling as isFinished: it waits for loadKeys and every batch future and drops finished
   * batches as it goes.
   */
  public boolean isDone2() {
    if (this.loadTask == null && this.pending == null)
      return true; 
    if (this.loadTask != null)
      if (this.loadTask.isDone()) {
        this.loadTask = null;
      } else {
        return false;
      }  
    boolean allDone = true;
    int i = 0;
    while (i < this.pending.size()) {
      if (!((Future)this.pending.get(i)).isDone()) {
        allDone = false;
      } else {
        this.pending.remove(i);
        i--;
      } 
      i++;
    } 
    if (!allDone)
      return false; 
    this.pending = null;
    return true;
  }
  
  /**
   * Channels 3 to 5 supply the values, with the view's vertex positions as defaults, and they are
   * written directly into m30 to m32, so this runs last in renderBones.
   */
  public void applyScales(Matrix4 mat, int index, MeshViews view, float time) {
    float[] scale = view.getVertexPositions(this.currentFrame * -1796934067);
    float sx = scale[0];
    float sy = scale[1];
    float sz = scale[2];
    int xIdx = this.channelMap[index * 9 + 3];
    int yIdx = this.channelMap[index * 9 + 4];
    int zIdx = this.channelMap[index * 9 + 5];
    if (xIdx != 0)
      sx = evaluateChannel(xIdx, time); 
    if (yIdx != 0)
      sy = evaluateChannel(yIdx, time); 
    if (zIdx != 0)
      sz = evaluateChannel(zIdx, time); 
    mat.m30 = sx;
    mat.m31 = sy;
    mat.m32 = sz;
  }
}
