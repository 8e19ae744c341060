/*
 * Holds a 2D affine matrix as six doubles, mapping (x, y) to (m00*x + m01*y + m02, m10*x + m11*y +
 * m12). Constructors and static factories build a starting matrix. rotate, scale and translate
 * post-multiply onto it, so each new step acts on points before the steps already there, while the
 * setTo and setTransform methods overwrite it outright. Both transform overloads then apply the
 * current matrix to packed x,y arrays. Instances are mutable, so use clone or the copy constructor
 * before changing a transform that another caller still holds.
 */
package java.awt.geom;

import java.io.Serializable;

public class AffineTransform implements Cloneable, Serializable {

	public static final int TYPE_FLIP = 64;
	public static final int TYPE_GENERAL_SCALE = 4;
	public static final int TYPE_IDENTITY = 0;
	public static final int TYPE_TRANSLATION = 1;
	public static final int TYPE_UNIFORM_SCALE = 2;
	private static final long serialVersionUID = 1330973210523860834L;
	/**
	 * Entries are named by row and column: m00, m01, m10 and m11 form the linear part, m02 and m12
	 * the translation column, and any entry a constructor doesn't set stays 0.
	 */
	private double m00;
	private double m11;
	private double m10;
	private double m01;
	private double m02;

	private double m12;

	public static AffineTransform getRotateInstance(double theta) {
		AffineTransform at = new AffineTransform();
		at.rotate(theta);
		return at;
	}

	public void setTransform(double m00, double m10, double m01, double m11, double m02, double m12) {
		this.m00 = m00;
		this.m10 = m10;
		this.m01 = m01;
		this.m11 = m11;
		this.m02 = m02;
		this.m12 = m12;
	}

	/**
	 * Translating to the anchor, rotating, then translating back keeps the anchor fixed; from
	 * identity, rotate(PI/2, 1, 0) yields m00=0, m01=-1, m10=1, m11=0, m02=1, m12=-1, which maps
	 * (1,0) back to (1,0).
	 */
	public void rotate(double theta, double anchorx, double anchory) {
		translate(anchorx,anchory);
		rotate(theta);
		translate(-anchorx,-anchory);
	}

	/**
	 * atan2 makes the vector's length irrelevant; a zero vector gives angle 0, which leaves the
	 * linear part unchanged.
	 */
	public void rotate(double vecx, double vecy, double anchorx, double anchory) {
		rotate(Math.atan2(vecy,vecx),anchorx,anchory);
	}

