// Stand-in for CustomNPCs' EntityAIAttackTarget goal: the NPC's own melee attack.
package noppes.npcs.ai;

import noppes.npcs.entity.EntityNPCInterface;

public class EntityAIAttackTarget {
	private EntityNPCInterface npc;

	public EntityAIAttackTarget(EntityNPCInterface npc) {
		this.npc = npc;
	}

	public boolean canUse() {
		return npc.isAttacking() && npc.getTarget().getHealth() > 0.0F;
	}
}
