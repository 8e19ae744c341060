package unnamed;

/**
 * 3x3 linear part m00..m22 plus translation column tx, ty, tz. Each rotation rotates whole rows,
 * translation included, so it applies after the existing transform. Angles are in radians.
 */
public class Matrix
{

	static final int MAX_DEPTH_FLAG = 34;
	static final int DEFAULT_FLAG = 30;
	public static Matrix IDENTITY;
	float m12;
	float m01;
	float m20;
	float tz;
	float m11;
	float m22;
	float m10;
	float m02;
	float m21;
	float tx;
	float m00;
	float ty;

	static
	{
		new Matrix();
		IDENTITY = new Matrix();
	}

	/**
	 * Adds to the translation only. The linear part is untouched.
	 */
	public static void translate(Matrix matrix, float f, float f1, float f2)
	{
		if(matrix == null)
		{
			matrix.rotateZ(f);
		}
		matrix.tx += f;
		matrix.ty += f1;
		matrix.tz += f2;
	}

	public Matrix()
	{
		setIdentityInit(-1354550425);
	}

	public static void translate(Matrix matrix, float f, float f1, float f2, int i)
	{
		if(matrix == null)
		{
			matrix.translate(f, f, f, i);
			return;
		}
		try
		{
			matrix.tx += f;
			matrix.ty += f1;
			matrix.tz += f2;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.al()");
		}
	}

	public static void rotateZ(Matrix matrix, float f)
	{
		if(matrix == null)
		{
			matrix.setIdentity();
		}
		// Rotates rows 0 and 2 together with tx and tz, leaving row 1 and ty alone. Old values are
		// cached first because each field is read after its partner is written. At f = pi/2, m00
		// takes about the old m20 and m20 about minus the old m00.
		float f2 = (float)Math.cos(f);
		float f3 = (float)Math.sin(f);
		float f4 = matrix.m00;
		float f5 = matrix.m01;
		float f6 = matrix.m02;
		float f7 = matrix.tx;
		float f8 = matrix.m20;
		matrix.m00 = f4 * f2 + f8 * f3;
		matrix.m20 = f8 * f2 - f4 * f3;
		float f9 = matrix.m21;
		matrix.m01 = f5 * f2 + f9 * f3;
		matrix.m21 = f9 * f2 - f5 * f3;
		float f10 = matrix.m22;
		matrix.m02 = f10 * f3 + f6 * f2;
		matrix.m22 = f10 * f2 - f6 * f3;
		float f11 = matrix.tz;
		matrix.tx = f7 * f2 + f11 * f3;
		matrix.tz = f11 * f2 - f7 * f3;
	}

	/**
	 * One line per row, translation last. Same text as toString, toText and formatIdentity.
	 */
	public static String format(Matrix matrix)
	{
		if(matrix == null)
		{
			matrix.setIdentity();
		}
		return matrix.m00 + "," + matrix.m01 + "," + matrix.m02 + "," + matrix.tx + "\n" + matrix.m10 + "," + 
		       matrix.m11 + "," + matrix.m12 + "," + matrix.ty + "\n" + matrix.m20 + "," + matrix.m21 + "," + matrix.m22 + "," + 
		       matrix.tz;
	}

	public static void rotateX(Matrix matrix, float f, int i)
	{
		if(matrix == null)
		{
			matrix.rotateZ2(f, i);
		}
		try
		{
			// Rotates rows 1 and 2 with ty and tz: row1 becomes cos*row1 - sin*row2 and row2
			// becomes sin*row1 + cos*row2. Row 0 and tx stay.
			float f2 = (float)Math.cos(f);
			float f3 = (float)Math.sin(f);
			float f4 = matrix.m10;
			float f5 = matrix.m11;
			float f6 = matrix.m12;
			float f7 = matrix.ty;
			float f8 = matrix.m20;
			matrix.m10 = f2 * f4 - f8 * f3;
			matrix.m20 = f4 * f3 + f8 * f2;
			float f9 = matrix.m21;
			matrix.m11 = f2 * f5 - f9 * f3;
			matrix.m21 = f5 * f3 + f9 * f2;
			float f10 = matrix.m22;
			matrix.m12 = f2 * f6 - f10 * f3;
			matrix.m22 = f6 * f3 + f10 * f2;
			float f11 = matrix.tz;
			matrix.ty = f2 * f7 - f3 * f11;
			matrix.tz = f3 * f7 + f11 * f2;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ao()");
		}
	}

