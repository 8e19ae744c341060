/*
 * Finds the real roots of a float polynomial inside an interval, and also drains a queue of
 * finished disk requests into GameContext and derives an offset from an ObjectDefinition. The root
 * search scales the coefficients so their absolute values sum to 1 and drops near-zero leading
 * terms. It solves degree 1 directly; otherwise it gets the derivative's roots from
 * AudioLoader.findRoots and uses them to cut the interval into monotonic pieces. Each piece whose
 * end values change sign is refined with Brent's method, evaluating through
 * HintKeys.evaluatePolynomial on a RootFinder that carries the scaled polynomial. The two
 * root-search methods run the same steps and differ only in the trailing argument they pass to
 * AudioLoader.findRoots.
 */
package unnamed;

public class RootFinder {
    static final int RETRY_LIMIT = 10;
    static final int SHIFT_STEP = 13;
    float[] coefficients;
    int degree;

    /**
     * Repeatedly peeks the head of CacheHolder.completedQueue and hands that request's header,
     * info, hash (narrowed to int) and data to GameContext.processFileData. When the peek yields
     * null the loop ends: a check value below 7 returns normally, and any other value throws
     * IllegalStateException. Any RuntimeException, that one included, is rethrown wrapped by
     * MapRegion3.wrapException together with a fixed label string.
     */
    public static void flushQueue(byte check) {
        try {
            while (true) {
                DiskRequest buffer;
                // Only the peek runs while holding the lock on CacheHolder.pendingQueue; the
                // request is processed after the lock is released.
                synchronized (CacheHolder.pendingQueue) {
                    buffer = (DiskRequest) CacheHolder.completedQueue.peekFirstDefault();
                }
                if (buffer == null) {
                    if (check < 7) {
                        return;
                    }
                    throw new IllegalStateException();
                }
                GameContext.processFileData(buffer.header, buffer.info, (int) buffer.hash, buffer.data, false, -1835847294);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vd.ai()");
        }
    }

    /**
     * Holds the scaled, trimmed polynomial for the bracketing search; the array is stored by
     * reference, not copied.
     */
    RootFinder(float[] coefficients, int n) {
        this.coefficients = coefficients;
        // the degree is kept in encoded form and decoded on use
        this.degree = n * 221679823;
    }

    /**
     * Writes into outRoots, in the order found, the roots between start and end of coeffs[0] +
     * coeffs[1]x + ... + coeffs[degree]x^degree (index equals power, as the derivative step
     * shows), and returns how many were written, or -1 when the polynomial is negligible.
     * includeStart and includeEnd decide whether a root at that bound counts. coeffs needs at
     * least degree + 1 entries, and outRoots needs room for degree + 1 because the walk may write
     * up to that index.
     */
    public static int findRootsInRange(float[] coeffs, int degree, float start, boolean includeStart, float end, boolean includeEnd, float[] outRoots) {
        int count = degree + 1;
        float magnitude = 0.0F;
        for (int index = 0; index < count; index++) {
            magnitude += Math.abs(coeffs[index]);
        }
        // The tolerance grows with the size of the bounds and the number of coefficients; for
        // start 0, end 10 and degree 2 it is 10 * 3 * CurveMath.epsilon.
        float tolerance = (Math.abs(start) + Math.abs(end)) * count * CurveMath.epsilon;
        // Coefficients whose absolute values sum to no more than the tolerance mean the polynomial
        // is zero everywhere at this scale, so no finite root list exists and -1 is returned.
        if (magnitude <= tolerance) {
            return -1;
        }
        // Dividing by the sum of absolute values makes them sum to 1, so tolerance checks work on
        // a scale-free polynomial; coeffs {2, -2} become {0.5, -0.5}.
        float[] normalized = new float[count];
        for (int index = 0; index < count; index++) {
            normalized[index] = 1.0F / magnitude * coeffs[index];
        }
        // drop leading coefficients that are effectively zero
        while (Math.abs(normalized[degree]) < tolerance) {
            degree--;
        }
        // A nonzero constant that remains has no roots.
        if (degree == 0) {
            return 0;
        }
        // Linear case: the only root is -c0 / c1, which is 1.0 for {0.5, -0.5}.
        int linearRoots = 1;
        if (degree == 1) {
            float root = -normalized[0] / normalized[1];
            outRoots[0] = root;
            // An inclusive bound widens the accepted range by the tolerance and an exclusive bound
            // narrows it; with start 0 inclusive and a tolerance of 1e-6, a root of -5e-7 is
            // accepted.
            if (!(includeStart ? start < tolerance + root : start < root - tolerance)
                    || !(includeEnd ? end > root - tolerance : end > tolerance + root)) {
                linearRoots = 0;
            }
            if (linearRoots > 0) {
                // A root accepted only through the widened inclusive margin is clamped onto the
                // bound, so the -5e-7 above is reported as 0.
                if (includeStart && root < start) {
                    outRoots[0] = start;
                    return linearRoots;
                }
                if (includeEnd && root > end) {
                    outRoots[0] = end;
                }
            }
            return linearRoots;
        }
        RootFinder polynomial = new RootFinder(normalized, degree);
        // Entry p-1 of the derivative gets p times entry p, so {c0, c1, c2} yields {c1, 2*c2}; the
        // last slot stays zero and is ignored because degree - 1 is passed on.
        float[] derivative = new float[degree + 1];
        for (int power = 1; power <= degree; power++) {
            derivative[power - 1] = power * normalized[power];
        }
        float[] extrema = new float[degree + 1];
        // Roots of the derivative strictly inside the interval are the turning points; between
        // neighbouring ones the polynomial is monotonic, so each piece holds at most one sign
        // change. The walk takes them in array order as successive piece ends.
        int extremaCount = AudioLoader.findRoots(derivative, degree - 1, start, false, end, false, extrema, 12051591);
        // -1 means the derivative is negligible at this tolerance, and this path then reports no
        // roots.
        if (extremaCount == -1) {
            return 0;
        }
        int step = 0;
        int found = 0;
        // Set after a root is stored exactly at a shared endpoint, so that the following piece,
        // whose lower value is near zero, cannot report the same root a second time.
        boolean skipNext = false;
        float lower = 0.0F;
        float lowerValue = 0.0F;
        // walk the intervals between extrema, each holds at most one root
        while (step <= extremaCount && found <= degree) {
            // The first piece begins at start; a near-zero value there counts as a root only when
            // start is inclusive.
            if (step == 0) {
                lowerValue = HintKeys.evaluatePolynomial(normalized, degree, start, -716376501);
                if (Math.abs(lowerValue) <= tolerance && includeStart) {
                    outRoots[found] = start;
                    found++;
                }
                lower = start;
            }
            float upper;
            // The last piece ends at end and clears skipNext, so end is always tested, even right
            // after a root at the last turning point.
            if (extremaCount == step) {
                upper = end;
                skipNext = false;
            } else {
                upper = extrema[step];
            }
            float upperValue = HintKeys.evaluatePolynomial(normalized, degree, upper, -716376501);
            if (skipNext) {
                skipNext = false;
            } else if (Math.abs(upperValue) < tolerance) {
                if (extremaCount != step || includeEnd) {
                    int next = found + 1;
                    outRoots[found] = upper;
                    found = next;
                    skipNext = true;
                }
            } else if (lowerValue < 0.0F && upperValue > 0.0F || lowerValue > 0.0F && upperValue < 0.0F) {
                int next = found + 1;
                // These checks use the plain CurveMath.epsilon instead of the scaled tolerance, so
                // an end already this close to zero is taken as the root without iterating.
                float valueA = HintKeys.evaluatePolynomial(polynomial.coefficients, polynomial.degree * -2029750737, lower, -716376501);
                float epsilon = CurveMath.epsilon;
                if (!(Math.abs(valueA) < epsilon)) {
                    float valueB = HintKeys.evaluatePolynomial(polynomial.coefficients, polynomial.degree * -2029750737, upper, -716376501);
                    if (Math.abs(valueB) < epsilon) {
                        lower = upper;
                    } else {
                        // Brent's method on the bracketing interval
                        float current = upper;
                        float contra = 0.0F;
                        float contraValue = 0.0F;
                        float lastStep = 0.0F;
                        float stepSize = 0.0F;
                        boolean reset = true;
                        boolean iterate;
                        do {
                            // After a reset the bracket is rebuilt from the previous estimate, and
                            // both step lengths become the full bracket width.
                            if (reset) {
                                lastStep = current - lower;
                                contra = lower;
                                contraValue = valueA;
                                stepSize = lastStep;
                                reset = false;
                            }
                            // The swap keeps current at the end with the smaller residual, so the
                            // result is the better of the two bracket ends.
                            if (Math.abs(contraValue) < Math.abs(valueB)) {
                                valueA = valueB;
                                lower = current;
                                current = contra;
                                valueB = contraValue;
                                contraValue = valueA;
                                contra = lower;
                            }
                            // Iteration stops once the half-width falls to CurveMath.doubleEpsilon
                            // times |current|, or the value at current is exactly zero.
                            float tol = CurveMath.doubleEpsilon * Math.abs(current) + 0.0F;
                            float half = (contra - current) * 0.5F;
                            if (Math.abs(half) > tol && 0.0F != valueB) {
                                float delta;
                                // Interpolation is tried only when the previous step was not tiny
                                // and the residual is shrinking; otherwise the step bisects.
                                if (!(Math.abs(lastStep) < tol) && !(Math.abs(valueA) <= Math.abs(valueB))) {
                                    float ratio = valueB / valueA;
                                    float p;
                                    float q;
                                    // With two distinct points the step is a secant; with three it
                                    // is inverse quadratic interpolation through lower, current
                                    // and contra.
                                    if (lower == contra) {
                                        p = half * 2.0F * ratio;
                                        q = 1.0F - ratio;
                                    } else {
                                        float ratioA = valueA / contraValue;
                                        float ratioB = valueB / contraValue;
                                        float ratioBMinusOne = ratioB - 1.0F;
                                        p = ratio * (half * 2.0F * ratioA * (ratioA - ratioB) - (current - lower) * ratioBMinusOne);
                                        q = (ratio - 1.0F) * (ratioBMinusOne * (ratioA - 1.0F));
                                    }
                                    // Flips signs so that p is non-negative and q carries the
                                    // direction of the step.
                                    if (p > 0.0) {
                                        q = -q;
                                    } else {
                                        p = -p;
                                    }
                                    // The interpolated step is kept only if it lands within three
                                    // quarters of the way toward contra and is smaller than half
                                    // the step before last; otherwise bisection makes sure the
                                    // bracket halves.
                                    if (2.0F * p < 3.0F * half * q - Math.abs(q * tol)
                                            && p < Math.abs(lastStep * 0.5F * q)) {
                                        delta = p / q;
                                    } else {
                                        delta = half;
                                        stepSize = delta;
                                    }
                                } else {
                                    delta = half;
                                    stepSize = delta;
                                }
                                float candidate;
                                // A step no larger than tol is replaced by exactly tol toward
                                // contra, so every pass moves the estimate.
                                if (Math.abs(delta) > tol) {
                                    candidate = current + delta;
                                } else if (half > 0.0) {
                                    candidate = current + tol;
                                } else {
                                    candidate = current - tol;
                                }
                                float candidateValue = HintKeys.evaluatePolynomial(polynomial.coefficients, polynomial.degree * -2029750737, candidate, -716376501);
                                // contraValue / |contraValue| is its sign; a candidate with that
                                // same sign no longer brackets against contra, so the next pass
                                // resets contra to the estimate being replaced, whose sign was
                                // opposite.
                                if (contraValue / Math.abs(contraValue) * candidateValue > 0.0) {
                                    valueA = valueB;
                                    lastStep = stepSize;
                                    reset = true;
                                } else {
                                    valueA = valueB;
                                    lastStep = stepSize;
                                }
                                stepSize = delta;
                                valueB = candidateValue;
                                lower = current;
                                current = candidate;
                                iterate = true;
                            } else {
                                iterate = false;
                            }
                        } while (iterate);
                        // The converged estimate goes into lower, which is the value stored as the
                        // root below.
                        lower = current;
                    }
                }
                // The root is written before the count moves, so it is kept only if found
                // advances.
                outRoots[found] = lower;
                // A new root within tolerance of the previous one replaces it with their average
                // and found stays the same: with previous 0.5, new 0.5000002 and a tolerance of
                // 1e-6, the stored root becomes 0.5000001 and the count is unchanged.
                if (next > 1) {
                    int previous = found - 1;
                    float previousRoot = outRoots[previous];
                    float currentRoot = outRoots[found];
                    // merge roots that lie too close together
                    if (previousRoot >= currentRoot - tolerance) {
                        outRoots[previous] = (currentRoot + previousRoot) * 0.5F;
                    } else {
                        found = next;
                    }
                } else {
                    found = next;
                }
            }
            // Each piece's upper end and its value become the next piece's lower end, so the sign
            // test does not evaluate them again.
            step++;
            lower = upper;
            lowerValue = upperValue;
        }
        return found;
    }

    /**
     * Runs the same steps as findRootsInRange, with the same inputs, outputs and return values;
     * the only difference is the trailing argument it passes to AudioLoader.findRoots when it
     * finds turning points.
     */
    public static int findRootsInRangeChecked(float[] coeffs, int degree, float start, boolean includeStart, float end, boolean includeEnd, float[] outRoots) {
        int count = degree + 1;
        float magnitude = 0.0F;
        for (int index = 0; index < count; index++) {
            magnitude += Math.abs(coeffs[index]);
        }
        float tolerance = (Math.abs(start) + Math.abs(end)) * count * CurveMath.epsilon;
        // As above, -1 marks a polynomial that is negligible across the whole coefficient list.
        if (magnitude <= tolerance) {
            return -1;
        }
        float[] normalized = new float[count];
        for (int index = 0; index < count; index++) {
            normalized[index] = 1.0F / magnitude * coeffs[index];
        }
        // drop leading coefficients that are effectively zero
        while (Math.abs(normalized[degree]) < tolerance) {
            degree--;
        }
        if (degree == 0) {
            return 0;
        }
        int linearRoots = 1;
        if (degree == 1) {
            // coeffs {3, 6} scale to {1/3, 2/3}, which gives the root -0.5.
            float root = -normalized[0] / normalized[1];
            outRoots[0] = root;
            if (!(includeStart ? start < tolerance + root : start < root - tolerance)
                    || !(includeEnd ? end > root - tolerance : end > tolerance + root)) {
                linearRoots = 0;
            }
            if (linearRoots > 0) {
                if (includeStart && root < start) {
                    outRoots[0] = start;
                    return linearRoots;
                }
                if (includeEnd && root > end) {
                    outRoots[0] = end;
                }
            }
            return linearRoots;
        }
        RootFinder polynomial = new RootFinder(normalized, degree);
        float[] derivative = new float[degree + 1];
        for (int power = 1; power <= degree; power++) {
            derivative[power - 1] = power * normalized[power];
        }
        float[] extrema = new float[degree + 1];
        // The turning points are searched with both bounds exclusive, whatever the caller asked
        // for the polynomial itself.
        int extremaCount = AudioLoader.findRoots(derivative, degree - 1, start, false, end, false, extrema, -609114539);
        if (extremaCount == -1) {
            return 0;
        }
        int step = 0;
        int found = 0;
        boolean skipNext = false;
        float lower = 0.0F;
        float lowerValue = 0.0F;
        // walk the intervals between extrema, each holds at most one root
        while (step <= extremaCount && found <= degree) {
            // A root at start is found here only, before the first piece is tested.
            if (step == 0) {
                lowerValue = HintKeys.evaluatePolynomial(normalized, degree, start, -716376501);
                if (Math.abs(lowerValue) <= tolerance && includeStart) {
                    outRoots[found] = start;
                    found++;
                }
                lower = start;
            }
            float upper;
            if (extremaCount == step) {
                upper = end;
                skipNext = false;
            } else {
                upper = extrema[step];
            }
            float upperValue = HintKeys.evaluatePolynomial(normalized, degree, upper, -716376501);
            if (skipNext) {
                skipNext = false;
            } else if (Math.abs(upperValue) < tolerance) {
                if (extremaCount != step || includeEnd) {
                    int next = found + 1;
                    outRoots[found] = upper;
                    found = next;
                    skipNext = true;
                }
            } else if (lowerValue < 0.0F && upperValue > 0.0F || lowerValue > 0.0F && upperValue < 0.0F) {
                int next = found + 1;
                float valueA = HintKeys.evaluatePolynomial(polynomial.coefficients, polynomial.degree * -2029750737, lower, -716376501);
                float epsilon = CurveMath.epsilon;
                if (!(Math.abs(valueA) < epsilon)) {
                    float valueB = HintKeys.evaluatePolynomial(polynomial.coefficients, polynomial.degree * -2029750737, upper, -716376501);
                    if (Math.abs(valueB) < epsilon) {
                        lower = upper;
                    } else {
                        // Brent's method on the bracketing interval
                        float current = upper;
                        float contraValue = 0.0F;
                        float contra = 0.0F;
                        float lastStep = 0.0F;
                        float stepSize = 0.0F;
                        boolean reset = true;
                        boolean iterate;
                        do {
                            if (reset) {
                                lastStep = current - lower;
                                contra = lower;
                                contraValue = valueA;
                                stepSize = lastStep;
                                reset = false;
                            }
                            // This keeps the smaller residual at current; contra keeps the
                            // opposite sign throughout.
                            if (Math.abs(contraValue) < Math.abs(valueB)) {
                                valueA = valueB;
                                lower = current;
                                valueB = contraValue;
                                current = contra;
                                contraValue = valueA;
                                contra = lower;
                            }
                            float tol = CurveMath.doubleEpsilon * Math.abs(current) + 0.0F;
                            float half = (contra - current) * 0.5F;
                            if (Math.abs(half) > tol && 0.0F != valueB) {
                                float delta;
                                if (!(Math.abs(lastStep) < tol) && !(Math.abs(valueA) <= Math.abs(valueB))) {
                                    float ratio = valueB / valueA;
                                    float p;
                                    float q;
                                    if (lower == contra) {
                                        p = half * 2.0F * ratio;
                                        q = 1.0F - ratio;
                                    } else {
                                        float ratioA = valueA / contraValue;
                                        float ratioB = valueB / contraValue;
                                        float ratioBMinusOne = ratioB - 1.0F;
                                        p = ratio * (half * 2.0F * ratioA * (ratioA - ratioB) - (current - lower) * ratioBMinusOne);
                                        q = (ratio - 1.0F) * (ratioBMinusOne * (ratioA - 1.0F));
                                    }
                                    if (p > 0.0) {
                                        q = -q;
                                    } else {
                                        p = -p;
                                    }
                                    // If the interpolated point strays too far or shrinks too
                                    // slowly, the step falls back to the midpoint.
                                    if (2.0F * p < 3.0F * half * q - Math.abs(q * tol)
                                            && p < Math.abs(lastStep * 0.5F * q)) {
                                        delta = p / q;
                                    } else {
                                        delta = half;
                                        stepSize = delta;
                                    }
                                } else {
                                    delta = half;
                                    stepSize = delta;
                                }
                                float candidate;
                                if (Math.abs(delta) > tol) {
                                    candidate = current + delta;
                                } else if (half > 0.0) {
                                    candidate = current + tol;
                                } else {
                                    candidate = current - tol;
                                }
                                float candidateValue = HintKeys.evaluatePolynomial(polynomial.coefficients, polynomial.degree * -2029750737, candidate, -716376501);
                                // The bracket keeps its sign change: either contra stays or the
                                // replaced estimate becomes contra.
                                if (contraValue / Math.abs(contraValue) * candidateValue > 0.0) {
                                    valueA = valueB;
                                    lastStep = stepSize;
                                    reset = true;
                                } else {
                                    valueA = valueB;
                                    lastStep = stepSize;
                                }
                                stepSize = delta;
                                valueB = candidateValue;
                                lower = current;
                                current = candidate;
                                iterate = true;
                            } else {
                                iterate = false;
                            }
                        } while (iterate);
                        lower = current;
                    }
                }
                outRoots[found] = lower;
                // Close neighbours are averaged instead of counted twice.
                if (next > 1) {
                    int previous = found - 1;
                    float previousRoot = outRoots[previous];
                    float currentRoot = outRoots[found];
                    // merge roots that lie too close together
                    if (previousRoot >= currentRoot - tolerance) {
                        outRoots[previous] = (currentRoot + previousRoot) * 0.5F;
                    } else {
                        found = next;
                    }
                } else {
                    found = next;
                }
            }
            step++;
            lower = upper;
            lowerValue = upperValue;
        }
        return found;
    }

    /**
     * Multiplies offsetX by a fixed factor in wrapping int arithmetic, then adds 64.
     */
    public static int computeOffset(ObjectDefinition def) {
        return def.offsetX * 580662616 + 64;
    }
}
