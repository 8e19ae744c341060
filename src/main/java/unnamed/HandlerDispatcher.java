/*
 * Tokens are routed by shape: long and short options go through handle, which splits at the first
 * '=' and passes the option the dispatcher, the remaining arguments, the store and the value (null
 * without '='), while plain tokens go straight to nonOptions. An unknown name throws
 * SingleStringArgs2. endOptions swaps the starting fallback state for the default one.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The option parser: it knows the options by name and hands each command-line token to the
 * option it names, or to the non-option arguments. After "--" every token is an argument.
 */
class HandlerDispatcher {
    private final Map<String, OptionBase2<?>> recognized = new HashMap<>();
    private final ArgumentsNode<String> nonOptions = new ArgumentsNode<>();
    private final boolean lenient;
    private RequestHandler state;

    HandlerDispatcher(boolean lenient) {
        this.lenient = lenient;
        this.state = RequestHandler.createFallback(false);
        add(nonOptions);
    }

    void add(OptionBase2<?> option) {
        // A name already registered is overwritten, so the option added last owns it.
        for (String name : option.getNames()) {
            recognized.put(name, option);
        }
    }

    boolean isLenient() {
        return lenient;
    }

    void endOptions() {
        state = RequestHandler.createDefault();
    }

    /**
     * "--name" or "--name=value".
     */
    void parseLongOption(String token, StringCursor arguments, TypedValueStore detected) {
        handle(token.substring(2), arguments, detected);
    }

    /**
     * "-x" or "-x=value"; "-xyz" with no such option is a cluster of single-letter options.
     */
    void parseShortOption(String token, StringCursor arguments, TypedValueStore detected) {
        String body = token.substring(1);
        int equals = body.indexOf('=');
        String name = equals < 0 ? body : body.substring(0, equals);
        // A one-letter name goes to handle even when unknown, so specFor throws for it there.
        if (recognized.containsKey(name) || name.length() == 1) {
            handle(body, arguments, detected);
            return;
        }
        // Every letter is looked up before any is handled, so "-xq" with q unknown throws before x
        // takes effect.
        for (int i = 0; i < name.length(); i++) {
            specFor(String.valueOf(name.charAt(i)));
        }
        for (int i = 0; i < name.length(); i++) {
            handle(String.valueOf(name.charAt(i)), arguments, detected);
        }
    }

    void parseArgument(String token, StringCursor arguments, TypedValueStore detected) {
        nonOptions.handleOption(this, arguments, detected, token);
    }

    private void handle(String nameAndValue, StringCursor arguments, TypedValueStore detected) {
        // Only the first '=' splits, so "--opt=a=b" gives the name "opt" and the value "a=b".
        int equals = nameAndValue.indexOf('=');
        String name = equals < 0 ? nameAndValue : nameAndValue.substring(0, equals);
        String value = equals < 0 ? null : nameAndValue.substring(equals + 1);
        specFor(name).handleOption(this, arguments, detected, value);
    }

    private OptionBase2<?> specFor(String name) {
        OptionBase2<?> option = recognized.get(name);
        if (option == null) {
            throw new SingleStringArgs2(name);
        }
        return option;
    }
}
