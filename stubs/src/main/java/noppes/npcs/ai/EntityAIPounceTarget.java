// Stand-in for CustomNPCs' EntityAIPounceTarget goal: the NPC's leap at its target.
package noppes.npcs.ai;

import noppes.npcs.entity.EntityNPCInterface;

public class EntityAIPounceTarget {
	private EntityNPCInterface npc;

	public EntityAIPounceTarget(EntityNPCInterface npc) {
		this.npc = npc;
	}

	public boolean canUse() {
		return npc.isAttacking() && !npc.isKilled();
	}
}
