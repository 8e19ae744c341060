package unnamed;

/**
 * Unlit model data: vertices, triangles with their packed HSL colours, and the per-face render
 * type (0 smooth, 1 flat), translucency and texture. light turns it into a Model2 ready to draw.
 */
public class Model extends ListNode {
    int vertexCount;
    int[] verticesX;
    int[] verticesY;
    int[] verticesZ;
    /**
     * Animation label of each vertex (null when the model cannot be animated).
     */
    int[] vertexSkins;
    int faceCount;
    int[] indices1;
    int[] indices2;
    int[] indices3;
    short[] faceColors;
    byte[] faceRenderTypes;
    byte[] faceAlphas;
    short[] faceTextures;

    /**
     * Scratch array shared by every SceneRenderer3 built with shared set.
     */
    static final short[] EMPTY_SHORTS = new short[1];
    /**
     * The model's item values and how many are in use; HttpFetcher.copyShortBuffer copies them
     * into shortBuffer, the frame buffer shared by all models, grown to fit the largest.
     */
    int[] values = new int[0];
    int count;
    static short[] shortBuffer = new short[0];
    /** The file the model was decoded from (null for a model built in memory). */
    byte[] data;

    Model() {
    }

    /**
     * Joins the first count parts (null entries are skipped) into one model.
     */
    Model(Model[] parts, int count) {
        boolean types = false;
        boolean alphas = false;
        boolean textures = false;
        boolean skins = false;
        for (int i = 0; i < count; ++i) {
            Model part = parts[i];
            if (part != null) {
                this.vertexCount += part.vertexCount;
                this.faceCount += part.faceCount;
                types |= part.faceRenderTypes != null;
                alphas |= part.faceAlphas != null;
                textures |= part.faceTextures != null;
                skins |= part.vertexSkins != null;
            }
        }

        this.verticesX = new int[this.vertexCount];
        this.verticesY = new int[this.vertexCount];
        this.verticesZ = new int[this.vertexCount];
        this.vertexSkins = skins ? new int[this.vertexCount] : null;
        this.indices1 = new int[this.faceCount];
        this.indices2 = new int[this.faceCount];
        this.indices3 = new int[this.faceCount];
        this.faceColors = new short[this.faceCount];
        this.faceRenderTypes = types ? new byte[this.faceCount] : null;
        this.faceAlphas = alphas ? new byte[this.faceCount] : null;
        this.faceTextures = textures ? new short[this.faceCount] : null;

        int vertexBase = 0;
        int faceBase = 0;
        for (int i = 0; i < count; ++i) {
            Model part = parts[i];
            if (part == null) {
                continue;
            }
            System.arraycopy(part.verticesX, 0, this.verticesX, vertexBase, part.vertexCount);
            System.arraycopy(part.verticesY, 0, this.verticesY, vertexBase, part.vertexCount);
            System.arraycopy(part.verticesZ, 0, this.verticesZ, vertexBase, part.vertexCount);
            if (skins && part.vertexSkins != null) {
                System.arraycopy(part.vertexSkins, 0, this.vertexSkins, vertexBase, part.vertexCount);
            }
            for (int f = 0; f < part.faceCount; ++f) {
                int face = faceBase + f;
                this.indices1[face] = part.indices1[f] + vertexBase;
                this.indices2[face] = part.indices2[f] + vertexBase;
                this.indices3[face] = part.indices3[f] + vertexBase;
                this.faceColors[face] = part.faceColors[f];
                if (types && part.faceRenderTypes != null) {
                    this.faceRenderTypes[face] = part.faceRenderTypes[f];
                }
                if (alphas && part.faceAlphas != null) {
                    this.faceAlphas[face] = part.faceAlphas[f];
                }
                if (textures) {
                    this.faceTextures[face] = part.faceTextures != null ? part.faceTextures[f] : -1;
                }
            }
            vertexBase += part.vertexCount;
            faceBase += part.faceCount;
        }
    }

    /**
     * The model lit as definitions light theirs when they add no offset: ambient 64, contrast 850,
     * light from (-30, -50, -30).
     */
    Model2 copy() {
        return this.light(64, 850, -30, -50, -30);
    }

    /**
     * Called on a null model on purpose (CollisionMap.invertData): the call raises the
     * NullPointerException.
     */
    void rejectNull() {
    }

    /**
     * Called after the geometry was changed in place (CollisionMap.invertData). The data keeps
     * nothing derived from the vertices (light works the normals out each time), so nothing is
     * left to refresh.
     */
    static void finishModel(Model model) {
    }

