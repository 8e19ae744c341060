/*
 * Evaluates keyframe animation curves held in a SegmentTable and runs one client game-state
 * transition routine. Inside the key range, evaluateAt and evaluateSmooth find the key at the
 * given time. They rebuild that segment's cubic only while the table's changed flag is set, then
 * evaluate the cached coefficients. Outside the range, the four evaluateCurve variants map the
 * time back into range according to the table's Tier2 maxIndexSpan or minIndexSpan, then hand off
 * to QueueDrainTask.evaluateCurve. The initBezierSegment variants store a time cubic and a value
 * cubic, and solveEaseParameter later inverts the first and evaluates the second. The same table
 * fields mean different coefficients depending on which routine last wrote them.
 */
package unnamed;

public class CurveMath {
    /**
     * Math.ulp(1.0F) is the gap between 1 and the next float (2^-23). It is used as a small margin
     * in clampControlPoints.
     */
    public static final float epsilon = Math.ulp(1.0F);
    public static final float doubleEpsilon = epsilon * 2.0F;

    /**
     * Thirds used by the Bezier code: tangents are scaled by 1/3 to place control points, 1/3 and
     * 2/3 mark evenly spaced control times, and 4/3 bounds the first control time in
     * clampControlPoints.
     */
    static final float fourThirds = 4.0F / 3.0F;
    static final float twoThirds = 2.0F / 3.0F;
    static final float oneThird = 1.0F / 3.0F;
    static final int sampleCount = 10;

    static Bitmap2 cachedCurve;
    public static final int frameCount = 12;

    /**
     * Every attempt to construct this class throws, so it is used only through its static members.
     */
    CurveMath() throws Throwable {
        throw new Error();
    }

    /**
     * Evaluates the curve at a time outside the key range. The flag picks the before-start rules
     * (maxIndexSpan, true) or the after-end rules (minIndexSpan, false). The time is folded into
     * one cycle of length range, and the result comes from QueueDrainTask.evaluateCurve unless
     * LEVEL1 extrapolates linearly first. An empty or null table yields 0.
     */
    static float evaluateCurve(SegmentTable table, float timeValue, boolean isPositiveIteration) {
        if (table == null || table.getSegmentCount(31744659) == 0) return 0.0f;
        // Key times are always read as time * 286530189, here and throughout. range is the span
        // from the first key to the last key.
        float range = (float) (table.segments[table.getSegmentCount(31744659) - 1].time * 286530189) - table.segments[0].time * 286530189;
        // With a single key, or all keys at one time, the range is zero, so the first value is
        // returned instead of dividing by zero.
        if (0.0f == range) return table.segments[0].value;
        // Measures from the last key when past the end and from the first key otherwise, in units
        // of range. With keys at 0 and 10, t = -3 gives -0.3 and t = 13 gives 0.3.
        float scaled = (timeValue > table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 ? timeValue - table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 : timeValue - table.segments[0].time * 286530189) / range;
        float remainder = (float) ((int) scaled);
        // remainder truncates toward zero, so positiveIndex is the distance into the current
        // cycle. For t = -3 it is 3, and for t = -13 (scaled -1.3, remainder -1) it is also 3.
        float positiveIndex = Math.abs(scaled - remainder) * range;
        float asbValue = Math.abs(remainder + 1.0f);
        float divided = asbValue / 2.0f;
        // fraction is 0.5 when asbValue is odd and 0 when it is even. For t = -3, asbValue is 1
        // and fraction is 0.5; for t = -13, asbValue is 0 and fraction is 0. This parity chooses
        // the mirrored direction for LEVEL4.
        float fraction = divided - (float) ((int) divided);
        if (isPositiveIteration) {
            // Positive branch: handle based on maxIndexSpan
            Tier2 maxSpan = table.maxIndexSpan;
            // LEVEL4 alternates direction on every cycle. With keys at 0 and 10, t = -3 (odd)
            // evaluates at 0 + 3 = 3, and t = -13 (even) evaluates at 10 - 3 = 7.
            if (Tier2.LEVEL4 == maxSpan) {
                if (0.0f != fraction) {
                    positiveIndex += table.segments[0].time * 286530189;
                } else {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                }
            } else if (Tier2.LEVEL2 != maxSpan && Tier2.LEVEL3 != maxSpan) {
                // LEVEL1 extends the first key linearly with slope outWeight / inWeight. For value
                // 5, weights 2 and 1, start 0 and t = -3, the result is 5 - 3 * 1 / 2 = 3.5. A
                // zero inWeight holds the first value.
                if (Tier2.LEVEL1 == maxSpan) {
                    float inWeight = table.segments[0].inWeight;
                    float outWeight = table.segments[0].outWeight;
                    float segStart = table.segments[0].time * 286530189;
                    float resultVal = table.segments[0].value;
                    return 0.0f != inWeight ? resultVal - (segStart - timeValue) * outWeight / inWeight : resultVal;
                }
            } else {
                // LEVEL2 and LEVEL3 repeat the range: counting back from the last key, t = -3 with
                // keys at 0 and 10 evaluates at 10 - 3 = 7. Any other level falls through with
                // positiveIndex unshifted.
                positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
            }
        } else {
            // Negative branch: handle based on minIndexSpan
            Tier2 minSpan = table.minIndexSpan;
            // After the end, the parity test is reversed. With keys at 0 and 10, t = 13 gives
            // fraction 0.5 and evaluates at 10 - 3 = 7, mirroring back from the last key.
            if (Tier2.LEVEL4 == minSpan) {
                if (fraction != 0.0f) {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                } else {
                    positiveIndex += table.segments[0].time * 286530189;
                }
            } else if (Tier2.LEVEL2 != minSpan && Tier2.LEVEL3 != minSpan) {
                if (Tier2.LEVEL1 == minSpan) {
                    // Unlike the before-start branch, the after-end extrapolation takes its slope
                    // from the last key's outTangent / inTangent, not from its weights.
                    float inTanVal = table.segments[table.getSegmentCount(31744659) - 1].inTangent;
                    float outTanVal = table.segments[table.getSegmentCount(31744659) - 1].outTangent;
                    float endTime = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189;
                    float endValue = table.segments[table.getSegmentCount(31744659) - 1].value;
                    // For last value 4, time 10, tangents 1 and 2, and t = 13, the result is 4 + 3
                    // * 2 / 1 = 10. A zero inTangent holds the last value.
                    return 0.0f != inTanVal ? endValue + (timeValue - endTime) * outTanVal / inTanVal : endValue;
                }
            } else {
                // Repeats forward from the first key: t = 13 with keys at 0 and 10 evaluates at 0
                // + 3 = 3.
                positiveIndex += table.segments[0].time * 286530189;
            }
        }
        // The folded time is evaluated through QueueDrainTask.evaluateCurve. The four variants of
        // this method differ only in the integer they pass here.
        float evaluated = QueueDrainTask.evaluateCurve(table, positiveIndex, -1842609507);
        if (isPositiveIteration && table.maxIndexSpan == Tier2.LEVEL3) {
            // LEVEL3 shifts each repeated cycle by the first-to-last value change times asbValue.
            // With values 2 and 6 and t = -3 (asbValue 1), the result is evaluated - 4.
            return evaluated - (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) * asbValue;
        } else {
            // After the end, the shift is added instead. For t = 13 (asbValue 1), with values 2
            // and 6, the result is evaluated + 4.
            return !isPositiveIteration && table.minIndexSpan == Tier2.LEVEL3 ? evaluated + asbValue * (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) : evaluated;
        }
    }

