// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
	/**
	 * A plain unbounded list, unlike Minecraft's fixed-slot Inventory.
	 */
	public final List<ItemStack> inventory = new ArrayList<>();
}
