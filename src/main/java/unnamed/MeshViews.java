/*
 * Keeps a set of Matrix4 views read from a packet stream, one per index, together with matrices
 * built lazily from them. Each view can be resolved against the parent's view at the same index
 * into resolvedViews, and that result inverted into cache. rebuildAll and its look-alikes derive
 * per-view arrays from the raw views: Euler angles of the inverse, translation and scale.
 * localView, rootView and cachedView combine the parent chain with this object's layer in a
 * SceneRenderer3. They are recomputed only while localStale or rootStale is set, and setView,
 * resetView and reset set both flags.
 */
package unnamed;

public class MeshViews {
    /**
     * When non-null, resolved, local and root matrices are each multiplied by the parent's
     * matching matrix, recursively up the chain.
     */
    public MeshViews parent;

    static final int LIMIT = 61;

    /**
     * Selects this object's TileFlags entry in a SceneRenderer3's layers, both for the default
     * renderer and for renderers passed in.
     */
    public int index;

    /**
     * Holds the render view combined with the parent's localView, as built by refreshMainView and
     * its look-alikes.
     */
    Matrix4 localView = PacketHelper.obtainBuffer(848830416);
    /**
     * Built for whichever viewIndex is passed first while rootStale is set, then returned for
     * every index until rootStale is set again.
     */
    Matrix4 cachedView = PacketHelper.obtainBuffer(848830416);
    /**
     * Built by resolveRoot, and overwritten directly by resetView and reset.
     */
    Matrix4 rootView = PacketHelper.obtainBuffer(848830416);

    /**
     * Both flags start true so the first getter computes its matrix; getters clear them and
     * setView, resetView and reset set them together.
     */
    boolean rootStale = true;
    boolean localStale = true;

    public final int key;
    final Matrix4[] views;
    /**
     * Filled lazily per index; a null slot means that index has not been resolved yet.
     */
    Matrix4[] resolvedViews;
    /**
     * Inverses of resolved views; getCachedView and cacheView fill the same slot, so whichever
     * runs first decides which inversion routine produced it.
     */
    Matrix4[] cache;

    /**
     * Rebuilt by rebuildAll: Euler angles of each inverse view, translation and scale, indexed
     * like views.
     */
    float[][] matrices;
    float[][] positions;
    float[][] offsets;

    public static Matrix4 viewAt(MeshViews meshViews, int viewIndex) {
        return meshViews.views[viewIndex];
    }

    public Matrix4 viewForIndex(int viewIndex, int guard) {
        try {
            // guard is checked only on the recompute path, so a mismatching value throws only when
            // rootStale is set.
            if(rootStale) {
                if(guard != 424306007) {
                    throw new IllegalStateException();
                }

                // cachedView becomes the cached inverse at viewIndex multiplied by this object's
                // localView chain.
                cachedView.copyFrom(getCachedView(viewIndex, -385514994), -1454539973);
                Matrix4.multiplyInto(cachedView, refreshMainView(-909253737), (byte) 1);
                rootStale = false;
            }

            return cachedView;
        } catch (RuntimeException e) {
            // Any runtime failure, such as an out-of-range index, is rethrown through
            // MapRegion3.wrapException with a fixed tag string.
            throw MapRegion3.wrapException(e, "sg.ad(" + ')');
        }
    }

    public Matrix4 getRenderView(int guard) {
        // guard is ignored; the result is the opaqueList of this index's layer in the default
        // renderer.
        return SceneRenderer3.DEFAULT.layers[index].opaqueList;
    }

    public Matrix4 getViewFor(SceneRenderer3 terrain2, int viewIndex) {
        TileFlags flags = terrain2.layers[index];
        // The layer's dirty flag decides recomputation, so the renderer marks when overlayList
        // must be rebuilt and this method only clears it.
        if(flags.dirty) {
            flags.overlayList.copyFrom(getFreshView(viewIndex));
            flags.overlayList.multiplyByC(getRootViewFor(terrain2));
            flags.dirty = false;
        }

        return flags.overlayList;
    }

    public Matrix4 getLocalView(int viewIndex) {
        if(rootStale) {
            cachedView.copyFrom(getCachedView(viewIndex, -385514994), -911357691);
            Matrix4.multiplyInto(cachedView, refreshMainView(1600903222), (byte) 1);
            rootStale = false;
        }

        return cachedView;
    }

    public void removeView(Matrix4 matrix4) {
        reset(this, matrix4, -808190622);
    }

    public Matrix4 getView(int index) {
        return createView(index, (byte) 1);
    }