    /**
     * Reads a model file: null when the archive has no such file.
     *
     * The file starts with the vertex count and face count (unsigned shorts) and a flag byte
     * (1: per-face render types, 2: per-face translucency, 4: per-face textures, 8: vertex labels).
     * Then come the vertices as signed smart deltas of x, y and z from the previous vertex, one
     * label byte per vertex when flagged, the faces as three unsigned-short vertex indices each,
     * one unsigned-short HSL colour per face, and the flagged per-face bytes (render type,
     * translucency) and unsigned shorts (texture plus one, 0 for none) in that order.
     */
    static Model load(Archive archive, int id, int file) {
        byte[] data = archive.getFile(id, file);
        if (data == null) {
            return null;
        }
        return decode(data);
    }

    /**
     * The model file of the cache's archive; a cache not set up yet (Interpolation.cache before
     * anything assigns it) holds no models.
     */
    static Model lookup(ResourceCache cache, int id, int file) {
        return cache == null ? null : load(cache.archive, id, file);
    }

    byte[] getBytes() {
        return this.data;
    }

    static Model create(Archive archive, int id, int file) {
        return load(archive, id, file);
    }

    static Model decode(byte[] data) {
        PacketBuffer4 buffer = new PacketBuffer4(data);
        Model model = new Model();
        model.data = data;
        model.vertexCount = buffer.readUnsignedShortRaw(0);
        model.faceCount = buffer.readUnsignedShortRaw(0);
        int flags = buffer.readUnsignedByteRaw(0);
        model.verticesX = new int[model.vertexCount];
        model.verticesY = new int[model.vertexCount];
        model.verticesZ = new int[model.vertexCount];
        int x = 0;
        int y = 0;
        int z = 0;
        for (int v = 0; v < model.vertexCount; ++v) {
            x += buffer.readSmartSigned(0);
            y += buffer.readSmartSigned(0);
            z += buffer.readSmartSigned(0);
            model.verticesX[v] = x;
            model.verticesY[v] = y;
            model.verticesZ[v] = z;
        }
        if ((flags & 8) != 0) {
            model.vertexSkins = new int[model.vertexCount];
            for (int v = 0; v < model.vertexCount; ++v) {
                model.vertexSkins[v] = buffer.readUnsignedByteRaw(0);
            }
        }
        model.indices1 = new int[model.faceCount];
        model.indices2 = new int[model.faceCount];
        model.indices3 = new int[model.faceCount];
        for (int f = 0; f < model.faceCount; ++f) {
            model.indices1[f] = buffer.readUnsignedShortRaw(0);
            model.indices2[f] = buffer.readUnsignedShortRaw(0);
            model.indices3[f] = buffer.readUnsignedShortRaw(0);
            if (model.indices1[f] >= model.vertexCount || model.indices2[f] >= model.vertexCount || model.indices3[f] >= model.vertexCount) {
                throw new IllegalStateException("face " + f + " names a vertex past " + model.vertexCount);
            }
        }
        model.faceColors = new short[model.faceCount];
        for (int f = 0; f < model.faceCount; ++f) {
            model.faceColors[f] = (short) buffer.readUnsignedShortRaw(0);
        }
        if ((flags & 1) != 0) {
            model.faceRenderTypes = new byte[model.faceCount];
            for (int f = 0; f < model.faceCount; ++f) {
                model.faceRenderTypes[f] = buffer.readByteRaw(0);
            }
        }
        if ((flags & 2) != 0) {
            model.faceAlphas = new byte[model.faceCount];
            for (int f = 0; f < model.faceCount; ++f) {
                model.faceAlphas[f] = buffer.readByteRaw(0);
            }
        }
        if ((flags & 4) != 0) {
            model.faceTextures = new short[model.faceCount];
            for (int f = 0; f < model.faceCount; ++f) {
                model.faceTextures[f] = (short) (buffer.readUnsignedShortRaw(0) - 1);
            }
        }
        return model;
    }

    /**
     * Replaces every face colour equal to from by to.
     */
    void recolor(short from, short to) {
        for (int f = 0; f < this.faceCount; ++f) {
            if (this.faceColors[f] == from) {
                this.faceColors[f] = to;
            }
        }
    }

    /**
     * Gives every face the colour colour (a map icon's model is drawn in one colour).
     */
    void recolorAll(short colour) {
        for (int f = 0; f < this.faceCount; ++f) {
            this.faceColors[f] = colour;
        }
    }

