package unnamed;

import net.runelite.api.Model;

/**
 * A lit model ready to draw: vertices, triangles with their packed HSL-and-light colours (a third
 * colour of -1 marks a flat face, -2 a hidden one), per-face translucency, and the vertex groups
 * that animation frames move. Angles are in 2048ths of a turn; y grows downwards, so a model
 * stands on y = 0 and reaches up to y = -modelHeight.
 */
public class Model2 extends Renderable implements Model {
    int vertexCount;
    /** Read by MonotonicClock.isIndexValid: indices below it are valid. */
    int size;
    int[] verticesX;
    int[] verticesY;
    int[] verticesZ;
    int faceCount;
    int[] indices1;
    int[] indices2;
    int[] indices3;
    int[] faceColors1;
    int[] faceColors2;
    int[] faceColors3;
    byte[] faceAlphas;
    short[] faceTextures;
    /**
     * vertexLabels[label] lists the vertices an animation transform with that label moves.
     */
    int[][] vertexLabels;
    /**
     * Set by the spot-animation and projectile builders for models drawn on top of others.
     */
    boolean flagged;
    /**
     * The mode set with Utils.setListener.
     */
    Mode2 listener;
    /**
     * Horizontal radius, the whole radius and the diameter, valid while boundsReady is set.
     */
    int maxDistance;
    int radius;
    int diameter;
    int bottomY;
    boolean boundsReady;
    /**
     * 2 once the bounding sphere (radius, extent, diameter) of the bounds helpers is worked out,
     * 0 after the vertices moved.
     */
    int boundsType;
    /**
     * Distance of the farthest vertex from the origin.
     */
    int extent;
    /**
     * The orientation (degrees) adjust last turned the model to.
     */
    int adjustmentBase;
    /**
     * Float values EventHandlers.shiftValues moves by whole steps: the first valueCount of values.
     */
    int valueCount;
    float[] values;

    /**
     * Origin of the rotations and scalings of the current frame (set by type 0 transforms).
     */
    static int frameOriginX;
    static int frameOriginY;
    static int frameOriginZ;

    /**
     * Scratch objects shared by every SceneRenderer3 built with shared set.
     */
    static final Model2 EMPTY = new Model2();
    static final byte[] EMPTY_BYTES = new byte[1];
    static final Matrix4 EMPTY_MATRIX_A = new Matrix4();
    static final Matrix4 IDENTITY_MATRIX = new Matrix4();
    static final Matrix4 ZERO_MATRIX = new Matrix4();

    /**
     * Per-face marks shared by all models (room for 4096 faces): Channel.clearFlags hides the
     * faces left unmarked.
     */
    static final boolean[] faceFlags = new boolean[4096];

    Model2() {
    }

    @Override
    public int getVerticesCount() {
        return this.vertexCount;
    }

    @Override
    public int[] getVerticesX() {
        return this.verticesX;
    }

    @Override
    public int[] getVerticesY() {
        return this.verticesY;
    }

    @Override
    public int[] getVerticesZ() {
        return this.verticesZ;
    }

    /**
     * The outline on the canvas of this model turned by orientation and standing at local x, y
     * and height z of view (WorldObject.getConvexHull); null when no vertex is in front of the
     * camera.
     */
    public java.awt.Shape getConvexHull(WorldView2 view, int x, int y, int orientation, int z) {
        return net.runelite.api.Perspective.getClickbox(WidgetState.clientRef, view, this, orientation, x, y, z);
    }

    @Override
    protected Model2 getModel() {
        return this;
    }