	/**
	 * Each point takes two slots, so both arrays need 2*numPts entries past their offsets; reading
	 * x and y into locals first lets source and destination share the same array and offset.
	 */
	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) {

		for (int i = 0; i < numPts; i++, srcOff += 2, dstOff += 2) {

			double ptSrc_x = srcPts[srcOff];
			double ptSrc_y = srcPts[srcOff + 1];
			dstPts[dstOff] = m00 * ptSrc_x + m01 * ptSrc_y + m02;
			dstPts[dstOff + 1] = m10 * ptSrc_x + m11 * ptSrc_y + m12;
		}

	}

	public AffineTransform(AffineTransform Tx) {

		this.m00 = Tx.m00;
		this.m10 = Tx.m10;
		this.m01 = Tx.m01;
		this.m11 = Tx.m11;
		this.m02 = Tx.m02;
		this.m12 = Tx.m12;

	}

	public AffineTransform(double m00, double m10, double m01, double m11, double m02, double m12) {
		this.m00 = m00;
		this.m10 = m10;
		this.m01 = m01;
		this.m11 = m11;
		this.m02 = m02;
		this.m12 = m12;
	}

	/**
	 * Only the diagonal is set, and the other four entries default to 0, giving the identity.
	 */
	public AffineTransform() {
		this.m00 = 1.0;
		this.m11 = 1.0;
	}

	/**
	 * Needs at least four entries, read in the order m00, m10, m01, m11; with four or five entries
	 * the translation stays 0.
	 */
	public AffineTransform(float[] rotate) {
		this.m00 = (double) rotate[0];
		this.m10 = (double) rotate[1];
		this.m01 = (double) rotate[2];
		this.m11 = (double) rotate[3];
		if (rotate.length > 5) {
			this.m02 = (double) rotate[4];
			this.m12 = (double) rotate[5];
		}
	}

	public static AffineTransform getRotateInstance(double theta, double anchorx, double anchory) {
		AffineTransform tes = new AffineTransform();
		tes.rotate(theta, anchorx, anchory);
		return tes;
	}

	public static AffineTransform getScaleInstance(double x, double y) {
		AffineTransform trans = new AffineTransform();
		trans.m00 = x;
		trans.m11 = y;
		return trans;
	}

	public static AffineTransform getTranslateInstance(double x, double y) {
		AffineTransform transform = new AffineTransform();
		transform.m02 = x;
		transform.m12 = y;
		return transform;
	}

	public Object clone() {
		return new AffineTransform(this);
	}

	public boolean equals(Object obj) {
		if (obj instanceof AffineTransform) {
			AffineTransform that = (AffineTransform) obj;

			return this.m00 == that.m00 && this.m01 == that.m01 && this.m02 == that.m02 && this.m10 == that.m10
					&& this.m11 == that.m11 && this.m12 == that.m12;
		}
		return false;
	}

	/**
	 * Writes entries in the same order the float[] constructor reads them; m needs at least four
	 * slots, and the translation is written only when it has six or more.
	 */
	public void getMatrix(double[] m) {
		m[0] = this.m00;
		m[1] = this.m10;
		m[2] = this.m01;
		m[3] = this.m11;
		if (m.length > 5) {
			m[4] = this.m02;
			m[5] = this.m12;
		}
	}

	public double getScaleX() {
		return this.m00;
	}

	public double getScaleY() {
		return this.m11;
	}

	public double getShearX() {
		return this.m01;
	}

	public double getShearY() {
		return this.m10;
	}

	public double getTranslateX() {
		return this.m02;
	}

	public double getTranslateY() {
		return this.m12;
	}

	/**
	 * Only the bits 0, 1, 4 and 5 come out: a pure translation gives 1, scale(2,2) alone gives 4,
	 * and both give 5, because any change to the linear part sets TYPE_GENERAL_SCALE.
	 */
	public int getType() {
		boolean hasTranslation = (this.m02 != 0.0 || this.m12 != 0.0);
		boolean isNonUniform = (this.m00 != 1.0 || this.m11 != 1.0 || this.m01 != 0.0 || this.m10 != 0.0);
		int type = hasTranslation ? TYPE_TRANSLATION : TYPE_IDENTITY;

		if (isNonUniform) {
			type |= TYPE_GENERAL_SCALE;
		}
		return type;
	}

	/**
	 * Folds the bit patterns of all six entries with multiplier 31, then XORs the high and low 32
	 * bits of the long into one int.
	 */
	public int hashCode() {
		long bitstring = ((((Double.doubleToLongBits(m00) * 31L + Double.doubleToLongBits(m01)) * 31L
				+ Double.doubleToLongBits(m02)) * 31L + Double.doubleToLongBits(m10)) * 31L
				+ Double.doubleToLongBits(m11)) * 31L + Double.doubleToLongBits(m12);
		return ((int) bitstring) ^ ((int) (bitstring >> 32));
	}

	/**
	 * True only when every entry equals its identity value, since getType returns 0 only in that
	 * case.
	 */
	public boolean isIdentity() {
		return this.getType() == TYPE_IDENTITY;
	}

	/**
	 * Multiplies the linear part by [cos -sin; sin cos] on the right; the old entries are copied
	 * first because each new entry needs two of them. The translation column is untouched.
	 */
	public void rotate(double theta) {
		double so = Math.sin(theta), co = Math.cos(theta);
		double mg = this.m00, m1 = this.m01;
		double mhe = this.m10, mu = this.m11;
		this.m00 = mg * co + m1 * so;
		this.m01 = -mg * so + m1 * co;
		this.m10 = mhe * co + mu * so;
		this.m11 = -mhe * so + mu * co;
	}

	/**
	 * Scales the first column by sx and the second by sy, leaving the translation alone.
	 */
	public void scale(double sx, double sy) {
		m00 = sx * m00;
		m10 = sx * m10;
		m01 = sy * m01;
		m11 = sy * m11;
	}

	public void setToIdentity() {
		this.m00 = 1.0;
		this.m11 = 1.0;
		this.m10 = 0.0;
		this.m01 = 0.0;
		this.m02 = 0.0;
		this.m12 = 0.0;
	}

	public void setToScale(double sx, double sy) {
		this.m00 = sx;
		this.m11 = sy;
		m10 = 0.0;
		m01 = 0.0;
		m02 = 0.0;
		m12 = 0.0;
	}

	public void setToTranslation(double tx, double ty) {
		this.m00 = 1.0;
		this.m11 = 1.0;
		this.m10 = 0.0;
		this.m01 = 0.0;
		this.m02 = tx;
		this.m12 = ty;
	}

	public void setTransform(AffineTransform Tx) {
		this.m00 = Tx.m00;
		this.m10 = Tx.m10;
		this.m01 = Tx.m01;
		this.m11 = Tx.m11;
		this.m02 = Tx.m02;
		this.m12 = Tx.m12;
	}

	/**
	 * Arithmetic is done in double and each result is narrowed to float only when it is stored.
	 */
	public void transform(float[] ptSrc, int srcOff, float[] ptDst, int dstOff, int numPts) {
		for (int i = 0; i < numPts; i++, srcOff += 2, dstOff += 2) {
			double ptSrcX = (double) ptSrc[srcOff];
			double ptSrcY = (double) ptSrc[srcOff + 1];
			ptDst[dstOff] = (float) (m00 * ptSrcX + m01 * ptSrcY + m02);
			ptDst[dstOff + 1] = (float) (m10 * ptSrcX + m11 * ptSrcY + m12);

		}
	}

	/**
	 * The offset passes through the current linear part first, so after scale(2,2) a
	 * translate(1,0) adds 2 to m02.
	 */
	public void translate(double tx, double ty) {
		m02 += m00 * tx + m01 * ty;
		m12 += m10 * tx + m11 * ty;
	}
}
