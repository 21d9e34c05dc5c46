// Stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	public final List<Location> strikes = new ArrayList<>();
	public final List<Float> explosions = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z)); }
	/**
	 * Only the power is recorded; unlike Bukkit, nothing explodes.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) { return explosions.add(power); }
	public Spigot spigot() { return new Spigot(); }

	public class Spigot {
		public void strikeLightning(Location location, boolean isSilent) { strikes.add(location); }
	}
}
