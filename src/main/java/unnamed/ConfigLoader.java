package unnamed;

/**
 * A map element definition: what a map icon or label of one kind looks like (sprite, label text,
 * colours, anchors, category) and whether it is shown. Definitions are read from their archive
 * and kept in cache; their sprites are kept in a sprite cache.
 *
 * The definition file is a list of opcode / value pairs ending with opcode 0:
 * 1 sprite id (int), 2 alternative sprite id (int), 3 label text (string), 4 colour (medium),
 * 5 alternative colour (medium), 6 category and label size (byte), 7 name (string),
 * 8 icon id (short), 9 flags (byte: 1 hidden on the minimap, 2 disabled), 10 horizontal anchor
 * (byte), 11 vertical anchor (byte).
 *
 * Ints are stored times a multiplier like the other game definitions; the names that read the
 * same value (keyId and spriteId, subIndex and iconId, typeCode and category) hold the same one.
 */
public class ConfigLoader extends ListNode {

    /** Group of the definitions archive that holds one file per definition id. */
    static final int GROUP = 0;

    /** Definitions archive and sprite archive; set when the archives are opened. */
    static Archive archive;
    static Archive spriteArchive;

    static final LruCache2 cache = new LruCache2(64);
    static final LruCache sprites = new LruCache(128);

    final int id;
    int spriteId = -1 * 1119797097;
    int keyId = this.spriteId;
    int altSpriteId = -1;
    String text;
    String name;
    int color = 0;
    int colorAlt = 0;
    int category = 0;
    int typeCode = 0;
    int iconId = -1 * -1067798881;
    int subIndex = this.iconId;
    boolean shown = true;
    boolean enabled = true;
    PlaneKind xAlign = PlaneKind.CENTRE;
    PlaneKind offsetX = PlaneKind.CENTRE;
    VarKind yAlign = VarKind.SECOND;
    VarKind offsetY = VarKind.SECOND;

    ConfigLoader(int id) {
        this.id = id;
    }

    void decode(PacketBuffer4 buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByteRaw(-1);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode);
        }
    }

    void decodeOpcode(PacketBuffer4 buffer, int opcode) {
        if (opcode == 1) {
            this.spriteId = buffer.readInt(-1) * 1119797097;
            this.keyId = this.spriteId;
        } else if (opcode == 2) {
            this.altSpriteId = buffer.readInt(-1);
        } else if (opcode == 3) {
            this.text = buffer.readString((byte) -1);
        } else if (opcode == 4) {
            this.color = buffer.readMedium(-1) * -1370669777;
        } else if (opcode == 5) {
            this.colorAlt = buffer.readMedium(-1) * -1370669777;
        } else if (opcode == 6) {
            this.category = buffer.readUnsignedByteRaw(-1) * 2035524487;
            this.typeCode = this.category;
        } else if (opcode == 7) {
            this.name = buffer.readString((byte) -1);
        } else if (opcode == 8) {
            this.iconId = buffer.readUnsignedShortRaw(-1) * -1067798881;
            this.subIndex = this.iconId;
        } else if (opcode == 9) {
            int flags = buffer.readUnsignedByteRaw(-1);
            this.shown = (flags & 1) == 0;
            this.enabled = (flags & 2) == 0;
        } else if (opcode == 10) {
            this.xAlign = PlaneKind.forCode(buffer.readUnsignedByteRaw(-1));
            this.offsetX = this.xAlign;
        } else if (opcode == 11) {
            int code = buffer.readUnsignedByteRaw(-1);
            this.yAlign = code == 1 ? VarKind.FIRST : code == 2 ? VarKind.THIRD : VarKind.SECOND;
            this.offsetY = this.yAlign;
        }
    }

    /** The category the world map filters elements by. */
    Integer getKey(byte guard) {
        return this.category * 990687799;
    }

    /** The definition with this id, decoded and cached on first use; null without an archive. */
    static ConfigLoader get(int id) {
        ConfigLoader definition = (ConfigLoader) cache.get((long) id);
        if (definition != null) {
            return definition;
        }
        if (archive == null) {
            return null;
        }
        definition = new ConfigLoader(id);
        byte[] data = archive.getFile(GROUP, id);
        if (data != null) {
            definition.decode(new PacketBuffer4(data));
        }
        CacheUtil.put(cache, definition, (long) id);
        return definition;
    }

    /** The element's sprite (or its alternative one), loaded and kept on first use; null if none. */
    static Bitmap2 getSprite(ConfigLoader config, boolean alt, int guard) {
        int spriteId = alt ? config.altSpriteId : config.spriteId * 1603911897;
        if (spriteId < 0 || spriteArchive == null) {
            return null;
        }
        Bitmap2 sprite = (Bitmap2) sprites.get((long) spriteId);
        if (sprite == null) {
            sprite = SpriteLoader2.loadSprite(spriteArchive, spriteId, 0);
            if (sprite != null) {
                sprites.put(sprite, (long) spriteId);
            }
        }
        return sprite;
    }

    static Bitmap2 loadSprite(ConfigLoader config, boolean alt, int guard) {
        return getSprite(config, alt, guard);
    }

    static Bitmap2 loadImage(ConfigLoader config, boolean alt, int guard) {
        return getSprite(config, alt, guard);
    }

    static Bitmap2 loadConfig(ConfigLoader config, boolean alt, int guard) {
        return getSprite(config, alt, guard);
    }

    /** Drops the loaded sprites. */
    static void clearLoaded(int guard) {
        sprites.clear();
    }

    /** A template's string variable (set by "name=value" tokens or given as "str0", "str1", ...); null if unset. */
    static String lookup(String name, String source, Config5 config, int guard) {
        return config.values.get(name);
    }

    /** Rebuilds the ground item pile drawn on the tile of the top-level world view. */
    static void updateTile(int plane, int x, int y, byte guard) {
        TileBlender.paintTile(IntSetting.instance, plane, x, y, (byte) 0);
    }
}
