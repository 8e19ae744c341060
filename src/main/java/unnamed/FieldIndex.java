package unnamed;

/**
 * Marks a definition field with the index of the opcode that sets it.
 */
public @interface FieldIndex {

    int index();
}