    /**
     * Gives every face the texture texture.
     */
    void setTexture(short texture) {
        if (this.faceTextures == null) {
            this.faceTextures = new short[this.faceCount];
        }
        for (int f = 0; f < this.faceCount; ++f) {
            this.faceTextures[f] = texture;
        }
    }

    void addRecolor(short from, short to) {
        this.recolor(from, to);
    }

    /**
     * Replaces every face texture equal to from by to.
     */
    void retexture(short from, short to) {
        if (this.faceTextures == null) {
            return;
        }
        for (int f = 0; f < this.faceCount; ++f) {
            if (this.faceTextures[f] == from) {
                this.faceTextures[f] = to;
            }
        }
    }

    void addRetexture(short from, short to) {
        this.retexture(from, to);
    }

    /**
     * Lights the model with the light direction (x, y, z): each smooth face gets a colour per
     * corner from the averaged vertex normals, each flat face one colour from its own normal.
     * ambient is added to every light value; contrast scales how much the direction matters.
     */
    Model2 light(int ambient, int contrast, int x, int y, int z) {
        int[] normalX = new int[this.vertexCount];
        int[] normalY = new int[this.vertexCount];
        int[] normalZ = new int[this.vertexCount];
        int[] normalCount = new int[this.vertexCount];
        int[] faceNormalX = new int[this.faceCount];
        int[] faceNormalY = new int[this.faceCount];
        int[] faceNormalZ = new int[this.faceCount];
        for (int f = 0; f < this.faceCount; ++f) {
            int a = this.indices1[f];
            int b = this.indices2[f];
            int c = this.indices3[f];
            int abX = this.verticesX[b] - this.verticesX[a];
            int abY = this.verticesY[b] - this.verticesY[a];
            int abZ = this.verticesZ[b] - this.verticesZ[a];
            int acX = this.verticesX[c] - this.verticesX[a];
            int acY = this.verticesY[c] - this.verticesY[a];
            int acZ = this.verticesZ[c] - this.verticesZ[a];
            int nx = abY * acZ - acY * abZ;
            int ny = abZ * acX - acZ * abX;
            int nz = abX * acY - acX * abY;
            // Long normals are shortened first so that the squares below stay inside an int.
            while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192) {
                nx >>= 1;
                ny >>= 1;
                nz >>= 1;
            }
            int length = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
            if (length <= 0) {
                length = 1;
            }
            nx = nx * 256 / length;
            ny = ny * 256 / length;
            nz = nz * 256 / length;
            if (this.faceRenderTypes == null || this.faceRenderTypes[f] == 0) {
                for (int v : new int[] {a, b, c}) {
                    normalX[v] += nx;
                    normalY[v] += ny;
                    normalZ[v] += nz;
                    ++normalCount[v];
                }
            } else {
                faceNormalX[f] = nx;
                faceNormalY[f] = ny;
                faceNormalZ[f] = nz;
            }
        }

        int magnitude = (int) Math.sqrt(x * x + y * y + z * z);
        int scale = Math.max(1, contrast * magnitude >> 8);
        Model2 model = new Model2();
        model.vertexCount = this.vertexCount;
        model.verticesX = this.verticesX.clone();
        model.verticesY = this.verticesY.clone();
        model.verticesZ = this.verticesZ.clone();
        model.faceCount = this.faceCount;
        model.indices1 = this.indices1;
        model.indices2 = this.indices2;
        model.indices3 = this.indices3;
        model.faceAlphas = this.faceAlphas;
        model.faceTextures = this.faceTextures;
        model.faceColors1 = new int[this.faceCount];
        model.faceColors2 = new int[this.faceCount];
        model.faceColors3 = new int[this.faceCount];
        for (int f = 0; f < this.faceCount; ++f) {
            int type = this.faceRenderTypes == null ? 0 : this.faceRenderTypes[f] & 3;
            int hsl = this.faceColors[f] & 0xffff;
            if (type == 0) {
                model.faceColors1[f] = shade(hsl, ambient + vertexLight(this.indices1[f], normalX, normalY, normalZ, normalCount, x, y, z, scale));
                model.faceColors2[f] = shade(hsl, ambient + vertexLight(this.indices2[f], normalX, normalY, normalZ, normalCount, x, y, z, scale));
                model.faceColors3[f] = shade(hsl, ambient + vertexLight(this.indices3[f], normalX, normalY, normalZ, normalCount, x, y, z, scale));
            } else if (type == 1) {
                int light = ambient + (x * faceNormalX[f] + y * faceNormalY[f] + z * faceNormalZ[f]) / (scale + scale / 2);
                model.faceColors1[f] = shade(hsl, light);
                model.faceColors3[f] = -1;
            } else {
                model.faceColors3[f] = -2;
            }
        }

