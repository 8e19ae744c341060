package unnamed;

/**
 * Owner of the NameCodec readers (CounterCodec, PairCodec, IntSetting, PositionEntry,
 * ReadWriteState), and home of the Bezier time-polynomial setup used by CurveMath.
 */
public class PacketRouter {

    /**
     * Stores the cubic through the control points p0..p3 in power form, lowest power first:
     * cachedUpper = p0, tableUpper = 3(p1 - p0), epsilon = 3(p2 - 2p1 + p0) and
     * cachedLower = p3 - 3p2 + 3p1 - p0 (the coefficients solveEaseParameter solves).
     */
    static void setBezierCoefficients(float p0, float p1, float p2, float p3, SegmentTable table, int flag) {
        float d1 = p1 - p0;
        float d2 = p2 - p1;
        float d3 = p3 - p2;
        table.cachedLower = d3 - d2 - (d2 - d1);
        table.epsilon = 3.0F * (d2 - d1);
        table.tableUpper = 3.0F * d1;
        table.cachedUpper = p0;
    }
}