    /**
     * A model for one animated instance: the vertices are copied (frames move them), the faces
     * are shared; translucency and colours are shared only when the flags say so.
     */
    Model2 copy(boolean shareAlphas, boolean shareColours) {
        Model2 copy = new Model2();
        copy.vertexCount = this.vertexCount;
        copy.verticesX = this.verticesX.clone();
        copy.verticesY = this.verticesY.clone();
        copy.verticesZ = this.verticesZ.clone();
        copy.faceCount = this.faceCount;
        copy.indices1 = this.indices1;
        copy.indices2 = this.indices2;
        copy.indices3 = this.indices3;
        copy.faceTextures = this.faceTextures;
        copy.vertexLabels = this.vertexLabels;
        copy.flagged = this.flagged;
        copy.adjustmentBase = this.adjustmentBase;
        copy.faceAlphas = shareAlphas || this.faceAlphas == null ? this.faceAlphas : this.faceAlphas.clone();
        if (shareColours) {
            copy.faceColors1 = this.faceColors1;
            copy.faceColors2 = this.faceColors2;
            copy.faceColors3 = this.faceColors3;
        } else {
            copy.faceColors1 = this.faceColors1.clone();
            copy.faceColors2 = this.faceColors2.clone();
            copy.faceColors3 = this.faceColors3.clone();
        }
        return copy;
    }

    /**
     * Applies every transform of one animation frame.
     */
    void applyFrame(ArchiveIndex frames, int frame) {
        if (this.vertexLabels == null || frame == -1 || frames == null) {
            return;
        }

        SkinDecoder decoded = frames.entries[frame];
        ShapeData skeleton = decoded.model;
        frameOriginX = 0;
        frameOriginY = 0;
        frameOriginZ = 0;
        for (int i = 0; i < decoded.frameCount; ++i) {
            int group = decoded.frameIndex[i];
            this.transform(skeleton.groupTypes[group], skeleton.groupLengths[group], decoded.frameFlagA[i], decoded.frameFlagB[i], decoded.frameFlagC[i]);
        }
        this.finishFrames();
    }

    /**
     * Applies the transforms of one frame whose group is outside mask (or inside it, when
     * inMask is set); origin transforms (type 0) always apply. mask is sorted and ends with a value
     * larger than any group.
     */
    void applyFrameMasked(ArchiveIndex frames, int frame, int[] mask, boolean inMask) {
        if (mask == null) {
            if (!inMask) {
                this.applyFrame(frames, frame);
            }
            return;
        }
        if (this.vertexLabels == null || frame == -1 || frames == null) {
            return;
        }

        SkinDecoder decoded = frames.entries[frame];
        ShapeData skeleton = decoded.model;
        int maskIndex = 0;
        int next = mask[maskIndex++];
        frameOriginX = 0;
        frameOriginY = 0;
        frameOriginZ = 0;
        for (int i = 0; i < decoded.frameCount; ++i) {
            int group = decoded.frameIndex[i];
            while (group > next && maskIndex < mask.length) {
                next = mask[maskIndex++];
            }
            int type = skeleton.groupTypes[group];
            if ((group == next) == inMask || type == 0) {
                this.transform(type, skeleton.groupLengths[group], decoded.frameFlagA[i], decoded.frameFlagB[i], decoded.frameFlagC[i]);
            }
        }
    }

