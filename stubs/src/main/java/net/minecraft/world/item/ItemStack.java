// Stand-in for Minecraft's ItemStack: one item, named by its id.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("minecraft:air");

	private final String itemId;

	public ItemStack(String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public boolean isEmpty() {
		return EMPTY.itemId.equals(itemId);
	}
}
