package unnamed;

/**
 * Marks the enumerated type constants (EnumCode, ObjectType).
 */
public interface TypeBase {
}