    /**
     * One transform on the vertices of the given labels: 0 sets the origin to their centre plus
     * (dx, dy, dz), 1 moves them, 2 rotates them about the origin (angles in 256ths of a turn:
     * roll dz, then pitch dx, then yaw dy), 3 scales them about the origin by d / 128.
     */
    void transform(int type, int[] labels, int dx, int dy, int dz) {
        if (type == 0) {
            int count = 0;
            frameOriginX = 0;
            frameOriginY = 0;
            frameOriginZ = 0;
            for (int label : labels) {
                if (label < this.vertexLabels.length) {
                    for (int v : this.vertexLabels[label]) {
                        frameOriginX += this.verticesX[v];
                        frameOriginY += this.verticesY[v];
                        frameOriginZ += this.verticesZ[v];
                        ++count;
                    }
                }
            }
            if (count > 0) {
                frameOriginX = frameOriginX / count + dx;
                frameOriginY = frameOriginY / count + dy;
                frameOriginZ = frameOriginZ / count + dz;
            } else {
                frameOriginX = dx;
                frameOriginY = dy;
                frameOriginZ = dz;
            }
            return;
        }

        for (int label : labels) {
            if (label >= this.vertexLabels.length) {
                continue;
            }
            for (int v : this.vertexLabels[label]) {
                if (type == 1) {
                    this.verticesX[v] += dx;
                    this.verticesY[v] += dy;
                    this.verticesZ[v] += dz;
                } else if (type == 2) {
                    int x = this.verticesX[v] - frameOriginX;
                    int y = this.verticesY[v] - frameOriginY;
                    int z = this.verticesZ[v] - frameOriginZ;
                    int roll = (dz & 255) * 8;
                    int pitch = (dx & 255) * 8;
                    int yaw = (dy & 255) * 8;
                    if (roll != 0) {
                        int sin = Rasterizer2.sineTable[roll];
                        int cos = Rasterizer2.cosineTable[roll];
                        int t = y * sin + x * cos >> 16;
                        y = y * cos - x * sin >> 16;
                        x = t;
                    }
                    if (pitch != 0) {
                        int sin = Rasterizer2.sineTable[pitch];
                        int cos = Rasterizer2.cosineTable[pitch];
                        int t = y * cos - z * sin >> 16;
                        z = y * sin + z * cos >> 16;
                        y = t;
                    }
                    if (yaw != 0) {
                        int sin = Rasterizer2.sineTable[yaw];
                        int cos = Rasterizer2.cosineTable[yaw];
                        int t = z * sin + x * cos >> 16;
                        z = z * cos - x * sin >> 16;
                        x = t;
                    }
                    this.verticesX[v] = x + frameOriginX;
                    this.verticesY[v] = y + frameOriginY;
                    this.verticesZ[v] = z + frameOriginZ;
                } else if (type == 3) {
                    this.verticesX[v] = (this.verticesX[v] - frameOriginX) * dx / 128 + frameOriginX;
                    this.verticesY[v] = (this.verticesY[v] - frameOriginY) * dy / 128 + frameOriginY;
                    this.verticesZ[v] = (this.verticesZ[v] - frameOriginZ) * dz / 128 + frameOriginZ;
                }
            }
        }
    }

    /**
     * Poses the skeleton of a skeletal (maya) animation at frame and moves the vertices with it.
     */
    void applyMayaFrame(AnimMaya animation, int frame) {
        this.applyMayaFrameMasked(animation.bundle, animation, frame, null, false, true);
    }

    /**
     * Poses the bones of skeleton whose mask entry equals inMask (all bones without a mask) at
     * frame of animation, and moves every vertex whose label names such a bone by that bone's
     * skinning matrix (its bind pose undone, then its posed transform). The bounds are marked stale
     * when finish is set.
     */
    void applyMayaFrameMasked(ShapeData skeleton, AnimMaya animation, int frame, boolean[] mask, boolean inMask, boolean finish) {
        this.skin(SceneRenderer3.DEFAULT, skeleton, animation, frame, mask, inMask);
        if (finish) {
            this.finishFrames();
        }
    }

    /**
     * applyMayaFrame with the bone poses kept in renderer (so that several threads can pose at once).
     */
    void applyMayaFrameFor(SceneRenderer3 renderer, AnimMaya animation, int frame) {
        this.skin(renderer, animation.bundle, animation, frame, null, false);
        this.finishFrames();
    }

    /**
     * Moves every vertex whose label names a bone of bones by that bone's skinning matrix at pose,
     * the bones already posed (as skin does for all bones), and marks the bounds stale.
     */
    void render(SceneRenderer3 renderer, NodeList bones, int pose) {
        if (this.vertexLabels == null || bones == null) {
            return;
        }
        MeshViews[] views = NodeList.getNodes(bones);
        float[] out = new float[3];
        for (int label = 0; label < this.vertexLabels.length && label < views.length; ++label) {
            Matrix4 matrix = views[label].getViewFor(renderer, pose);
            for (int v : this.vertexLabels[label]) {
                matrix.transformPointTo(this.verticesX[v], this.verticesY[v], this.verticesZ[v], out, 0);
                this.verticesX[v] = Math.round(out[0]);
                this.verticesY[v] = Math.round(out[1]);
                this.verticesZ[v] = Math.round(out[2]);
            }
        }
        this.finishFrames();
    }

