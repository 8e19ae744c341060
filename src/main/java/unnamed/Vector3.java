/*
 * Holds a mutable float x/y/z vector and a shared, synchronized free list of instances. The obtain
 * methods pop a vector from pool and zero or assign it, or allocate a new one when the pool is
 * empty; release and releaseToPool push a vector back while the pool is below capacity. Static
 * helpers such as sum, scaled and crossCopy take a vector from TextCodec.obtainPooled and change
 * it in place, while instance methods update this directly. transformInto and transformSelf pass
 * the components through PoolItem instances borrowed from other pools, then write the result back
 * before returning those items. Several methods take a guard argument that decides whether an
 * IllegalStateException is thrown, and many rethrow any RuntimeException through
 * MapRegion3.wrapException with a short tag.
 */
package unnamed;

/**
 * A mutable 3-component vector (x/y/z) with pooling, vector algebra
 * and transform helpers.
 */
public class Vector3 {
   /**
    * Components are public and are changed directly by most methods, so a pooled instance keeps
    * whatever values its last user left until an obtain method overwrites them.
    */
   public float x;
   public float y;
   public float z;

   /**
    * ZERO is a shared, mutable instance, so any in-place method called on it changes it for every
    * user; copy it before changing it.
    */
   public static final Vector3 ZERO = new Vector3(0.0F, 0.0F, 0.0F);
   /**
    * These shared direction vectors are assigned in the static initializer and are mutable like
    * ZERO.
    */
   public static final Vector3 UNIT_X;
   public static final Vector3 NEG_Z;
   public static final Vector3 NEG_Y;
   public static final Vector3 UNIT_Y;
   /**
    * Stack counter for pool; it is multiplied by a fixed constant before each use as an index or
    * emptiness test, and every obtain and release changes it inside synchronized(pool).
    */
   static int poolSize;
   /**
    * Capacity bound that release compares against; a release while the pool is full drops the
    * vector instead of storing it.
    */
   static final int poolCapacity;
   /**
    * Shared free list of released vectors; it is also the lock object for every pool access.
    */
   static final Vector3[] pool;

   /**
    * Used by the constants and by obtainFrom and obtainAt when the pool is empty.
    */
   Vector3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Leaves all components at the float default of 0.
    */
   public Vector3() {
   }

   /**
    * Divides by length, so (3,0,4) of length 5 becomes (0.6,0,0.8); a zero vector gets NaN
    * components because 0 × (1/0) is NaN.
    */
   public void normalize() {
      normalizeInPlace(this, -1989495043);
   }

   public static void set(Vector3 vector, float x, float y, float z) {
      if (vector == null) {
         vector.scaleBy(x);
         return;
      }
      vector.x = x;
      vector.y = y;
      vector.z = z;
   }

   /**
    * Copy constructor that copyOf falls back on when the pool is empty.
    */
   Vector3(Vector3 source) {
      this.x = source.x;
      this.y = source.y;
      this.z = source.z;
   }

   /**
    * When the scaled counter is non-zero, decrements poolSize, zeroes the vector in that slot with
    * clear and returns it; otherwise it allocates. Either way the caller gets (0,0,0) and must not
    * keep using it after release, because a later obtain can return the same instance.
    */
   public static Vector3 obtain() {
      synchronized(pool) {
         if (poolSize * 2145171825 == 0) {
            return new Vector3();
         } else {
            pool[(poolSize -= 268887953) * 2145171825].clear((byte)46);
            return pool[poolSize * 2145171825];
         }
      }
   }

   /**
    * Same pop-or-allocate steps as obtain, differing only in the byte passed to clear.
    */
   public static Vector3 obtainFresh() {
      synchronized(pool) {
         if (poolSize * 2145171825 == 0) {
            return new Vector3();
         } else {
            pool[(poolSize -= 268887953) * 2145171825].clear((byte)-67);
            return pool[poolSize * 2145171825];
         }
      }
   }

