/*
 * Abstract base for socket-backed streams; subclasses supply reading, writing, availability checks
 * and closing. The three static factories each return a SocketConnection built from the same
 * socket and two ints. The class also carries other static helpers: a decoder that reads typed
 * tables from a PacketBuffer4, a conditional rectangle draw and two field accessors.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketStream
{

	SocketStream()
	{
	}

	/**
	 * open, openBuffered and openTimed behave identically: each passes its arguments unchanged to
	 * the SocketConnection constructor.
	 */
	public static SocketStream open(Socket socket, int i, int j) throws IOException
	{
		return new SocketConnection(socket, i, j);
	}

	public static SocketStream openBuffered(Socket socket, int i, int j) throws IOException
	{
		return new SocketConnection(socket, i, j);
	}

	/**
	 * Reads records until a header byte of 255 arrives. In each header, the low seven bits pick
	 * the slot and the high bit says row values follow. A column count byte comes next, then that
	 * many type shorts. When values follow, a row-count short is read and values are stored
	 * row-major, so row r, column c sits at r*k1 + c. A header of 0x85 with 2 columns and 3 rows
	 * stores two types at slot 5 and six values in values[5].
	 */
	static Object[][] decodeTables(PacketBuffer4 buffer, int columnTypes[][], Object values[][], byte check)
	{
		try
		{
			for(int j = buffer.readUnsignedByteRaw(1311835496); 255 != j; j = buffer.readUnsignedByteRaw(1933206924))
			{
				if(check == 30)
				{
					throw new IllegalStateException();
				}
				int i1 = j & 0x7f;
				boolean flag = (j & 0x80) != 0;
				int k1 = buffer.readUnsignedByteRaw(1518422158);
				int types[] = new int[k1];
				for(int k = 0; k < k1; k++)
				{
					types[k] = buffer.readUnsignedShortSigned(415061355);
				}

				// A repeated slot overwrites the earlier entry. A slot past the end of columnTypes
				// throws, and the catch below passes that exception to wrapException.
				columnTypes[i1] = types;
				if(flag)
				{
					if(check == 30)
					{
						throw new IllegalStateException();
					}
					// values is created only when the first record carrying data appears, and it
					// is sized like columnTypes. If no record has the high bit set, the caller's
					// array, possibly null, is returned unchanged.
					if(values == null)
					{
						values = new Object[columnTypes.length][];
					}
					int rowCount = buffer.readUnsignedShortSigned(-1505223708);
					Object rowValues[] = new Object[k1 * rowCount];
					for(int i2 = 0; i2 < rowCount; i2++)
					{
						for(int j2 = 0; j2 < k1; j2++)
						{
							if(check == 30)
							{
								throw new IllegalStateException();
							}
							// Each value's reader is chosen from its column's type through
							// CurveUtil.getEntry, so the buffer must hold the values in exactly
							// the listed column order.
							rowValues[i2 * k1 + j2] = FieldType2.readField(CurveUtil.getEntry(types[j2], (byte)14), buffer, -1102613858);
						}

					}

					values[i1] = rowValues;
				}
			}

			return values;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vt.ai()");
		}
	}

	public static SocketStream openTimed(Socket socket, int i, int j) throws IOException
	{
		return new SocketConnection(socket, i, j);
	}

	/**
	 * Draws nothing when k1 is zero or negative, or when target.state reports a size of 0.
	 * Otherwise, all eight ints go to drawRect along with false.
	 */
	public static void fillRect(StringReader2 target, int i, int j, int k, int l, int i1, int j1, 
			int k1, int l1)
	{
		if(target.state.getSize(1392557224) != 0 && k1 > 0)
		{
			target.drawRect(i, j, k, l, i1, j1, k1, l1, false, 1859399140);
		}
	}

	/**
	 * Reads loader.index through a constant multiplier rather than directly.
	 */
	public static int getIndex(AudioLoader loader)
	{
		return loader.index * -2024378833;
	}

	public static Easing getCurrentFrame(SlotHolder holder)
	{
		return holder.tertiaryKind;
	}

	/**
	 * All of these abstract operations except close, flush and writeByte declare IOException.
	 */
	public abstract int read(byte buffer[], int i, int j) throws IOException;

	public abstract void close();

	public abstract int available() throws IOException;

	public abstract void write(byte buffer[], int i, int j) throws IOException;

	public abstract int readPacket(byte buffer[], int i, int j, byte flag) throws IOException;

	public abstract int readUnsigned(byte flag) throws IOException;

	public abstract int pending() throws IOException;

	public abstract void writeWithFlag(byte buffer[], int i, int j, byte flag) throws IOException;

	public abstract int remaining() throws IOException;

	public abstract int readBuffer(byte buffer[], int i, int j) throws IOException;

	public abstract int readBlock(int i) throws IOException;

	public abstract int readShort() throws IOException;

	public abstract void flush();

	public abstract boolean hasData(int i) throws IOException;

	public abstract void writeByte(byte value);

	public abstract int position() throws IOException;

	public abstract void writeBuffer(byte buffer[], int i, int j) throws IOException;

	public abstract boolean isReady(int i, int j) throws IOException;

	public abstract int size() throws IOException;
}