    /** render with the bone poses of the shared renderer. */
    void renderDefault(NodeList bones, int pose) {
        this.render(SceneRenderer3.DEFAULT, bones, pose);
    }

    private void skin(SceneRenderer3 renderer, ShapeData skeleton, AnimMaya animation, int frame, boolean[] mask, boolean inMask) {
        if (this.vertexLabels == null || skeleton == null || animation == null || skeleton.subNodes == null) {
            return;
        }
        MeshViews[] bones = NodeList.getNodes(skeleton.subNodes);
        int pose = animation.frameAt(0);
        for (int bone = 0; bone < bones.length; ++bone) {
            if (mask == null || mask[bone] == inMask) {
                animation.renderBones(renderer, frame, bones[bone], bone, pose);
            }
        }
        float[] out = new float[3];
        for (int label = 0; label < this.vertexLabels.length && label < bones.length; ++label) {
            if (mask != null && mask[label] != inMask) {
                continue;
            }
            Matrix4 matrix = bones[label].getViewFor(renderer, pose);
            for (int v : this.vertexLabels[label]) {
                matrix.transformPointTo(this.verticesX[v], this.verticesY[v], this.verticesZ[v], out, 0);
                this.verticesX[v] = Math.round(out[0]);
                this.verticesY[v] = Math.round(out[1]);
                this.verticesZ[v] = Math.round(out[2]);
            }
        }
    }

    /**
     * applyFrame for a model copied with copyFor.
     */
    void applyFrameFor(SceneRenderer3 renderer, ArchiveIndex frames, int frame) {
        this.applyFrame(frames, frame);
    }

    /**
     * Applies frame of frames, then moves each vertex toward where nextFrame of nextFrames puts it
     * by progress / length (a tween between the two frames).
     */
    void interpolateFrames(SceneRenderer3 renderer, ArchiveIndex frames, int frame, ArchiveIndex nextFrames, int nextFrame, int progress, int length) {
        if (nextFrames == null || nextFrame == -1 || length <= 0 || this.vertexLabels == null) {
            this.applyFrame(frames, frame);
            return;
        }
        int[] baseX = this.verticesX.clone();
        int[] baseY = this.verticesY.clone();
        int[] baseZ = this.verticesZ.clone();
        this.applyFrame(nextFrames, nextFrame);
        int[] nextX = this.verticesX.clone();
        int[] nextY = this.verticesY.clone();
        int[] nextZ = this.verticesZ.clone();
        System.arraycopy(baseX, 0, this.verticesX, 0, this.vertexCount);
        System.arraycopy(baseY, 0, this.verticesY, 0, this.vertexCount);
        System.arraycopy(baseZ, 0, this.verticesZ, 0, this.vertexCount);
        this.applyFrame(frames, frame);
        for (int v = 0; v < this.vertexCount; ++v) {
            this.verticesX[v] += (nextX[v] - this.verticesX[v]) * progress / length;
            this.verticesY[v] += (nextY[v] - this.verticesY[v]) * progress / length;
            this.verticesZ[v] += (nextZ[v] - this.verticesZ[v]) * progress / length;
        }
    }

