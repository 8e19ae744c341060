package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field with the id of the definition field it holds.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int id();
}
