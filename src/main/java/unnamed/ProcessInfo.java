/*
 * Describes a process. current() returns the single SystemProcess, whose getPid reads
 * android.os.Process.myPid(). The default methods give no parent and a NameSource whose name is
 * always empty, and emptyStream yields an empty stream.
 */
package unnamed;

import java.util.Optional;
import java.util.stream.Stream;

public interface ProcessInfo {
	static Stream<ProcessInfo> emptyStream() {
		return Stream.empty();
	}

	static ProcessInfo current() {
		return SystemProcess.INSTANCE;
	}

	default NameSource createNameSource() {
		return new EmptyNameSource();
	}

	long getPid();

	default Optional<ProcessInfo> parent() {
		return Optional.empty();
	}

	final class EmptyNameSource implements NameSource {
		@Override
		public Optional<String> getName() {
			return Optional.empty();
		}
	}

	interface NameSource {
		Optional<String> getName();
	}

	final class SystemProcess implements ProcessInfo {
		static final SystemProcess INSTANCE = new SystemProcess();

		@Override
		public long getPid() {
			return android.os.Process.myPid();
		}
	}
}