    /**
     * A copy for one animated instance made in the scratch model of renderer (its arrays are
     * reused while large enough): the vertices are copied, translucency and colours are shared
     * only when the flags say so.
     */
    Model2 copyFor(SceneRenderer3 renderer, boolean shareAlphas, boolean shareColours) {
        Model2 copy = renderer.textureCache;
        if (copy == null || copy == EMPTY) {
            return this.copy(shareAlphas, shareColours);
        }
        copy.vertexCount = this.vertexCount;
        copy.verticesX = copyInto(copy.verticesX, this.verticesX, this.vertexCount);
        copy.verticesY = copyInto(copy.verticesY, this.verticesY, this.vertexCount);
        copy.verticesZ = copyInto(copy.verticesZ, this.verticesZ, this.vertexCount);
        copy.faceCount = this.faceCount;
        copy.indices1 = this.indices1;
        copy.indices2 = this.indices2;
        copy.indices3 = this.indices3;
        copy.faceTextures = this.faceTextures;
        copy.vertexLabels = this.vertexLabels;
        copy.flagged = this.flagged;
        copy.adjustmentBase = this.adjustmentBase;
        if (shareAlphas || this.faceAlphas == null) {
            copy.faceAlphas = this.faceAlphas;
        } else {
            copy.faceAlphas = copy.faceAlphas != null && copy.faceAlphas.length >= this.faceCount && copy.faceAlphas != this.faceAlphas ? copy.faceAlphas : new byte[this.faceCount];
            System.arraycopy(this.faceAlphas, 0, copy.faceAlphas, 0, this.faceCount);
        }
        if (shareColours) {
            copy.faceColors1 = this.faceColors1;
            copy.faceColors2 = this.faceColors2;
            copy.faceColors3 = this.faceColors3;
        } else {
            copy.faceColors1 = copyInto(copy.faceColors1 == this.faceColors1 ? null : copy.faceColors1, this.faceColors1, this.faceCount);
            copy.faceColors2 = copyInto(copy.faceColors2 == this.faceColors2 ? null : copy.faceColors2, this.faceColors2, this.faceCount);
            copy.faceColors3 = copyInto(copy.faceColors3 == this.faceColors3 ? null : copy.faceColors3, this.faceColors3, this.faceCount);
        }
        copy.invalidate();
        return copy;
    }

    private static int[] copyInto(int[] target, int[] source, int count) {
        if (target == null || target.length < count) {
            target = new int[Math.max(count, 1)];
        }
        System.arraycopy(source, 0, target, 0, count);
        return target;
    }

    Model2 copyShared(boolean shareAlphas, boolean shareColours) {
        return this.copy(shareAlphas, shareColours);
    }

    /**
     * Turns the model to orientation (degrees, a multiple of 90) from base, the orientation it was
     * built with; adjustmentBase then holds the new orientation.
     */
    void adjust(int orientation, short base) {
        int quarters = ((orientation - base) / 90 % 4 + 4) % 4;
        if (quarters == 1) {
            this.rotateY90Ccw();
        } else if (quarters == 2) {
            this.rotateY180Ccw();
        } else if (quarters == 3) {
            this.rotateY270Ccw();
        }
        this.adjustmentBase = orientation;
    }

    /**
     * Scales the model by scale / 128 on every axis (128 leaves it as it is).
     */
    static void applySetting(Model2 model, int scale) {
        if (scale != 128) {
            model.scale(scale, scale, scale);
        }
    }

    /**
     * Marks the bounds stale after the vertices moved.
     */
    void finishFrames() {
        this.invalidate();
    }

    /**
     * Every kind of bounds (calculateBounds, and the sphere the bounds helpers compute) must be
     * worked out again.
     */
    void invalidate() {
        this.boundsReady = false;
        this.boundsType = 0;
    }

    /** Hides the face: a third colour of -2 is skipped when drawing. */
    void clearEntry(int face) {
        this.faceColors3[face] = -2;
    }

    void offsetVertically(int dy) {
        for (int v = 0; v < this.vertexCount; ++v) {
            this.verticesY[v] += dy;
        }
        this.invalidate();
    }

    boolean checkIndex(int index) {
        return index < this.size;
    }

