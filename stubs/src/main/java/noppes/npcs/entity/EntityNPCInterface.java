// Stand-in for CustomNPCs' EntityNPCInterface: an NPC with its stats, AI settings and inventory.
package noppes.npcs.entity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import noppes.npcs.entity.data.DataMelee;

public abstract class EntityNPCInterface extends Mob {
	public DataStats stats = new DataStats();
	public DataAI ais = new DataAI();
	public DataInventory inventory = new DataInventory();
	/** Set while the aim animation plays. */
	public boolean aiming;

	public boolean isKilled() {
		return getHealth() <= 0.0F;
	}

	public boolean isAttacking() {
		return getTarget() != null;
	}

	/** The NPC's main hand is its inventory's right hand. */
	@Override
	public ItemStack getMainHandItem() {
		return inventory.getRightHand();
	}

	@Override
	public void setMainHandItem(ItemStack stack) {
		inventory.setRightHand(stack);
	}

	public static class DataStats {
		public DataMelee melee = new DataMelee();
		public DataRanged ranged = new DataRanged();
	}

	public static class DataRanged {
		private boolean hasAimAnimation;

		public boolean getHasAimAnimation() {
			return hasAimAnimation;
		}

		public void setHasAimAnimation(boolean hasAimAnimation) {
			this.hasAimAnimation = hasAimAnimation;
		}
	}

	public static class DataAI {
		/** 0 fights back in melee; other values flee, stand or shoot. */
		public int onAttack;
	}

	public static class DataInventory {
		private ItemStack rightHand = ItemStack.EMPTY;
		private ItemStack projectile;

		public ItemStack getRightHand() {
			return rightHand;
		}

		public void setRightHand(ItemStack rightHand) {
			this.rightHand = rightHand;
		}

		/** Null when the NPC has no projectile. */
		public ItemStack getProjectile() {
			return projectile;
		}

		public void setProjectile(ItemStack projectile) {
			this.projectile = projectile;
		}
	}
}
