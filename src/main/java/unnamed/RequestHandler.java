/*
 * Supplies two strategies for taking the next token from a StringCursor and routing it to a
 * HandlerDispatcher together with a TypedValueStore. The default strategy passes every token to
 * parseArgument. The fallback strategy tests for a double dash, a long option and a short option
 * in that order, and returns after the matching dispatcher call. A token matching none of these
 * falls through to parseArgument. So does a token whose option parse throws SingleStringArgs2
 * while the dispatcher is lenient.
 */
package unnamed;

abstract class RequestHandler {

    static RequestHandler createFallback(final boolean fail) {
        return new RequestHandler() {
            @Override
            protected void handle(
                final HandlerDispatcher handler, StringCursor conn, final TypedValueStore store
            ) {
                String take = conn.next();

                try {
                    if (TextArgs.isDoubleDash(take)) {
                        handler.endOptions();
                        return;
                    }

                    if (TextArgs.isLongOption(take)) {
                        handler.parseLongOption(take, conn, store);
                        return;
                    }

                    if (TextArgs.isShortOption(take)) {
                        handler.parseShortOption(take, conn, store);
                        return;
                    }
                } catch (SingleStringArgs2 e) {
                    // In non-lenient mode the parse error propagates unchanged and the token is
                    // not treated as an argument.
                    if (!handler.isLenient()) {
                        throw e;
                    }
                }

                // This also runs for a lenient parse failure that fell through, so endOptions
                // precedes parseArgument in both cases.
                if (fail) {
                    handler.endOptions();
                }

                handler.parseArgument(
                    take,
                    conn,
                    store
                );
            }
        };
    }

    static RequestHandler createDefault() {
        return new RequestHandler() {
            @Override
            protected void handle(
                HandlerDispatcher handler,
                StringCursor conn,
                TypedValueStore store
            ) {
                handler.parseArgument(conn.next(), conn, store);
            }
        };
    }

    protected abstract void handle(
        HandlerDispatcher handler,
        StringCursor conn,
        TypedValueStore store
    );
}
