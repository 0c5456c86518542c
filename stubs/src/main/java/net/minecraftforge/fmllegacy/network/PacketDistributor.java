// Stand-in for Forge.
package net.minecraftforge.fmllegacy.network;

import java.util.function.Supplier;

public enum PacketDistributor {
	PLAYER;

	/**
	 * Returns the supplier itself, not a Forge packet target.
	 */
	public Supplier<?> with(Supplier<?> target) {
		return target;
	}
}
