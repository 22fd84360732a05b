// Stand-in for Minecraft's LivingEntity: health and the items in both hands.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
	private float health = 20.0F;
	private ItemStack mainHand = ItemStack.EMPTY;
	/**
	 * Always the empty stack here; Minecraft's offhand holds whatever item is equipped.
	 */
	private final ItemStack offhand = ItemStack.EMPTY;

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = health;
	}

	public ItemStack getMainHandItem() {
		return mainHand;
	}

	public void setMainHandItem(ItemStack stack) {
		mainHand = stack;
	}

	public ItemStack getOffhandItem() {
		return offhand;
	}
}
