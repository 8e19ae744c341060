package unnamed;

/**
 * Unlit model data: vertices, triangles with their packed HSL colours, and the per-face render
 * type (0 smooth, 1 flat), translucency and texture. light turns it into a Model2 ready to draw.
 */
public class Model {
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
     * Replaces every face colour equal to from by to.
     */
    void recolor(short from, short to) {
        for (int f = 0; f < this.faceCount; ++f) {
            if (this.faceColors[f] == from) {
                this.faceColors[f] = to;
            }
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
}
