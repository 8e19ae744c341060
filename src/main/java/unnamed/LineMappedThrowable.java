/*
 * Wraps a throwable so that its stack trace reports line numbers shifted by the newlines found in
 * a source string. For each frame whose file name is a key in lineOffsets, the newlines in source
 * up to that offset are counted and added to the frame's line. Empty class and method names become
 * "Shell" and "global", and the file name is cleared. The cause chain and the suppressed
 * exceptions are wrapped recursively through one shared map, so each original throwable gets
 * exactly one wrapper. The message and toString report the wrapped throwable.
 */
package unnamed;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

@SuppressWarnings("serial")
class LineMappedThrowable extends Throwable {
	private final String source;
	private final Map<String, Integer> lineOffsets;
	private final Throwable cause;
	private final Map<Throwable, Throwable> wrapped;

	public LineMappedThrowable(String source, Map<String, Integer> lineOffsets, Throwable cause) {
		this(source, lineOffsets, cause, new HashMap<Throwable, Throwable>());
	}

	private LineMappedThrowable(String source, Map<String, Integer> lineOffsets, Throwable cause, Map<Throwable, Throwable> wrapped) {
		this.source = source;
		this.lineOffsets = lineOffsets;
		this.cause = cause;
		this.wrapped = wrapped;

		// The wrapper is registered before its cause and suppressed exceptions are wrapped, so a
		// reference that leads back to this cause finds this wrapper instead of recursing without
		// end.
		wrapped.put(cause, this);

		setStackTrace(Stream.of(cause.getStackTrace()).map(element -> {
			Integer integer = lineOffsets.get(element.getFileName());

			if (integer == null) {
				return element;
			}

			int intValue = integer;
			int lineNumber = element.getLineNumber();

			FOR: for (int i = 0; i <= intValue; i++) {
				if (i >= source.length()) {
					break FOR;
				}

				if (source.charAt(i) == '\n') {
					lineNumber++;
				}
			}

			return new StackTraceElement(Strings.isNullOrEmpty(element.getClassName()) ? "Shell" : element.getClassName(), Strings.isNullOrEmpty(element.getMethodName())  ? "global" : element.getMethodName(), "", lineNumber);
		}).toArray(i -> new StackTraceElement[i]));

		if (cause.getCause() != null) {
			initCause(wrap(cause.getCause()));
		}

		for (Throwable e: cause.getSuppressed()) {
			addSuppressed(wrap(e));
		}
	}

	private Throwable wrap(Throwable e) {
		Throwable e1 = wrapped.get(e);

		// A throwable already in the shared map reuses its existing wrapper; otherwise a new
		// wrapper is built that shares the same map.
		return e1 == null ? new LineMappedThrowable(source, lineOffsets, e, wrapped) : e1;
	}

	@Override
	public synchronized Throwable fillInStackTrace() {
		return this;
	}

	@Override
	public String getLocalizedMessage() {
		return cause.getLocalizedMessage();
	}

	@Override
	public String getMessage() {
		return cause.getMessage();
	}

	@Override
	public String toString() {
		// Uses the wrapped throwable's class name, so the printed form matches the original type
		// rather than this class.
		String name = cause.getClass().getName();
		String localizedMessage = cause.getLocalizedMessage();

		if (localizedMessage == null) {
			return name;
		}

		return name + ": " + localizedMessage;
	}
}
