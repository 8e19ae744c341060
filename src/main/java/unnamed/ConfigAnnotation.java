package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a holder class of static client settings and helpers; kept in the class file only.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ConfigAnnotation {
}