    public Matrix4 getRootViewFor(SceneRenderer3 master) {
        TileFlags flags = master.layers[index];
        // Rebuilds alphaList as opaqueList times the parent's root view for the same renderer; the
        // parent refreshes its own alphaList first if its active flag is set.
        if(flags.active) {
            flags.alphaList.copyFrom(flags.opaqueList);
            if(parent != null) {
                flags.alphaList.multiplyByC(parent.getRootViewFor(master));
            }

            flags.active = false;
        }

        return flags.alphaList;
    }

    /**
     * @param index the index of the view
     * @return the default view at the index
     */
    public Matrix4 getDefaultView(int index) {
        return getBaseView(index, (byte) 2);
    }

    public Matrix4 getFreshView(int viewIndex) {
        return getCachedView(viewIndex, -385514994);
    }

    Matrix4 cacheView(int index) {
        // Same lazy inverse as getCachedView, but computed through invert rather than invertAlt.
        if(cache[index] == null) {
            cache[index] = new Matrix4(createView(index, (byte) 1));
            cache[index].invert(996214035);
        }

        return cache[index];
    }

    Matrix4 getBaseView(int viewIndex, byte guard) {
        try {
            // guard is unused; an out-of-range index is rethrown wrapped.
            return views[viewIndex];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.ao(" + ')');
        }
    }

    public float[] getVertexPositions(int index) {
        return getPositions(index, 1487560223);
    }

    float[] getVertices(int viewIndex) {
        return positions[viewIndex];
    }

    float[] getTransform(int viewIndex) {
        return matrices[viewIndex];
    }

    float[] getPositions(int viewIndex, int guard) {
        try {
            return positions[viewIndex];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.av(" + ')');
        }
    }

    float[] getMatrices(int viewIndex, byte guard) {
        try {
            return matrices[viewIndex];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.am(" + ')');
        }
    }

    float[] getAxes(int viewIndex) {
        return matrices[viewIndex];
    }

    float[] getOffsets(int viewIndex, short guard) {
        try {
            return offsets[viewIndex];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.ay(" + ')');
        }
    }

    float[] getExtents(int viewIndex) {
        return offsets[viewIndex];
    }

    float[] getBounds(int viewIndex) {
        return offsets[viewIndex];
    }

    public float[] getPositionsFor(int viewIndex) {
        return getOffsets(viewIndex, (short) 219);
    }

    public MeshViews(int count, PacketBuffer4 packetBuffer, boolean scaled) {
        // An unsigned byte from the stream is scaled by a fixed int multiplier, wrapping on
        // overflow.
        key = packetBuffer.readUnsignedByteBig() * -1794515791;
        views = new Matrix4[count];
        resolvedViews = new Matrix4[count];
        cache = new Matrix4[count];

        for(int i = 0; i < count; ++i) {
            // Each view is parsed from the stream, then three floats after it are read and
            // discarded so the next view starts at the right position.
            views[i] = new Matrix4(packetBuffer, scaled);
            packetBuffer.readFloatAlt();
            packetBuffer.readFloatAlt();
            packetBuffer.readFloatAlt();
        }

        // Must run after every views slot is filled, since rebuildAll reads each one.
        initialize();
    }

    public static Matrix4 loadCachedView(MeshViews view, int index) {
        if(view.cache[index] == null) {
            view.cache[index] = new Matrix4(view.createView(index, (byte) 1));
            view.cache[index].invert(1219702655);
        }

        return view.cache[index];
    }

    void allocateArrays() {
        matrices = new float[views.length][3];
        positions = new float[views.length][3];
        offsets = new float[views.length][3];
        // One pooled matrix serves as scratch for every index and is handed back through release
        // after the loop.
        Matrix4 inverse = PacketHelper.obtainBuffer(848830416);

        for(int index = 0; index < views.length; ++index) {
            Matrix4 base = getBaseView(index, (byte) 2);
            inverse.copyFrom(base, -124593811);
            inverse.invert(17094143);
            // Angles come from the inverse of the base view, while translation and scale below
            // come from the base view itself.
            matrices[index] = inverse.toEulerAngles(-631305153);
            float[] pos = positions[index];
            pos[0] = base.m30;
            pos[1] = base.m31;
            pos[2] = base.m32;
            // Replaces the preallocated row, whereas positions rows are written in place.
            offsets[index] = Matrix4.getScale(base, 958036634);
        }

        Matrix4.release(inverse, 1356285996);
    }

    float[] getMatricesAt(int index) {
        return matrices[index];
    }

    float[] getPositionsAt(int index) {
        return positions[index];
    }

    public float[] getMatrixAt(int index) {
        return getMatrices(index, (byte) 5);
    }

    Matrix4 createView(int viewIndex, byte guard) {
        // Resolved once per index as base view times the parent's resolved view at the same index,
        // recursing up the chain; without a parent the views entry itself is stored.
        if(resolvedViews[viewIndex] == null) {
            Matrix4 base = getDefaultView(viewIndex);
            if(parent != null) {
                // A new Matrix4 is built before multiplyByC, so the stored result is a distinct
                // object from the views entry.
                base = new Matrix4(base);
                base.multiplyByC(parent.getView(viewIndex));
            }

            resolvedViews[viewIndex] = base;
        }

        return resolvedViews[viewIndex];
    }

    public void clearView(int viewIndex) {
        // Only the raw and resolved slots are cleared; cache and the derived arrays keep their
        // values for this index.
        views[viewIndex] = null;
        resolvedViews[viewIndex] = null;
    }

    public void initialize() {
        rebuildAll(1890082509);
    }

    void rebuildArrays() {
        matrices = new float[views.length][3];
        positions = new float[views.length][3];
        offsets = new float[views.length][3];
        // Same per-index derivation as allocateArrays, with one pooled scratch matrix released
        // after the loop.
        Matrix4 inverse = PacketHelper.obtainBuffer(848830416);

        for(int index = 0; index < views.length; ++index) {
            Matrix4 base = getBaseView(index, (byte) 2);
            inverse.copyFrom(base, -923743813);
            inverse.invert(1095346663);
            matrices[index] = inverse.toEulerAngles(-631305153);
            float[] pos = positions[index];
            pos[0] = base.m30;
            pos[1] = base.m31;
            pos[2] = base.m32;
            offsets[index] = Matrix4.getScale(base, 1292545290);
        }

        Matrix4.release(inverse, 536433086);
    }

    void rebuildAll(int guard) {
        try {
            matrices = new float[views.length][3];
            positions = new float[views.length][3];
            offsets = new float[views.length][3];
            Matrix4 inverse = PacketHelper.obtainBuffer(848830416);

            for(int i = 0; i < views.length; ++i) {
                // Checked on each pass; a guard at or below the threshold aborts after the arrays
                // were reallocated but before any view is read.
                if(guard <= -594358720) {
                    throw new IllegalStateException();
                }

                Matrix4 view = getBaseView(i, (byte) 2);
                inverse.copyFrom(view, -41087875);
                inverse.invert(557774823);
                matrices[i] = inverse.toEulerAngles(-631305153);
                float[] pos = positions[i];
                pos[0] = view.m30;
                pos[1] = view.m31;
                pos[2] = view.m32;
                offsets[i] = Matrix4.getScale(view, 138250511);
            }

            Matrix4.release(inverse, -190332686);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.ax(" + ')');
        }
    }

    Matrix4 refreshBase() {
        // The parent's localView is refreshed first if stale, so a chain of n objects recomputes
        // at most n matrices per invalidation.
        if(localStale) {
            localView.copyFrom(getRenderView(-2018749919), -260651032);
            MeshViews parent = this.parent;
            if(parent != null) {
                Matrix4.multiplyInto(localView, parent.refreshMainView(-1058661824), (byte) 1);
            }

            localStale = false;
        }

        return localView;
    }

    Matrix4 refreshMainView(int guard) {
        try {
            if(localStale) {
                localView.copyFrom(getRenderView(-1939953449), -2089912529);
                MeshViews parent = this.parent;
                if(parent != null) {
                    Matrix4.multiplyInto(localView, parent.refreshMainView(571190905), (byte) 1);
                }

                localStale = false;
            }

            return localView;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.as(" + ')');
        }
    }

    public Matrix4 getTopView(int viewIndex) {
        if(rootStale) {
            cachedView.copyFrom(getCachedView(viewIndex, -385514994), -1871252698);
            Matrix4.multiplyInto(cachedView, refreshMainView(-493279405), (byte) 1);
            rootStale = false;
        }

        return cachedView;
    }

    Matrix4 refreshRoot() {
        if(localStale) {
            localView.copyFrom(getRenderView(-1176433144), -1919240064);
            MeshViews view = parent;
            if(view != null) {
                Matrix4.multiplyInto(localView, view.refreshMainView(383057128), (byte) 1);
            }

            localStale = false;
        }

        return localView;
    }

    Matrix4 peekView(int viewIndex) {
        return views[viewIndex];
    }

    void resetView(Matrix4 matrix) {
        rootView.copyFrom(matrix, -1717614519);
        // Setting both flags makes the next getter of each kind recompute from the render view and
        // parents.
        localStale = true;
        rootStale = true;
    }

    Matrix4 resolveRoot() {
        if(rootStale) {
            // rootView shares rootStale with the cachedView getters, so whichever runs first after
            // invalidation clears the flag for both.
            rootView.copyFrom(getRenderView(-1506310205), -2099422086);
            MeshViews parent = this.parent;
            if(parent != null) {
                Matrix4.multiplyInto(rootView, parent.resolveRoot(), (byte) 1);
            }

            rootStale = false;
        }

        return rootView;
    }

    public Matrix4 getSharedView(int viewIndex) {
        if(rootStale) {
            cachedView.copyFrom(getCachedView(viewIndex, -385514994), 342875389);
            Matrix4.multiplyInto(cachedView, refreshMainView(-394834334), (byte) 1);
            rootStale = false;
        }

        return cachedView;
    }

    Matrix4 getMergedView(int viewIndex) {
        if(resolvedViews[viewIndex] == null) {
            Matrix4 view = getBaseView(viewIndex, (byte) 2);
            if(parent != null) {
                view = new Matrix4(view);
                // Same resolution as createView but via multiplyInto; both write resolvedViews, so
                // the first caller for an index fixes the stored matrix.
                Matrix4.multiplyInto(view, parent.createView(viewIndex, (byte) 1), (byte) 1);
            }

            resolvedViews[viewIndex] = view;
        }

        return resolvedViews[viewIndex];
    }

    Matrix4 getResolvedView(int viewIndex) {
        if(resolvedViews[viewIndex] == null) {
            Matrix4 view = getBaseView(viewIndex, (byte) 2);
            if(parent != null) {
                view = new Matrix4(view);
                Matrix4.multiplyInto(view, parent.createView(viewIndex, (byte) 1), (byte) 1);
            }

            resolvedViews[viewIndex] = view;
        }

        return resolvedViews[viewIndex];
    }

    /**
     * Static form of getResolvedView, filling the same resolvedViews slot.
     */
    public static Matrix4 resolveView(MeshViews meshViews, int viewIndex) {
        Matrix4 view;
        if(meshViews.resolvedViews[viewIndex] == null) {
            view = meshViews.getBaseView(viewIndex, (byte) 2);
            if(meshViews.parent != null) {
                view = new Matrix4(view);
                Matrix4.multiplyInto(view, meshViews.parent.createView(viewIndex, (byte) 1), (byte) 1);
            }

            meshViews.resolvedViews[viewIndex] = view;
        }

        return meshViews.resolvedViews[viewIndex];
    }

    public Matrix4 getFinalView(int viewIndex) {
        if(rootStale) {
            cachedView.copyFrom(getCachedView(viewIndex, -385514994), 268305624);
            Matrix4.multiplyInto(cachedView, refreshMainView(1818252493), (byte) 1);
            rootStale = false;
        }

        return cachedView;
    }

    Matrix4 getCachedView(int viewIndex, int guard) {
        if(cache[viewIndex] == null) {
            // getView resolves the view first, so the inverse covers the parent chain; a new
            // Matrix4 is inverted so the resolved object itself is not passed to invertAlt.
            Matrix4 view = new Matrix4(getView(viewIndex));
            view.invertAlt();
            cache[viewIndex] = view;
        }

        return cache[viewIndex];
    }

    public static Matrix4 resolveMain(MeshViews views) {
        if(views == null) {
            return views.resolveRoot();
        } else {
            Matrix4 result;
            // Same lazy localView refresh as refreshMainView, done inline on the passed object.
            if(views.localStale) {
                views.localView.copyFrom(views.getRenderView(-1506310205), -2099422086);
                MeshViews parent = views.parent;
                if(parent != null) {
                    Matrix4.multiplyInto(views.localView, parent.refreshMainView(-662548057), (byte) 1);
                }

                views.localStale = false;
            }

            result = views.localView;

            return result;
        }
    }

    public static float[] getPositionsOf(MeshViews meshViews, int viewIndex) {
        return meshViews.positions[viewIndex];
    }

    void setView(Matrix4 matrix, int guard) {
        try {
            // Overwrites localView and marks both matrices stale so dependents are rebuilt on
            // their next access.
            localView.copyFrom(matrix, -1609310324);
            rootStale = true;
            localStale = true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.au(" + ')');
        }
    }

    public static void reset(MeshViews meshViews, Matrix4 matrix, int guard) {
        if(meshViews == null) {
            meshViews.setView(matrix, guard);
        }

        try {

            // Same effect as resetView: rootView takes the given matrix and both stale flags are
            // set.
            meshViews.rootView.copyFrom(matrix, -1609310324);
            meshViews.localStale = true;
            meshViews.rootStale = true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sg.au(" + ')');
        }
    }
}