    /**
     * Prepares a Bezier segment for solveEaseParameter. The control times are normalised to 0..1
     * over [startTime, endTime] and clamped, each control value is rescaled when its time moved,
     * and the start and end times are stored. The time cubic is then built by PacketRouter and the
     * value cubic inline. A null table or a zero time span leaves the table untouched.
     */
    static void initBezierSegment(SegmentTable table, float startTime, float cp1Time, float cp2Time, float endTime, float startValue, float cp1Value, float cp2Value, float endValue) {
        float timeSpan;
        if (table == null || 0.0f == (timeSpan = endTime - startTime)) return;
        float[] tBuffer = new float[2];
        float t1 = (cp1Time - startTime) / timeSpan;
        tBuffer[0] = t1;
        float t2 = (cp2Time - startTime) / timeSpan;
        tBuffer[1] = t2;
        // hasRange is set only when the control times are exactly 1/3 and 2/3, which makes time
        // linear in the curve parameter. This lets solveEaseParameter skip root finding.
        table.hasRange = (oneThird == t1 && t2 == twoThirds);
        // The first control time may not precede the start and the second may not pass the end.
        // Values beyond these limits in the other direction are left to PathState.normalizeCurve.
        if (tBuffer[0] < 0.0f) tBuffer[0] = 0.0f;
        if (tBuffer[1] > 1.0f) tBuffer[1] = 1.0f;
        if (tBuffer[0] > 1.0f || tBuffer[1] < -1.0f)
            PathState.normalizeCurve(tBuffer, 616736408);
        float clampedT1 = tBuffer[0];
        // Moves cp1's value along its line from the start so the start slope is kept. For t1 = 1.5
        // clamped to 1.2, with start value 0 and cp1 value 3, the new value is 3 * 1.2 / 1.5 =
        // 2.4. A t1 of 0 is skipped to avoid dividing by zero.
        if (clampedT1 != t1 && 0.0f != t1) {
            cp1Value = (cp1Value - startValue) * clampedT1 / t1 + startValue;
        }
        float clampedT2 = tBuffer[1];
        // The mirror case for cp2, scaled about the end value by (1 - clampedT2) / (1 - t2). A t2
        // of 1 is skipped because the divisor would be zero.
        if (clampedT2 != t2 && t2 != 1.0f) {
            cp2Value = endValue - (endValue - cp2Value) * (1.0f - clampedT2) / (1.0f - t2);
        }
        table.stepSize = startTime;
        table.scaleFactor = endTime;
        // The time cubic is built from the normalised control times 0, t1, t2, 1. Its coefficients
        // are later read by solveEaseParameter.
        PacketRouter.setBezierCoefficients(0.0f, tBuffer[0], tBuffer[1], 1.0f, table, 608284464);
        float diff1 = cp1Value - startValue;
        float diff2 = cp2Value - cp1Value;
        float diff3 = endValue - cp2Value;
        // Converts the Bezier values to powers of the parameter: tableLower is the cubic term,
        // offsetValue the square term, cachedScale the linear term and initFlag the constant. For
        // values 0, 1, 2, 3 these are 0, 0, 3, 0, so the value is 3s.
        table.tableLower = diff3 - diff2 - (diff2 - diff1);
        table.offsetValue = (diff2 - diff1) + ((diff2 - diff1) + (diff2 - diff1));
        table.cachedScale = (diff1 + diff1 + diff1);
        table.initFlag = startValue;
    }

