/*
 * Adapts a TCP Socket to the SocketStream interface. Reads go through an InputBuffer over the
 * socket input, and writes go through an AsyncBufferedWriter over its output, both built in the
 * constructor. Many read-side overrides forward to a few reader calls. close, flush, writeByte,
 * abort and finalize all run one teardown: stop the writer, close the socket, clear the reader.
 * Static helpers also OR a bit mask into a long, queue a CODE_99 frame on the client connection
 * and reach the socket's file descriptor.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketImpl;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

public class SocketConnection extends SocketStream {

	@Override
	public boolean hasData(final int need) throws IOException {
		// Reports whether the reader can supply need bytes. isReady makes the same call.
		return reader.isReady(need, 2043103394);
	}

	static final int MODE_FLAG = 3;

	public static final int OPCODE_ID = 74;

	Socket socket;

	/**
	 * Every read, availability and readiness call is forwarded to this buffer.
	 */
	InputBuffer reader;

	/**
	 * All writes are handed to this writer, and teardown stops it before the socket closes.
	 */
	AsyncBufferedWriter writer;

	SocketConnection(final Socket socket, int inputCapacity, int outputCapacity) throws IOException {
		this.socket = socket;
		// A blocking read on the socket stream throws SocketTimeoutException after 30000 ms
		// without data.
		socket.setSoTimeout(30000);
		// Disables Nagle's algorithm so small packets are sent without waiting to be coalesced.
		this.socket.setTcpNoDelay(true);
		// Requests 64 KiB kernel buffers in each direction. The operating system may adjust the
		// actual size.
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		reader = new InputBuffer(this.socket.getInputStream(), inputCapacity);
		writer = new AsyncBufferedWriter(this.socket.getOutputStream(), outputCapacity);
	}

	/**
	 * ORs into value a mask of (highBit - shift + 1) bits from BitUtils.masks, moved up by shift.
	 * With shift 4 and highBit 7 the width is 4. Java uses only the low 6 bits of a long shift
	 * count.
	 */
	public static long packBits(long value, int shift, int highBit, int unused) {
		long mask;
		try {
			mask = OauthPayload.lookupLong(highBit - shift + 1, (byte) 2);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.as()");
		}
		// With value 1, shift 4, highBit 7 and the 4-bit mask 15, the result is 1 | 240 = 241.
		return value | mask << shift;
	}

	public static ModelLoader getHeader(ByteStream widget) {
		return widget.loader;
	}

	static void sendUpdate(int value, int header, int unused) {
		PooledCache txBuffer;
		try {
			final EnumCode packetType = EnumCode.CODE_99;
			final OutgoingConnection session = client.connection;
			// Builds a CODE_99 frame on the connection's socket output, writes header with
			// writeIntBEChecked and then value with writeIntMixed2, and queues the frame. The
			// fields appear in write order.
			txBuffer = BitTables.createFrame(packetType, session.socketOutput, 2043410159);
			PacketBuffer4.writeIntBEChecked(txBuffer.table, header, 1541911704);
			txBuffer.table.writeIntMixed2(value, -831127774);
			session.queuePacket(txBuffer, (byte)-125);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.fm()");
		}
	}

	public static X509Certificate[] getPeerCertificates(SessionHandle handle) throws SSLPeerUnverifiedException {
		if (handle == null) {
			handle.close();
		}

		return null;
	}

	public static void closeQuietly(SocketConnection connection) {
		if (connection == null) {
			connection.flush();
		} else {
			// writeByte ignores its argument and runs the full teardown.
			connection.writeByte((byte)-74);
		}

	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		// read, readBuffer and readPacket all forward to reader.readPacket with flag 0 and ignore
		// any flag passed in.
		return reader.readPacket(buffer, offset, length, (byte) 0);
	}

	@Override
	public void close() {
		// The writer is stopped first, then the socket is closed. The IOException from closing is
		// swallowed, so the reader is still cleared.
		writer.stop((byte) 2);
		try {
			socket.close();
		} catch (IOException e) {
		}

		reader.clear(-1015055819);
	}

	protected void abort() {
		// Tears the connection down through writeByte.
		writeByte((byte)-60);
	}

	@Override
	public int available() throws IOException {
		// available, pending, remaining, readBlock, position and size all make this same reader
		// query.
		return InputBuffer.readRaw(reader, 464070585);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		// write, writeBuffer and writeWithFlag all pass bytes to AsyncBufferedWriter.writeBytes.
		// Only writeWithFlag wraps runtime failures.
		AsyncBufferedWriter.writeBytes(writer, buffer, offset, length, 1935446612);
	}

	@Override
	public int readPacket(byte[] buffer, int offset, int length, byte flag) throws IOException {
		try {
			return reader.readPacket(buffer, offset, length, (byte) 0);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.ag()");
		}
	}

	@Override
	public int readUnsigned(byte flag) throws IOException {
		try {
			// readUnsigned and readShort both read through InputBuffer.readRawAlt.
			return InputBuffer.readRawAlt(reader, -1500580763);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.ai()");
		}
	}

	@Override
	public int pending() throws IOException {
		return InputBuffer.readRaw(reader, 803034883);
	}

	@Override
	public void writeWithFlag(final byte[] data, final int offset, final int len, final byte flag) throws IOException {
		try {
			AsyncBufferedWriter.writeBytes(writer, data, offset, len, 1915184951);
		} catch (final RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.al()");
		}
	}

	@Override
	public int remaining() throws IOException {
		return InputBuffer.readRaw(reader, 780688790);
	}

	@Override
	public int readBuffer(byte[] buffer, int offset, int length) throws IOException {
		return reader.readPacket(buffer, offset, length, (byte) 0);
	}

	@Override
	public int readBlock(int flag) throws IOException {
		try {
			return InputBuffer.readRaw(reader, -531411634);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.ao()");
		}
	}

	@Override
	public int readShort() throws IOException {
		return InputBuffer.readRawAlt(reader, -1610434956);
	}

	@Override
	public void flush() {
		// Runs the same teardown as close.
		writer.stop((byte) 111);

		try {
			socket.close();
		} catch (IOException e) {
		}

		reader.clear(-522664395);
	}

	@Override
	public void writeByte(final byte flag) {
		try {
			// Same teardown as close, with any runtime failure rethrown wrapped.
			writer.stop((byte) 32);

			try {
				socket.close();
			} catch (IOException e) {
			}

			reader.clear(1429539434);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.au()");
		}
	}

	@Override
	public int position() throws IOException {
		return InputBuffer.readRaw(reader, -1850207861);
	}

	@Override
	public void writeBuffer(byte[] buffer, int offset, int length) throws IOException {
		AsyncBufferedWriter.writeBytes(writer, buffer, offset, length, 1988316319);
	}

	@Override
	public boolean isReady(final int required, final int param2) throws IOException {
		try {
			return reader.isReady(required, 2114060747);
		} catch (final RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.ax()");
		}
	}

	@Override
	public int size() throws IOException {
		return InputBuffer.readRaw(reader, -583594225);
	}

	@Override
	protected void finalize() {
		try {
			// When the object is garbage-collected, this runs the teardown so an unreferenced
			// connection still closes its socket.
			writeByte((byte)-78);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vl.finalize()");
		}
	}

	public FileDescriptor getFileDescriptor() {
		final InputStream input = this.reader.input;
		// A FileInputStream exposes its descriptor directly. If getFD fails, null is returned.
		if (input instanceof FileInputStream) {
			final FileInputStream stream = (FileInputStream)input;

			try {
				return stream.getFD();
			} catch (IOException e) {
				return null;
			}
		} else {
			// Reach the descriptor through the socket's internal implementation
			try {
				// Reads Socket's private impl field and calls SocketImpl.getFileDescriptor
				// reflectively. A missing member, or module rules that block setAccessible, leads
				// to a null return.
				final Field implField = Socket.class.getDeclaredField("impl");
				implField.setAccessible(true);
				final SocketImpl impl = (SocketImpl)implField.get(socket);
				final Method getter = SocketImpl.class.getDeclaredMethod("getFileDescriptor");
				getter.setAccessible(true);
				return (FileDescriptor)getter.invoke(impl);
			} catch (ReflectiveOperationException | InaccessibleObjectException e) {
				return null;
			}
		}
	}

	/**
	 * value with the bits low..high (0 to 63, low <= high) set; the long form of
	 * BlockRenderer.setBitRange, used by the script bit-range opcodes.
	 */
	static long setBitRange(long value, int low, int high, int guard) {
		// With value 0, low 0 and high 2, the mask width is 3, giving 7. The full range 0..63 asks
		// for a 64-bit mask. Unlike packBits, lookup failures are not wrapped.
		return value | OauthPayload.lookupLong(high - low + 1, (byte) 2) << low;
	}
}
