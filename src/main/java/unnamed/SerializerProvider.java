/*
 * Supplies a ValueSerializer on request through one no-argument method.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface SerializerProvider {

    ValueSerializer<?> serializer();
}
