// Stand-in for Minecraft's Mob: a living entity with an attack target.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
	private LivingEntity target;

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
