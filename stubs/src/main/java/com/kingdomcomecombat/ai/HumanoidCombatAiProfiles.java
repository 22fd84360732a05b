// Stand-in for KCC's per-entity profile lookup: other mods register providers, KCC asks them per entity.
package com.kingdomcomecombat.ai;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;

public final class HumanoidCombatAiProfiles {
	private static final List<Function<LivingEntity, HumanoidCombatAiProfile>> PROVIDERS = new CopyOnWriteArrayList<>();

	private HumanoidCombatAiProfiles() {
	}

	public static void register(Function<LivingEntity, HumanoidCombatAiProfile> provider) {
		PROVIDERS.add(provider);
	}

	/** The first provider's non-null answer; null when none drives this entity. */
	public static HumanoidCombatAiProfile lookup(LivingEntity entity) {
		for (Function<LivingEntity, HumanoidCombatAiProfile> provider : PROVIDERS) {
			HumanoidCombatAiProfile profile = provider.apply(entity);
			if (profile != null) {
				return profile;
			}
		}
		return null;
	}
}
