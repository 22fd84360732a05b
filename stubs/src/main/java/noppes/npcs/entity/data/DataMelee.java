// Stand-in for CustomNPCs' DataMelee: an NPC's melee settings.
package noppes.npcs.entity.data;

public class DataMelee {
	private int delay = 20;
	private int range = 2;
	private int knockback;
	private float strength = 5.0F;

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public int getKnockback() {
		return knockback;
	}

	public void setKnockback(int knockback) {
		this.knockback = knockback;
	}

	public float getStrength() {
		return strength;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}
}
