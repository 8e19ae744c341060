/*
 * An axis-aligned rectangle with a shared pool of instances, point containment, overlap tests and
 * clipping of one rectangle against another. The four int fields hold scaled values: the setters
 * multiply the plain value by one constant and most readers multiply by another to get it back.
 * Fields should therefore be written only through setPosition, setLocation, setDimensions or
 * setSize, or copied raw from another Rect, as the clip methods do. The obtain methods pop a
 * recycled instance from a stack locked on the pool array, and recycle, release and recycleInto
 * push one back. Clipping writes into a rect the caller supplies: the horizontal step sets x and
 * width, the vertical step sets y and height.
 */
package unnamed;

public class Rect {

    /**
     * Number of rects on the pool stack, kept scaled; it is read as poolCount * -1661141627 and
     * moved in fixed steps of 2055304013.
     */
    static int poolCount;
    /**
     * Read through its multiplier, this is both the pool array's length and the limit each push
     * checks before storing.
     */
    static final int poolCapacity = 2105107720;
    // Recycled instances handed out again by the obtain methods.
    static final Rect[] pool = new Rect[poolCapacity * -98977951];
    public int x;
    public int y;
    public int height;
    public int width;

    /**
     * Places the rect at (0, 0).
     */
    public Rect(int height, int width) {
        this(0, 0, height, width);
    }

    /**
     * The third argument ends up in width and the fourth in height, whatever their names say,
     * because they are handed on to setDimensions(width, height).
     */
    public Rect(int x, int y, int height, int width) {
        setPosition(x, y, -2053587490);
        setDimensions(height, width, 2131156477);
    }


    /**
     * When the stack is non-empty, pops its top rect and overwrites its position and size;
     * otherwise it allocates a new one. The count is stepped down first and the decoded new count
     * is the slot read. A returned rect may have been used before, so a caller must drop its
     * references to any rect it has released. The four obtain methods below behave the same and
     * differ only in the constant passed to setPosition.
     */
    public static Rect obtain(int x, int y, int width, int height) {
        synchronized (pool) {
            if (poolCount * -1661141627 != 0) {
                pool[(poolCount -= 2055304013) * -1661141627].setPosition(x, y, -1960350357);
                pool[poolCount * -1661141627].setDimensions(width, height, 2131156477);
                return pool[poolCount * -1661141627];
            }
            // A fresh rect joins the pool only when something releases it.
            return new Rect(x, y, width, height);
        }
    }

    public static Rect obtainAlt(int x, int y, int width, int height) {
        synchronized (pool) {
            if (poolCount * -1661141627 != 0) {
                pool[(poolCount -= 2055304013) * -1661141627].setPosition(x, y, -2103144964);
                pool[poolCount * -1661141627].setDimensions(width, height, 2131156477);
                return pool[poolCount * -1661141627];
            }
            return new Rect(x, y, width, height);
        }
    }

    public static Rect obtainFromPool(int x, int y, int width, int height) {
        synchronized (pool) {
            if (poolCount * -1661141627 != 0) {
                pool[(poolCount -= 2055304013) * -1661141627].setPosition(x, y, -2116118170);
                pool[poolCount * -1661141627].setDimensions(width, height, 2131156477);
                return pool[poolCount * -1661141627];
            }
            return new Rect(x, y, width, height);
        }
    }

    public static Rect obtainSlot(int x, int y, int width, int height) {
        synchronized (pool) {
            if (poolCount * -1661141627 != 0) {
                pool[(poolCount -= 2055304013) * -1661141627].setPosition(x, y, -2104220471);
                pool[poolCount * -1661141627].setDimensions(width, height, 2131156477);
                return pool[poolCount * -1661141627];
            }
            return new Rect(x, y, width, height);
        }
    }

    public static Rect obtainPooled(int x, int y, int width, int height) {
        synchronized (pool) {
            if (poolCount * -1661141627 != 0) {
                pool[(poolCount -= 2055304013) * -1661141627].setPosition(x, y, -2035014921);
                pool[poolCount * -1661141627].setDimensions(width, height, 2131156477);
                return pool[poolCount * -1661141627];
            }
            return new Rect(x, y, width, height);
        }
    }

    /**
     * Passes formatter on with the fixed values 500000 and 475000; a RuntimeException comes back
     * wrapped and tagged "va.ax()".
     */
    public static void applyLimits(Element2 formatter, int minWidth) {
        try {
            SocketRequestQueue.invokeJavaScriptCallback(formatter, 500000, 475000, -1888019776);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ax()");
        }
    }