    /**
     * Evaluates a curve at any time. Before the first key or after the last, it either holds the
     * end value (LEVEL0) or delegates to CurveUtil.interpolate with the side flag. Inside the
     * range, it finds the key with getSegmentOrNull and evaluates that segment.
     */
    static float evaluateAt(SegmentTable table, float timeValue) {
        if (table == null || table.getSegmentCount(31744659) == 0) return 0.0f;
        if (timeValue < table.segments[0].time * 286530189) {
            if (table.maxIndexSpan == Tier2.LEVEL0) return table.segments[0].value;
            return CurveUtil.interpolate(table, timeValue, true, (byte) 33);
        } else if (timeValue > table.segments[table.getSegmentCount(31744659) - 1].time * 286530189) {
            if (Tier2.LEVEL0 == table.minIndexSpan) return table.segments[table.getSegmentCount(31744659) - 1].value;
            return CurveUtil.interpolate(table, timeValue, false, (byte) -13);
        } else {
            // While modified is set, the whole range reads as the first key's value.
            if (table.modified) return table.segments[0].value;
            Keyframe segment = table.getSegmentOrNull(timeValue, 1926156610);
            if (segment == null) return 0.0f;
            float inTangent = segment.inTangent;
            float outTangent = segment.outTangent;
            // Both tangents at zero mark a flat key, which returns its own value.
            if (0.0f == inTangent && outTangent == 0.0f) {
                return segment.value;
            } else if (inTangent == Float.MAX_VALUE && outTangent == Float.MAX_VALUE) {
                // Step key: holds its value up to the next key
                if (timeValue != segment.time * 286530189 && segment.next != null) {
                    // For a step key, any time after the key's exact time returns the next key's
                    // value. Only the exact key time, or the last key, returns the key's own
                    // value.
                    return segment.next.value;
                }
                return segment.value;
            } else if (segment.next == null) {
                return segment.value;
            } else {
                // Coefficients are rebuilt only while changed is set, and the flag is then
                // cleared. The rebuild depends only on this flag, not on which key was found, so
                // later calls reuse the cached cubic.
                if (table.changed) {
                    float segTime = segment.time * 286530189;
                    float segValue = segment.value;
                    // Control points lie a third of the tangent away from each key. The first uses
                    // this key's inTangent and outTangent, and the second uses the next key's
                    // inWeight and outWeight.
                    float cp1Time = segTime + inTangent * oneThird;
                    float cp1Value = segValue + segment.outTangent * oneThird;
                    Keyframe nextSeg = segment.next;
                    float cp2Time = nextSeg.time * 286530189 - nextSeg.inWeight * oneThird;
                    float cp2Value = nextSeg.value - nextSeg.outWeight * oneThird;
                    if (table.wrapped) {
                        // Both calls pass the same points. They differ only in the final byte,
                        // which depends on the wrapped flag.
                        GameContext.setSplineCoefficients(table, segTime, cp1Time, cp2Time, nextSeg.time * 286530189, segValue, cp1Value, cp2Value, nextSeg.value, (byte) 1);
                    } else {
                        GameContext.setSplineCoefficients(table, segTime, cp1Time, cp2Time, nextSeg.time * 286530189, segValue, cp1Value, cp2Value, nextSeg.value, (byte) 40);
                    }
                    table.changed = false;
                }
                if (table.wrapped) {
                    return InterpolationMode.sampleSpline(table, timeValue, 729511323);
                } else {
                    float shifted = timeValue - table.stepSize;
                    // Horner form of a cubic in the time since stepSize. It reads cachedUpper as
                    // the cube term, tableUpper as the square, epsilon as the linear term and
                    // cachedLower as the constant, the same layout setPolynomialCoefficients
                    // writes.
                    return shifted * (shifted * (shifted * table.cachedUpper + table.tableUpper) + table.epsilon) + table.cachedLower;
                }
            }
        }
    }

    /**
     * Same folding and extrapolation as evaluateCurve. Only the integer passed to
     * QueueDrainTask.evaluateCurve differs.
     */
    static float evaluateCurveAlt(SegmentTable table, float timeValue, boolean isPositiveIteration) {
        if (table == null || table.getSegmentCount(31744659) == 0) return 0.0f;
        float range = (float) (table.segments[table.getSegmentCount(31744659) - 1].time * 286530189) - table.segments[0].time * 286530189;
        if (0.0f == range) return table.segments[0].value;
        float scaled = (timeValue > table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 ? timeValue - table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 : timeValue - table.segments[0].time * 286530189) / range;
        float remainder = (float) ((int) scaled);
        float positiveIndex = Math.abs(scaled - remainder) * range;
        float asbValue = Math.abs(remainder + 1.0f);
        float divided = asbValue / 2.0f;
        float fraction = divided - (float) ((int) divided);
        if (isPositiveIteration) {
            Tier2 maxSpan = table.maxIndexSpan;
            if (Tier2.LEVEL4 == maxSpan) {
                if (0.0f != fraction) {
                    positiveIndex += table.segments[0].time * 286530189;
                } else {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                }
            } else if (Tier2.LEVEL2 != maxSpan && Tier2.LEVEL3 != maxSpan) {
                if (Tier2.LEVEL1 == maxSpan) {
                    float inWeight = table.segments[0].inWeight;
                    float outWeight = table.segments[0].outWeight;
                    float segStart = table.segments[0].time * 286530189;
                    float resultVal = table.segments[0].value;
                    return 0.0f != inWeight ? resultVal - (segStart - timeValue) * outWeight / inWeight : resultVal;
                }
            } else {
                positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
            }
        } else {
            Tier2 minSpan = table.minIndexSpan;
            if (Tier2.LEVEL4 == minSpan) {
                if (fraction != 0.0f) {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                } else {
                    positiveIndex += table.segments[0].time * 286530189;
                }
            } else if (Tier2.LEVEL2 != minSpan && Tier2.LEVEL3 != minSpan) {
                if (Tier2.LEVEL1 == minSpan) {
                    float inTanVal = table.segments[table.getSegmentCount(31744659) - 1].inTangent;
                    float outTanVal = table.segments[table.getSegmentCount(31744659) - 1].outTangent;
                    float endTime = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189;
                    float endValue = table.segments[table.getSegmentCount(31744659) - 1].value;
                    return 0.0f != inTanVal ? endValue + (timeValue - endTime) * outTanVal / inTanVal : endValue;
                }
            } else {
                positiveIndex += table.segments[0].time * 286530189;
            }
        }
        float evaluated = QueueDrainTask.evaluateCurve(table, positiveIndex, -1250472628);
        if (isPositiveIteration && table.maxIndexSpan == Tier2.LEVEL3) {
            return evaluated - (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) * asbValue;
        } else {
            return !isPositiveIteration && table.minIndexSpan == Tier2.LEVEL3 ? evaluated + asbValue * (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) : evaluated;
        }
    }

