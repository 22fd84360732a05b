// Stand-in for CustomNPCs' EntityAIAnimation goal: plays the aim animation while the NPC attacks.
package noppes.npcs.ai;

import noppes.npcs.entity.EntityNPCInterface;

public class EntityAIAnimation {
	private EntityNPCInterface npc;

	public EntityAIAnimation(EntityNPCInterface npc) {
		this.npc = npc;
	}

	public boolean canUse() {
		return npc.isAttacking() && npc.stats.ranged.getHasAimAnimation();
	}

	public void tick() {
		npc.aiming = true;
	}
}
