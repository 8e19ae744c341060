package unnamed;

/**
 * Node holding a byte array with its own separate length count.
 */
public class PacketBuffer3 extends Node4 {

	PacketBuffer3() {
	}

	GameContext header;

	Archive info;

	byte[] data;

	int length;

}