    /**
     * Converts the Bezier points p0..p3 to a cubic in powers of the parameter. cachedLower gets
     * the cube term, epsilon the square, tableUpper the linear term and cachedUpper the constant.
     * This is the ascending order solveEaseParameter reads as coeffs[3..0].
     */
    static void setCubicCoefficients(float p0, float p1, float p2, float p3, SegmentTable table) {
        float d0 = p1 - p0;
        float d1 = p2 - p1;
        // For points 0, 1/3, 2/3, 1, the differences d0 and d1 are both 1/3. The cube and square
        // terms come out 0 and the linear term 1, so the curve is the identity, the case hasRange
        // short-circuits.
        table.cachedLower = p3 - p2 - d1 - (d1 - d0);
        table.epsilon = (d1 - d0) + (d1 - d0 + (d1 - d0));
        table.tableUpper = (p1 - p0) + (p1 - p0 + (p1 - p0));
        table.cachedUpper = p0;
    }

    /**
     * Same folding and extrapolation as evaluateCurve. Only the integer passed to
     * QueueDrainTask.evaluateCurve differs.
     */
    static float evaluateCurveWide(SegmentTable table, float timeValue, boolean isPositiveIteration) {
        if (table == null || table.getSegmentCount(31744659) == 0) return 0.0f;
        float range = (float) (table.segments[table.getSegmentCount(31744659) - 1].time * 286530189) - table.segments[0].time * 286530189;
        if (0.0f == range) return table.segments[0].value;
        float scaled = (timeValue > table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 ? timeValue - table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 : timeValue - table.segments[0].time * 286530189) / range;
        float remainder = (float) ((int) scaled);
        float positiveIndex = Math.abs(scaled - remainder) * range;
        float asbValue = Math.abs(remainder + 1.0f);
        float divided = asbValue / 2.0f;
        float fraction = divided - (float) ((int) divided);
        if (isPositiveIteration) {
            Tier2 maxSpan = table.maxIndexSpan;
            if (Tier2.LEVEL4 == maxSpan) {
                if (0.0f != fraction) {
                    positiveIndex += table.segments[0].time * 286530189;
                } else {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                }
            } else if (Tier2.LEVEL2 != maxSpan && Tier2.LEVEL3 != maxSpan) {
                if (Tier2.LEVEL1 == maxSpan) {
                    float inWeight = table.segments[0].inWeight;
                    float outWeight = table.segments[0].outWeight;
                    float segStart = table.segments[0].time * 286530189;
                    float resultVal = table.segments[0].value;
                    return 0.0f != inWeight ? resultVal - (segStart - timeValue) * outWeight / inWeight : resultVal;
                }
            } else {
                positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
            }
        } else {
            Tier2 minSpan = table.minIndexSpan;
            if (Tier2.LEVEL4 == minSpan) {
                if (fraction != 0.0f) {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                } else {
                    positiveIndex += table.segments[0].time * 286530189;
                }
            } else if (Tier2.LEVEL2 != minSpan && Tier2.LEVEL3 != minSpan) {
                if (Tier2.LEVEL1 == minSpan) {
                    float inTanVal = table.segments[table.getSegmentCount(31744659) - 1].inTangent;
                    float outTanVal = table.segments[table.getSegmentCount(31744659) - 1].outTangent;
                    float endTime = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189;
                    float endValue = table.segments[table.getSegmentCount(31744659) - 1].value;
                    return 0.0f != inTanVal ? endValue + (timeValue - endTime) * outTanVal / inTanVal : endValue;
                }
            } else {
                positiveIndex += table.segments[0].time * 286530189;
            }
        }
        float evaluated = QueueDrainTask.evaluateCurve(table, positiveIndex, -991477328);
        if (isPositiveIteration && table.maxIndexSpan == Tier2.LEVEL3) {
            return evaluated - (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) * asbValue;
        } else {
            return !isPositiveIteration && table.minIndexSpan == Tier2.LEVEL3 ? evaluated + asbValue * (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) : evaluated;
        }
    }

    // Clamps the normalised control-point times; the second one is handled mirrored.
    static void clampControlPoints(float[] coords) {
        // Mirrors the second time as 1 - t2 so both values can be clamped against the same region,
        // then mirrors it back at the end.
        coords[1] = 1.0f - coords[1];
        if (coords[0] < 0.0f) coords[0] = 0.0f;
        if (coords[1] < 0.0f) coords[1] = 0.0f;
        if (coords[0] > 1.0f || coords[1] > 1.0f) {
            float second = coords[1];
            // The left side is x1^2 + x1*x2 + x2^2 - 2x1 - 2x2 + 1, with an epsilon margin. A
            // positive value means the pair lies outside the region the following steps pull it
            // back into.
            if ((second - 2.0f) * second + (coords[0] - 2.0f + second) * coords[0] + 1.0f + epsilon > 0.0f) {
                // The square root's argument equals x1 * (4 - 3x1). It is non-negative only for x1
                // up to 4/3, which is why that bound picks between solving for x2 and the fixed
                // fallback.
                if (fourThirds > coords[0] + epsilon) {
                    float firstMinusTwo = coords[0] - 2.0f;
                    float firstMinusOne = coords[0] - 1.0f;
                    float discriminant = (float) Math.sqrt(firstMinusTwo * firstMinusTwo - 4.0f * firstMinusOne * firstMinusOne);
                    float root1 = (-firstMinusTwo + discriminant) * 0.5f;
                    // For x1 = 1.2, the roots of the quadratic in x2 are about 0.746 and 0.054. A
                    // mirrored x2 of 0.9 is pulled to about 0.746 - epsilon, which becomes about
                    // 0.254 after mirroring back.
                    if (coords[1] + epsilon > root1) {
                        coords[1] = root1 - epsilon;
                    } else {
                        float root2 = (-firstMinusTwo - discriminant) * 0.5f;
                        if (coords[1] < epsilon + root2) {
                            coords[1] = epsilon + root2;
                        }
                    }
                } else {
                    // Past 4/3 no valid x2 exists for this x1, so both values are set just inside
                    // the point (4/3, 1/3).
                    coords[0] = fourThirds - epsilon;
                    coords[1] = oneThird - epsilon;
                }
            }
        }
        coords[1] = 1.0f - coords[1];
    }

