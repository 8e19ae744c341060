package unnamed;

/**
 * The provider ProviderHolder.getInstance builds.
 */
final class CollisionMapVariant extends ProviderHolder {

    CollisionMapVariant() {
    }
}
