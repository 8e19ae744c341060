/*
 * Keeps a position, rotation and scale triple and recycles instances through a shared static array
 * used as a stack. The acquire variants, each synchronized on that array, build a new instance
 * when the stored index reads as zero, or else move the index and reset the object at the new
 * slot, so callers get a freshly built or reset object. release, releaseNoCheck and recycle move
 * the index the other way and store this instance, or drop it when the pool reads as full. equals
 * and hashCode use the same three fields, and the toString-style methods share one format.
 */
package unnamed;

public class PooledModel {

	public PoolItem position;
	public Vector3 rotation;
	public Vector3 scale;

	PooledModel() {
		this.position = new PoolItem();
		this.rotation = new Vector3();
		// Scale starts at 1 on every axis, the same value reset restores.
		this.scale = new Vector3(1.0f, 1.0f, 1.0f);
	}

	public static PooledModel acquire() {
		synchronized (pool) {
			PooledModel pooledModel;
			// Every read of poolIndex in this class goes through this multiplication. A product of
			// zero means no pooled instance is waiting, so a new one is built.
			if (poolIndex * 148605689 == 0) {
				pooledModel = new PooledModel();
			} else {
				// The index is updated inside the subscript, and then the slot at the updated
				// index is reset and returned. The slot is not cleared, so the reference stays in
				// the array until a later release overwrites it.
				pool[(poolIndex = poolIndex - -1468983479) * 148605689].reset((byte)104);
				pooledModel = pool[poolIndex * 148605689];
			}
			return pooledModel;
		}
	}

	static final int POOL_SIZE;
	static int poolIndex;

	/**
	 * Works the same as acquire. Only the byte handed to reset differs, and reset never reads it.
	 */
	public static PooledModel acquireIdle() {
		synchronized (pool) {
			PooledModel pooledModel;
			if (poolIndex * 148605689 == 0) {
				pooledModel = new PooledModel();
			} else {
				pool[(poolIndex = poolIndex - -1468983479) * 148605689].reset((byte)103);
				pooledModel = pool[poolIndex * 148605689];
			}
			return pooledModel;
		}
	}

	/**
	 * Also the same as acquire apart from the unread byte passed to reset.
	 */
	public static PooledModel acquireReserve() {
		synchronized (pool) {
			PooledModel pooledModel;
			if (poolIndex * 148605689 == 0) {
				pooledModel = new PooledModel();
			} else {
				pool[(poolIndex = poolIndex - -1468983479) * 148605689].reset((byte)89);
				pooledModel = pool[poolIndex * 148605689];
			}
			return pooledModel;
		}
	}

	public static String describe(PooledModel model) {
		if (model == null) {
			model.formatString();
		}

		StringBuilder builder = new StringBuilder();
		builder.append("[").append(model.position.toString()).append("|").append(model.rotation.toString()).append("|").append(model.scale.toString()).append("]");
		return builder.toString();
	}

	public static PooledModel create() {
		return PooledModel.acquire();
	}

	public static int computeHash(PooledModel model) {
		if (model == null) {
			model.clearState();
		}

		// With field hashes 1, 2 and 3 the result is 31+1=32, then 31*32+2=994, then
		// 31*994+3=30817. hashValue, computeHashCode and hashCode use the same steps.
		int hash = 31 + model.position.hashCode();
		hash = 31 * hash + model.rotation.hashCode();
		hash = 31 * hash + model.scale.hashCode();
		return hash;
	}

	public static int computeHashAlt(PooledModel model) {
		if (model == null) {
			model.formatString();
		}

		int hash = 31 + model.position.hashCode();
		hash = 31 * hash + model.rotation.hashCode();
		hash = 31 * hash + model.scale.hashCode();
		return hash;
	}

	public static int getSizeScaled(LayoutNode node) {
		// The product wraps silently on int overflow.
		return -653325445 * node.size;
	}

	public void release() {
		synchronized (pool) {
			// When the pool reads as full, the instance is not stored and is left for garbage
			// collection.
			if (poolIndex * 148605689 < POOL_SIZE * -1656996607) {
				// Release and acquire change the index by the same constant in opposite
				// directions: this line subtracts it, and acquire adds it.
				pool[(poolIndex = poolIndex - 1468983479) * 148605689 - 1] = this;
			}

		}
	}