    /**
     * Same lookup and segment evaluation as evaluateAt. Only the integers and bytes passed to the
     * helpers differ.
     */
    static float evaluateSmooth(SegmentTable table, float timeValue) {
        if (table == null || table.getSegmentCount(31744659) == 0) return 0.0f;
        if (timeValue < table.segments[0].time * 286530189) {
            if (table.maxIndexSpan == Tier2.LEVEL0) return table.segments[0].value;
            return CurveUtil.interpolate(table, timeValue, true, (byte) 63);
        } else if (timeValue > table.segments[table.getSegmentCount(31744659) - 1].time * 286530189) {
            if (Tier2.LEVEL0 == table.minIndexSpan) return table.segments[table.getSegmentCount(31744659) - 1].value;
            return CurveUtil.interpolate(table, timeValue, false, (byte) -74);
        } else {
            if (table.modified) return table.segments[0].value;
            Keyframe segment = table.getSegmentOrNull(timeValue, 2032240716);
            if (segment == null) return 0.0f;
            float inTangent = segment.inTangent;
            float outTangent = segment.outTangent;
            if (0.0f == inTangent && outTangent == 0.0f) {
                return segment.value;
            } else if (inTangent == Float.MAX_VALUE && outTangent == Float.MAX_VALUE) {
                // Step key: holds its value up to the next key
                if (timeValue != segment.time * 286530189 && segment.next != null) {
                    return segment.next.value;
                }
                return segment.value;
            } else if (segment.next == null) {
                return segment.value;
            } else {
                if (table.changed) {
                    float segTime = segment.time * 286530189;
                    float segValue = segment.value;
                    float cp1Time = segTime + inTangent * oneThird;
                    float cp1Value = segValue + segment.outTangent * oneThird;
                    Keyframe nextSeg = segment.next;
                    float cp2Time = nextSeg.time * 286530189 - nextSeg.inWeight * oneThird;
                    float cp2Value = nextSeg.value - nextSeg.outWeight * oneThird;
                    if (table.wrapped) {
                        GameContext.setSplineCoefficients(table, segTime, cp1Time, cp2Time, nextSeg.time * 286530189, segValue, cp1Value, cp2Value, nextSeg.value, (byte) 1);
                    } else {
                        GameContext.setSplineCoefficients(table, segTime, cp1Time, cp2Time, nextSeg.time * 286530189, segValue, cp1Value, cp2Value, nextSeg.value, (byte) 70);
                    }
                    table.changed = false;
                }
                if (table.wrapped) {
                    return InterpolationMode.sampleSpline(table, timeValue, -240687697);
                } else {
                    float shifted = timeValue - table.stepSize;
                    return shifted * (shifted * (shifted * table.cachedUpper + table.tableUpper) + table.epsilon) + table.cachedLower;
                }
            }
        }
    }

    /**
     * Same folding and extrapolation as evaluateCurve. Only the integer passed to
     * QueueDrainTask.evaluateCurve differs.
     */
    static float evaluateCurveSimple(SegmentTable table, float timeValue, boolean isPositiveIteration) {
        if (table == null || table.getSegmentCount(31744659) == 0) return 0.0f;
        float range = (float) (table.segments[table.getSegmentCount(31744659) - 1].time * 286530189) - table.segments[0].time * 286530189;
        if (0.0f == range) return table.segments[0].value;
        float scaled = (timeValue > table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 ? timeValue - table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 : timeValue - table.segments[0].time * 286530189) / range;
        float remainder = (float) ((int) scaled);
        float positiveIndex = Math.abs(scaled - remainder) * range;
        float asbValue = Math.abs(remainder + 1.0f);
        float divided = asbValue / 2.0f;
        float fraction = divided - (float) ((int) divided);
        if (isPositiveIteration) {
            Tier2 maxSpan = table.maxIndexSpan;
            if (Tier2.LEVEL4 == maxSpan) {
                if (0.0f != fraction) {
                    positiveIndex += table.segments[0].time * 286530189;
                } else {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                }
            } else if (Tier2.LEVEL2 != maxSpan && Tier2.LEVEL3 != maxSpan) {
                if (Tier2.LEVEL1 == maxSpan) {
                    float inWeight = table.segments[0].inWeight;
                    float outWeight = table.segments[0].outWeight;
                    float segStart = table.segments[0].time * 286530189;
                    float resultVal = table.segments[0].value;
                    return 0.0f != inWeight ? resultVal - (segStart - timeValue) * outWeight / inWeight : resultVal;
                }
            } else {
                positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
            }
        } else {
            Tier2 minSpan = table.minIndexSpan;
            if (Tier2.LEVEL4 == minSpan) {
                if (fraction != 0.0f) {
                    positiveIndex = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189 - positiveIndex;
                } else {
                    positiveIndex += table.segments[0].time * 286530189;
                }
            } else if (Tier2.LEVEL2 != minSpan && Tier2.LEVEL3 != minSpan) {
                if (Tier2.LEVEL1 == minSpan) {
                    float inTanVal = table.segments[table.getSegmentCount(31744659) - 1].inTangent;
                    float outTanVal = table.segments[table.getSegmentCount(31744659) - 1].outTangent;
                    float endTime = table.segments[table.getSegmentCount(31744659) - 1].time * 286530189;
                    float endValue = table.segments[table.getSegmentCount(31744659) - 1].value;
                    return 0.0f != inTanVal ? endValue + (timeValue - endTime) * outTanVal / inTanVal : endValue;
                }
            } else {
                positiveIndex += table.segments[0].time * 286530189;
            }
        }
        float evaluated = QueueDrainTask.evaluateCurve(table, positiveIndex, -1527081378);
        if (isPositiveIteration && table.maxIndexSpan == Tier2.LEVEL3) {
            return evaluated - (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) * asbValue;
        } else {
            return !isPositiveIteration && table.minIndexSpan == Tier2.LEVEL3 ? evaluated + asbValue * (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) : evaluated;
        }
    }