   /**
    * Scans OFF, AUTO and ON in that order and returns the first mode whose code, multiplied by a
    * fixed constant, equals code, or null if none matches. A guard of 105318341 or more throws
    * only when a match is found.
    */
   public static ConfigMode findByCode(int code, int guard) {
      try {
         ConfigMode[] modes;
         int count = (modes = new ConfigMode[]{ConfigMode.OFF, ConfigMode.AUTO, ConfigMode.ON}).length;

         for(int i = 0; i < count; ++i) {
            ConfigMode mode;
            if ((mode = modes[i]).code * 1112906905 == code) {
               if (guard >= 105318341) {
                  throw new IllegalStateException();
               }

               return mode;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ax(" + ')');
      }
   }

   /**
    * Same as obtain except that the emptiness test multiplies poolSize by a different constant
    * from the one used for the index.
    */
   public static Vector3 obtainPooled() {
      synchronized(pool) {
         if (-375114567 * poolSize == 0) {
            return new Vector3();
         } else {
            pool[(poolSize -= 268887953) * 2145171825].clear((byte)-16);
            return pool[poolSize * 2145171825];
         }
      }
   }

   /**
    * Adds second in place to the vector returned by TextCodec.obtainPooled for first and returns
    * that vector. sumCopy, sumAlt, sumB and sumC follow the same steps with different guard
    * arguments.
    */
   public static final Vector3 sum(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, -497915746)).add(second, 1334063433);
      return result;
   }

   /**
    * Pops a pooled vector and sets it to (x, y, z) with assign, or constructs a new one when the
    * test finds the pool empty.
    */
   public static Vector3 obtainFrom(float x, float y, float z) {
      synchronized(pool) {
         if (-1686131066 * poolSize == 0) {
            return new Vector3(x, y, z);
         } else {
            pool[(poolSize -= 268887953) * 2145171825].assign(x, y, z, (byte)-105);
            return pool[poolSize * 2145171825];
         }
      }
   }

   /**
    * Same pop-or-allocate-and-zero steps as obtain.
    */
   public static Vector3 obtainReset() {
      synchronized(pool) {
         if (poolSize * 2145171825 == 0) {
            return new Vector3();
         } else {
            pool[(poolSize -= 268887953) * 2145171825].clear((byte)38);
            return pool[poolSize * 2145171825];
         }
      }
   }

   public static final Vector3 sumCopy(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, -143286014)).add(second, 1022852750);
      return result;
   }

   /**
    * Pops a pooled vector and copies source into it, or builds a new copy when the pool is empty.
    */
   public static Vector3 copyOf(Vector3 source) {
      synchronized(pool) {
         if (poolSize * 2145171825 != 0) {
            pool[(poolSize -= 268887953) * 2145171825].assignFrom(source, 151712042);
            return pool[poolSize * 2145171825];
         } else {
            return new Vector3(source);
         }
      }
   }

   /**
    * Writes the scaled components into the vector from SpotAnimEntity.acquire and only reads
    * vector; for example, (0,2,0) gives (0,1,0). A zero-length input yields NaN components.
    */
   public static final Vector3 normalized(Vector3 vector) {
      Vector3 result = SpotAnimEntity.acquire(-549733468);
      float inverse = 1.0F / vector.length(-1723578009);
      result.x = vector.x * inverse;
      result.y = vector.y * inverse;
      result.z = vector.z * inverse;
      return result;
   }

   public static final Vector3 sumAlt(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, -362560774)).add(second, -1127696244);
      return result;
   }

   public static final Vector3 normalizedCopy(Vector3 vector) {
      Vector3 result = SpotAnimEntity.acquire(460860453);
      float inverse = 1.0F / vector.length(-455945250);
      result.x = vector.x * inverse;
      result.y = vector.y * inverse;
      result.z = vector.z * inverse;
      return result;
   }

   public static final Vector3 sumB(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, -1356928094)).add(second, -1360129659);
      return result;
   }

   /**
    * Scales the vector from TextCodec.obtainPooled by factor; scaledCopy and scaledAlt do the same
    * with other guard arguments.
    */
   public static final Vector3 scaled(Vector3 vector, float factor) {
      Vector3 result;
      (result = TextCodec.obtainPooled(vector, -869676317)).scale(factor, -434392993);
      return result;
   }

   /**
    * The result is first × second, because crossProduct computes this × other; for example (1,0,0)
    * × (0,1,0) gives (0,0,1).
    */
   public static final Vector3 crossCopy(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, -1034263312)).crossProduct(second, 1395234181);
      return result;
   }

   public static final Vector3 sumC(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, 236493083)).add(second, -1107796160);
      return result;
   }

   public static final Vector3 scaledCopy(Vector3 vector, float factor) {
      Vector3 result;
      (result = TextCodec.obtainPooled(vector, -1591485581)).scale(factor, 1122269678);
      return result;
   }

   public static final Vector3 normalizedAlt(Vector3 vector) {
      Vector3 result = SpotAnimEntity.acquire(1756445157);
      float inverse = 1.0F / vector.length(-241379759);
      result.x = vector.x * inverse;
      result.y = vector.y * inverse;
      result.z = vector.z * inverse;
      return result;
   }

   public static final Vector3 crossAlt(Vector3 first, Vector3 second) {
      Vector3 result;
      (result = TextCodec.obtainPooled(first, -1303026126)).crossProduct(second, 2144856993);
      return result;
   }

   /**
    * Same pop-or-construct steps as obtainFrom, with the empty case tested first.
    */
   public static Vector3 obtainAt(float x, float y, float z) {
      synchronized(pool) {
         if (poolSize * 2145171825 != 0) {
            pool[(poolSize -= 268887953) * 2145171825].assign(x, y, z, (byte)-121);
            return pool[poolSize * 2145171825];
         } else {
            return new Vector3(x, y, z);
         }
      }
   }

   public static final Vector3 scaledAlt(Vector3 vector, float factor) {
      Vector3 result;
      (result = TextCodec.obtainPooled(vector, 969725690)).scale(factor, 854132171);
      return result;
   }

   /**
    * Delegates creation to TileComparator.obtainPoint.
    */
   public static Vector3 of(float x, float y, float z) {
      return TileComparator.obtainPoint(x, y, z, 2060995441);
   }

   /**
    * Joins the components with ", " in Float's default text form, so (1,0,0) gives "1.0, 0.0,
    * 0.0".
    */
   public static String format(Vector3 vector) {
      if (vector == null) {
         vector.isNearZero();
      }
      return vector.x + ", " + vector.y + ", " + vector.z;
   }

   public static void zero(Vector3 vector) {
      if (vector == null) {
         vector.formatString();
      }
      vector.z = 0.0F;
      vector.y = 0.0F;
      vector.x = 0.0F;
   }

   /**
    * Sum of component products; for example (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32.
    */
   public static float dot(Vector3 first, Vector3 second) {
      return first.x * second.x + second.y * first.y + second.z * first.z;
   }

   public static void transformInto(Vector3 vector, PoolItem rotation, int guard) {
      if (vector == null) {
         vector.transform(rotation, guard);
         return;
      }
      try {
         // The components are copied before any pooled item is touched, because the vector is
         // overwritten only at the end.
         float x = vector.x;
         float y = vector.y;
         float z = vector.z;
         PoolItem point;
         // Borrows a PoolItem holding the components and a fourth value of 0, allocating one when
         // PoolItem's pool is empty; a guard of -1450397569 or less throws only on that allocation
         // path.
         synchronized(PoolItem.pool) {
            if (1569996893 * PoolItem.poolCount == 0) {
               if (guard <= -1450397569) {
                  throw new IllegalStateException();
               }

               point = new PoolItem(x, y, z, 0.0F);
            } else {
               PoolItem.pool[(PoolItem.poolCount -= 1111331829) * 1569996893].setValues(x, y, z, 0.0F, 62302441);
               point = PoolItem.pool[PoolItem.poolCount * 1569996893];
            }
         }

         PoolItem copy;
         (copy = BattleSelector.acquireFromPool(rotation, 329734827)).reset((byte)-1);
         PoolItem product = NamedRecord.mergeInto(copy, point, (byte)48);
         product.addFrom(rotation, (byte)64);
         // The result is written back before the three items are released, because released items
         // can be handed out and overwritten.
         vector.assign(product.x, product.y, product.z, (byte)-74);
         point.release(-1068808096);
         copy.release(-1773243669);
         product.release(-848451904);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ac(" + ')');
      }
   }

   /**
    * Same arithmetic as normalizeInPlace, but exceptions are not wrapped.
    */
   public static void normalize(Vector3 vector, int guard) {
      if (vector == null) {
         vector.formatString();
      }
      float inverse = 1.0F / vector.length(-596671837);
      vector.x *= inverse;
      vector.y *= inverse;
      vector.z *= inverse;
   }

   public static void normalizeStaticSafe(Vector3 vector) {
      if (vector == null) {
         vector.clearYZ();
      }
      float inverse = 1.0F / vector.length(-2082069500);
      vector.x *= inverse;
      vector.y *= inverse;
      vector.z *= inverse;
   }

   public static void zeroOut(Vector3 vector) {
      if (vector == null) {
         vector.isNearZeroAlt();
      }
      vector.z = 0.0F;
      vector.y = 0.0F;
      vector.x = 0.0F;
   }

   /**
    * Normalizes in place and wraps any RuntimeException with a tag; a zero vector turns into NaN
    * components rather than throwing.
    */
   public static void normalizeInPlace(Vector3 vector, int guard) {
      if (vector == null) {
         vector.normalizeX(guard);
      }
      try {
         float inverse = 1.0F / vector.length(-480357709);
         vector.x *= inverse;
         vector.y *= inverse;
         vector.z *= inverse;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.an(" + ')');
      }
   }

   /**
    * The bounds are strict, so y = 0.0009765625 (exactly 1/1024) counts as non-zero. A guard of 0
    * throws only when y is inside the range.
    */
   public final boolean isZero(byte guard) {
      try {
         boolean nearX = TypedArray2.isNearZero(this.x, -525849002);
         boolean nearY;
         if (this.y < 0.0009765625F && this.y > -0.0009765625F) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            nearY = true;
         } else {
            nearY = false;
         }

         boolean nearZ = this.z < 0.0009765625F && this.z > -0.0009765625F;
         return nearY & nearX & nearZ;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.aa(" + ')');
      }
   }

   /**
    * Adds factor × other; for example, (1,1,1) plus 2 × (1,0,0) gives (3,1,1).
    */
   public final void addScaled(Vector3 other, float factor, int guard) {
      try {
         this.x += factor * other.x;
         this.y += factor * other.y;
         this.z += factor * other.z;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ab(" + ')');
      }
   }

   public final void transform(PoolItem rotation, int guard) {
      transformInto(this, rotation, guard);
   }

   /**
    * Pushes this onto pool only while the scaled count is below the scaled capacity; when the pool
    * is full the vector is simply not kept. The caller must not use the vector afterwards.
    */
   public void release(int guard) {
      try {
         synchronized(pool) {
            if (poolSize * 2145171825 < 1496959395 * poolCapacity) {
               pool[(poolSize += 268887953) * 2145171825 - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ad(" + ')');
      }
   }

   public final void add(Vector3 other, int guard) {
      try {
         this.x += other.x;
         this.y += other.y;
         this.z += other.z;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.af(" + ')');
      }
   }

   public String formatString() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   public String formatText() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   final void scale(float factor, int guard) {
      try {
         this.x *= factor;
         this.y *= factor;
         this.z *= factor;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ah(" + ')');
      }
   }

   /**
    * Uses exact float equality, so NaN components never match and 0.0 equals -0.0; a guard of
    * -626189810 or less throws as soon as x matches.
    */
   public boolean isEqualTo(Vector3 other, int guard) {
      try {
         if (this.x == other.x) {
            if (guard <= -626189810) {
               throw new IllegalStateException();
            }

            if (other.y == this.y) {
               if (guard <= -626189810) {
                  throw new IllegalStateException();
               }

               if (this.z == other.z) {
                  return true;
               }

               if (guard <= -626189810) {
                  throw new IllegalStateException();
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.aj(" + ')');
      }
   }

   /**
    * The squares are summed in float before the double square root, so a component of 2e19
    * overflows to Infinity (4e38 exceeds Float.MAX_VALUE).
    */
   public final float length(int guard) {
      try {
         return (float)Math.sqrt((double)(this.z * this.z + (this.y * this.y + this.x * this.x)));
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ak(" + ')');
      }
   }

   public void assign(float x, float y, float z, byte guard) {
      try {
         this.x = x;
         this.y = y;
         this.z = z;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.am(" + ')');
      }
   }

   public final void normalizeX(int guard) {
      normalizeInPlace(this, guard);
   }

   public final float dotProduct(Vector3 other, int guard) {
      try {
         return other.x * this.x + other.y * this.y + other.z * this.z;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ap(" + ')');
      }
   }

   public final void subtract(Vector3 other, short guard) {
      try {
         this.x -= other.x;
         this.y -= other.y;
         this.z -= other.z;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.aq(" + ')');
      }
   }

   /**
    * Computes this × other; all arguments to assign are evaluated before it writes, so passing
    * this as other gives (0,0,0).
    */
   final void crossProduct(Vector3 other, int guard) {
      try {
         float otherZ = other.z;
         float thisY = this.y;
         float thisZ = this.z;
         float otherY = other.y;
         float otherX = other.x;
         float thisX = this.x;
         this.assign(otherZ * thisY - thisZ * otherY, thisZ * otherX - otherZ * thisX, otherY * thisX - thisY * otherX, (byte)-60);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ar(" + ')');
      }
   }

   /**
    * Copies source through assign; it works even when source is this.
    */
   void assignFrom(Vector3 source, int guard) {
      try {
         this.assign(source.x, source.y, source.z, (byte)-104);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.av(" + ')');
      }
   }

   public final void translate(float dx, float dy, float dz, int guard) {
      try {
         this.x += dx;
         this.y += dy;
         this.z += dz;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.aw(" + ')');
      }
   }

   /**
    * Zeroes all components; the obtain methods call it on each popped vector.
    */
   final void clear(byte guard) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.ay(" + ')');
      }
   }

   /**
    * copyFrom, copyFromAlt and copyFromB differ only in the byte they pass to assign.
    */
   void copyFrom(Vector3 source) {
      this.assign(source.x, source.y, source.z, (byte)-44);
   }

   void copyFromAlt(Vector3 source) {
      this.assign(source.x, source.y, source.z, (byte)4);
   }

   public void setComponents(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Same push as release, without exception wrapping.
    */
   public void releaseToPool() {
      synchronized(pool) {
         if (poolSize * 2145171825 < 1496959395 * poolCapacity) {
            pool[(poolSize += 268887953) * 2145171825 - 1] = this;
         }

      }
   }

   public void setCoords(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   void copyFromB(Vector3 source) {
      this.assign(source.x, source.y, source.z, (byte)-95);
   }

   public final void addScaledCopy(Vector3 other, float factor) {
      this.x += factor * other.x;
      this.y += factor * other.y;
      this.z += factor * other.z;
   }

   public final void plusComponents(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public final void subtractVec(Vector3 other) {
      this.x -= other.x;
      this.y -= other.y;
      this.z -= other.z;
   }

   /**
    * Leaves x unchanged.
    */
   public final void clearYZ() {
      this.y = 0.0F;
      this.z = 0.0F;
   }

   public final void plusOffset(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public final void addScaledVec(Vector3 other, float factor) {
      this.x += factor * other.x;
      this.y += factor * other.y;
      this.z += factor * other.z;
   }

   public final void addVec(Vector3 other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   public final void addVecAlt(Vector3 other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   final void zeroSelf() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
   }

   public final void addOffset(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public final float dotWith(Vector3 other) {
      return this.x * other.x + other.y * this.y + other.z * this.z;
   }

   /**
    * Exact component comparison, like isEqualTo but with no guard.
    */
   public boolean equalsVec(Vector3 other) {
      return this.x == other.x && other.y == this.y && this.z == other.z;
   }

   public final void addXyz(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   /**
    * Same ±1/1024 strict test as isZero, with x checked through TypedArray2.isNearZero.
    */
   public final boolean isNearZero() {
      boolean nearXY = TypedArray2.isNearZero(this.x, -525849002) & this.y < 0.0009765625F & this.y > -0.0009765625F;
      return (this.z < 0.0009765625F & this.z > -0.0009765625F & nearXY) == true;
   }

   public final void addDelta(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public final void addSum(Vector3 other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   /**
    * Divides by length; a zero vector gives NaN components.
    */
   public final void normalizeSelf() {
      float inverse = 1.0F / this.length(-821901457);
      this.x *= inverse;
      this.y *= inverse;
      this.z *= inverse;
   }

   public final void subtractAlt(Vector3 other) {
      this.x -= other.x;
      this.y -= other.y;
      this.z -= other.z;
   }

   public boolean equalsAlt(Vector3 other) {
      return this.x == other.x && other.y == this.y && this.z == other.z;
   }

   public final void normalizeSelfAlt() {
      float inverse = 1.0F / this.length(-2035981806);
      this.x *= inverse;
      this.y *= inverse;
      this.z *= inverse;
   }

   public boolean equalsB(Vector3 other) {
      return this.x == other.x && other.y == this.y && this.z == other.z;
   }

   public final void addTo(Vector3 other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   public final boolean isNearZeroAlt() {
      boolean nearXY = TypedArray2.isNearZero(this.x, -525849002) & this.y < 0.0009765625F & this.y > -0.0009765625F;
      return (this.z < 0.0009765625F & this.z > -0.0009765625F & nearXY) == true;
   }

   public final boolean isNearZeroB() {
      boolean nearXY = TypedArray2.isNearZero(this.x, -525849002) & this.y < 0.0009765625F & this.y > -0.0009765625F;
      return (this.z < 0.0009765625F & this.z > -0.0009765625F & nearXY) == true;
   }

   public final float dotAlt(Vector3 other) {
      return this.x * other.x + other.y * this.y + other.z * this.z;
   }

   final void scaleSelf(float factor) {
      this.x *= factor;
      this.y *= factor;
      this.z *= factor;
   }

   final void scaleSelfAlt(float factor) {
      this.x *= factor;
      this.y *= factor;
      this.z *= factor;
   }

   public final float dotB(Vector3 other) {
      return this.x * other.x + other.y * this.y + other.z * this.z;
   }

   final void scaleBy(float factor) {
      this.x *= factor;
      this.y *= factor;
      this.z *= factor;
   }

   /**
    * Same cross product as crossProduct, without exception wrapping.
    */
   final void crossInto(Vector3 other) {
      float otherZ = other.z;
      float thisY = this.y;
      float thisZ = this.z;
      float otherY = other.y;
      float otherX = other.x;
      float thisX = this.x;
      this.assign(otherZ * thisY - thisZ * otherY, thisZ * otherX - otherZ * thisX, otherY * thisX - thisY * otherX, (byte)1);
   }

   /**
    * Same PoolItem steps as transformInto, without the guard check or exception wrapping; the
    * three borrowed items are released after assign.
    */
   public final void transformSelf(PoolItem rotation) {
      float x = this.x;
      float y = this.y;
      float z = this.z;
      PoolItem point;
      synchronized(PoolItem.pool) {
         if (1569996893 * PoolItem.poolCount == 0) {
            point = new PoolItem(x, y, z, 0.0F);
         } else {
            PoolItem.pool[(PoolItem.poolCount -= 1111331829) * 1569996893].setValues(x, y, z, 0.0F, 62302441);
            point = PoolItem.pool[PoolItem.poolCount * 1569996893];
         }
      }

      PoolItem copy;
      (copy = BattleSelector.acquireFromPool(rotation, 232330071)).reset((byte)-1);
      PoolItem product;
      (product = NamedRecord.mergeInto(copy, point, (byte)72)).addFrom(rotation, (byte)56);
      this.assign(product.x, product.y, product.z, (byte)-117);
      point.release(-1110307270);
      copy.release(-701452457);
      product.release(-1102577763);
   }

   /**
    * Same float-sum-then-sqrt steps as length, with the same float overflow for very large
    * components.
    */
   public final float magnitude() {
      float squared = this.z * this.z + (this.y * this.y + this.x * this.x);
      return (float)Math.sqrt((double)squared);
   }

   /**
    * Passes guard 552990526, which is above -1450397569, so the empty-pool throw in transformInto
    * cannot fire.
    */
   public void transformBy(PoolItem rotation) {
      transformInto(this, rotation, 552990526);
   }

   public void setTo(float x, float y, float z) {
      this.assign(x, y, z, (byte)-66);
   }

   @Override
   public String toString() {
      try {
         return this.x + ", " + this.y + ", " + this.z;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vr.toString(" + ')');
      }
   }

   /**
    * Returns this vector to the pool; do not use it afterwards.
    */
   public void free() {
      this.release(-2131202844);
   }

   static {
      new Vector3(1.0F, 1.0F, 1.0F);
      // The constants use the constructor directly rather than an obtain method, so they never
      // enter the pool, and they are built before pool is assigned below.
      UNIT_X = new Vector3(1.0F, 0.0F, 0.0F);
      UNIT_Y = new Vector3(0.0F, 1.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
      new Vector3(1.0F, 0.0F, 0.0F);
      new Vector3(-1.0F, 0.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
      NEG_Z = new Vector3(0.0F, 0.0F, -1.0F);
      new Vector3(0.0F, 1.0F, 0.0F);
      NEG_Y = new Vector3(0.0F, -1.0F, 0.0F);
      // Starts empty, so the first obtain calls allocate new vectors.
      poolSize = 0;
      poolCapacity = -1749344080;
      // The array length is the same product of poolCapacity and a constant that release compares
      // against.
      pool = new Vector3[-1749344080 * 1496959395];
   }
}
