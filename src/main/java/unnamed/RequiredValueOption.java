package unnamed;

/**
 * An option whose argument must be given: the next command-line token is taken when the option
 * comes without an attached value.
 */
class RequiredValueOption<V> extends OptionBase<V> {
    RequiredValueOption(java.util.List<String> names, String description) {
        super(names, true, description);
    }

    @Override
    protected void applyTo(HandlerDispatcher dispatcher, StringCursor cursor, TypedValueStore detectedArguments) {
        if (!cursor.hasNext()) {
            throw new MissingArgumentException(this);
        }
        splitAndAdd(detectedArguments, cursor.next());
    }
}
