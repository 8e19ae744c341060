package unnamed;

import java.util.Iterator;

public class NamedRecord {
    static GameContext sharedCache;

    NamedRecord() throws Throwable {
        throw new Error();
    }

    /**
     * Scales the lightness (low 7 bits) of a packed HSL colour by light / 128 and keeps it in
     * 2..126. -1 (no colour) gives the marker 12345678.
     */
    static int clampAlpha(int hsl, int light, int guard) {
        try {
            if (hsl == -1) {
                return 12345678;
            }

            light = light * (hsl & 127) / 128;
            if (light < 2) {
                light = 2;
            } else if (light > 126) {
                light = 126;
            }

            return (hsl & 0xff80) + light;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "nr.ab(" + ')');
        }
    }

    /**
     * The first enabled world view whose npc table holds the given index, else the manager's
     * fallback view (as LevelSetting.findFirstMatch does for players).
     */
    static WorldView2 findMatch(int npcIndex, WorldViewManager manager, int guard) {
        try {
            Iterator iterator = manager.iterator();
            while (iterator.hasNext()) {
                WorldView2 view = (WorldView2) iterator.next();
                if (view.npcs.get(npcIndex) != null && !view.isDisabled((byte) -64)) {
                    return view;
                }
            }

            return manager.getFallback((byte) -106);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "nr.ai(" + ')');
        }
    }

    /**
     * A new pooled quaternion holding first * second; both inputs stay unchanged.
     */
    static PoolItem mergeInto(PoolItem first, PoolItem second, byte guard) {
        try {
            PoolItem product = BattleSelector.acquireFromPool(first, 329734827);
            product.multiply(second);
            return product;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "nr.aw(" + ')');
        }
    }
}
