/*
 * Holds a 3x4 affine transform as three rows, each made of three linear entries followed by a
 * translation entry, and starts out as the identity. Each rotation method mixes two whole rows,
 * including their translation entries, which applies the rotation after the current transform.
 * translate adds to the translation column, so it also acts after. Several methods repeat the same
 * arithmetic under different names, and some route a RuntimeException through
 * MapRegion3.wrapException. The text forms print the three rows comma-separated, and a static
 * helper steps through a CircularNodeList.
 */
package unnamed;

public class Matrix
{

	static final int MAX_DEPTH_FLAG = 34;
	static final int DEFAULT_FLAG = 30;
	/**
	 * A single public, mutable instance built by the constructor, so it starts as identity. Any
	 * mutating call on it changes it for every holder.
	 */
	public static Matrix IDENTITY;
	/**
	 * Row r holds mr0, mr1, mr2 and then tx, ty or tz for r = 0, 1, 2, which is the order in which
	 * format and toString print them.
	 */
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
	 * Adds the offsets to the translation column only. For example, identity followed by
	 * translate(1, 2, 3) gives tx=1, ty=2, tz=3 with the linear part unchanged.
	 */
	public static void translate(Matrix matrix, float x, float y, float z)
	{
		if(matrix == null)
		{
			matrix.rotateZ(x);
		}
		matrix.tx += x;
		matrix.ty += y;
		matrix.tz += z;
	}

	/**
	 * Sets 1 on the diagonal and 0 everywhere else, including the translation column.
	 */
	public Matrix()
	{
		setIdentityInit(-1354550425);
	}

	public static void translate(Matrix matrix, float x, float y, float z, int i)
	{
		if(matrix == null)
		{
			matrix.translate(x, x, x, i);
			return;
		}
		try
		{
			matrix.tx += x;
			matrix.ty += y;
			matrix.tz += z;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.al()");
		}
	}

