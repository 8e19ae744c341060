/*
 * Holds a 4x4 float matrix in sixteen fields named mRC and applies it to row vectors. A point (x,
 * y, z, 1) gives x' = m00x + m10y + m20z + m30, so rows 0 to 2 carry the transformed axes, row 3
 * carries the translation and column 3 carries the w terms. Methods build matrices from
 * quaternions, axis rotations, scales and buffer data. They combine matrices by multiplication,
 * addition and inversion, and read back transformed points, determinants, axis lengths and Euler
 * angles. A static stack of spare instances, locked on the pool array, lets callers take a matrix
 * with acquire or acquireCopy and return it with release or an instance return method.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import net.runelite.mp.util.IndyConcat;

public final class Matrix4 {

	/**
	 * Has the same value as the cutoff that format, describe and toDebugString use when printing
	 * near-zero values as zero; there it is written as this float widened to double.
	 */
	static final float EPSILON = 0.0001F;

	static final int POOL_SHIFT = 14;

	public static final int BUFFER_SIZE = 32;

	// The pool counters are stored multiplied by a constant and decoded on every use.
	public static int poolCount;

	/**
	 * Kept in the same multiplied form as poolCount. The release paths decode it with the same
	 * factor used for the pool array's length, so a push cannot reach past the array.
	 */
	static final int poolCapacity;

	/**
	 * Stack of spare matrices, where the entries below the decoded poolCount are available and the
	 * top one sits at decoded count minus one. The array object is also the lock that every pool
	 * method synchronizes on, and these methods read and write poolCount only while holding it.
	 */
	public static final Matrix4[] pool;

	/**
	 * Starts as the identity, because it is built by the no-argument constructor after the pool is
	 * set up.
	 */
	public static Matrix4 IDENTITY;

	/**
	 * A separate array used by the array-based methods: addElements, accumulate, addAll, the copy
	 * methods, format, the element hashes, elementsEqual, and the non-affine branches of load,
	 * deserialize and readFrom. The m fields never read it, and writes to it do not change them.
	 * Those methods index it row-major as row * 4 + column.
	 */
	public float[] elements;

	/**
	 * Row 0, column 2: the z part of the transformed x axis.
	 */
	public float m02;

	public float m20;

	public float m01;

	/**
	 * Row 3, column 0: the x translation, added to x' for every point.
	 */
	public float m30;

	/**
	 * Column 3 of row 1: the amount of the input y that goes into w.
	 */
	public float m13;

	public float m21;

	/**
	 * Row 1, column 0: the amount of the input y that goes into x'.
	 */
	public float m10;

	public float m23;

	public float m32;

	/**
	 * Column 3 of row 0: the amount of the input x that goes into w.
	 */
	public float m03;

	public float m31;

	public float m12;

	public float m00;

	public float m11;

	public float m22;

	/**
	 * The constant term of w. It is 1 for an affine matrix, so projecting then divides by 1.
	 */
	public float m33;

	static {
		new Matrix4();
		// Zero stays zero under the multiplication, so the pool starts empty without any decoding.
		poolCount = 0;
		poolCapacity = -1273989232;
		pool = new Matrix4[-1273989232 * 1173861065];
		IDENTITY = new Matrix4();
	}

	/**
	 * Copies all sixteen m fields through copy and leaves elements untouched.
	 */
	public Matrix4(Matrix4 other) {
		copyFrom(other);
	}

	/**
	 * Fills the fields from the buffer through decode and read; see read for the two layouts that
	 * affine selects.
	 */
	public Matrix4(PacketBuffer4 buffer, boolean affine) {
		decode(buffer, affine);
	}

	/**
	 * Returns x' = m00x + m10y + m20z + m30 for the point with w taken as 1, with exceptions
	 * wrapped.
	 */
	public float getTransformedX(float x, float y, float z) {
		return transformX(x, y, z, 1612137718);
	}

	/**
	 * Every field becomes 0, including m33, so the result is not the identity. reset, zeroAll and
	 * clear make the same writes.
	 */
	public void zero() {
		m00 = 0.0F;
		m01 = 0.0F;
		m02 = 0.0F;
		m03 = 0.0F;
		m10 = 0.0F;
		m11 = 0.0F;
		m12 = 0.0F;
		m13 = 0.0F;
		m20 = 0.0F;
		m21 = 0.0F;
		m22 = 0.0F;
		m23 = 0.0F;
		m30 = 0.0F;
		m31 = 0.0F;
		m32 = 0.0F;
		m33 = 0.0F;
	}

	/**
	 * out needs at least three slots. The w value goes to out[3] only when the array has a fourth
	 * slot, and the check value passed here lies above the limit at which transform throws.
	 */
	public void transformInto(float x, float y, float z, float[] out) {
		transform(x, y, z, out, 1968796251);
	}

	/**
	 * Copies the rotation block and translation row of affine and forces the w column to (0, 0, 0,
	 * 1).
	 */
	public void setFromAffine(Matrix4 affine) {
		setAffine(affine, -921260362);
	}

	/**
	 * Adds other.elements into elements slot by slot for as many slots as this.elements has. If
	 * other's array is shorter, an ArrayIndexOutOfBoundsException is thrown after the earlier
	 * slots have been added. The m fields are not affected.
	 */
	public void addElements(Matrix4 other) {
		int i = 0;
		while (true) {
			float[] elements = this.elements;
			if (i >= elements.length) {
				return;
			}
			elements[i] += other.elements[i];
			i++;
		}
	}

	/**
	 * Sets only the diagonal, and the other twelve fields keep the Java default of 0, so a new
	 * matrix is the identity.
	 */
	public Matrix4() {
		m00 = 1.0F;
		m11 = 1.0F;
		m22 = 1.0F;
		m33 = 1.0F;
	}

	/**
	 * Pops the top spare from the pool and resets it to the identity, or returns a new identity
	 * matrix when the pool is empty. The caller owns the result until it hands it back through
	 * release or one of the instance return methods.
	 */
	public static Matrix4 acquireReset() {
		Matrix4[] cache = Matrix4.pool;
		Matrix4 matrix;
		synchronized (cache) {
			int count = Matrix4.poolCount;
			// The multiplied count is zero only for an empty stack, and then nothing is taken from
			// the array.
			if (count * 492200229 == 0) {
				matrix = new Matrix4();
			} else {
				// Stores the lowered count first, then uses the new decoded count as the index.
				// That index is the same top slot acquire computes as count minus one, and
				// setIdentity resets that entry in place.
				setIdentity(cache[(Matrix4.poolCount = count - -1842294099) * 492200229], (byte) -44);
				// Reads the same slot again after it has been reset. The array slot still refers
				// to the matrix, but the lowered count marks it as in use.
				matrix = cache[Matrix4.poolCount * 492200229];
			}
		}
		return matrix;
	}

	/**
	 * Same pop and reset as acquireReset; the result is the identity either way.
	 */
	public static Matrix4 takeIdentity() {
		Matrix4[] cache = Matrix4.pool;
		Matrix4 matrix;
		synchronized (cache) {
			int count = Matrix4.poolCount;
			if (492200229 * count == 0) {
				matrix = new Matrix4();
			} else {
				setIdentity(cache[(Matrix4.poolCount = count - -1842294099) * 492200229], (byte) -13);
				matrix = cache[Matrix4.poolCount * 492200229];
			}
		}
		return matrix;
	}

	/**
	 * Same pop and reset as acquireReset; the result is the identity either way.
	 */
	public static Matrix4 obtainIdentity() {
		Matrix4[] cache = Matrix4.pool;
		Matrix4 matrix;
		synchronized (cache) {
			int count = Matrix4.poolCount;
			if (492200229 * count == 0) {
				matrix = new Matrix4();
			} else {
				setIdentity(cache[(Matrix4.poolCount = count - -1842294099) * 492200229], (byte) -24);
				matrix = cache[Matrix4.poolCount * 492200229];
			}
		}
		return matrix;
	}

	/**
	 * Same pop and reset as acquireReset; the result is the identity either way.
	 */
	public static Matrix4 borrowIdentity() {
		Matrix4[] cache = Matrix4.pool;
		Matrix4 matrix;
		synchronized (cache) {
			int count = Matrix4.poolCount;
			if (count * 492200229 == 0) {
				matrix = new Matrix4();
			} else {
				setIdentity(cache[(Matrix4.poolCount = count - -1842294099) * 492200229], (byte) 88);
				matrix = cache[Matrix4.poolCount * 492200229];
			}
		}
		return matrix;
	}

	public static void setDiagonal(Matrix4 matrix, float m00, float m11, float m22, float m33, byte check) {
		if (matrix == null) {
			matrix.setMixed(m00, m00, m00, m00, check);
		}
		// Writes the four values on the diagonal and zeroes the other twelve fields, so any
		// rotation or translation is lost. For example, setDiagonal(m, 2, 3, 4, 1) makes m scale x
		// by 2, y by 3 and z by 4 with no move.
		try {
			matrix.m00 = m00;
			matrix.m01 = 0.0F;
			matrix.m02 = 0.0F;
			matrix.m03 = 0.0F;
			matrix.m10 = 0.0F;
			matrix.m11 = m11;
			matrix.m12 = 0.0F;
			matrix.m13 = 0.0F;
			matrix.m20 = 0.0F;
			matrix.m21 = 0.0F;
			matrix.m22 = m22;
			matrix.m23 = 0.0F;
			matrix.m30 = 0.0F;
			matrix.m31 = 0.0F;
			matrix.m32 = 0.0F;
			matrix.m33 = m33;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public static void multiplyInto(Matrix4 matrix, Matrix4 other, byte check) {
		if (matrix == null) {
			matrix.blend(matrix, check);
			return;
		}
		// Replaces matrix with the product matrix × other in row-major form, r[i][j] = sum over k
		// of a[i][k] * b[k][j]. For example, r00 = a00b00 + a01b10 + a02b20 + a03b30. With row
		// vectors, a point is moved by matrix first and then by other.
		try {
			float b10 = other.m10;
			float a01 = matrix.m01;
			float b00 = other.m00;
			float a00 = matrix.m00;
			float b20 = other.m20;
			float a02 = matrix.m02;
			float a03 = matrix.m03;
			float b30 = other.m30;
			float r00 = b10 * a01 + b00 * a00 + b20 * a02 + a03 * b30;
			float b21 = other.m21;
			float b11 = other.m11;
			float b01 = other.m01;
			float b31 = other.m31;
			float r01 = b21 * a02 + (a01 * b11 + a00 * b01) + b31 * a03;
			float b32 = other.m32;
			float b02 = other.m02;
			float b12 = other.m12;
			float b22 = other.m22;
			float r02 = a03 * b32 + (b02 * a00 + b12 * a01 + a02 * b22);
			float b03 = other.m03;
			float b13 = other.m13;
			float b23 = other.m23;
			float b33 = other.m33;
			float r03 = a00 * b03 + a01 * b13 + a02 * b23 + a03 * b33;
			float a13 = matrix.m13;
			float a11 = matrix.m11;
			float a10 = matrix.m10;
			float a12 = matrix.m12;
			float r10 = b30 * a13 + (b10 * a11 + a10 * b00 + b20 * a12);
			float r11 = b11 * a11 + a10 * b01 + b21 * a12 + b31 * a13;
			float r12 = a13 * b32 + (b22 * a12 + (b12 * a11 + a10 * b02));
			float r13 = a10 * b03 + a11 * b13 + b23 * a12 + a13 * b33;
			float a22 = matrix.m22;
			float a21 = matrix.m21;
			float a20 = matrix.m20;
			float a23 = matrix.m23;
			float r20 = a22 * b20 + (b10 * a21 + a20 * b00) + b30 * a23;
			float r21 = a23 * b31 + (b11 * a21 + a20 * b01 + b21 * a22);
			float r22 = a23 * b32 + (a21 * b12 + a20 * b02 + a22 * b22);
			float r23 = b13 * a21 + a20 * b03 + a22 * b23 + a23 * b33;
			float a33 = matrix.m33;
			float a32 = matrix.m32;
			float a30 = matrix.m30;
			float a31 = matrix.m31;
			float r30 = b30 * a33 + (b20 * a32 + (b00 * a30 + b10 * a31));
			float r31 = b31 * a33 + (b01 * a30 + a31 * b11 + b21 * a32);
			float r32 = b02 * a30 + b12 * a31 + b22 * a32 + a33 * b32;
			float r33 = b03 * a30 + a31 * b13 + b23 * a32 + a33 * b33;
			// Writing starts only here, after all thirty-two inputs are held in locals. That is
			// why other may be the same object as matrix, which squares it.
			matrix.m00 = r00;
			matrix.m01 = r01;
			matrix.m02 = r02;
			matrix.m03 = r03;
			matrix.m10 = r10;
			matrix.m11 = r11;
			matrix.m12 = r12;
			matrix.m13 = r13;
			matrix.m20 = r20;
			matrix.m21 = r21;
			matrix.m22 = r22;
			matrix.m23 = r23;
			matrix.m30 = r30;
			matrix.m31 = r31;
			matrix.m32 = r32;
			matrix.m33 = r33;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public static float[] getScale(Matrix4 matrix, int check) {
		if (matrix == null) {
			return matrix.mixedAxisLengths(check);
		}
		// Returns the lengths of the three axis rows (m00, m01, m02), (m10, m11, m12) and (m20,
		// m21, m22), each measured with Vector3.length; row 3 and the w column play no part. After
		// setScale(2, 3, 4) the rows are (2, 0, 0), (0, 3, 0) and (0, 0, 4).
		try {
			Vector3 xAxis = new Vector3(matrix.m00, matrix.m01, matrix.m02);
			Vector3 yAxis = new Vector3(matrix.m10, matrix.m11, matrix.m12);
			Vector3 zAxis = new Vector3(matrix.m20, matrix.m21, matrix.m22);
			return new float[] {
				xAxis.length(-1867989508), yAxis.length(-666458246), zAxis.length(-1518608818)
			};
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Pops the top spare and overwrites its sixteen fields with those of source, or builds a new
	 * copy when the pool is empty. source itself is not pushed or changed.
	 */
	public static Matrix4 acquireCopy(Matrix4 source) {
		Matrix4[] lock;
		Matrix4[] entries = lock = Matrix4.pool;
		Matrix4 matrix;
		synchronized (lock) {
			int count = Matrix4.poolCount;
			if (count * 492200229 == 0) {
				matrix = new Matrix4(source);
			} else {
				// The decoded count minus one is the top slot. Encoding that index gives the new
				// stored count, so the count and the slot taken stay in step.
				int index = count * 492200229 - 1;
				// The count is lowered before the entry is used, so a second caller inside the
				// same lock cannot take this slot.
				Matrix4.poolCount = -1842294099 * index;
				matrix = entries[index];
				matrix.copyFrom(source);
			}
		}
		return matrix;
	}

	public static void setIdentity(Matrix4 matrix, byte check) {
		if (matrix == null) {
			matrix.resetPartial(check);
		}
		// Writes every field, so all earlier contents, including any projective w terms, are
		// discarded.
		try {
			matrix.m00 = 1.0F;
			matrix.m01 = 0.0F;
			matrix.m02 = 0.0F;
			matrix.m03 = 0.0F;
			matrix.m10 = 0.0F;
			matrix.m11 = 1.0F;
			matrix.m12 = 0.0F;
			matrix.m13 = 0.0F;
			matrix.m20 = 0.0F;
			matrix.m21 = 0.0F;
			matrix.m22 = 1.0F;
			matrix.m23 = 0.0F;
			matrix.m30 = 0.0F;
			matrix.m31 = 0.0F;
			matrix.m32 = 0.0F;
			matrix.m33 = 1.0F;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Static form of transform with no check and no exception wrapping. out[0..2] receive the
	 * transformed point, and out[3], when present, receives w = m03x + m13y + m23z + m33. If out
	 * has fewer than three slots, ArrayIndexOutOfBoundsException is thrown after the earlier slots
	 * are written.
	 */
	public static void transformPoint(Matrix4 matrix, float x, float y, float z, float[] out) {
		out[0] = matrix.m30 + (matrix.m20 * z + (matrix.m10 * y + matrix.m00 * x));
		out[1] = matrix.m01 * x + matrix.m11 * y + matrix.m21 * z + matrix.m31;
		out[2] = matrix.m32 + (matrix.m02 * x + matrix.m12 * y + matrix.m22 * z);
		if (out.length > 3) {
			out[3] = z * matrix.m23 + (y * matrix.m13 + x * matrix.m03) + matrix.m33;
		}
	}

	public static float[] getEulerAnglesYxz(Matrix4 matrix) {
		if (matrix == null) {
			matrix.eulerXyz();
		}
		// Reads angles from the rotation block. angles[0] is -asin(m12), and while its cosine is
		// larger than 0.005 in size, angles[1] = atan2(m02, m22) and angles[2] = atan2(m10, m11).
		// For the identity, m12 is 0, so angles[0] is -0.0 and both atan2 calls give atan2(0, 1) =
		// 0.
		float[] angles = new float[3];
		// The assignment inside the test stores angles[0] before the branch, so both paths return
		// it. Math.asin gives NaN for m12 outside [-1, 1], as in a scaled matrix; the cosine test
		// then fails and the second path runs.
		if (Math.abs(Math.cos(angles[0] = (float) -Math.asin(matrix.m12))) > 0.005) {
			double m02 = matrix.m02;
			double m22 = matrix.m22;
			double m10 = matrix.m10;
			double m11 = matrix.m11;
			angles[1] = (float) Math.atan2(m02, m22);
			angles[2] = (float) Math.atan2(m10, m11);
			return angles;
		}
		// When |m12| is near 1, the remaining two angles cannot be told apart. The whole turn from
		// atan2(m01, m00) goes into angles[1], with its sign taken from m12, and angles[2] is 0.
		double m01 = matrix.m01;
		double m00 = matrix.m00;
		float m12 = matrix.m12;
		double yaw = Math.atan2(m01, m00);
		if (m12 < 0.0F) {
			angles[1] = (float) yaw;
		} else {
			angles[1] = (float) -yaw;
		}
		angles[2] = 0.0F;
		return angles;
	}

	public static float[] getEulerAnglesXyz(Matrix4 matrix, byte check) {
		if (matrix == null) {
			return matrix.extractAngles(check);
		}
		try {
			// Decomposes with angles[1] = -asin(m02). When m02 lies strictly between -0.999 and
			// 0.999, angles[0] = atan2(m12, m22) and angles[2] = atan2(m01, m00), each taken after
			// dividing by the cosine. On that path a check of 1 throws IllegalStateException;
			// format, describe and toDebugString pass other values.
			float[] angles = new float[3];
			float m02 = matrix.m02;
			if (m02 < 0.999) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				if (m02 > -0.999) {
					if (check == 1) {
						throw new IllegalStateException();
					}
					// asin returns a value in [-pi/2, pi/2], so the cosine here is positive.
					// Dividing both atan2 arguments by it rescales them but leaves the resulting
					// angle unchanged.
					double cos = Math.cos(angles[1] = (float) -Math.asin(m02));
					angles[0] = (float) Math.atan2(matrix.m12 / cos, matrix.m22 / cos);
					angles[2] = (float) Math.atan2(matrix.m01 / cos, matrix.m00 / cos);
					return angles;
				}
			}
			// With |m02| at or above 0.999 the cosine is near zero, so angles[0] is fixed at 0.
			// atan2(m02, 0) gives pi/2 or -pi/2 by the sign of m02, and the rest of the turn goes
			// into angles[2], taken from m21 and m11.
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(m02, 0.0);
			angles[2] = (float) Math.atan2(-matrix.m21, matrix.m11);
			return angles;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public static int elementHash(Matrix4 matrix) {
		if (matrix == null) {
			matrix.format();
		}
		// Hashes the elements array, not the m fields. Arrays.hashCode gives 0 for a null array,
		// so the result is then 31.
		return 31 + Arrays.hashCode(matrix.elements);
	}

	public static void release(Matrix4 matrix, int check) {
		if (matrix == null) {
			matrix.clearPartial(check);
		}
		// Pushes matrix onto the pool when the decoded count is below the capacity; when the pool
		// is full the matrix is not kept. Nothing checks whether the matrix is already in the
		// pool. Release each matrix once and stop using it, or two later acquire calls could
		// return the same object.
		try {
			Matrix4[] lock;
			Matrix4[] entries = lock = Matrix4.pool;
			synchronized (lock) {
				int count = Matrix4.poolCount;
				if (count * 492200229 < poolCapacity * 1173861065) {
					if (check == 394350409) {
						throw new IllegalStateException();
					}
					// The stored count is raised first, and the new decoded count minus one, which
					// equals the old count, is the slot written. The next acquire therefore takes
					// back this matrix first.
					entries[(Matrix4.poolCount = count - 1842294099) * 492200229 - 1] = matrix;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public static float transformZ(Matrix4 matrix, float x, float y, float z, short check) {
		if (matrix == null) {
			return matrix.computeW(x, x, x, check);
		}
		float m32;
		float zTerm;
		float xTerm;
		float m12;
		// Returns z' = m02x + m12y + m22z + m32, the third coordinate of transformPoint without
		// any division by w.
		try {
			m32 = matrix.m32;
			zTerm = z * matrix.m22;
			xTerm = matrix.m02 * x;
			m12 = matrix.m12;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
		return m32 + (zTerm + (xTerm + m12 * y));
	}

	public static void releaseToPool(Matrix4 matrix) {
		if (matrix == null) {
			matrix.anglesXyz();
		}
		// Same push as release, without a check value or exception wrapping; the once-only rule
		// applies as well.
		Matrix4[] lock;
		Matrix4[] entries = lock = Matrix4.pool;
		synchronized (lock) {
			int count = Matrix4.poolCount;
			if (count * 492200229 < poolCapacity * 1173861065) {
				entries[(Matrix4.poolCount = count - 1842294099) * 492200229 - 1] = matrix;
			}
		}
	}

	public static float transformPointX(Matrix4 matrix, float x, float y, float z) {
		// Same x' as transformX and computeX, without exception wrapping.
		return z * matrix.m20 + (matrix.m10 * y + x * matrix.m00) + matrix.m30;
	}

	public static void clear(Matrix4 matrix, int check) {
		if (matrix == null) {
			matrix.zeroPartial(check);
			return;
		}
		// Zeroes all sixteen fields inside the usual exception wrapping; the pool is not involved.
		try {
			matrix.m00 = 0.0F;
			matrix.m01 = 0.0F;
			matrix.m02 = 0.0F;
			matrix.m03 = 0.0F;
			matrix.m10 = 0.0F;
			matrix.m11 = 0.0F;
			matrix.m12 = 0.0F;
			matrix.m13 = 0.0F;
			matrix.m20 = 0.0F;
			matrix.m21 = 0.0F;
			matrix.m22 = 0.0F;
			matrix.m23 = 0.0F;
			matrix.m30 = 0.0F;
			matrix.m31 = 0.0F;
			matrix.m32 = 0.0F;
			matrix.m33 = 0.0F;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Pops a spare and resets it through identity(), or returns a new identity matrix. Either way
	 * the result is the identity and belongs to the caller until it is released.
	 */
	public static Matrix4 acquire() {
		Matrix4[] lock;
		Matrix4[] entries = lock = Matrix4.pool;
		Matrix4 matrix;
		synchronized (lock) {
			int count = Matrix4.poolCount;
			if (count * 492200229 == 0) {
				matrix = new Matrix4();
			} else {
				// The index is computed from the decoded count, and its encoded form becomes the
				// new count before the entry is read.
				int index = count * 492200229 - 1;
				Matrix4.poolCount = -1842294099 * index;
				matrix = entries[index];
				matrix.identity();
			}
		}
		return matrix;
	}

	public static float determinant(Matrix4 matrix) {
		// Computes the 4x4 determinant as a sum of 24 signed products of four elements, one from
		// each row and each column. For a diagonal matrix only m00m11m22m33 is nonzero, so diag(2,
		// 3, 4, 1) gives 24 and the identity gives 1. computeDeterminant and getDeterminant
		// evaluate the same expression.
		float m11 = matrix.m11;
		float m03 = matrix.m03;
		float m20 = matrix.m20;
		float m32 = matrix.m32;
		float term = m11 * m03 * m20 * m32;
		float m13 = matrix.m13;
		float m02 = matrix.m02;
		float m31 = matrix.m31;
		float m23 = matrix.m23;
		float m30 = matrix.m30;
		float m33 = matrix.m33;
		float m10 = matrix.m10;
		float m21 = matrix.m21;
		float m22 = matrix.m22;
		float m01 = matrix.m01;
		float m00 = matrix.m00;
		float m12 = matrix.m12;
		return term + (m13 * m02 * m20 * m31 + (m11 * m02 * m23 * m30 + (m10 * m02 * m21 * m33 + (m01 * m13 * m22 * m30 + (m10 * m01 * m23
				* m32 + (m13 * m00 * m21 * m32
				+ (m11 * m00 * m22 * m33 - m00 * m11 * m23 * m32 - m00 * m12 * m21 * m33 + m12 * m00 * m23 * m31) - m00 * m13 * m22 * m31
				- m10 * m01 * m22 * m33) + m12 * m01 * m20 * m33 - m01 * m12 * m23 * m30 - m13 * m01 * m20 * m32)) - m23 * (m02 * m10) * m31
				- m02 * m11 * m20 * m33)) - m21 * (m13 * m02) * m30 - m32 * (m03 * m10 * m21) + m22 * (m10 * m03) * m31)
				- m11 * m03 * m22 * m30 - m20 * (m03 * m12) * m31 + m21 * (m03 * m12) * m30;
	}

	public void setTransform(Transform transform, short check) {
		// Converts the quaternion in transform.rotation to the 3x3 block, with m00 = ww + xx - yy
		// - zz, m01 = 2(xy + wz) and so on. It then puts transform.translation into row 3 and sets
		// the w column to (0, 0, 0, 1).
		PoolItem rotation = transform.rotation;
		float w = rotation.w;
		float ww = w * w;
		float x = rotation.x;
		float wx = w * x;
		float y = rotation.y;
		float wy = y * w;
		float z = rotation.z;
		float wz = w * z;
		float xx = x * x;
		float xy = y * x;
		float xz = x * z;
		float yy = y * y;
		float yz = y * z;
		float zz = z * z;
		// ww appears in every diagonal entry, so a quaternion of length n gives n squared times a
		// rotation. For example, w = 2 with x = y = z = 0 yields the diagonal 4, 4, 4; only a unit
		// quaternion gives a pure rotation.
		m00 = ww + xx - zz - yy;
		m01 = wz + xy + wz + xy;
		m02 = xz - wy - wy + xz;
		m10 = xy - wz - wz + xy;
		m11 = ww + yy - xx - zz;
		m12 = yz + yz + wx + wx;
		m20 = xz + xz + wy + wy;
		m21 = yz - wx - wx + yz;
		m22 = ww + zz - yy - xx;
		m23 = 0.0F;
		m13 = 0.0F;
		m03 = 0.0F;
		Vector3 translation = transform.translation;
		m30 = translation.x;
		m31 = translation.y;
		m32 = translation.z;
		m33 = 1.0F;
	}

	/**
	 * The model's rotation (its position quaternion), each axis scaled by its scale, then the move
	 * by its rotation vector (the translation), as setTransform does for a Transform.
	 */
	public void setFromTransform(PooledModel model, short check) {
		// A new Transform is made on each call, and setTransform writes all sixteen fields before
		// the scaling below.
		Transform transform = new Transform();
		transform.rotation = model.position;
		transform.translation = model.rotation;
		setTransform(transform, check);
		Vector3 scale = model.scale;
		// Only rows 0 to 2 are scaled, so the translation row that setTransform wrote is not
		// multiplied by the scale.
		m00 *= scale.x;
		m01 *= scale.x;
		m02 *= scale.x;
		m10 *= scale.y;
		m11 *= scale.y;
		m12 *= scale.y;
		m20 *= scale.z;
		m21 *= scale.z;
		m22 *= scale.z;
	}

	public void invert(int check) {
		try {
			// Replaces the matrix with its inverse, where each new entry is one entry of the
			// adjugate (a signed 3x3 minor) times 1 / determinant. With diag(2, 4, 1, 1) the
			// determinant is 8, so i00 = m11m22m33 / 8 = 0.5. A zero determinant throws nothing:
			// invDet becomes infinite and the entries become infinities or NaN.
			float invDet = 1.0F / computeDeterminant(2056178911);
			float m32 = this.m32;
			float m13 = this.m13;
			float m21 = this.m21;
			float m33 = this.m33;
			float m11 = this.m11;
			float m22 = this.m22;
			float m23 = this.m23;
			float m12 = this.m12;
			float m31 = this.m31;
			float i00 = (m13 * m21 * m32 + (m11 * m22 * m33 - m23 * m11 * m32 - m12 * m21 * m33 + m12 * m23 * m31) - m22 * m13 * m31) * invDet;
			float m02 = this.m02;
			float m01 = this.m01;
			float m03 = this.m03;
			float i01 = (m02 * m21 * m33 + (m01 * m23 * m32 + -m01 * m22 * m33) - m23 * m02 * m31 - m03 * m21 * m32 + m22 * m03 * m31) * invDet;
			float i02 = (m11 * m03 * m32 + (m02 * m13 * m31 + (m01 * m12 * m33 - m01 * m13 * m32 - m11 * m02 * m33)) - m03 * m12 * m31) * invDet;
			float i03 = invDet
					* (m03 * m12 * m21 + (m02 * m11 * m23 + (m13 * m01 * m22 + -m01 * m12 * m23) - m02 * m13 * m21 - m03 * m11 * m22));
			float m10 = this.m10;
			float m20 = this.m20;
			float m30 = this.m30;
			float i10 = invDet * (-m10 * m22 * m33 + m23 * m10 * m32 + m20 * m12 * m33 - m23 * m12 * m30 - m20 * m13 * m32 + m22 * m13 * m30);
			float m00 = this.m00;
			float i11 = invDet * (m20 * m03 * m32 + (m22 * m00 * m33 - m23 * m00 * m32 - m20 * m02 * m33 + m23 * m02 * m30) - m03 * m22 * m30);
			float i12 = invDet * (m02 * m10 * m33 + (-m00 * m12 * m33 + m00 * m13 * m32) - m02 * m13 * m30 - m10 * m03 * m32 + m03 * m12 * m30);
			float i13 = invDet * (m12 * m00 * m23 - m00 * m13 * m22 - m10 * m02 * m23 + m13 * m02 * m20 + m03 * m10 * m22 - m03 * m12 * m20);
			float i20 = invDet * (m23 * m11 * m30 + (m21 * m10 * m33 - m10 * m23 * m31 - m11 * m20 * m33) + m20 * m13 * m31 - m21 * m13 * m30);
			float i21 = invDet * (m00 * m23 * m31 + -m00 * m21 * m33 + m01 * m20 * m33 - m01 * m23 * m30 - m03 * m20 * m31 + m03 * m21 * m30);
			float i22 = (m13 * m01 * m30 + (m00 * m11 * m33 - m13 * m00 * m31 - m33 * (m01 * m10)) + m03 * m10 * m31 - m03 * m11 * m30)
					* invDet;
			float i23 = (m11 * m03 * m20 + (m10 * m01 * m23 + (-m00 * m11 * m23 + m13 * m00 * m21) - m13 * m01 * m20 - m10 * m03 * m21))
					* invDet;
			float i30 = (m11 * m20 * m32 + (m22 * m10 * m31 + -m10 * m21 * m32) - m11 * m22 * m30 - m12 * m20 * m31 + m12 * m21 * m30) * invDet;
			float i31 = invDet * (m00 * m21 * m32 - m22 * m00 * m31 - m20 * m01 * m32 + m01 * m22 * m30 + m02 * m20 * m31 - m02 * m21 * m30);
			float i32 = invDet * (m00 * m12 * m31 + -m00 * m11 * m32 + m10 * m01 * m32 - m12 * m01 * m30 - m02 * m10 * m31 + m02 * m11 * m30);
			float i33 = (m10 * m02 * m21 + (m12 * m01 * m20 + (m00 * m11 * m22 - m00 * m12 * m21 - m10 * m01 * m22)) - m11 * m02 * m20)
					* invDet;
			// Writing waits until all sixteen results exist, because each one is built from the
			// old values.
			this.m00 = i00;
			this.m01 = i01;
			this.m02 = i02;
			this.m03 = i03;
			this.m10 = i10;
			this.m11 = i11;
			this.m12 = i12;
			this.m13 = i13;
			this.m20 = i20;
			this.m21 = i21;
			this.m22 = i22;
			this.m23 = i23;
			this.m30 = i30;
			this.m31 = i31;
			this.m32 = i32;
			this.m33 = i33;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public float computeW(float x, float y, float z, short check) {
		float m33;
		float m23;
		float zTerm;
		float m03;
		try {
			// Returns w = m03x + m13y + m23z + m33, the value transform writes to out[3]. It is 1
			// for every matrix whose w column is (0, 0, 0, 1).
			m33 = this.m33;
			m23 = this.m23;
			zTerm = z * m23;
			m03 = this.m03;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
		return m33 + (zTerm + (m03 * x + m13 * y));
	}

	public void copy(Matrix4 other, int check) {
		// Copies the sixteen values field by field and does not copy elements. other may be this.
		m00 = other.m00;
		m01 = other.m01;
		m02 = other.m02;
		m03 = other.m03;
		m10 = other.m10;
		m11 = other.m11;
		m12 = other.m12;
		m13 = other.m13;
		m20 = other.m20;
		m21 = other.m21;
		m22 = other.m22;
		m23 = other.m23;
		m30 = other.m30;
		m31 = other.m31;
		m32 = other.m32;
		m33 = other.m33;
	}

	public void setAffine(Matrix4 affine, int check) {
		try {
			// Keeps the 3x3 block and translation row of affine and forces the w column to (0, 0,
			// 0, 1), so any projective terms in affine are dropped. The affine branches of read,
			// load, deserialize and readFrom end with this step.
			m00 = affine.m00;
			m01 = affine.m01;
			m02 = affine.m02;
			m03 = 0.0F;
			m10 = affine.m10;
			m11 = affine.m11;
			m12 = affine.m12;
			m13 = 0.0F;
			m20 = affine.m20;
			m21 = affine.m21;
			m22 = affine.m22;
			m23 = 0.0F;
			m30 = affine.m30;
			m31 = affine.m31;
			m32 = affine.m32;
			m33 = 1.0F;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public int elementsHash() {
		// Depends on elements only; hashCode is the hash built from the sixteen fields.
		return 31 + Arrays.hashCode(elements);
	}

	public int arrayHash() {
		// Depends on elements only; hashCode is the hash built from the sixteen fields.
		return 31 + Arrays.hashCode(elements);
	}

	public String format() {
		// Builds four lines from elements, each with four tab-separated values and ending in a
		// newline; value k of a line is elements[line * 4 + k]. toEulerAngles throws
		// IllegalStateException for some matrices unless it receives exactly the check value
		// passed here.
		StringBuilder builder = new StringBuilder();
		toEulerAngles(-631305153);
		getEulerAnglesXyz(this, (byte) 51);
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				if (column > 0) {
					builder.append("\t");
				}
				float value = elements[row * 4 + column];
				// values within the epsilon of zero are printed as zero
				if (Math.sqrt(value * value) < 9.999999747378752e-05) {
					value = 0.0F;
				}
				builder.append(value);
			}
			builder.append("\n");
		}
		return builder.toString();
	}

	public String describe() {
		// Same text as format, built from elements with the same near-zero rule.
		StringBuilder builder = new StringBuilder();
		toEulerAngles(-631305153);
		getEulerAnglesXyz(this, (byte) 32);
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				if (column > 0) {
					builder.append("\t");
				}
				float value = elements[row * 4 + column];
				// sqrt(v * v) is |v|, so -0.00005 prints as 0.0 while 0.001 prints unchanged.
				if (Math.sqrt(value * value) < 9.999999747378752e-05) {
					value = 0.0F;
				}
				builder.append(value);
			}
			builder.append("\n");
		}
		return builder.toString();
	}

	public String toDebugString() {
		// Same text as format and describe.
		StringBuilder builder = new StringBuilder();
		toEulerAngles(-631305153);
		getEulerAnglesXyz(this, (byte) -17);
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				if (column > 0) {
					builder.append("\t");
				}
				float value = elements[row * 4 + column];
				if (Math.sqrt(value * value) < 9.999999747378752e-05) {
					value = 0.0F;
				}
				builder.append(value);
			}
			builder.append("\n");
		}
		return builder.toString();
	}

	float[] extractAngles(byte check) {
		try {
			float[] angles = new float[3];
			float m20 = this.m20;
			if (m20 < 0.999) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				if (m11 > -0.999) {
					if (check == 1) {
						throw new IllegalStateException();
					}
					double cos = Math.cos(angles[1] = (float) -Math.asin(m20));
					angles[0] = (float) Math.atan2(m22 / cos, m23 / cos);
					angles[2] = (float) Math.atan2(m12 / cos, m30 / cos);
					return angles;
				}
			}
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(m22, 0.0);
			angles[2] = (float) Math.atan2(-m31, m22);
			return angles;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public int hashElements() {
		// Depends on elements only; the same value as elementHash gives for this matrix.
		return 31 + Arrays.hashCode(elements);
	}

	public float transformY(float x, float y, float z, int check) {
		float sum;
		float m31;
		try {
			// Returns y' = m01x + m11y + m21z + m31 for the point with w taken as 1.
			sum = y * m11 + m01 * x + z * m21;
			m31 = this.m31;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
		return sum + m31;
	}

	// Reads either a rotation and translation (affine) or sixteen raw floats.
	void read(PacketBuffer4 buffer, boolean affine, int check) {
		// With affine set, six floats are read in order: three angles for x, y and z, each passed
		// through AngleMath.toRadians, then three translation values.
		if (affine) {
			try {
				if (affine) {
					// setRotationX resets the matrix first, then rotateY and rotateZ follow. The
					// point turns about x, then y, then z, and is moved last.
					Matrix4 transform = new Matrix4();
					Matrix4.setRotationX(transform, AngleMath.toRadians(buffer.readFloat((byte) -50), (byte) -83), -267732192);
					transform.rotateY(AngleMath.toRadians(buffer.readFloat((byte) -63), (byte) -23), 2128927815);
					transform.rotateZ(AngleMath.toRadians(buffer.readFloat((byte) 21), (byte) -68), -1886282700);
					// Java evaluates arguments from left to right, so the fourth, fifth and sixth
					// floats become the x, y and z moves in that order.
					Matrix4.translate(transform, buffer.readFloat((byte) 4), buffer.readFloat((byte) 36), buffer.readFloat((byte) -81), 476359801);
					// Copies the built transform over this matrix and makes the w column (0, 0, 0,
					// 1).
					setAffine(transform, -921260362);
					return;
				}
				for (int i = 0; i < 16; i++) {
					elements[i] = buffer.readElementFloat((byte) -46);
				}
				return;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "");
			}
		}
		// Without affine, sixteen floats are read through readFloatDirect straight into the fields
		// in row-major order, m00 first and m33 last, the same order store writes.
		m00 = buffer.readFloatDirect();
		m01 = buffer.readFloatDirect();
		m02 = buffer.readFloatDirect();
		m03 = buffer.readFloatDirect();
		m10 = buffer.readFloatDirect();
		m11 = buffer.readFloatDirect();
		m12 = buffer.readFloatDirect();
		m13 = buffer.readFloatDirect();
		m20 = buffer.readFloatDirect();
		m21 = buffer.readFloatDirect();
		m22 = buffer.readFloatDirect();
		m23 = buffer.readFloatDirect();
		m30 = buffer.readFloatDirect();
		m31 = buffer.readFloatDirect();
		m32 = buffer.readFloatDirect();
		m33 = buffer.readFloatDirect();
	}

	public void blend(Matrix4 other, byte check) {
		try {
			float b21 = other.m21;
			float a13 = this.m13;
			float b12 = other.m12;
			float a21 = this.m21;
			float b01 = other.m01;
			float a02 = this.m02;
			float a10 = this.m10;
			float b20 = other.m20;
			float newM10 = b21 * a13 + b12 * a21 + b01 * a02 + a10 * b20;
			float b03 = other.m03;
			float b00 = other.m00;
			float b10 = other.m10;
			float b22 = other.m22;
			float a01 = this.m01;
			float a23 = this.m23;
			float b33 = other.m33;
			float a30 = this.m30;
			float a32 = this.m32;
			float newM20 = a23 * b10 + (b33 * a30 + b21 * a21 + a32 * b20);
			float a00 = this.m00;
			float newM23 = a00 * b00 + a10 * b03 + b10 * a13 + a30 * b00;
			float b30 = other.m30;
			float b23 = other.m23;
			float a31 = this.m31;
			float a12 = this.m12;
			float newM01 = b30 * a23 + (b23 * a31 + a12 * b21 + b33 * a30);
			float b02 = other.m02;
			float newM32 = b23 * a30 + a02 * b02 + b03 * a01 + b20 * a01;
			float a11 = this.m11;
			float b32 = other.m32;
			float b31 = other.m31;
			float b13 = other.m13;
			float b11 = other.m11;
			float a20 = this.m20;
			float newM03 = this.m22 * b12 + (b12 * a32 + (b12 * a21 + a21 * b02));
			float a03 = this.m03;
			this.m10 = newM10;
			this.m20 = newM20;
			this.m23 = newM23;
			this.m01 = newM01;
			this.m32 = newM32;
			this.m12 = a11 * b23 + (a00 * b32 + (b31 * a32 + b01 * a12));
			this.m22 = a30 * b13 + (b20 * a23 + a11 * b03) + b22 * a20;
			this.m30 = b31 * a30 + (a10 * b23 + a20 * b21 + a23 * b32);
			this.m33 = b11 * a31 + a23 * b23 + b22 * a21 + a12 * b11;
			this.m03 = newM03;
			this.m02 = b00 * a01 + (b03 * a03 + b20 * a20 + b13 * a12);
			this.m21 = a20 * b11 + b33 * a12 + b30 * a03 + a03 * b11;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public float transformX(float x, float y, float z, int check) {
		float sum;
		float m30;
		try {
			// Same x' as getTransformedX returns, with exceptions wrapped.
			sum = z * m20 + (m10 * y + x * m00);
			m30 = this.m30;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
		return sum + m30;
	}

	public float[] toEulerAngles(int check) {
		try {
			// Same decomposition as getEulerAnglesYxz. Any check other than the value format
			// passes throws IllegalStateException on the main path and on the m12 < 0 path, but
			// not when m12 is at least 0 on the second path.
			float[] angles = new float[3];
			if (Math.abs(Math.cos(angles[0] = (float) -Math.asin(m12))) > 0.005) {
				if (check != -631305153) {
					throw new IllegalStateException();
				}
				double m02 = this.m02;
				double m22 = this.m22;
				double m10 = this.m10;
				double m11 = this.m11;
				angles[1] = (float) Math.atan2(m02, m22);
				angles[2] = (float) Math.atan2(m10, m11);
				return angles;
			}
			double m01 = this.m01;
			double m00 = this.m00;
			if (m12 < 0.0F) {
				if (check != -631305153) {
					throw new IllegalStateException();
				}
				angles[1] = (float) Math.atan2(m01, m00);
			} else {
				angles[1] = (float) -Math.atan2(m01, m00);
			}
			angles[2] = 0.0F;
			return angles;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void setUniformScale(float scale, byte check) {
		try {
			// setScale with one factor on all three axes, so 2 gives diag(2, 2, 2, 1) and clears
			// any rotation or translation.
			setScale(scale, scale, scale, 189626299);
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void setRotation(PoolItem quaternion, int check) {
		try {
			// Writes only the 3x3 block, using the same quaternion formula as setTransform. Row 3
			// and the w column keep their values, so an existing translation survives.
			float w = quaternion.w;
			float ww = w * w;
			float x = quaternion.x;
			float wx = w * x;
			float y = quaternion.y;
			float wy = w * y;
			float z = quaternion.z;
			float wz = w * z;
			float xx = x * x;
			float xy = y * x;
			float xz = x * z;
			float yy = y * y;
			float yz = y * z;
			float zz = z * z;
			m00 = ww + xx - zz - yy;
			m01 = wz + xy + xy + wz;
			m02 = xz - wy - wy + xz;
			m10 = xy + (xy - wz - wz);
			m11 = yy + ww - xx - zz;
			m12 = yz + wx + yz + wx;
			m20 = wy + (xz + (wy + xz));
			m21 = yz - wx - wx + yz;
			m22 = zz + ww - yy - xx;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void clearPartial(int check) {
		try {
			m21 = 0.0F;
			m01 = 0.0F;
			m10 = 0.0F;
			m23 = 0.0F;
			m30 = 0.0F;
			m33 = 0.0F;
			m12 = 0.0F;
			m20 = 0.0F;
			m32 = 0.0F;
			m00 = 0.0F;
			m02 = 0.0F;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void transform(float x, float y, float z, float[] out, int check) {
		try {
			// Writes x', y' and z' into out[0..2], and w into out[3] only when out has a fourth
			// slot.
			out[0] = m30 + (m20 * z + (m10 * y + m00 * x));
			out[1] = m01 * x + m11 * y + m21 * z + m31;
			out[2] = m32 + (m02 * x + m12 * y + m22 * z);
			if (out.length > 3) {
				// A check at or below this limit throws after out[0..2] are already written;
				// transformInto passes a value above it.
				if (check <= -1614996738) {
					throw new IllegalStateException();
				}
				out[3] = z * m23 + (y * m13 + x * m03) + m33;
				return;
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void setMixed(float value, float m23, float m02, float m30, byte check) {
		try {
			m00 = 0.0F;
			m11 = 0.0F;
			m13 = 0.0F;
			this.m23 = m23;
			m10 = 0.0F;
			m20 = 0.0F;
			this.m02 = m02;
			m31 = 0.0F;
			m22 = 0.0F;
			m33 = 0.0F;
			this.m30 = m30;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public Vector3 project(float x, float y, float z, int check) {
		try {
			// Transforms the point with w taken as 1 and divides x', y' and z' by the resulting w
			// before passing them to VectorFactory.create. When w is 0 the division yields
			// infinities or NaN instead of an exception. For a w column of (0, 0, 0, 1), w is 1
			// and the three values equal the plain transform.
			float inverseW = 1.0F / (m33 + (m23 * z + (m03 * x + m13 * y)));
			return VectorFactory.create((m30 + (m10 * y + m00 * x + m20 * z)) * inverseW, (m31 + (m11 * y + m01 * x + m21 * z)) * inverseW,
					inverseW * (m22 * z + (x * m02 + y * m12) + m32), -138619342);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void zeroPartial(int check) {
		try {
			m32 = 0.0F;
			m12 = 0.0F;
			m30 = 0.0F;
			m33 = 0.0F;
			m00 = 0.0F;
			m20 = 0.0F;
			m21 = 0.0F;
			m11 = 0.0F;
			m01 = 0.0F;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void resetPartial(byte check) {
		try {
			m10 = 0.0F;
			m23 = 0.0F;
			m20 = 1.0F;
			m03 = 0.0F;
			m00 = 0.0F;
			m30 = 0.0F;
			m01 = 0.0F;
			m11 = 0.0F;
			m33 = 1.0F;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void setScale(float scaleX, float scaleY, float scaleZ, int check) {
		try {
			// Resets to the identity, then sets the three scale factors, so any rotation or
			// translation is lost and m33 stays 1.
			setIdentity(this, (byte) 41);
			this.m00 = scaleX;
			this.m11 = scaleY;
			this.m22 = scaleZ;
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	float computeDeterminant(int check) {
		float m03;
		float m20;
		float m32;
		float term0;
		float m13;
		float m02;
		float m31;
		float term1;
		float m23;
		float m30;
		float term2;
		float m33;
		float m10;
		float m11;
		float term3;
		float m21;
		float m22;
		float term4;
		float term5;
		float m01;
		float m00;
		float term6;
		float term7;
		float m12;
		try {
			// Same 24-term determinant as determinant, with its terms gathered into locals. invert
			// and invertAlt divide 1 by this result.
			m11 = this.m11;
			m03 = this.m03;
			m20 = this.m20;
			m32 = this.m32;
			term0 = m11 * m03 * m20 * m32;
			m13 = this.m13;
			m02 = this.m02;
			m31 = this.m31;
			term1 = m13 * m02 * m20 * m31;
			m23 = this.m23;
			m30 = this.m30;
			term2 = m11 * m02 * m23 * m30;
			m33 = this.m33;
			m10 = this.m10;
			m21 = this.m21;
			term3 = m10 * m02 * m21 * m33;
			m22 = this.m22;
			m01 = this.m01;
			term4 = m01 * m13 * m22 * m30;
			term5 = m10 * m01 * m23 * m32;
			m00 = this.m00;
			term6 = m13 * m00 * m21 * m32;
			term7 = m11 * m00 * m22 * m33 - m00 * m11 * m23 * m32;
			m12 = this.m12;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
		return term0 + (term1 + (term2 + (term3 + (term4 + (term5
				+ (term6 + (term7 - m00 * m12 * m21 * m33 + m12 * m00 * m23 * m31) - m00 * m13 * m22 * m31 - m10 * m01 * m22 * m33)
				+ m12 * m01 * m20 * m33 - m01 * m12 * m23 * m30 - m13 * m01 * m20 * m32)) - m23 * (m02 * m10) * m31 - m02 * m11 * m20 * m33))
				- m21 * (m13 * m02) * m30 - m32 * (m03 * m10 * m21) + m22 * (m10 * m03) * m31) - m11 * m03 * m22 * m30
				- m20 * (m03 * m12) * m31 + m21 * (m03 * m12) * m30;
	}

	public void add(Matrix4 other, int check) {
		// Adds other into this field by field; when other is this, every entry is doubled.
		m00 += other.m00;
		m01 += other.m01;
		m02 += other.m02;
		m03 += other.m03;
		m10 += other.m10;
		m11 += other.m11;
		m12 += other.m12;
		m13 += other.m13;
		m20 += other.m20;
		m21 += other.m21;
		m22 += other.m22;
		m23 += other.m23;
		m30 += other.m30;
		m31 += other.m31;
		m32 += other.m32;
		m33 += other.m33;
	}

	public float[] mixedAxisLengths(int check) {
		try {
			Vector3 first = new Vector3(m23, m00, m22);
			Vector3 second = new Vector3(m02, m22, m03);
			Vector3 third = new Vector3(m02, m03, m22);
			return new float[] {
				first.length(-1867989508), second.length(-666458246), third.length(-1518608818)
			};
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void uniformScale(float scale) {
		// Same as setUniformScale, without exception wrapping.
		setScale(scale, scale, scale, -675844291);
	}

	void load(PacketBuffer4 buffer, boolean affine) {
		// Same affine branch as read.
		if (affine) {
			Matrix4 transform = new Matrix4();
			Matrix4.setRotationX(transform, AngleMath.toRadians(buffer.readFloat((byte) -73), (byte) -90), -520450717);
			transform.rotateY(AngleMath.toRadians(buffer.readFloat((byte) 33), (byte) -117), 171117345);
			transform.rotateZ(AngleMath.toRadians(buffer.readFloat((byte) -8), (byte) 5), -1810506606);
			Matrix4.translate(transform, buffer.readFloat((byte) -48), buffer.readFloat((byte) 39), buffer.readFloat((byte) -40), 1107867871);
			setAffine(transform, -1029677759);
			return;
		}
		// Without affine, the sixteen floats go into elements through readElementFloat instead of
		// the m fields, so the m fields keep their earlier values.
		for (int i = 0; i < 16; i++) {
			elements[i] = buffer.readElementFloat((byte) -9);
		}
	}

	public void copyElements(Matrix4 other) {
		// Copies the first sixteen entries of other.elements into elements. System.arraycopy
		// throws if either array is null or shorter than sixteen, and the m fields are untouched.
		System.arraycopy(other.elements, 0, elements, 0, 16);
	}

	public void setScale4(float scaleX, float scaleY, float scaleZ) {
		// Same writes as setScale, without exception wrapping.
		setIdentity(this, (byte) 17);
		this.m00 = scaleX;
		this.m11 = scaleY;
		this.m22 = scaleZ;
	}

	public void copyArray(Matrix4 other) {
		// Same copy as copyElements.
		System.arraycopy(other.elements, 0, elements, 0, 16);
	}

	public void reset() {
		// Zeroes all sixteen fields, like zero and zeroAll.
		m00 = 0.0F;
		m01 = 0.0F;
		m02 = 0.0F;
		m03 = 0.0F;
		m10 = 0.0F;
		m11 = 0.0F;
		m12 = 0.0F;
		m13 = 0.0F;
		m20 = 0.0F;
		m21 = 0.0F;
		m22 = 0.0F;
		m23 = 0.0F;
		m30 = 0.0F;
		m31 = 0.0F;
		m32 = 0.0F;
		m33 = 0.0F;
	}

	float[] eulerXyz() {
		float[] angles = new float[3];
		float m02 = this.m02;
		// Same decomposition as getEulerAnglesXyz, without the check or wrapping; one combined
		// test on m02 replaces its nested ifs.
		if (m02 < 0.999 && m02 > -0.999) {
			double cos = Math.cos(angles[1] = (float) -Math.asin(m02));
			angles[0] = (float) Math.atan2(m12 / cos, m22 / cos);
			angles[2] = (float) Math.atan2(m01 / cos, m00 / cos);
			return angles;
		}
		angles[0] = 0.0F;
		angles[1] = (float) Math.atan2(m02, 0.0);
		angles[2] = (float) Math.atan2(-m21, m11);
		return angles;
	}

	public void free() {
		Matrix4[] lock;
		Matrix4[] entries = lock = Matrix4.pool;
		// Pushes this matrix onto the pool exactly as releaseToPool does; the once-only rule
		// applies.
		synchronized (lock) {
			int count = Matrix4.poolCount;
			if (count * 492200229 < poolCapacity * 1173861065) {
				entries[(Matrix4.poolCount = count - 1842294099) * 492200229 - 1] = this;
			}
		}
	}

	public void loadElements(Matrix4 other) {
		// Same copy as copyElements.
		System.arraycopy(other.elements, 0, elements, 0, 16);
	}

	public void dispose() {
		Matrix4[] lock;
		Matrix4[] entries = lock = Matrix4.pool;
		// Same push as free and returnToPool.
		synchronized (lock) {
			int count = Matrix4.poolCount;
			if (492200229 * count < poolCapacity * 1173861065) {
				entries[(Matrix4.poolCount = count - 1842294099) * 492200229 - 1] = this;
			}
		}
	}

	float[] anglesXyz() {
		float[] angles = new float[3];
		float m02 = this.m02;
		// Same decomposition as eulerXyz.
		if (m02 < 0.999 && m02 > -0.999) {
			double cos = Math.cos(angles[1] = (float) -Math.asin(m02));
			angles[0] = (float) Math.atan2(m12 / cos, m22 / cos);
			angles[2] = (float) Math.atan2(m01 / cos, m00 / cos);
			return angles;
		}
		angles[0] = 0.0F;
		angles[1] = (float) Math.atan2(m02, 0.0);
		angles[2] = (float) Math.atan2(-m21, m11);
		return angles;
	}

	public void store(float[] out) {
		// Writes the fields row-major into out[0..15], with row r, column c going to out[r * 4 +
		// c]. out[12..14] therefore hold the translation, and out needs sixteen slots.
		out[0] = m00;
		out[1] = m01;
		out[2] = m02;
		out[3] = m03;
		out[4] = m10;
		out[5] = m11;
		out[6] = m12;
		out[7] = m13;
		out[8] = m20;
		out[9] = m21;
		out[10] = m22;
		out[11] = m23;
		out[12] = m30;
		out[13] = m31;
		out[14] = m32;
		out[15] = m33;
	}

	float[] rotationXyz() {
		float[] angles = new float[3];
		float m02 = this.m02;
		// Same decomposition as eulerXyz.
		if (m02 < 0.999 && m02 > -0.999) {
			double cos = Math.cos(angles[1] = (float) -Math.asin(m02));
			angles[0] = (float) Math.atan2(m12 / cos, m22 / cos);
			angles[2] = (float) Math.atan2(m01 / cos, m00 / cos);
			return angles;
		}
		angles[0] = 0.0F;
		angles[1] = (float) Math.atan2(m02, 0.0);
		angles[2] = (float) Math.atan2(-m21, m11);
		return angles;
	}

	public void loadIdentity() {
		// Writes every field; setRotationX relies on this to clear what the matrix held before.
		m00 = 1.0F;
		m01 = 0.0F;
		m02 = 0.0F;
		m03 = 0.0F;
		m10 = 0.0F;
		m11 = 1.0F;
		m12 = 0.0F;
		m13 = 0.0F;
		m20 = 0.0F;
		m21 = 0.0F;
		m22 = 1.0F;
		m23 = 0.0F;
		m30 = 0.0F;
		m31 = 0.0F;
		m32 = 0.0F;
		m33 = 1.0F;
	}

	public float[] eulerAngles() {
		float[] angles = new float[3];
		// Same decomposition as getEulerAnglesYxz, applied to this matrix.
		if (Math.abs(Math.cos(angles[0] = (float) -Math.asin(this.m12))) > 0.005) {
			double m02 = this.m02;
			double m22 = this.m22;
			double m10 = this.m10;
			double m11 = this.m11;
			angles[1] = (float) Math.atan2(m02, m22);
			angles[2] = (float) Math.atan2(m10, m11);
			return angles;
		}
		double m01 = this.m01;
		double m00 = this.m00;
		float m12 = this.m12;
		double yaw = Math.atan2(m01, m00);
		if (m12 < 0.0F) {
			angles[1] = (float) yaw;
		} else {
			angles[1] = (float) -yaw;
		}
		angles[2] = 0.0F;
		return angles;
	}

	void deserialize(PacketBuffer4 buffer, boolean affine) {
		// Same two branches as load: an affine transform into the m fields, or sixteen raw floats
		// into elements.
		if (affine) {
			Matrix4 transform = new Matrix4();
			Matrix4.setRotationX(transform, AngleMath.toRadians(buffer.readFloat((byte) -19), (byte) -121), -701691252);
			transform.rotateY(AngleMath.toRadians(buffer.readFloat((byte) -26), (byte) -17), 1431652011);
			transform.rotateZ(AngleMath.toRadians(buffer.readFloat((byte) 40), (byte) -4), -2015068342);
			Matrix4.translate(transform, buffer.readFloat((byte) 76), buffer.readFloat((byte) -68), buffer.readFloat((byte) 26), -1142536141);
			setAffine(transform, -144416427);
			return;
		}
		for (int i = 0; i < 16; i++) {
			elements[i] = buffer.readElementFloat((byte) -105);
		}
	}

	public void accumulate(Matrix4 other) {
		// Same slot-by-slot addition as addElements.
		int i = 0;
		while (true) {
			float[] elements = this.elements;
			if (i >= elements.length) {
				return;
			}
			elements[i] += other.elements[i];
			i++;
		}
	}

	public void zeroAll() {
		// Zeroes all sixteen fields.
		m00 = 0.0F;
		m01 = 0.0F;
		m02 = 0.0F;
		m03 = 0.0F;
		m10 = 0.0F;
		m11 = 0.0F;
		m12 = 0.0F;
		m13 = 0.0F;
		m20 = 0.0F;
		m21 = 0.0F;
		m22 = 0.0F;
		m23 = 0.0F;
		m30 = 0.0F;
		m31 = 0.0F;
		m32 = 0.0F;
		m33 = 0.0F;
	}

	void readFrom(PacketBuffer4 buffer, boolean affine) {
		// Same two branches as load.
		if (affine) {
			Matrix4 transform = new Matrix4();
			Matrix4.setRotationX(transform, AngleMath.toRadians(buffer.readFloat((byte) 11), (byte) -69), 1485314880);
			transform.rotateY(AngleMath.toRadians(buffer.readFloat((byte) -50), (byte) -40), 1014574154);
			transform.rotateZ(AngleMath.toRadians(buffer.readFloat((byte) 23), (byte) -60), -2036118712);
			Matrix4.translate(transform, buffer.readFloat((byte) 63), buffer.readFloat((byte) 45), buffer.readFloat((byte) 19), 1611083472);
			setAffine(transform, -1641315899);
			return;
		}
		for (int i = 0; i < 16; i++) {
			elements[i] = buffer.readElementFloat((byte) -52);
		}
	}

	public void returnToPool() {
		Matrix4[] lock;
		Matrix4[] entries = lock = Matrix4.pool;
		// Same push as free.
		synchronized (lock) {
			int count = Matrix4.poolCount;
			if (count * 492200229 < poolCapacity * 1173861065) {
				entries[(Matrix4.poolCount = count - 1842294099) * 492200229 - 1] = this;
			}
		}
	}

	public float[] scaleFactors() {
		// Same axis-row lengths as getScale.
		Vector3 xAxis = new Vector3(m00, m01, m02);
		Vector3 yAxis = new Vector3(m10, m11, m12);
		Vector3 zAxis = new Vector3(m20, m21, m22);
		return new float[] {
			xAxis.length(-1369565950), yAxis.length(-1269536906), zAxis.length(-1656269655)
		};
	}

	public void invertAlt() {
		// Same adjugate-over-determinant inverse as invert(int), without exception wrapping; a
		// zero determinant gives infinities or NaN.
		float invDet = 1.0F / computeDeterminant(2111055292);
		float m32 = this.m32;
		float m13 = this.m13;
		float m21 = this.m21;
		float m33 = this.m33;
		float m11 = this.m11;
		float m22 = this.m22;
		float m23 = this.m23;
		float m12 = this.m12;
		float m31 = this.m31;
		float i00 = (m13 * m21 * m32 + (m11 * m22 * m33 - m23 * m11 * m32 - m12 * m21 * m33 + m12 * m23 * m31) - m22 * m13 * m31) * invDet;
		float m02 = this.m02;
		float m01 = this.m01;
		float m03 = this.m03;
		float i01 = (m02 * m21 * m33 + (m01 * m23 * m32 + -m01 * m22 * m33) - m23 * m02 * m31 - m03 * m21 * m32 + m22 * m03 * m31) * invDet;
		float i02 = (m11 * m03 * m32 + (m02 * m13 * m31 + (m01 * m12 * m33 - m01 * m13 * m32 - m11 * m02 * m33)) - m03 * m12 * m31) * invDet;
		float i03 = invDet * (m03 * m12 * m21 + (m02 * m11 * m23 + (m13 * m01 * m22 + -m01 * m12 * m23) - m02 * m13 * m21 - m03 * m11 * m22));
		float m10 = this.m10;
		float m20 = this.m20;
		float m30 = this.m30;
		float i10 = invDet * (-m10 * m22 * m33 + m23 * m10 * m32 + m20 * m12 * m33 - m23 * m12 * m30 - m20 * m13 * m32 + m22 * m13 * m30);
		float m00 = this.m00;
		float i11 = invDet * (m20 * m03 * m32 + (m22 * m00 * m33 - m23 * m00 * m32 - m20 * m02 * m33 + m23 * m02 * m30) - m03 * m22 * m30);
		float i12 = invDet * (m02 * m10 * m33 + (-m00 * m12 * m33 + m00 * m13 * m32) - m02 * m13 * m30 - m10 * m03 * m32 + m03 * m12 * m30);
		float i13 = invDet * (m12 * m00 * m23 - m00 * m13 * m22 - m10 * m02 * m23 + m13 * m02 * m20 + m03 * m10 * m22 - m03 * m12 * m20);
		float i20 = invDet * (m23 * m11 * m30 + (m21 * m10 * m33 - m10 * m23 * m31 - m11 * m20 * m33) + m20 * m13 * m31 - m21 * m13 * m30);
		float i21 = invDet * (m00 * m23 * m31 + -m00 * m21 * m33 + m01 * m20 * m33 - m01 * m23 * m30 - m03 * m20 * m31 + m03 * m21 * m30);
		float i22 = (m13 * m01 * m30 + (m00 * m11 * m33 - m13 * m00 * m31 - m33 * (m01 * m10)) + m03 * m10 * m31 - m03 * m11 * m30) * invDet;
		float i23 = (m11 * m03 * m20 + (m10 * m01 * m23 + (-m00 * m11 * m23 + m13 * m00 * m21) - m13 * m01 * m20 - m10 * m03 * m21)) * invDet;
		float i30 = (m11 * m20 * m32 + (m22 * m10 * m31 + -m10 * m21 * m32) - m11 * m22 * m30 - m12 * m20 * m31 + m12 * m21 * m30) * invDet;
		float i31 = invDet * (m00 * m21 * m32 - m22 * m00 * m31 - m20 * m01 * m32 + m01 * m22 * m30 + m02 * m20 * m31 - m02 * m21 * m30);
		float i32 = invDet * (m00 * m12 * m31 + -m00 * m11 * m32 + m10 * m01 * m32 - m12 * m01 * m30 - m02 * m10 * m31 + m02 * m11 * m30);
		float i33 = (m10 * m02 * m21 + (m12 * m01 * m20 + (m00 * m11 * m22 - m00 * m12 * m21 - m10 * m01 * m22)) - m11 * m02 * m20) * invDet;
		this.m00 = i00;
		this.m01 = i01;
		this.m02 = i02;
		this.m03 = i03;
		this.m10 = i10;
		this.m11 = i11;
		this.m12 = i12;
		this.m13 = i13;
		this.m20 = i20;
		this.m21 = i21;
		this.m22 = i22;
		this.m23 = i23;
		this.m30 = i30;
		this.m31 = i31;
		this.m32 = i32;
		this.m33 = i33;
	}

	public float[] axisLengths() {
		// Same axis-row lengths as getScale.
		Vector3 xAxis = new Vector3(m00, m01, m02);
		Vector3 yAxis = new Vector3(m10, m11, m12);
		Vector3 zAxis = new Vector3(m20, m21, m22);
		return new float[] {
			xAxis.length(-829218001), yAxis.length(-1674984186), zAxis.length(-711500766)
		};
	}

	public Vector3 projectPoint(float x, float y, float z) {
		// Same divide-by-w projection as project, without exception wrapping.
		float inverseW = 1.0F / (m33 + (m23 * z + (m03 * x + m13 * y)));
		return VectorFactory.create((m30 + (m10 * y + m00 * x + m20 * z)) * inverseW, (m31 + (m11 * y + m01 * x + m21 * z)) * inverseW,
				inverseW * (m22 * z + (x * m02 + y * m12) + m32), 964431106);
	}

	float getDeterminant() {
		// Same 24-term determinant as determinant, applied to this matrix.
		float m11 = this.m11;
		float m03 = this.m03;
		float m20 = this.m20;
		float m32 = this.m32;
		float term = m11 * m03 * m20 * m32;
		float m13 = this.m13;
		float m02 = this.m02;
		float m31 = this.m31;
		float m23 = this.m23;
		float m30 = this.m30;
		float m33 = this.m33;
		float m10 = this.m10;
		float m21 = this.m21;
		float m22 = this.m22;
		float m01 = this.m01;
		float m00 = this.m00;
		float m12 = this.m12;
		return term + (m13 * m02 * m20 * m31 + (m11 * m02 * m23 * m30 + (m10 * m02 * m21 * m33 + (m01 * m13 * m22 * m30 + (m10 * m01 * m23
				* m32 + (m13 * m00 * m21 * m32
				+ (m11 * m00 * m22 * m33 - m00 * m11 * m23 * m32 - m00 * m12 * m21 * m33 + m12 * m00 * m23 * m31) - m00 * m13 * m22 * m31
				- m10 * m01 * m22 * m33) + m12 * m01 * m20 * m33 - m01 * m12 * m23 * m30 - m13 * m01 * m20 * m32)) - m23 * (m02 * m10) * m31
				- m02 * m11 * m20 * m33)) - m21 * (m13 * m02) * m30 - m32 * (m03 * m10 * m21) + m22 * (m10 * m03) * m31)
				- m11 * m03 * m22 * m30 - m20 * (m03 * m12) * m31 + m21 * (m03 * m12) * m30;
	}

	public void applyDiagonal(float m00, float m11, float m22, float m33) {
		// Delegates to setDiagonal; assignDiagonal performs the same writes directly.
		setDiagonal(this, m00, m11, m22, m33, (byte) -113);
	}

	public void addAll(Matrix4 other) {
		// Same slot-by-slot addition as addElements.
		int i = 0;
		while (true) {
			float[] elements = this.elements;
			if (i >= elements.length) {
				return;
			}
			elements[i] += other.elements[i];
			i++;
		}
	}

	public float computeX(float x, float y, float z) {
		// Same x' as transformX.
		return z * m20 + (m10 * y + x * m00) + m30;
	}

	public void multiplyByC(Matrix4 other) {
		// Same product this × other as multiplyInto, without wrapping. All inputs are read before
		// the first write, so other may be this.
		float b10 = other.m10;
		float a01 = this.m01;
		float b00 = other.m00;
		float a00 = this.m00;
		float b20 = other.m20;
		float a02 = this.m02;
		float a03 = this.m03;
		float b30 = other.m30;
		float r00 = b10 * a01 + b00 * a00 + b20 * a02 + a03 * b30;
		float b21 = other.m21;
		float b11 = other.m11;
		float b01 = other.m01;
		float b31 = other.m31;
		float r01 = b21 * a02 + (a01 * b11 + a00 * b01) + b31 * a03;
		float b32 = other.m32;
		float b02 = other.m02;
		float b12 = other.m12;
		float b22 = other.m22;
		float r02 = a03 * b32 + (b02 * a00 + b12 * a01 + a02 * b22);
		float b03 = other.m03;
		float b13 = other.m13;
		float b23 = other.m23;
		float b33 = other.m33;
		float r03 = a00 * b03 + a01 * b13 + a02 * b23 + a03 * b33;
		float a13 = this.m13;
		float a11 = this.m11;
		float a10 = this.m10;
		float a12 = this.m12;
		float r10 = b30 * a13 + (b10 * a11 + a10 * b00 + b20 * a12);
		float r11 = b11 * a11 + a10 * b01 + b21 * a12 + b31 * a13;
		float r12 = a13 * b32 + (b22 * a12 + (b12 * a11 + a10 * b02));
		float r13 = a10 * b03 + a11 * b13 + b23 * a12 + a13 * b33;
		float a22 = this.m22;
		float a21 = this.m21;
		float a20 = this.m20;
		float a23 = this.m23;
		float r20 = a22 * b20 + (b10 * a21 + a20 * b00) + b30 * a23;
		float r21 = a23 * b31 + (b11 * a21 + a20 * b01 + b21 * a22);
		float r22 = a23 * b32 + (a21 * b12 + a20 * b02 + a22 * b22);
		float r23 = b13 * a21 + a20 * b03 + a22 * b23 + a23 * b33;
		float a33 = this.m33;
		float a32 = this.m32;
		float a30 = this.m30;
		float a31 = this.m31;
		float r30 = b30 * a33 + (b20 * a32 + (b00 * a30 + b10 * a31));
		float r31 = b31 * a33 + (b01 * a30 + a31 * b11 + b21 * a32);
		float r32 = b02 * a30 + b12 * a31 + b22 * a32 + b32 * a33;
		float r33 = a30 * b03 + a31 * b13 + b23 * a32 + a33 * b33;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.m03 = r03;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m20 = r20;
		this.m21 = r21;
		this.m22 = r22;
		this.m23 = r23;
		this.m30 = r30;
		this.m31 = r31;
		this.m32 = r32;
		this.m33 = r33;
	}

	public void multiplyWith(Matrix4 other) {
		// Same product this × other as multiplyInto, with the same read-before-write order.
		float b10 = other.m10;
		float a01 = this.m01;
		float b00 = other.m00;
		float a00 = this.m00;
		float b20 = other.m20;
		float a02 = this.m02;
		float a03 = this.m03;
		float b30 = other.m30;
		float r00 = b10 * a01 + b00 * a00 + b20 * a02 + a03 * b30;
		float b21 = other.m21;
		float b11 = other.m11;
		float b01 = other.m01;
		float b31 = other.m31;
		float r01 = b21 * a02 + (a01 * b11 + a00 * b01) + b31 * a03;
		float b32 = other.m32;
		float b02 = other.m02;
		float b12 = other.m12;
		float b22 = other.m22;
		float r02 = a03 * b32 + (b02 * a00 + b12 * a01 + a02 * b22);
		float b03 = other.m03;
		float b13 = other.m13;
		float b23 = other.m23;
		float b33 = other.m33;
		float r03 = a00 * b03 + a01 * b13 + a02 * b23 + a03 * b33;
		float a13 = this.m13;
		float a11 = this.m11;
		float a10 = this.m10;
		float a12 = this.m12;
		float r10 = b30 * a13 + (b10 * a11 + a10 * b00 + b20 * a12);
		float r11 = b11 * a11 + a10 * b01 + b21 * a12 + b31 * a13;
		float r12 = a13 * b32 + (b22 * a12 + (b12 * a11 + a10 * b02));
		float r13 = a10 * b03 + a11 * b13 + b23 * a12 + a13 * b33;
		float a22 = this.m22;
		float a21 = this.m21;
		float a20 = this.m20;
		float a23 = this.m23;
		float r20 = a22 * b20 + (b10 * a21 + a20 * b00) + b30 * a23;
		float r21 = a23 * b31 + (b11 * a21 + a20 * b01 + b21 * a22);
		float r22 = a23 * b32 + (a21 * b12 + a20 * b02 + a22 * b22);
		float r23 = b13 * a21 + a20 * b03 + a22 * b23 + a23 * b33;
		float a33 = this.m33;
		float a32 = this.m32;
		float a30 = this.m30;
		float a31 = this.m31;
		float r30 = b30 * a33 + (b20 * a32 + (b00 * a30 + b10 * a31));
		float r31 = b31 * a33 + (b01 * a30 + a31 * b11 + b21 * a32);
		float r32 = b02 * a30 + b12 * a31 + b22 * a32 + b32 * a33;
		float r33 = a30 * b03 + a31 * b13 + b23 * a32 + a33 * b33;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.m03 = r03;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m20 = r20;
		this.m21 = r21;
		this.m22 = r22;
		this.m23 = r23;
		this.m30 = r30;
		this.m31 = r31;
		this.m32 = r32;
		this.m33 = r33;
	}

	public float transformedZ(float x, float y, float z) {
		// Same z' as transformZ.
		return m32 + (z * m22 + (m02 * x + m12 * y));
	}

	public void loadAffine(Matrix4 affine) {
		// Same as setAffine, without exception wrapping.
		m00 = affine.m00;
		m01 = affine.m01;
		m02 = affine.m02;
		m03 = 0.0F;
		m10 = affine.m10;
		m11 = affine.m11;
		m12 = affine.m12;
		m13 = 0.0F;
		m20 = affine.m20;
		m21 = affine.m21;
		m22 = affine.m22;
		m23 = 0.0F;
		m30 = affine.m30;
		m31 = affine.m31;
		m32 = affine.m32;
		m33 = 1.0F;
	}

	public float applyX(float x, float y, float z) {
		// Same x' as transformX.
		return z * m20 + (m10 * y + x * m00) + m30;
	}

	public void assignAffine(Matrix4 affine) {
		// Same as setAffine, without exception wrapping.
		m00 = affine.m00;
		m01 = affine.m01;
		m02 = affine.m02;
		m03 = 0.0F;
		m10 = affine.m10;
		m11 = affine.m11;
		m12 = affine.m12;
		m13 = 0.0F;
		m20 = affine.m20;
		m21 = affine.m21;
		m22 = affine.m22;
		m23 = 0.0F;
		m30 = affine.m30;
		m31 = affine.m31;
		m32 = affine.m32;
		m33 = 1.0F;
	}

	public void loadTransform(Transform transform) {
		// Same quaternion-and-translation build as setTransform, with its w column set to (0, 0,
		// 0, 1).
		PoolItem rotation = transform.rotation;
		float w = rotation.w;
		float ww = w * w;
		float x = rotation.x;
		float wx = x * w;
		float y = rotation.y;
		float wy = w * y;
		float z = rotation.z;
		float wz = w * z;
		float xx = x * x;
		float xy = x * y;
		float xz = x * z;
		float yy = y * y;
		float yz = y * z;
		float zz = z * z;
		m00 = xx + ww - zz - yy;
		m01 = xy + wz + xy + wz;
		m02 = xz - wy - wy + xz;
		m10 = xy + (xy - wz - wz);
		m11 = ww + yy - xx - zz;
		m12 = yz + wx + yz + wx;
		m20 = xz + wy + xz + wy;
		m21 = yz + (yz - wx - wx);
		m22 = zz + ww - yy - xx;
		m23 = 0.0F;
		m13 = 0.0F;
		m03 = 0.0F;
		Vector3 translation = transform.translation;
		m30 = translation.x;
		m31 = translation.y;
		m32 = translation.z;
		m33 = 1.0F;
	}

	public void combine(Matrix4 other) {
		// Same product this × other as multiplyInto.
		float b10 = other.m10;
		float a01 = this.m01;
		float b00 = other.m00;
		float a00 = this.m00;
		float b20 = other.m20;
		float a02 = this.m02;
		float a03 = this.m03;
		float b30 = other.m30;
		float r00 = b10 * a01 + b00 * a00 + b20 * a02 + a03 * b30;
		float b21 = other.m21;
		float b11 = other.m11;
		float b01 = other.m01;
		float b31 = other.m31;
		float r01 = b21 * a02 + (a01 * b11 + a00 * b01) + b31 * a03;
		float b32 = other.m32;
		float b02 = other.m02;
		float b12 = other.m12;
		float b22 = other.m22;
		float r02 = a03 * b32 + (b02 * a00 + b12 * a01 + a02 * b22);
		float b03 = other.m03;
		float b13 = other.m13;
		float b23 = other.m23;
		float b33 = other.m33;
		float r03 = a00 * b03 + a01 * b13 + a02 * b23 + a03 * b33;
		float a13 = this.m13;
		float a11 = this.m11;
		float a10 = this.m10;
		float a12 = this.m12;
		float r10 = b30 * a13 + (b10 * a11 + a10 * b00 + b20 * a12);
		float r11 = b11 * a11 + a10 * b01 + b21 * a12 + b31 * a13;
		float r12 = a13 * b32 + (b22 * a12 + (b12 * a11 + a10 * b02));
		float r13 = a10 * b03 + a11 * b13 + b23 * a12 + a13 * b33;
		float a22 = this.m22;
		float a21 = this.m21;
		float a20 = this.m20;
		float a23 = this.m23;
		float r20 = a22 * b20 + (b10 * a21 + a20 * b00) + b30 * a23;
		float r21 = a23 * b31 + (b11 * a21 + a20 * b01 + b21 * a22);
		float r22 = a23 * b32 + (a21 * b12 + a20 * b02 + a22 * b22);
		float r23 = b13 * a21 + a20 * b03 + a22 * b23 + a23 * b33;
		float a33 = this.m33;
		float a32 = this.m32;
		float a30 = this.m30;
		float a31 = this.m31;
		float r30 = b30 * a33 + (b20 * a32 + (b00 * a30 + b10 * a31));
		float r31 = b31 * a33 + (b01 * a30 + a31 * b11 + b21 * a32);
		float r32 = b02 * a30 + b12 * a31 + b22 * a32 + b32 * a33;
		float r33 = a30 * b03 + a31 * b13 + b23 * a32 + a33 * b33;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.m03 = r03;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m20 = r20;
		this.m21 = r21;
		this.m22 = r22;
		this.m23 = r23;
		this.m30 = r30;
		this.m31 = r31;
		this.m32 = r32;
		this.m33 = r33;
	}

	public Vector3 transformProjected(float x, float y, float z) {
		// Same divide-by-w projection as project.
		float inverseW = 1.0F / (m33 + (m23 * z + (m03 * x + m13 * y)));
		return VectorFactory.create((m30 + (m10 * y + m00 * x + m20 * z)) * inverseW, (m31 + (m11 * y + m01 * x + m21 * z)) * inverseW,
				inverseW * (m22 * z + (x * m02 + y * m12) + m32), 1768029386);
	}

	public void rotation(PoolItem quaternion) {
		// Same 3x3-only quaternion build as setRotation; row 3 and the w column are kept.
		float w = quaternion.w;
		float ww = w * w;
		float x = quaternion.x;
		float wx = w * x;
		float y = quaternion.y;
		float wy = w * y;
		float z = quaternion.z;
		float wz = w * z;
		float xx = x * x;
		float xy = y * x;
		float xz = x * z;
		float yy = y * y;
		float yz = y * z;
		float zz = z * z;
		m00 = ww + xx - zz - yy;
		m01 = wz + xy + xy + wz;
		m02 = xz - wy - wy + xz;
		m10 = xy + (xy - wz - wz);
		m11 = yy + ww - xx - zz;
		m12 = yz + wx + yz + wx;
		m20 = wy + (xz + (wy + xz));
		m21 = yz - wx - wx + yz;
		m22 = zz + ww - yy - xx;
	}

	public void loadRotation(PoolItem quaternion) {
		// Same 3x3-only quaternion build as setRotation.
		float w = quaternion.w;
		float ww = w * w;
		float x = quaternion.x;
		float wx = w * x;
		float y = quaternion.y;
		float wy = w * y;
		float z = quaternion.z;
		float wz = w * z;
		float xx = x * x;
		float xy = y * x;
		float xz = x * z;
		float yy = y * y;
		float yz = y * z;
		float zz = z * z;
		m00 = ww + xx - zz - yy;
		m01 = wz + xy + xy + wz;
		m02 = xz - wy - wy + xz;
		m10 = xy + (xy - wz - wz);
		m11 = yy + ww - xx - zz;
		m12 = yz + wx + yz + wx;
		m20 = wy + (xz + (wy + xz));
		m21 = yz - wx - wx + yz;
		m22 = zz + ww - yy - xx;
	}

	public void identity() {
		// Resets this matrix through setIdentity.
		setIdentity(this, (byte) -46);
	}

	@Override
	public boolean equals(Object o) {
		// Compares all sixteen fields with Float.compare, so NaN equals NaN and 0.0 differs from
		// -0.0; elements is not compared. The exact class test matches instanceof here because the
		// class is final.
		if (this == o) {
			return true;
		}
		if (o != null) {
			Class type = o.getClass();
			if (Matrix4.class == type) {
				Matrix4 other = (Matrix4) o;
				if (Float.compare(other.m00, m00) == 0 && Float.compare(other.m01, m01) == 0 && Float.compare(other.m02, m02) == 0
						&& Float.compare(other.m03, m03) == 0 && Float.compare(other.m10, m10) == 0
						&& Float.compare(other.m11, m11) == 0 && Float.compare(other.m12, m12) == 0
						&& Float.compare(other.m13, m13) == 0 && Float.compare(other.m20, m20) == 0
						&& Float.compare(other.m21, m21) == 0 && Float.compare(other.m22, m22) == 0
						&& Float.compare(other.m23, m23) == 0 && Float.compare(other.m30, m30) == 0
						&& Float.compare(other.m31, m31) == 0 && Float.compare(other.m32, m32) == 0
						&& Float.compare(other.m33, m33) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public float getTransformedZ(float x, float y, float z) {
		return transformZ(this, x, y, z, (short) 24264);
	}

	public void applyTransform(Transform transform) {
		setTransform(transform, (short) 32711);
	}

	@Override
	public int hashCode() {
		// Boxes the sixteen fields in the order equals checks them. Float.hashCode follows the
		// same equality as Float.compare, so matrices that equals calls equal get equal hashes.
		return Objects.hash(m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, m30, m31, m32, m33);
	}

	public boolean elementsEqual(Object o) {
		// Compares elements with == rather than the m fields. Any NaN makes the result false, 0.0
		// matches -0.0, and a shorter array on either side throws once i passes its end.
		if (!(o instanceof Matrix4)) {
			return false;
		}
		Matrix4 other = (Matrix4) o;
		for (int i = 0; i < 16; i++) {
			if (other.elements[i] != elements[i]) {
				return false;
			}
		}
		return true;
	}

	public void applyRotation(PoolItem quaternion) {
		// Rotation block from the quaternion through setRotation, keeping the translation.
		setRotation(quaternion, -1796019841);
	}

	public void set(Matrix4 other) {
		// Copies the sixteen fields of other through copy.
		copy(other, -167779439);
	}

	public void invert() {
		// Inverts through invert(int), with exceptions wrapped.
		invert(-621816002);
	}

	public void scaling(float scaleX, float scaleY, float scaleZ) {
		// Builds a scale-only matrix through setScale.
		setScale(scaleX, scaleY, scaleZ, 439280472);
	}

	public void recycle() {
		// Pushes this matrix onto the pool through release; do not use it afterwards.
		release(this, -2077514901);
	}

	public void multiplySelf(Matrix4 other) {
		// this = this × other through multiplyInto; other may be this.
		multiplyInto(this, other, (byte) 1);
	}

	public void assignDiagonal(float m00, float m11, float m22, float m33) {
		// Same writes as setDiagonal, without the wrapping.
		this.m00 = m00;
		m01 = 0.0F;
		m02 = 0.0F;
		m03 = 0.0F;
		m10 = 0.0F;
		this.m11 = m11;
		m12 = 0.0F;
		m13 = 0.0F;
		m20 = 0.0F;
		m21 = 0.0F;
		this.m22 = m22;
		m23 = 0.0F;
		m30 = 0.0F;
		m31 = 0.0F;
		m32 = 0.0F;
		this.m33 = m33;
	}

	@Override
	public String toString() {
		// Boxes the sixteen fields in row-major order and passes them to IndyConcat.concat along
		// with an empty constant array.
		Object[] values = new Object[16];
		float m00 = this.m00;
		float m01 = this.m01;
		float m02 = this.m02;
		float m03 = this.m03;
		float m10 = this.m10;
		float m11 = this.m11;
		float m12 = this.m12;
		float m13 = this.m13;
		float m20 = this.m20;
		float m21 = this.m21;
		float m22 = this.m22;
		float m23 = this.m23;
		float m30 = this.m30;
		float m31 = this.m31;
		float m32 = this.m32;
		float m33 = this.m33;
		Float value00 = new Float(m00);
		Float value01 = new Float(m01);
		Float value02 = new Float(m02);
		Float value03 = new Float(m03);
		Float value10 = new Float(m10);
		Float value11 = new Float(m11);
		Float value12 = new Float(m12);
		Float value13 = new Float(m13);
		Float value20 = new Float(m20);
		Float value21 = new Float(m21);
		Float value22 = new Float(m22);
		Float value23 = new Float(m23);
		Float value30 = new Float(m30);
		Float value31 = new Float(m31);
		Float value32 = new Float(m32);
		Float value33 = new Float(m33);
		values[0] = value00;
		values[1] = value01;
		values[2] = value02;
		values[3] = value03;
		values[4] = value10;
		values[5] = value11;
		values[6] = value12;
		values[7] = value13;
		values[8] = value20;
		values[9] = value21;
		values[10] = value22;
		values[11] = value23;
		values[12] = value30;
		values[13] = value31;
		values[14] = value32;
		values[15] = value33;
		return IndyConcat.concat("",
				values, new Object[0]);
	}

	public void decode(PacketBuffer4 buffer, boolean affine) {
		// Public entry to read, which the buffer constructor uses.
		read(buffer, affine, 1285919911);
	}

	public float getTransformedY(float x, float y, float z) {
		// y' through transformY.
		return transformY(x, y, z, 546501677);
	}

	public void copyFrom(Matrix4 other) {
		// Copies the sixteen fields of other through copy.
		copy(other, -41087875);
	}

	public void setZero() {
		// Zeroes all sixteen fields through clear.
		clear(this, -1960309468);
	}

	/**
	 * Writes the point (x, y, z) transformed by this matrix (w taken as 1) into out[0..2].
	 */
	public void transformPointTo(float x, float y, float z, float[] out, int check) {
		// out[3] is never written here, unlike in transform.
		out[0] = m00 * x + m10 * y + m20 * z + m30;
		out[1] = m01 * x + m11 * y + m21 * z + m31;
		out[2] = m02 * x + m12 * y + m22 * z + m32;
	}

	public void copyFrom(Matrix4 other, int check) {
		// Forwards the check value to copy.
		copy(other, check);
	}

	/**
	 * Makes the matrix a rotation of angle radians about the x axis (y towards z).
	 */
	public static void setRotationX(Matrix4 matrix, float angle, int check) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// loadIdentity clears everything first, so the previous contents are lost. For angle pi/2
		// the y row (m10, m11, m12) becomes about (0, 0, 1), so y maps to z.
		matrix.loadIdentity();
		matrix.m11 = cos;
		matrix.m12 = sin;
		matrix.m21 = -sin;
		matrix.m22 = cos;
	}

	/**
	 * Follows the transform with a rotation of angle radians about the y axis (z towards x).
	 */
	public void rotateY(float angle, int check) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// Each row's (x, z) pair is rotated in place, and both new values are computed from the
		// old pair before either is written. With angle pi/2, the z row (0, 0, 1) becomes about
		// (1, 0, 0).
		float a = m00 * cos + m02 * sin;
		float b = m02 * cos - m00 * sin;
		m00 = a;
		m02 = b;
		a = m10 * cos + m12 * sin;
		b = m12 * cos - m10 * sin;
		m10 = a;
		m12 = b;
		a = m20 * cos + m22 * sin;
		b = m22 * cos - m20 * sin;
		m20 = a;
		m22 = b;
		// Row 3 is rotated too, so a translation set earlier turns with the axes; read therefore
		// rotates before it translates.
		a = m30 * cos + m32 * sin;
		b = m32 * cos - m30 * sin;
		m30 = a;
		m32 = b;
	}

	/**
	 * Follows the transform with a rotation of angle radians about the z axis (x towards y).
	 */
	public void rotateZ(float angle, int check) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// With angle pi/2, the x row (1, 0) in (m00, m01) becomes about (0, 1), taking x towards
		// y; both values come from the old pair.
		float a = m00 * cos - m01 * sin;
		float b = m00 * sin + m01 * cos;
		m00 = a;
		m01 = b;
		a = m10 * cos - m11 * sin;
		b = m10 * sin + m11 * cos;
		m10 = a;
		m11 = b;
		a = m20 * cos - m21 * sin;
		b = m20 * sin + m21 * cos;
		m20 = a;
		m21 = b;
		// Row 3 turns with the axes here as well, so a move set before this call is rotated.
		a = m30 * cos - m31 * sin;
		b = m30 * sin + m31 * cos;
		m30 = a;
		m31 = b;
	}

	/**
	 * Follows the transform with a move by (x, y, z).
	 */
	public static void translate(Matrix4 matrix, float x, float y, float z, int check) {
		// Adds only to row 3. The rotation block and w column are unchanged, so calling this after
		// the rotations moves a point after it has been turned.
		matrix.m30 += x;
		matrix.m31 += y;
		matrix.m32 += z;
	}
}
