// Stand-in for Minecraft.
package net.minecraft.client;

/**
 * Key carries only the code here; Minecraft's key also records an input type.
 */
public record KeyMapping(String name, int keyCode, String category) {
	public Key getKey() {
		return new Key(keyCode);
	}

	public record Key(int m_84873_) {
	}
}