    /**
     * Builds a Hermite cubic in the time since sT. The start slope comes from the left handle and
     * the end slope from the right handle. The result reaches sV at sT and eV at eT. Coefficients
     * are stored in the layout the evaluateAt Horner step reads.
     */
    static void setPolynomialCoefficients(SegmentTable table, float sT, float sHL, float sHR, float eT, float sV, float sHLV, float sHRV, float eV) {
        if (table == null) return;
        table.stepSize = sT;
        float timeSpan = eT - sT;
        float valueSpan = eV - sV;
        float leftSlope;
        // A handle at the same time as its key gives a slope of 0 rather than a division by zero.
        if (0.0f != sHL - sT) {
            leftSlope = (sHLV - sV) / (sHL - sT);
        } else {
            leftSlope = 0.0f;
        }
        float rightSlope;
        float timeDiffR = eT - sHR;
        if (0.0f != timeDiffR) {
            rightSlope = (eV - sHRV) / timeDiffR;
        } else {
            rightSlope = 0.0f;
        }
        float inverseSquared = 1.0f / (timeSpan * timeSpan);
        table.cachedUpper = (timeSpan * leftSlope + timeSpan * rightSlope - valueSpan - valueSpan) * inverseSquared / timeSpan;
        table.tableUpper = inverseSquared * (valueSpan + valueSpan + valueSpan - timeSpan * leftSlope - timeSpan * leftSlope - timeSpan * rightSlope);
        table.epsilon = leftSlope;
        table.cachedLower = sV;
    }

    /**
     * Identical to initBezierSegment except for the integer passed to PathState.normalizeCurve.
     */
    static void initBezierSegmentB(SegmentTable table, float startTime, float cp1Time, float cp2Time, float endTime, float startValue, float cp1Value, float cp2Value, float endValue) {
        float timeSpan;
        if (table == null || 0.0f == (timeSpan = endTime - startTime)) return;
        float[] tBuffer = new float[2];
        float t1 = (cp1Time - startTime) / timeSpan;
        tBuffer[0] = t1;
        float t2 = (cp2Time - startTime) / timeSpan;
        tBuffer[1] = t2;
        table.hasRange = (oneThird == t1 && t2 == twoThirds);
        if (tBuffer[0] < 0.0f) tBuffer[0] = 0.0f;
        if (tBuffer[1] > 1.0f) tBuffer[1] = 1.0f;
        if (tBuffer[0] > 1.0f || tBuffer[1] < -1.0f)
            PathState.normalizeCurve(tBuffer, 1705748274);
        float clampedT1 = tBuffer[0];
        if (clampedT1 != t1 && 0.0f != t1) {
            cp1Value = (cp1Value - startValue) * clampedT1 / t1 + startValue;
        }
        float clampedT2 = tBuffer[1];
        if (clampedT2 != t2 && t2 != 1.0f) {
            cp2Value = endValue - (endValue - cp2Value) * (1.0f - clampedT2) / (1.0f - t2);
        }
        table.stepSize = startTime;
        table.scaleFactor = endTime;
        PacketRouter.setBezierCoefficients(0.0f, tBuffer[0], tBuffer[1], 1.0f, table, 608284464);
        float diff1 = cp1Value - startValue;
        float diff2 = cp2Value - cp1Value;
        float diff3 = endValue - cp2Value;
        table.tableLower = diff3 - diff2 - (diff2 - diff1);
        table.offsetValue = (diff2 - diff1) + ((diff2 - diff1) + (diff2 - diff1));
        table.cachedScale = (diff1 + diff1 + diff1);
        table.initFlag = startValue;
    }

    /**
     * Identical to setPolynomialCoefficients.
     */
    static void setPolynomialCoefficientsAlt(SegmentTable table, float sT, float sHL, float sHR, float eT, float sV, float sHLV, float sHRV, float eV) {
        if (table == null) return;
        table.stepSize = sT;
        float timeSpan = eT - sT;
        float valueSpan = eV - sV;
        float leftSlope;
        if (0.0f != sHL - sT) {
            leftSlope = (sHLV - sV) / (sHL - sT);
        } else {
            leftSlope = 0.0f;
        }
        float rightSlope;
        float timeDiffR = eT - sHR;
        if (0.0f != timeDiffR) {
            rightSlope = (eV - sHRV) / timeDiffR;
        } else {
            rightSlope = 0.0f;
        }
        float inverseSquared = 1.0f / (timeSpan * timeSpan);
        table.cachedUpper = (timeSpan * leftSlope + timeSpan * rightSlope - valueSpan - valueSpan) * inverseSquared / timeSpan;
        table.tableUpper = inverseSquared * (valueSpan + valueSpan + valueSpan - timeSpan * leftSlope - timeSpan * leftSlope - timeSpan * rightSlope);
        table.epsilon = leftSlope;
        table.cachedLower = sV;
    }

