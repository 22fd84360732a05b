/*
 * Adds profile cache fields to every EntityNPCInterface and implements NpcCombatState, which lets
 * NpcProfileFactory read and store a cached profile on the NPC itself. The profile and its three
 * key values are written together in storeProfile. Until the first store, the profile is null,
 * which the factory treats as a miss whatever the key fields hold.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatState;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;

import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = EntityNPCInterface.class, remap = false)
public abstract class EntityNPCInterfaceCombatStateMixin implements NpcCombatState {
	@Unique
	private HumanoidCombatAiProfile cnpckingdom$profile;

	@Unique
	private int cnpckingdom$profileGeneration = Integer.MIN_VALUE;

	@Unique
	private int cnpckingdom$profileDelay = Integer.MIN_VALUE;

	@Unique
	private int cnpckingdom$profileRange = Integer.MIN_VALUE;

	@Override
	public HumanoidCombatAiProfile cnpckingdom$cachedProfile() {
		return cnpckingdom$profile;
	}

	@Override
	public boolean cnpckingdom$profileMatches(int generation, int delay, int range) {
		// All three values must match. A change in config generation, delay or range alone
		// invalidates the cache.
		return cnpckingdom$profileGeneration == generation
				&& cnpckingdom$profileDelay == delay
				&& cnpckingdom$profileRange == range;
	}

	@Override
	public void cnpckingdom$storeProfile(HumanoidCombatAiProfile profile, int generation, int delay, int range) {
		cnpckingdom$profile = profile;
		cnpckingdom$profileGeneration = generation;
		cnpckingdom$profileDelay = delay;
		cnpckingdom$profileRange = range;
	}
}