    /**
     * Scales about the model origin by x / 128, y / 128 and z / 128.
     */
    void scale(int x, int y, int z) {
        for (int v = 0; v < this.vertexCount; ++v) {
            this.verticesX[v] = this.verticesX[v] * x / 128;
            this.verticesY[v] = this.verticesY[v] * y / 128;
            this.verticesZ[v] = this.verticesZ[v] * z / 128;
        }
        this.invalidate();
    }

    /**
     * Tilts the model about the x axis by angle (2048ths of a turn).
     */
    void rotatePitch(int angle) {
        int sin = Rasterizer2.sineTable[angle & 2047];
        int cos = Rasterizer2.cosineTable[angle & 2047];
        for (int v = 0; v < this.vertexCount; ++v) {
            int y = this.verticesY[v];
            int z = this.verticesZ[v];
            this.verticesY[v] = y * cos - z * sin >> 16;
            this.verticesZ[v] = y * sin + z * cos >> 16;
        }
        this.invalidate();
    }

    /**
     * Quarter turns about the vertical axis, counter-clockwise seen from above.
     */
    void rotateY90Ccw() {
        for (int v = 0; v < this.vertexCount; ++v) {
            int x = this.verticesX[v];
            this.verticesX[v] = this.verticesZ[v];
            this.verticesZ[v] = -x;
        }
        this.invalidate();
    }

    @Override
    public void rotateY180Ccw() {
        for (int v = 0; v < this.vertexCount; ++v) {
            this.verticesX[v] = -this.verticesX[v];
            this.verticesZ[v] = -this.verticesZ[v];
        }
        this.invalidate();
    }

    void rotateY270Ccw() {
        for (int v = 0; v < this.vertexCount; ++v) {
            int z = this.verticesZ[v];
            this.verticesZ[v] = this.verticesX[v];
            this.verticesX[v] = -z;
        }
        this.invalidate();
    }

    void rotateY90() {
        this.rotateY90Ccw();
    }

    void rotateY180() {
        this.rotateY180Ccw();
    }

    void rotateY270() {
        this.rotateY270Ccw();
    }

    void rotate90() {
        this.rotateY90Ccw();
    }

    void rotate180() {
        this.rotateY180Ccw();
    }

    void rotate270() {
        this.rotateY270Ccw();
    }

    /**
     * Computes modelHeight, bottomY, maxDistance (horizontal radius), radius and diameter.
     */
    void calculateBounds() {
        if (this.boundsReady) {
            return;
        }
        int top = 0;
        int bottom = 0;
        int horizontal = 0;
        for (int v = 0; v < this.vertexCount; ++v) {
            int x = this.verticesX[v];
            int y = this.verticesY[v];
            int z = this.verticesZ[v];
            top = Math.max(top, -y);
            bottom = Math.max(bottom, y);
            horizontal = Math.max(horizontal, x * x + z * z);
        }
        this.modelHeight = top;
        this.bottomY = bottom;
        this.maxDistance = (int) (Math.sqrt(horizontal) + 0.99);
        this.radius = (int) (Math.sqrt((double) this.maxDistance * this.maxDistance + (double) top * top) + 0.99);
        this.diameter = this.radius + (int) (Math.sqrt((double) this.maxDistance * this.maxDistance + (double) bottom * bottom) + 0.99);
        this.boundsReady = true;
    }

    /**
     * How far the model reaches above its base.
     */
    int getHeight() {
        this.calculateBounds();
        return this.modelHeight;
    }

