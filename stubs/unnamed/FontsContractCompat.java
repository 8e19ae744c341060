/*
 * Stand-in for FontsContractCompat.b, the obfuscated font-info class of a newer androidx.core than
 * this build uses (androidx.core 1.13.1 has no such class): a font named by a system font family
 * plus font variation settings. Only the two members TypefaceApi31Impl calls: b() the family name,
 * e() the variation settings.
 */
package unnamed;

public final class FontsContractCompat {
    public static final class b {
        private final String familyName;
        private final String variationSettings;

        public b(String familyName, String variationSettings) {
            this.familyName = familyName;
            this.variationSettings = variationSettings;
        }

        public String b() {
            return familyName;
        }

        public String e() {
            return variationSettings;
        }
    }
}