	public static String formatIdentity(Matrix matrix)
	{
		if(matrix == null)
		{
			matrix.setIdentity();
		}
		return matrix.m00 + "," + matrix.m01 + "," + matrix.m02 + "," + matrix.tx + "\n" + matrix.m10 + "," + 
		       matrix.m11 + "," + matrix.m12 + "," + matrix.ty + "\n" + matrix.m20 + "," + matrix.m21 + "," + matrix.m22 + "," + 
		       matrix.tz;
	}

	/**
	 * Returns node, or the first node when node is null, and leaves the cursor on its successor.
	 * Reaching the sentinel (empty list or past the end) clears the cursor and returns null.
	 */
	public static LinkedNode3 advance(CircularNodeList list, LinkedNode3 node)
	{
		if(list == null)
		{
			list.toNodeArrayView();
		}
		LinkedNode3 current;
		if(node == null)
		{
			current = list.sentinel.next;
		} else
		{
			current = node;
		}
		if(current == list.sentinel)
		{
			list.cursor = null;
			return null;
		}
		list.cursor = current.next;
		return current;
	}

	/**
	 * Rotates rows 0 and 1 with tx and ty: row0 becomes cos*row0 - sin*row1 and row1 becomes
	 * sin*row0 + cos*row1. Row 2 and tz are untouched.
	 */
	void rotateY(float f)
	{
		float f2 = (float)Math.cos(f);
		float f3 = (float)Math.sin(f);
		float f4 = m00;
		float f5 = m01;
		float f6 = m02;
		float f7 = tx;
		float f8 = m10;
		m00 = f4 * f2 - f8 * f3;
		m10 = f8 * f2 + f4 * f3;
		float f9 = m11;
		m01 = f5 * f2 - f9 * f3;
		m11 = f5 * f3 + f9 * f2;
		float f10 = m12;
		m02 = f6 * f2 - f10 * f3;
		m12 = f10 * f2 + f6 * f3;
		float f11 = ty;
		tx = f7 * f2 - f3 * f11;
		ty = f11 * f2 + f7 * f3;
	}

	/**
	 * Identity rotation with zero translation. setIdentityAlt, setIdentityCopy and setIdentityInit
	 * write the same values.
	 */
	void setIdentity()
	{
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}

	public String toText()
	{
		return (new StringBuilder()).append(m00).append(",").append(m01).append(",").append(m02).append(",").append(tx).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(ty).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(tz).toString();
	}

	/**
	 * Same rows as rotateY: 0 and 1 with tx and ty.
	 */
	void rotateX(float f, int i)
	{
		try
		{
			float f2 = (float)Math.cos(f);
			float f3 = (float)Math.sin(f);
			float f4 = m00;
			float f5 = m01;
			float f6 = m02;
			float f7 = tx;
			float f8 = m10;
			m00 = f2 * f4 - f8 * f3;
			m10 = f8 * f2 + f4 * f3;
			float f9 = m11;
			m01 = f2 * f5 - f9 * f3;
			m11 = f5 * f3 + f9 * f2;
			float f10 = m12;
			m02 = f2 * f6 - f3 * f10;
			m12 = f10 * f2 + f6 * f3;
			float f11 = ty;
			tx = f2 * f7 - f3 * f11;
			ty = f11 * f2 + f3 * f7;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ag()");
		}
	}

	/**
	 * Same rows as the static rotateZ: 0 and 2 with tx and tz.
	 */
	public void rotateZ(float f, int i)
	{
		try
		{
			float f2 = (float)Math.cos(f);
			float f3 = (float)Math.sin(f);
			float f4 = m00;
			float f5 = m01;
			float f6 = m02;
			float f7 = tx;
			float f8 = m20;
			m00 = f4 * f2 + f8 * f3;
			m20 = f8 * f2 - f4 * f3;
			float f9 = m21;
			m01 = f2 * f5 + f9 * f3;
			m21 = f9 * f2 - f5 * f3;
			float f10 = m22;
			m02 = f3 * f10 + f2 * f6;
			m22 = f10 * f2 - f6 * f3;
			float f11 = tz;
			tx = f7 * f2 + f3 * f11;
			tz = f11 * f2 - f3 * f7;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ai()");
		}
	}

