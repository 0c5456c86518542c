// Stand-in for Minecraft.
package net.minecraft.network;

/**
 * An interface here, whereas Minecraft's FriendlyByteBuf is a class wrapping a Netty buffer.
 */
public interface FriendlyByteBuf {
	void writeInt(int value);

	int readInt();

	void writeDouble(double value);

	double readDouble();
}
