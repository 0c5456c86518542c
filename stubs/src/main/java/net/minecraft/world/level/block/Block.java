// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.state.BlockState;

public record Block(String name) {
	private static final List<BlockState> IDS = new ArrayList<>();

	public BlockState m_49966_() {
		return new BlockState(this);
	}

	public static int m_49956_(BlockState state) {
		if (!IDS.contains(state))
			IDS.add(state);
		return IDS.indexOf(state);
	}

	/**
	 * An unknown id throws here, whereas Minecraft returns air's default state.
	 */
	public static BlockState m_49803_(int id) {
		return IDS.get(id);
	}
}