    /**
     * The box around the model turned by orientation (2048ths of a turn).
     */
    BoundsBox2 boundsOf(int orientation) {
        int sin = Rasterizer2.sineTable[orientation & 2047];
        int cos = Rasterizer2.cosineTable[orientation & 2047];
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (int v = 0; v < this.vertexCount; ++v) {
            int x = this.verticesX[v] * cos + this.verticesZ[v] * sin >> 16;
            int z = this.verticesZ[v] * cos - this.verticesX[v] * sin >> 16;
            int y = this.verticesY[v];
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
            minZ = Math.min(minZ, z);
            maxZ = Math.max(maxZ, z);
        }
        if (this.vertexCount == 0) {
            return new BoundsBox2(0, 0, 0, 0, 0, 0);
        }
        return new BoundsBox2((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
    }

    BoundsBox2 getBounds(int orientation) {
        return this.boundsOf(orientation);
    }

    /**
     * Draws the model turned by orientation and placed at (x, y, z) in the world, through the
     * camera matrix, with the projection of Rasterizer2.renderTarget. Faces are drawn far to near;
     * faces with a corner closer than depth 50 or facing away are skipped.
     */
    @Override
    void renderModel(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
        this.draw(orientation, camera, x, y, z);
    }

    @Override
    void renderMasked(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
        this.draw(orientation, camera, x, y, z);
    }

    void draw(int orientation, Matrix4 camera, int worldX, int worldY, int worldZ) {
        this.calculateBounds();
        RenderContext ctx = Rasterizer2.renderTarget;
        int sin = Rasterizer2.sineTable[orientation & 2047];
        int cos = Rasterizer2.cosineTable[orientation & 2047];
        float[] point = new float[3];
        float[] screenX = new float[this.vertexCount];
        float[] screenY = new float[this.vertexCount];
        float[] depth = new float[this.vertexCount];
        for (int v = 0; v < this.vertexCount; ++v) {
            int rx = this.verticesX[v] * cos + this.verticesZ[v] * sin >> 16;
            int rz = this.verticesZ[v] * cos - this.verticesX[v] * sin >> 16;
            camera.transformPointTo(rx + worldX, this.verticesY[v] + worldY, rz + worldZ, point, 0);
            depth[v] = point[2];
            if (point[2] >= 50.0F) {
                screenX[v] = ctx.originX + point[0] * ctx.scale / point[2];
                screenY[v] = ctx.originY + point[1] * ctx.scale / point[2];
            }
        }

        int[] order = new int[this.faceCount];
        float[] keys = new float[this.faceCount];
        int visible = 0;
        for (int f = 0; f < this.faceCount; ++f) {
            if (this.faceColors3 != null && this.faceColors3[f] == -2) {
                continue;
            }
            int a = this.indices1[f];
            int b = this.indices2[f];
            int c = this.indices3[f];
            if (depth[a] < 50.0F || depth[b] < 50.0F || depth[c] < 50.0F) {
                continue;
            }
            float cross = (screenX[a] - screenX[b]) * (screenY[c] - screenY[b]) - (screenY[a] - screenY[b]) * (screenX[c] - screenX[b]);
            if (cross <= 0.0F) {
                continue;
            }
            order[visible] = f;
            keys[visible++] = depth[a] + depth[b] + depth[c];
        }

        // Insertion sort, farthest first.
        for (int i = 1; i < visible; ++i) {
            int face = order[i];
            float key = keys[i];
            int j = i - 1;
            while (j >= 0 && keys[j] < key) {
                order[j + 1] = order[j];
                keys[j + 1] = keys[j];
                --j;
            }
            order[j + 1] = face;
            keys[j + 1] = key;
        }

        ctx.clipping = true;
        for (int i = 0; i < visible; ++i) {
            int f = order[i];
            int a = this.indices1[f];
            int b = this.indices2[f];
            int c = this.indices3[f];
            ctx.alpha = this.faceAlphas == null ? 0 : this.faceAlphas[f] & 255;
            // Depth values are 1/z so that nearer points are larger, as the depth buffer expects.
            float za = 1.0F / depth[a];
            float zb = 1.0F / depth[b];
            float zc = 1.0F / depth[c];
            if (this.faceColors3[f] == -1) {
                Rasterizer2.drawTriangleShaded(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], za, zb, zc, this.faceColors1[f]);
            } else {
                Rasterizer2.drawTriangleGouraud(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], za, zb, zc, this.faceColors1[f], this.faceColors2[f], this.faceColors3[f]);
            }
        }
        ctx.alpha = 0;
    }
}