    /**
     * Edges are compared with <=, so rects that only touch count as intersecting: a spanning x
     * 0..10 and b spanning x 10..20 pass the x test, since 0 <= 20 and 10 <= 10.
     */
    public static boolean intersects(Rect a, Rect b) {
        if (a == null) {
            a.rightEdge();
        }
        return a.x * -1354550425 <= b.right(-1704166031) && b.left((byte) 100) <= a.right(1167744246) && a.y * 367419107 <= b.bottom(1880849412) && b.top(1094133953) <= a.bottom(1973887248);
    }

    /**
     * Pushes a unless the stack is full, in which case a is dropped. The count is stepped up first
     * and a is stored at the decoded count minus one, which is the slot obtain pops next. Pushing
     * the same rect twice fills two slots, so two later obtain calls would hand out one object.
     */
    public static void recycleInto(Rect a, int sink) {
        if (a == null) {
            a.recycle(sink);
        }
        try {
            synchronized (pool) {
                if (poolCount * -1661141627 < poolCapacity * -98977951) {
                    pool[(poolCount += 2055304013) * -1661141627 - 1] = a;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ao()");
        }
    }

    /**
     * Writes into result the part of source's x range that lies within other's; y and height of
     * result are left alone. Example: source x 0 width 10, other x 4 width 3 (right 7): the left
     * cut gives x 4 width 6, and the right cut trims 10 - 7 = 3, leaving x 4 width 3. A guard of 0
     * raises IllegalStateException whenever a cut or the clamp is needed.
     */
    public static void subtractLeft(Rect source, Rect other, Rect result, byte guard) {
        if (source == null) {
            source.copyInto(source, source, guard);
        }

        try {
            result.x = source.x;
            result.width = source.width;
            if (-1354550425 * source.x < -1354550425 * other.x) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }

                result.width = result.width - (-1105575223 * other.x - source.x * -1105575223);
                result.x = other.x;
            }

            // Compares decoded right edges, then subtracts the overhang after re-scaling it,
            // because width is stored scaled.
            if (result.right(1513950678) > other.right(1317417218)) {
                result.width -= (result.right(-1930125895) - other.right(-796362851)) * -1274172849;
            }

            // Disjoint ranges leave a negative width, which is clamped to 0 so the result reads as
            // empty.
            if (1722625199 * result.width < 0) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }

                result.width = 0;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ad()");
        }
    }

    /**
     * Half-open test: with x 0 and width 10, column 9 is inside and column 10 is outside; the same
     * holds for rows. This differs from the overlap tests, which count shared edges.
     */
    public static boolean containsChecked(Rect area, int x, int y) {
        if (area == null) {
            area.leftMost();
        }
        if (x >= -1354550425 * area.x && x < area.x * -1354550425 + area.width * 1722625199) {
            if (y >= 367419107 * area.y && y < area.height * -929893843 + 367419107 * area.y) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean containsStatic(Rect area, int x, int y) {
        if (x >= area.x * -1354550425 && x < area.x * -1354550425 + area.width * 1722625199) {
            if (y >= area.y * 367419107 && y < area.height * -929893843 + area.y * 367419107) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same half-open test as contains, but any guard of -152962182 or above makes a point that
     * passes the x test raise IllegalStateException, wrapped with the tag "va.al()".
     */
    public static boolean containsGuarded(Rect area, int x, int y, int guard) {
        if (area == null) {
            area.containsPointChecked(x, x, x);
        }
        try {
            if (x >= -1354550425 * area.x && x < area.width * 1722625199 + -1354550425 * area.x) {
                if (guard >= -152962182) {
                    throw new IllegalStateException();
                }
                if (y >= area.y * 367419107) {
                    if (guard >= -152962182) {
                        throw new IllegalStateException();
                    }
                    if (y < area.height * -929893843 + 367419107 * area.y) {
                        if (guard >= -152962182) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.al()");
        }
    }

    /**
     * y + height, the first row below the rect, which the containment tests exclude.
     */
    int bottom(int sink) {
        try {
            return -929893843 * this.height + this.y * 367419107;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.aa()");
        }
    }

    /**
     * Clips this rect's x range to source's and writes it into target, the same steps as
     * subtractLeft with this in the source role and source as the mask.
     */
    void copyInto(Rect source, Rect target, byte guard) {
        try {
            target.x = this.x;
            target.width = this.width;
            if (-1354550425 * target.x < -1354550425 * source.x) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }

                target.width = target.width - (-1105575223 * source.x - this.x * -1105575223);
                target.x = source.x;
            }

            if (target.right(1513950678) > source.right(1317417218)) {
                target.width -= (target.right(-1930125895) - source.right(-796362851)) * -1274172849;
            }

            if (target.width * 1722625199 < 0) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }

                target.width = 0;
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ad()");
        }
    }

    public String getDebugName() {
        return null;
    }

    public String getDebugTag() {
        return null;
    }

    /**
     * Stores scaled values; a plain read of this.x gives no usable coordinate, so readers must go
     * through left or the decoded expressions.
     */
    public void setPosition(int x, int y, int sink) {
        int scaledX = x * -1680000937;
        try {
            this.x = scaledX;
            this.y = y * -1144269109;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ai()");
        }
    }

    public void setSize(int width, int height) {
        this.width = width * -1274172849;
        this.height = height * -1030214235;
    }

    public void setDimensions(int width, int height, int sink) {
        int scaledWidth = width * -1274172849;
        try {
            this.width = scaledWidth;
            this.height = height * -1030214235;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ag()");
        }
    }

    /**
     * x + width, the first column past the rect.
     */
    int right(int sink) {
        try {
            return this.x * -1354550425 + this.width * 1722625199;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.aj()");
        }
    }

    public boolean containsPointChecked(int x, int y, int sink) {
        try {
            if (x >= this.x * -1354550425 && x < this.x * -1354550425 + this.width * 1722625199) {
                if (sink >= -152962182) {
                    throw new IllegalStateException();
                }
                if (y >= this.y * 367419107) {
                    if (sink >= -152962182) {
                        throw new IllegalStateException();
                    }
                    if (y < this.height * -929893843 + this.y * 367419107) {
                        if (sink >= -152962182) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.al()");
        }
    }

    /**
     * Vertical counterpart of subtractLeft: writes this rect's y range clipped to source's into
     * target. Example: this y 0 height 10, source y 2 height 5 (bottom 7) gives y 2 height 5. Any
     * sink other than -1482782684 raises IllegalStateException when a cut is needed and skips the
     * clamp of a negative height.
     */
    void clipAgainst(Rect source, Rect target, int sink) {
        try {
            target.y = this.y;
            target.height = this.height;
            if (this.y * 367419107 < 367419107 * source.y) {
                if (sink != -1482782684) {
                    throw new IllegalStateException();
                }
                target.height = target.height - (source.y * -118419633 - this.y * -118419633);
                target.y = source.y;
            }

            if (target.bottom(1710318841) > source.bottom(1749724736)) {
                if (sink != -1482782684) {
                    throw new IllegalStateException();
                }
                target.height -= (target.bottom(1665045745) - source.bottom(1878990259)) * -1030214235;
            }

            if (-929893843 * target.height < 0 && sink == -1482782684) {
                target.height = 0;
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.am()");
        }
    }

    /**
     * Pushes this rect when the stack has room, otherwise drops it; the caller must stop using it,
     * since obtain may hand it out again.
     */
    public void recycle(int sink) {
        try {
            synchronized (pool) {
                if (poolCount * -1661141627 < poolCapacity * -98977951) {
                    pool[(poolCount += 2055304013) * -1661141627 - 1] = this;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ao()");
        }
    }

    public void release() {
        synchronized (pool) {
            if (poolCount * -1661141627 < poolCapacity * -98977951) {
                pool[(poolCount += 2055304013) * -1661141627 - 1] = this;
            }

        }
    }

    public void setLocation(int x, int y) {
        this.x = x * -1680000937;
        this.y = y * -1144269109;
    }

    /**
     * Full intersection of this rect with mask, written into result: x and width from
     * subtractLeft, then y and height from clipAgainst with the sink it accepts. Example: this (0,
     * 0, 10 by 10) and mask (4, 2, 3 by 5) give result (4, 2, 3 by 5); this and mask are not
     * written.
     */
    public void clipAround(Rect mask, Rect result, int sink) {
        try {
            subtractLeft(this, mask, result, (byte) -36);
            clipAgainst(mask, result, -1482782684);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.as()");
        }
    }

    public boolean contains(int x, int y) {
        return x >= this.x * -1354550425 && x < this.x * -1354550425 + this.width * 1722625199 ? y >= this.y * 367419107 && y < this.height * -929893843 + this.y * 367419107 : false;
    }

    /**
     * Inclusive overlap test like intersects; a sink of 1776663668 raises IllegalStateException
     * once the x test passes.
     */
    public boolean overlaps(Rect other, int sink) {
        try {
            if (-1354550425 * this.x <= other.right(-1808647596) && other.left((byte) 49) <= this.right(-924626003)) {
                if (sink == 1776663668) {
                    throw new IllegalStateException();
                }
                if (this.y * 367419107 <= other.bottom(1858235249) && other.top(1094133953) <= this.bottom(1524971898)) {
                    if (sink == 1776663668) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
                return false;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.au()");
        }
    }

    int left(byte sink) {
        try {
            return this.x * -1354550425;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.av()");
        }
    }

    int top(int sink) {
        try {
            return 367419107 * this.y;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "va.ay()");
        }
    }

    public boolean containsXY(int x, int y) {
        return x >= -1354550425 * this.x && x < -1354550425 * this.x + this.width * 1722625199 ? y >= this.y * 367419107 && y < this.y * 367419107 + this.height * -929893843 : false;
    }

    @Override
    public String toString() {
        return null;
    }

    int leftEdge() {
        return this.x * -188034231;
    }

    /**
     * Despite the name, this is the same inclusive overlap test as intersects: it is true when the
     * rects overlap or touch, not only when other lies inside this rect.
     */
    public boolean containsRect(Rect other) {
        return this.x * -1354550425 <= other.right(1879863765) && other.left((byte) 122) <= this.right(-215920709) && this.y * 367419107 <= other.bottom(1899173542) && other.top(1094133953) <= this.bottom(1646213644);
    }

    public boolean containsPointStrict(int x, int y) {
        if (x >= -1354550425 * this.x && x < -1354550425 * this.x + this.width * 1722625199) {
            if (y >= this.y * 367419107 && y < this.y * 367419107 + this.height * -929893843) {
                return true;
            }
            return false;
        }
        return false;
    }

    int bottomEdge() {
        return 367419107 * this.y + this.height * -929893843;
    }

    int topEdge() {
        return 367419107 * this.y;
    }

    /**
     * Same intersection as clipAround, passing a different non-zero guard to subtractLeft.
     */
    public void splitInto(Rect clip, Rect result) {
        subtractLeft(this, clip, result, (byte) -4);
        clipAgainst(clip, result, -1482782684);
    }

    int leftMost() {
        return -1354550425 * this.x;
    }

    /**
     * The x clip of copyInto without guard checks: dest gets this rect's x range cut to mask's,
     * with a negative width clamped to 0.
     */
    void clipHorizontal(Rect mask, Rect dest) {
        dest.x = this.x;
        dest.width = this.width;
        if (this.x * -1354550425 < -1354550425 * mask.x) {
            dest.width = dest.width - (mask.x * -1105575223 - this.x * -1105575223);
            dest.x = mask.x;
        }

        if (dest.right(-1681734310) > mask.right(1636399820)) {
            dest.width -= (dest.right(42948330) - mask.right(-1017138632)) * -1274172849;
        }

        if (dest.width * 1722625199 < 0) {
            dest.width = 0;
        }

    }

    int leftBound() {
        return this.x * -1354550425;
    }

    int topBound() {
        return 367419107 * this.y;
    }

    int rightEdge() {
        return -1354550425 * this.x + this.width * 1722625199;
    }

    /**
     * The y clip of clipAgainst without the sink check, so a negative height is always clamped to
     * 0.
     */
    void clipVertical(Rect mask, Rect dest) {
        dest.y = this.y;
        dest.height = this.height;
        if (this.y * 367419107 < 367419107 * mask.y) {
            dest.height = dest.height - (mask.y * -118419633 - this.y * -118419633);
            dest.y = mask.y;
        }

        if (dest.bottom(1533593126) > mask.bottom(1887563273)) {
            dest.height -= (dest.bottom(1990626174) - mask.bottom(1848632496)) * -1030214235;
        }

        if (-929893843 * dest.height < 0) {
            dest.height = 0;
        }

    }

    int topMost() {
        return this.y * 367419107;
    }

    int bottomMost() {
        return height * -929893843 + this.y * -203112971;
    }
}
