// Stand-in for Minecraft's Entity: removal and the entity's own random source.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;

public class Entity {
	private final RandomSource random = new RandomSource();
	private boolean removed;

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		removed = true;
	}

	public RandomSource getRandom() {
		return random;
	}
}
