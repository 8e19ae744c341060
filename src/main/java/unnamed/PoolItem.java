package unnamed;

/**
 * A rotation quaternion (x, y, z, w), kept in a small pool like Vector3. Multiplication is the
 * Hamilton product. poolCount is stored multiplied: read it as 1569996893 * poolCount, step it by
 * 1111331829 (push) or -1111331829 (pop), and only inside synchronized(pool).
 */
public class PoolItem {
    static int poolCount;
    static final PoolItem[] pool;

    float x;
    float y;
    float z;
    float w = 1.0F;
    /**
     * Colour channels for the callers that carry an RGBA value in this class (ReaderAdapter).
     */
    float red;
    float green;
    float blue;
    float alpha;

    PoolItem() {
    }

    PoolItem(float x, float y, float z, float w) {
        this.setValues(x, y, z, w, 62302441);
    }

    PoolItem(PoolItem source) {
        this.copyFrom(source);
    }

    /**
     * An identity rotation, from the pool when it has one.
     */
    static PoolItem acquire() {
        synchronized (pool) {
            if (1569996893 * poolCount == 0) {
                return new PoolItem();
            }
            pool[(poolCount += -1111331829) * 1569996893].setValues(0.0F, 0.0F, 0.0F, 1.0F, 62302441);
            return pool[1569996893 * poolCount];
        }
    }

    /**
     * Copies source into the (pooled) item.
     */
    static void reinit(PoolItem item, PoolItem source, int guard) {
        try {
            item.copyFrom(source);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pi.ar(" + ')');
        }
    }

    void copyFrom(PoolItem source) {
        this.x = source.x;
        this.y = source.y;
        this.z = source.z;
        this.w = source.w;
    }

    void setValues(float x, float y, float z, float w, int guard) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Returns the item to the pool; it must not be used afterwards. A full pool drops it.
     */
    void release() {
        synchronized (pool) {
            if (1569996893 * poolCount < pool.length) {
                pool[(poolCount += 1111331829) * 1569996893 - 1] = this;
            }
        }
    }

    void release(int guard) {
        try {
            this.release();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pi.ad(" + ')');
        }
    }

    void releaseChecked(int guard) {
        this.release(guard);
    }

    /**
     * Rotation of angle radians about the unit axis (ax, ay, az).
     */
    void setAxisAngle(float ax, float ay, float az, float angle) {
        float sin = (float) Math.sin(angle * 0.5F);
        float cos = (float) Math.cos(angle * 0.5F);
        this.x = ax * sin;
        this.y = ay * sin;
        this.z = az * sin;
        this.w = cos;
    }

    void setAxisAngleChecked(float ax, float ay, float az, float angle, int guard) {
        try {
            this.setAxisAngle(ax, ay, az, angle);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pi.ah(" + ')');
        }
    }

    /**
     * this = this * other.
     */
    void multiply(PoolItem other) {
        float nx = this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
        float ny = this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x;
        float nz = this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
        float nw = this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
        this.x = nx;
        this.y = ny;
        this.z = nz;
        this.w = nw;
    }

    void multiplyChecked(PoolItem other, byte guard) {
        try {
            this.multiply(other);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pi.ap(" + ')');
        }
    }

    void addFrom(PoolItem other, byte guard) {
        this.multiply(other);
    }

    /**
     * Turns the rotation into its inverse (the conjugate, for a unit quaternion).
     */
    void reset(byte guard) {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
    }

    /**
     * Rotation from angles in radians: yaw about the y axis, pitch about x, roll about z, combined
     * like the Maya frames (z, then x, then y). Yaw alone turns (x, z) to
     * (x cos + z sin, z cos - x sin), as Actor4.toWorld does.
     */
    void setTranslation(float yaw, float pitch, float roll, byte guard) {
        PoolItem axis = new PoolItem();
        this.setValues(0.0F, 0.0F, 0.0F, 1.0F, guard);
        axis.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
        this.multiply(axis);
        axis.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
        this.multiply(axis);
        axis.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
        this.multiply(axis);
    }

    String describeNull() {
        return "PoolItem(" + this.x + ", " + this.y + ", " + this.z + ", " + this.w + ")";
    }

    static {
        poolCount = 0;
        pool = new PoolItem[16];
    }
}