	/**
	 * Same result as rotateZ(float, int), without the exception wrapping.
	 */
	public void rotateY2(float f)
	{
		float f2 = (float)Math.cos(f);
		float f3 = (float)Math.sin(f);
		float f4 = m00;
		float f5 = m01;
		float f6 = m02;
		float f7 = tx;
		float f8 = m20;
		m00 = f4 * f2 + f8 * f3;
		m20 = f8 * f2 - f4 * f3;
		float f9 = m21;
		m01 = f2 * f5 + f9 * f3;
		m21 = f9 * f2 - f5 * f3;
		float f10 = m22;
		m02 = f3 * f10 + f2 * f6;
		m22 = f10 * f2 - f6 * f3;
		float f11 = tz;
		tx = f7 * f2 + f3 * f11;
		tz = f11 * f2 - f3 * f7;
	}

	public void translate(float f, float f1, float f2, int i)
	{
		try
		{
			tx += f;
			ty += f1;
			tz += f2;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.al()");
		}
	}

	/**
	 * Same rows as the static rotateX: 1 and 2 with ty and tz.
	 */
	public void rotateX(float f)
	{
		float f2 = (float)Math.cos(f);
		float f3 = (float)Math.sin(f);
		float f4 = m10;
		float f5 = m11;
		float f6 = m12;
		float f7 = ty;
		float f8 = m20;
		m10 = f2 * f4 - f8 * f3;
		m20 = f4 * f3 + f8 * f2;
		float f9 = m21;
		m11 = f2 * f5 - f9 * f3;
		m21 = f5 * f3 + f9 * f2;
		float f10 = m22;
		m12 = f2 * f6 - f10 * f3;
		m22 = f6 * f3 + f10 * f2;
		float f11 = tz;
		ty = f2 * f7 - f3 * f11;
		tz = f3 * f7 + f11 * f2;
	}

	public void rotateZ2(float f, int i)
	{
		try
		{
			rotateX(f);
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ao()");
		}
	}

	void setIdentityAlt()
	{
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}

	void setIdentityCopy()
	{
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}

	void setIdentityInit(int i)
	{
		try
		{
			tz = 0.0F;
			ty = 0.0F;
			tx = 0.0F;
			m12 = 0.0F;
			m02 = 0.0F;
			m21 = 0.0F;
			m01 = 0.0F;
			m20 = 0.0F;
			m10 = 0.0F;
			m22 = 1.0F;
			m11 = 1.0F;
			m00 = 1.0F;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ax()");
		}
	}

	/**
	 * Same result as rotateY2.
	 */
	public void rotateY3(float f)
	{
		float f2 = (float)Math.cos(f);
		float f3 = (float)Math.sin(f);
		float f4 = m00;
		float f5 = m01;
		float f6 = m02;
		float f7 = tx;
		float f8 = m20;
		m00 = f4 * f2 + f8 * f3;
		m20 = f8 * f2 - f4 * f3;
		float f9 = m21;
		m01 = f2 * f5 + f9 * f3;
		m21 = f9 * f2 - f5 * f3;
		float f10 = m22;
		m02 = f3 * f10 + f2 * f6;
		m22 = f10 * f2 - f6 * f3;
		float f11 = tz;
		tx = f7 * f2 + f3 * f11;
		tz = f11 * f2 - f3 * f7;
	}

	/**
	 * Rotates rows 1 and 2 through the static rotateX.
	 */
	public void rotateX2(float f)
	{
		rotateX(this, f, -267732192);
	}

	/**
	 * Adds to tx, ty and tz through the static translate.
	 */
	public void translate(float f, float f1, float f2)
	{
		translate(this, f, f1, f2, 476359801);
	}

	/**
	 * Rotates rows 0 and 2.
	 */
	public void rotateZ(float f)
	{
		rotateZ(f, 2128927815);
	}

	@Override
	public String toString()
	{
		try
		{
			return (new StringBuilder()).append(m00).append(",").append(m01).append(",").append(m02).append(",").append(tx).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(ty).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(tz).toString();
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.toString()");
		}
	}

	public void reset()
	{
		setIdentityInit(-1354550425);
	}

	/**
	 * Rotates rows 0 and 1, unlike rotateX2, which rotates rows 1 and 2.
	 */
	public void rotateX3(float f)
	{
		rotateX(f, -1886282700);
	}

}
