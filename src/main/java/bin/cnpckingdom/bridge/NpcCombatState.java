package bin.cnpckingdom.bridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;

import noppes.npcs.entity.EntityNPCInterface;

/**
 * The profile cache that EntityNPCInterfaceCombatStateMixin adds to every NPC.
 */
public interface NpcCombatState {
	HumanoidCombatAiProfile cnpckingdom$cachedProfile();

	boolean cnpckingdom$profileMatches(int generation, int delay, int range);

	void cnpckingdom$storeProfile(HumanoidCombatAiProfile profile, int generation, int delay, int range);

	/**
	 * Null when the mixin was not applied, so callers build the profile uncached.
	 */
	static NpcCombatState of(EntityNPCInterface npc) {
		return npc instanceof NpcCombatState state ? state : null;
	}
}