    /**
     * Moves the client from its current gameState to targetState. It first runs cleanup tied to
     * the state being left. It then resets counters and picks currentKey for states 20, 40, 45 and
     * 50, releases StateComparator.sharedCache for most targets, and shows the title screen in a
     * target-specific mode before storing the new state and calling refreshState. Each check on
     * the byte argument throws IllegalStateException or returns early when it is zero or negative.
     */
    static void advanceClientState(int targetState, byte dummy) {
        try {
            // Asking for the state the client is already in does nothing.
            if (client.gameState * 318300915 == targetState) {
                if (dummy <= 0) throw new IllegalStateException();
                return;
            }
            // Leaving state 30 resets the session's name services before the new state is stored.
            if (client.gameState * 318300915 == 30) {
                if (dummy <= 0) throw new IllegalStateException();
                client.sessionHandler.resetChecked(1976069951);
            }
            // Leaving state 0 resets WidgetState.clientRef before anything else runs.
            if (client.gameState * 318300915 == 0) {
                if (dummy <= 0) return;
                WidgetState.clientRef.reset((short) 180);
            }
            int screenMode = 0;
            if (20 != targetState && dummy <= 0) throw new IllegalStateException();
            // States 20, 40, 45 and 50 share setup: MODE_A, zeroed stateTimer and stateCounter,
            // and the target recorded on stateTracker.
            if (20 == targetState || 40 == targetState || 45 == targetState || 50 == targetState) {
                if (50 == targetState && dummy <= 0) throw new IllegalStateException();
                ActorUpdater.setMode(Mode.MODE_A, 943560512);
                client.stateTimer = 0;
                client.stateCounter = 0;
                PlayerStats.setLevelAndTickB(client.stateTracker, targetState, (byte) 3);
                if (20 != targetState) {
                    if (dummy <= 0) throw new IllegalStateException();
                    // For targets other than 20, currentKey is ONE (cached) when lazyCache holds
                    // the lookup key and ZERO (default) otherwise.
                    if (GeometryUtil.lazyCache.contains(BlockRenderer.lookupKey, 586632967)) {
                        if (dummy <= 0) return;
                        client.currentKey = OrderedKey.ONE;
                    } else {
                        client.currentKey = OrderedKey.ZERO;
                    }
                }
            }
            // For every target except 20 and 40, a pending sharedCache gets the byte -73 written
            // to it and is then dropped. The next call finds it null and skips this step.
            if (20 != targetState) {
                if (dummy <= 0) throw new IllegalStateException();
                if (40 != targetState) {
                    if (dummy <= 0) throw new IllegalStateException();
                    if (StateComparator.sharedCache != null) {
                        if (dummy <= 0) throw new IllegalStateException();
                        StateComparator.sharedCache.writeByte((byte) -73);
                        StateComparator.sharedCache = null;
                    }
                }
            }
            // Leaving state 25 resets all five pending fields before the new state is set.
            if (25 == client.gameState * 318300915) {
                client.pendingCount = 0;
                client.pendingIndex = 0;
                client.pendingLimit = 1017925245;
                client.pendingStage = 0;
                client.pendingTarget = 102209021;
            }
            if (5 != targetState && dummy <= 0) throw new IllegalStateException();
            // States 5 and 10 show the title screen with the boolean set. Screen mode is 12 only
            // when NamedAction.isEnabled is false, and 0 otherwise.
            if (5 == targetState || 10 == targetState) {
                if (10 == targetState && dummy <= 0) throw new IllegalStateException();
                if (NamedAction.isEnabled((byte) 51)) {
                    if (dummy <= 0) throw new IllegalStateException();
                } else {
                    screenMode = 12;
                }
                InputSampler.showTitleScreen(Logo.indexArchive, client.spriteArchive, Slugifier.sharedHandler, true, screenMode, -1893091);
                client.gameState = targetState * -941226437;
                client.refreshState(-1);
            } else if (20 == targetState) {
                if (dummy <= 0) throw new IllegalStateException();
                // Entering 20 from 11 keeps screen mode 4, the mode used for state 11 itself.
                if (11 == client.gameState * 318300915) {
                    if (dummy <= 0) throw new IllegalStateException();
                    screenMode = 4;
                }
                InputSampler.showTitleScreen(Logo.indexArchive, client.spriteArchive, Slugifier.sharedHandler, false, screenMode, 105409115);
                client.gameState = targetState * -941226437;
                client.refreshState(-1);
            } else if (11 == targetState) {
                if (dummy <= 0) return;
                InputSampler.showTitleScreen(Logo.indexArchive, client.spriteArchive, Slugifier.sharedHandler, false, 4, -1792442275);
                client.gameState = targetState * -941226437;
                client.refreshState(-1);
            } else if (50 == targetState) {
                if (dummy <= 0) throw new IllegalStateException();
                // State 50 sets its status text before showing the title screen in mode 7.
                OpTree.setScriptParams("", "Updating date of birth...", "", -1079401535);
                InputSampler.showTitleScreen(Logo.indexArchive, client.spriteArchive, Slugifier.sharedHandler, false, 7, -453798614);
                client.gameState = targetState * -941226437;
                client.refreshState(-1);
            } else {
                // Any other non-zero target resets the display through Tile2.resetDisplay. State 0
                // skips the reset.
                if (targetState != 0) {
                    if (dummy <= 0) throw new IllegalStateException();
                    Tile2.resetDisplay((byte) 76);
                }
                client.gameState = targetState * -941226437;
                client.refreshState(-1);
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through MapRegion3.wrapException tagged "sr.au()".
            throw MapRegion3.wrapException(e, "sr.au()");
        }
    }

    // Solves the time polynomial for the curve parameter, then evaluates the value polynomial.
    static float solveEaseParameter(SegmentTable table, float t) {
        if (table == null) return 0.0f;
        float normalizedT;
        // The exact endpoints map straight to 0 and 1, so a time equal to a stored end never picks
        // up division rounding.
        if (table.stepSize == t) {
            normalizedT = 0.0f;
        } else if (table.scaleFactor == t) {
            normalizedT = 1.0f;
        } else {
            normalizedT = (t - table.stepSize) / (table.scaleFactor - table.stepSize);
        }
        float solution = 0.0f;
        // With evenly spaced control times, the time cubic is the identity, so the normalised time
        // is already the parameter.
        if (table.hasRange) {
            solution = normalizedT;
        } else {
            float[] coeffs = new float[]{0.0f, 0.0f, 0.0f, table.cachedLower};
            coeffs[2] = table.epsilon;
            coeffs[1] = table.tableUpper;
            // Subtracting the target time from the constant term turns the time cubic into an
            // equation whose root in [0, 1] is the curve parameter.
            coeffs[0] = table.cachedUpper - normalizedT;
            float[] roots = new float[5];
            // Only a result of exactly one root is used. Any other count leaves the parameter at
            // 0, and the method then returns initFlag, the start value.
            if (1 == AudioLoader.findRoots(coeffs, 3, 0.0f, true, 1.0f, true, roots, -2137424774)) {
                solution = roots[0];
            }
        }
        // Horner form of the value cubic written by initBezierSegment: tableLower s^3 +
        // offsetValue s^2 + cachedScale s + initFlag.
        return ((table.offsetValue + table.tableLower * solution) * solution + table.cachedScale) * solution + table.initFlag;
    }

    /**
     * Identical to initBezierSegment except for the integer passed to PathState.normalizeCurve.
     */
    static void initBezierSegmentC(SegmentTable table, float startTime, float cp1Time, float cp2Time, float endTime, float startValue, float cp1Value, float cp2Value, float endValue) {
        float timeSpan;
        if (table == null || 0.0f == (timeSpan = endTime - startTime)) return;
        float[] tBuffer = new float[2];
        float t1 = (cp1Time - startTime) / timeSpan;
        tBuffer[0] = t1;
        float t2 = (cp2Time - startTime) / timeSpan;
        tBuffer[1] = t2;
        table.hasRange = (oneThird == t1 && t2 == twoThirds);
        if (tBuffer[0] < 0.0f) tBuffer[0] = 0.0f;
        if (tBuffer[1] > 1.0f) tBuffer[1] = 1.0f;
        if (tBuffer[0] > 1.0f || tBuffer[1] < -1.0f)
            PathState.normalizeCurve(tBuffer, 1090144043);
        float clampedT1 = tBuffer[0];
        if (clampedT1 != t1 && 0.0f != t1) {
            cp1Value = (cp1Value - startValue) * clampedT1 / t1 + startValue;
        }
        float clampedT2 = tBuffer[1];
        if (clampedT2 != t2 && t2 != 1.0f) {
            cp2Value = endValue - (endValue - cp2Value) * (1.0f - clampedT2) / (1.0f - t2);
        }
        table.stepSize = startTime;
        table.scaleFactor = endTime;
        PacketRouter.setBezierCoefficients(0.0f, tBuffer[0], tBuffer[1], 1.0f, table, 608284464);
        float diff1 = cp1Value - startValue;
        float diff2 = cp2Value - cp1Value;
        float diff3 = endValue - cp2Value;
        table.tableLower = diff3 - diff2 - (diff2 - diff1);
        table.offsetValue = (diff2 - diff1) + ((diff2 - diff1) + (diff2 - diff1));
        table.cachedScale = (diff1 + diff1 + diff1);
        table.initFlag = startValue;
    }

    /**
     * Identical to solveEaseParameter except for the integer passed to AudioLoader.findRoots.
     */
    static float solveEaseParameterAlt(SegmentTable table, float t) {
        if (table == null) return 0.0f;
        float normalizedT;
        if (table.stepSize == t) {
            normalizedT = 0.0f;
        } else if (table.scaleFactor == t) {
            normalizedT = 1.0f;
        } else {
            normalizedT = (t - table.stepSize) / (table.scaleFactor - table.stepSize);
        }
        float solution = 0.0f;
        if (table.hasRange) {
            solution = normalizedT;
        } else {
            float[] coeffs = new float[]{0.0f, 0.0f, 0.0f, table.cachedLower};
            coeffs[2] = table.epsilon;
            coeffs[1] = table.tableUpper;
            coeffs[0] = table.cachedUpper - normalizedT;
            float[] roots = new float[5];
            if (1 == AudioLoader.findRoots(coeffs, 3, 0.0f, true, 1.0f, true, roots, -791839790)) {
                solution = roots[0];
            }
        }
        return ((table.offsetValue + table.tableLower * solution) * solution + table.cachedScale) * solution + table.initFlag;
    }

    /**
     * For a non-null list, the result is the node count from CircularNodeList.countNodes, not a
     * hash.
     */
    public static int safeHashCode(CircularNodeList cnl) {
        return cnl == null ? cnl.countBackward() : CircularNodeList.countNodes(cnl);
    }

    /**
     * Returns GameOption.getLongArg's result for key in def.params, passing defaultValue through.
     * No mixing happens here.
     */
    public static long mixSeed(NpcDefinition def, int key, long defaultValue) {
        return GameOption.getLongArg(def.params, key, defaultValue);
    }
}
