// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemStack {
	/**
	 * Holds a block directly, whereas Minecraft's stack holds an item.
	 */
	public final Block block;
	private int count = 1;

	public ItemStack(Block block) {
		this.block = block;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public String toString() {
		return count + " " + block.name();
	}
}