	/**
	 * Because whole rows, including translation, are rotated, calling translate first and rotating
	 * afterwards also turns the offset. After translate(1, 0, 0) and then this method at pi/2, tx
	 * becomes about 0 and tz about -1.
	 */
	public static void rotateZ(Matrix matrix, float angle)
	{
		if(matrix == null)
		{
			matrix.setIdentity();
		}
		// Rotates rows 0 and 2 together with tx and tz, leaving row 1 and ty alone. Old values are
		// cached first because each field is read after its partner is written. At angle = pi/2, m00
		// takes about the old m20 and m20 about minus the old m00.
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);
		float oldM00 = matrix.m00;
		float oldM01 = matrix.m01;
		float oldM02 = matrix.m02;
		float oldTx = matrix.tx;
		float oldM20 = matrix.m20;
		matrix.m00 = oldM00 * cos + oldM20 * sin;
		matrix.m20 = oldM20 * cos - oldM00 * sin;
		float oldM21 = matrix.m21;
		matrix.m01 = oldM01 * cos + oldM21 * sin;
		matrix.m21 = oldM21 * cos - oldM01 * sin;
		float oldM22 = matrix.m22;
		matrix.m02 = oldM22 * sin + oldM02 * cos;
		matrix.m22 = oldM22 * cos - oldM02 * sin;
		float oldTz = matrix.tz;
		matrix.tx = oldTx * cos + oldTz * sin;
		matrix.tz = oldTz * cos - oldTx * sin;
	}

	/**
	 * Rows are separated by newlines and entries by commas, with each row's translation last. An
	 * identity matrix's first row prints as 1.0,0.0,0.0,0.0.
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

	/**
	 * Mixes rows 1 and 2 together with ty and tz, leaving row 0 and tx alone: new row1 = cos*row1
	 * - sin*row2 and new row2 = sin*row1 + cos*row2. Applied to identity at pi/2, m12 becomes
	 * about -1 and m21 about 1.
	 */
	public static void rotateX(Matrix matrix, float angle, int i)
	{
		if(matrix == null)
		{
			matrix.rotateZ2(angle, i);
		}
		try
		{
			float cos = (float)Math.cos(angle);
			float sin = (float)Math.sin(angle);
			float oldM10 = matrix.m10;
			float oldM11 = matrix.m11;
			float oldM12 = matrix.m12;
			float oldTy = matrix.ty;
			float oldM20 = matrix.m20;
			matrix.m10 = cos * oldM10 - oldM20 * sin;
			matrix.m20 = oldM10 * sin + oldM20 * cos;
			float oldM21 = matrix.m21;
			matrix.m11 = cos * oldM11 - oldM21 * sin;
			matrix.m21 = oldM11 * sin + oldM21 * cos;
			float oldM22 = matrix.m22;
			matrix.m12 = cos * oldM12 - oldM22 * sin;
			matrix.m22 = oldM12 * sin + oldM22 * cos;
			float oldTz = matrix.tz;
			matrix.ty = cos * oldTy - sin * oldTz;
			matrix.tz = sin * oldTy + oldTz * cos;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ao()");
		}
	}

	/**
	 * Produces the same output as format, printing whatever the matrix currently holds.
	 */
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
	 * Takes node, or the first node after the sentinel when node is null, stores that node's next
	 * in list.cursor and returns it. Reaching the sentinel clears list.cursor and returns null.
	 * With a single node A whose next is the sentinel, advance(list, null) returns A, and
	 * advance(list, list.cursor) then returns null.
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
	 * Mixes rows 0 and 1 together with tx and ty, leaving row 2 and tz alone: new row0 = cos*row0
	 * - sin*row1 and new row1 = sin*row0 + cos*row1. Applied to identity at pi/2, m01 becomes
	 * about -1 and m10 about 1.
	 */
	void rotateY(float angle)
	{
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);
		float oldM00 = m00;
		float oldM01 = m01;
		float oldM02 = m02;
		float oldTx = tx;
		float oldM10 = m10;
		m00 = oldM00 * cos - oldM10 * sin;
		m10 = oldM10 * cos + oldM00 * sin;
		float oldM11 = m11;
		m01 = oldM01 * cos - oldM11 * sin;
		m11 = oldM01 * sin + oldM11 * cos;
		float oldM12 = m12;
		m02 = oldM02 * cos - oldM12 * sin;
		m12 = oldM12 * cos + oldM02 * sin;
		float oldTy = ty;
		tx = oldTx * cos - sin * oldTy;
		ty = oldTy * cos + oldTx * sin;
	}

	/**
	 * setIdentityAlt, setIdentityCopy and setIdentityInit write the same twelve values.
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

	/**
	 * Uses the same layout as format and toString.
	 */
	public String toText()
	{
		return (new StringBuilder()).append(m00).append(",").append(m01).append(",").append(m02).append(",").append(tx).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(ty).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(tz).toString();
	}

	/**
	 * Despite the name, this performs the row 0 and row 1 mixing of rotateY. The int argument is
	 * unused; rotateX3 forwards here.
	 */
	void rotateX(float angle, int i)
	{
		try
		{
			float cos = (float)Math.cos(angle);
			float sin = (float)Math.sin(angle);
			float oldM00 = m00;
			float oldM01 = m01;
			float oldM02 = m02;
			float oldTx = tx;
			float oldM10 = m10;
			m00 = cos * oldM00 - oldM10 * sin;
			m10 = oldM10 * cos + oldM00 * sin;
			float oldM11 = m11;
			m01 = cos * oldM01 - oldM11 * sin;
			m11 = oldM01 * sin + oldM11 * cos;
			float oldM12 = m12;
			m02 = cos * oldM02 - sin * oldM12;
			m12 = oldM12 * cos + oldM02 * sin;
			float oldTy = ty;
			tx = cos * oldTx - sin * oldTy;
			ty = oldTy * cos + sin * oldTx;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ag()");
		}
	}

	/**
	 * Performs the same row 0 and row 2 mixing as the static rotateZ, without reading the int
	 * argument; rotateZ(float) forwards here.
	 */
	public void rotateZ(float angle, int i)
	{
		try
		{
			float cos = (float)Math.cos(angle);
			float sin = (float)Math.sin(angle);
			float oldM00 = m00;
			float oldM01 = m01;
			float oldM02 = m02;
			float oldTx = tx;
			float oldM20 = m20;
			m00 = oldM00 * cos + oldM20 * sin;
			m20 = oldM20 * cos - oldM00 * sin;
			float oldM21 = m21;
			m01 = cos * oldM01 + oldM21 * sin;
			m21 = oldM21 * cos - oldM01 * sin;
			float oldM22 = m22;
			m02 = sin * oldM22 + cos * oldM02;
			m22 = oldM22 * cos - oldM02 * sin;
			float oldTz = tz;
			tx = oldTx * cos + sin * oldTz;
			tz = oldTz * cos - sin * oldTx;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.ai()");
		}
	}

	/**
	 * Uses the same arithmetic as rotateZ(float, int), mixing rows 0 and 2; rotateY3 repeats it as
	 * well.
	 */
	public void rotateY2(float angle)
	{
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);
		float oldM00 = m00;
		float oldM01 = m01;
		float oldM02 = m02;
		float oldTx = tx;
		float oldM20 = m20;
		m00 = oldM00 * cos + oldM20 * sin;
		m20 = oldM20 * cos - oldM00 * sin;
		float oldM21 = m21;
		m01 = cos * oldM01 + oldM21 * sin;
		m21 = oldM21 * cos - oldM01 * sin;
		float oldM22 = m22;
		m02 = sin * oldM22 + cos * oldM02;
		m22 = oldM22 * cos - oldM02 * sin;
		float oldTz = tz;
		tx = oldTx * cos + sin * oldTz;
		tz = oldTz * cos - sin * oldTx;
	}

	/**
	 * The int argument is not read.
	 */
	public void translate(float x, float y, float z, int i)
	{
		try
		{
			tx += x;
			ty += y;
			tz += z;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vv.al()");
		}
	}

	/**
	 * Performs the row 1 and row 2 mixing of the static rotateX, with no exception wrapping;
	 * rotateZ2 forwards here.
	 */
	public void rotateX(float angle)
	{
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);
		float oldM10 = m10;
		float oldM11 = m11;
		float oldM12 = m12;
		float oldTy = ty;
		float oldM20 = m20;
		m10 = cos * oldM10 - oldM20 * sin;
		m20 = oldM10 * sin + oldM20 * cos;
		float oldM21 = m21;
		m11 = cos * oldM11 - oldM21 * sin;
		m21 = oldM11 * sin + oldM21 * cos;
		float oldM22 = m22;
		m12 = cos * oldM12 - oldM22 * sin;
		m22 = oldM12 * sin + oldM22 * cos;
		float oldTz = tz;
		ty = cos * oldTy - sin * oldTz;
		tz = sin * oldTy + oldTz * cos;
	}

	/**
	 * Despite the name, this performs the row 1 and row 2 rotation.
	 */
	public void rotateZ2(float angle, int i)
	{
		try
		{
			rotateX(angle);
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

	public void rotateY3(float angle)
	{
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);
		float oldM00 = m00;
		float oldM01 = m01;
		float oldM02 = m02;
		float oldTx = tx;
		float oldM20 = m20;
		m00 = oldM00 * cos + oldM20 * sin;
		m20 = oldM20 * cos - oldM00 * sin;
		float oldM21 = m21;
		m01 = cos * oldM01 + oldM21 * sin;
		m21 = oldM21 * cos - oldM01 * sin;
		float oldM22 = m22;
		m02 = sin * oldM22 + cos * oldM02;
		m22 = oldM22 * cos - oldM02 * sin;
		float oldTz = tz;
		tx = oldTx * cos + sin * oldTz;
		tz = oldTz * cos - sin * oldTx;
	}

	/**
	 * Mixes rows 1 and 2 through the static rotateX.
	 */
	public void rotateX2(float angle)
	{
		rotateX(this, angle, -267732192);
	}

	/**
	 * Delegates to the static five-argument translate on this.
	 */
	public void translate(float x, float y, float z)
	{
		translate(this, x, y, z, 476359801);
	}

	/**
	 * Mixes rows 0 and 2 through rotateZ(float, int).
	 */
	public void rotateZ(float angle)
	{
		rotateZ(angle, 2128927815);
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

	/**
	 * Restores identity in place, so every holder of this reference sees the reset.
	 */
	public void reset()
	{
		setIdentityInit(-1354550425);
	}

	/**
	 * Mixes rows 0 and 1 through rotateX(float, int).
	 */
	public void rotateX3(float angle)
	{
		rotateX(angle, -1886282700);
	}

}