	public int hashValue() {
		int hash = 31 + this.position.hashCode();
		hash = 31 * hash + this.rotation.hashCode();
		hash = 31 * hash + this.scale.hashCode();
		return hash;
	}

	public String formatString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[").append(position.toString()).append("|").append(rotation.toString()).append("|").append(scale.toString()).append("]");
		return builder.toString();
	}

	public String formatDebug() {
		StringBuilder builder = new StringBuilder();
		builder.append("[").append(position.toString()).append("|").append(rotation.toString()).append("|").append(scale.toString()).append("]");
		return builder.toString();
	}

	public int computeHashCode() {
		int hash = 31 + position.hashCode();
		hash = 31 * hash + rotation.hashCode();
		hash = 31 * hash + scale.hashCode();
		return hash;
	}

	void reset(byte flag) {
		try {
			// Position gets setValues(0, 0, 0, 1), rotation is cleared and scale returns to 1 per
			// axis. The flag argument is not read. A runtime failure is rethrown through
			// MapRegion3.wrapException with a tag.
			position.setValues(0.0F, 0.0F, 0.0F, 1.0F, -1525153008);
			rotation.clear((byte)7);
			scale.x = 1.0F;
			scale.y = 1.0F;
			scale.z = 1.0F;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vp.ai()");
		}
	}

	void clearState() {
		// Performs the same resets as reset, without the exception wrapping.
		position.setValues(0.0F, 0.0F, 0.0F, 1.0F, -571353721);
		rotation.clear((byte)-13);
		scale.x = 1.0F;
		scale.y = 1.0F;
		scale.z = 1.0F;
	}

	public void recycle(byte flag) {
		try {
			synchronized (pool) {
				if (poolIndex * 148605689 < POOL_SIZE * -1656996607) {
					// The flag is checked only when there is room in the pool. A flag of zero or
					// below throws IllegalStateException, which surfaces wrapped by
					// MapRegion3.wrapException.
					if (flag <= 0) {
						throw new IllegalStateException();
					}

					pool[(poolIndex = poolIndex - 1468983479) * 148605689 - 1] = this;
				}

			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vp.ao()");
		}
	}

	public void releaseNoCheck() {
		synchronized (pool) {
			if (poolIndex * 148605689 < POOL_SIZE * -1656996607) {
				pool[(poolIndex = poolIndex - 1468983479) * 148605689 - 1] = this;
			}

		}
	}

	@Override
	public boolean equals(Object other) {
		// position is compared with equals, while rotation and scale use isEqualTo. These are the
		// same three fields that hashCode combines. equalsValue applies the same test without
		// wrapping exceptions.
		if (other == null) {
			return false;
		} else if (other == this) {
			return true;
		} else {
			try {
				if (other instanceof PooledModel) {
					PooledModel model = (PooledModel) other;
					if (position.equals(model.position) && rotation.isEqualTo(model.rotation, 642570493) && scale.isEqualTo(model.scale, 996948492)) {
						return true;
					}
				}

				return false;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "vp.equals()");
			}
		}
	}

	@Override
	public int hashCode() {
		try {
			int hash = 31 + this.position.hashCode();
			hash = 31 * hash + this.rotation.hashCode();
			hash = 31 * hash + this.scale.hashCode();
			return hash;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vp.hashCode()");
		}
	}

	public boolean equalsValue(Object other) {
		if (other == null) {
			return false;
		} else if (other == this) {
			return true;
		} else {
			if (other instanceof PooledModel) {
				PooledModel model = (PooledModel) other;
				if (position.equals(model.position) && rotation.isEqualTo(model.rotation, -128057705) && scale.isEqualTo(model.scale, 443882974)) {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public String toString() {
		try {
			StringBuilder builder = new StringBuilder();
			// Produces text of the form [position|rotation|scale] from each field's toString.
			// describe, formatString and formatDebug build identical text.
			builder.append("[").append(position.toString()).append("|").append(rotation.toString()).append("|").append(scale.toString()).append("]");
			return builder.toString();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vp.toString()");
		}
	}

	public void recycleDefault() {
		// Passes a positive flag, so recycle's check never throws from here.
		recycle((byte) 48);
	}

	static final int VERSION = 53;

	static final PooledModel[] pool;

	static {
		POOL_SIZE = 1154232336;
		pool = new PooledModel[POOL_SIZE * -1656996607];
	}

}