        if (this.vertexSkins != null) {
            int labels = 0;
            for (int label : this.vertexSkins) {
                labels = Math.max(labels, label + 1);
            }
            int[] sizes = new int[labels];
            for (int label : this.vertexSkins) {
                ++sizes[label];
            }
            model.vertexLabels = new int[labels][];
            for (int label = 0; label < labels; ++label) {
                model.vertexLabels[label] = new int[sizes[label]];
                sizes[label] = 0;
            }
            for (int v = 0; v < this.vertexCount; ++v) {
                int label = this.vertexSkins[v];
                model.vertexLabels[label][sizes[label]++] = v;
            }
        }

        return model;
    }

    private static int vertexLight(int v, int[] nx, int[] ny, int[] nz, int[] count, int x, int y, int z, int scale) {
        int n = Math.max(1, count[v]);
        return (x * nx[v] + y * ny[v] + z * nz[v]) / (scale * n);
    }

    /**
     * Scales the lightness (low 7 bits) of a packed HSL colour by light / 128, kept in 2..126.
     */
    static int shade(int hsl, int light) {
        light = light * (hsl & 127) >> 7;
        if (light < 2) {
            light = 2;
        } else if (light > 126) {
            light = 126;
        }
        return (hsl & 0xff80) + light;
    }

    /**
     * Adds the colour shifts of one animation frame to buffer, the item colours (packed HSL)
     * copied from values. A frame carries them as transforms on groups of type 7 (the type that
     * sets hasSpecialB in SkinDecoder, which callers check first); the group lists the items and
     * the three values shift hue (wrapping), saturation and lightness (both kept in range).
     */
    void collectFrameItems(ArchiveIndex frames, int frame, short[] buffer) {
        SkinDecoder decoded = frames.entries[frame];
        ShapeData skeleton = decoded.model;
        for (int i = 0; i < decoded.frameCount; ++i) {
            int group = decoded.frameIndex[i];
            if (skeleton.groupTypes[group] != 7) {
                continue;
            }
            for (int item : skeleton.groupLengths[group]) {
                if (item < 0 || item >= this.count) {
                    continue;
                }
                int hsl = buffer[item] & 0xffff;
                int hue = (hsl >> 10) + decoded.frameFlagA[i] & 63;
                int saturation = Math.max(0, Math.min(7, (hsl >> 7 & 7) + decoded.frameFlagB[i]));
                int lightness = Math.max(0, Math.min(127, (hsl & 127) + decoded.frameFlagC[i]));
                buffer[item] = (short) (hue << 10 | saturation << 7 | lightness);
            }
        }
    }

    /**
     * Like HttpFetcher.copyShortBuffer, but into the renderer's own scratch array.
     */
    short[] allocateRenderBuffer(SceneRenderer3 renderer) {
        if (renderer.shortData.length < this.values.length) {
            renderer.shortData = new short[this.values.length + 100];
        }
        for (int i = 0; i < this.count; ++i) {
            renderer.shortData[i] = (short) this.values[i];
        }
        return renderer.shortData;
    }

    void applyRenderBuffer(Model2 target, short[] buffer, int ambient, int contrast, int x, int y, int z) {
        applyItemBuffer(this, target, buffer, ambient, contrast, x, y, z);
    }

    /**
     * Lights the model again with the first count face colours taken from buffer (the items are
     * the faces, in order) and puts the resulting face colours into target, a copy with colours of
     * its own. The five ints are light's arguments (callers pass a definition's ambient and
     * contrast and the light direction -30, -50, -30).
     */
    static void applyItemBuffer(Model model, Model2 target, short[] buffer, int ambient, int contrast, int x, int y, int z) {
        short[] colours = model.faceColors;
        short[] shifted = colours.clone();
        for (int i = 0; i < model.count && i < shifted.length; ++i) {
            shifted[i] = buffer[i];
        }
        model.faceColors = shifted;
        Model2 lit;
        try {
            lit = model.light(ambient, contrast, x, y, z);
        } finally {
            model.faceColors = colours;
        }
        if (target.faceCount == lit.faceCount) {
            target.faceColors1 = lit.faceColors1;
            target.faceColors2 = lit.faceColors2;
            target.faceColors3 = lit.faceColors3;
        }
    }
}
