package unnamed;

/**
 * Copies ranges between dynamic arrays; overlapping ranges of one array copy as if through a
 * buffer.
 */
public class ArrayCopier {
    static void copy(DynamicArray source, int sourceIndex, DynamicArray target, int targetIndex, int length, int guard) {
        System.arraycopy(source.elements, sourceIndex, target.elements, targetIndex, length);
    }
}
