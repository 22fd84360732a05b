/*
 * Checks which entities the bridge manages, how NpcProfileFactory turns CNPC melee settings and
 * config into a KCC profile, when the cached profile is rebuilt, and the bounds that clamp melee
 * values. armedNpc is shared with the other test classes as the usual managed NPC. Each test
 * starts from refreshed config because some tests change fields by hand.
 */
package bin.cnpckingdom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bin.cnpckingdom.bridge.NpcCombatBridge;
import bin.cnpckingdom.bridge.NpcProfileFactory;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataMelee;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NpcCombatBridgeTest {
	/**
	 * An iron sword counts as a KCC sword, so this NPC is armed for every check.
	 */
	static EntityCustomNpc armedNpc() {
		EntityCustomNpc npc = new EntityCustomNpc();
		npc.inventory.setRightHand(new ItemStack("minecraft:iron_sword"));
		return npc;
	}

	@BeforeEach
	void defaults() {
		CnpcKingdomConfig.refresh();
	}

	@Test
	void onlyLiveHumanoidMeleeNpcsAreManaged() {
		assertTrue(NpcCombatBridge.isCombatManaged(armedNpc()));
		assertFalse(NpcCombatBridge.isCombatManaged(new LivingEntity()));
		assertFalse(NpcCombatBridge.isCombatManaged(new EntityNPCInterface() {
		}), "only EntityCustomNpc is humanoid");

		// A managed NPC must be present and alive, must have melee data, and must not have
		// onAttack set to 1; each case breaks exactly one of these rules.
		EntityCustomNpc removed = armedNpc();
		removed.discard();
		EntityCustomNpc killed = armedNpc();
		killed.setHealth(0.0F);
		EntityCustomNpc fleeing = armedNpc();
		fleeing.ais.onAttack = 1;
		EntityCustomNpc noMelee = armedNpc();
		noMelee.stats.melee = null;
		for (EntityCustomNpc npc : new EntityCustomNpc[] {removed, killed, fleeing, noMelee}) {
			assertFalse(NpcCombatBridge.isCombatManaged(npc));
		}

		CnpcKingdomConfig.enabled = false;
		assertFalse(NpcCombatBridge.isCombatManaged(armedNpc()));
	}

	@Test
	void unarmedAndRangedNpcsFollowTheirFlags() {
		// By default an unarmed NPC is managed, and one with a projectile is skipped as ranged.
		EntityCustomNpc unarmed = new EntityCustomNpc();
		EntityCustomNpc ranged = armedNpc();
		ranged.inventory.setProjectile(new ItemStack("minecraft:arrow"));
		assertTrue(NpcCombatBridge.isCombatManaged(unarmed));
		assertFalse(NpcCombatBridge.isCombatManaged(ranged));

		CnpcKingdomConfig.allowUnarmed = false;
		CnpcKingdomConfig.skipRangedNpcs = false;
		assertFalse(NpcCombatBridge.isCombatManaged(unarmed));
		// A null right hand and then a null inventory must each give false rather than throw.
		unarmed.inventory.setRightHand(null);
		assertFalse(NpcCombatBridge.isCombatManaged(unarmed));
		unarmed.inventory = null;
		assertFalse(NpcCombatBridge.isCombatManaged(unarmed));
		assertTrue(NpcCombatBridge.isCombatManaged(ranged));
	}

	@Test
	void profileIsBuiltFromMeleeSettingsAndConfig() {
		EntityCustomNpc npc = armedNpc();
		npc.stats.melee.setDelay(10);
		npc.stats.melee.setRange(3);

		HumanoidCombatAiProfile profile = NpcProfileFactory.profileFor(npc);

		// Delay 10 gives an interval of 10 ticks and an animation speed of 2.0.
		assertEquals(10, profile.attackIntervalTicks());
		assertEquals(2.0, profile.animationSpeed());
		// Range 3 gives an attack distance of 4.0; the next three are expected 1.8, 5.3 and 3.8
		// beyond it.
		assertEquals(4.0, profile.attackDistance());
		assertEquals(5.8, profile.approachDistance(), 1.0E-9);
		assertEquals(9.3, profile.combatEnterDistance(), 1.0E-9);
		assertEquals(7.8, profile.exhaustedRetreatDistance(), 1.0E-9);
		assertEquals(CnpcKingdomConfig.blockChance, profile.blockChance());
		assertEquals(CnpcKingdomConfig.maxFollowUps, profile.maxFollowUpAttacks());
		assertNull(NpcProfileFactory.profileFor(new LivingEntity()));
	}

	@Test
	void cachedProfileIsRebuiltOnlyWhenGenerationDelayOrRangeChange() {
		EntityCustomNpc npc = armedNpc();
		HumanoidCombatAiProfile first = NpcProfileFactory.profileFor(npc);
		// Knockback is not part of the cache key, so the same instance comes back.
		npc.stats.melee.setKnockback(5);
		assertSame(first, NpcProfileFactory.profileFor(npc));

		// Delay, range and config generation make up the key checked by profileMatches, so
		// changing any of them builds a new profile.
		npc.stats.melee.setDelay(30);
		HumanoidCombatAiProfile afterDelay = NpcProfileFactory.profileFor(npc);
		assertNotSame(first, afterDelay);
		npc.stats.melee.setRange(5);
		HumanoidCombatAiProfile afterRange = NpcProfileFactory.profileFor(npc);
		assertNotSame(afterDelay, afterRange);
		// Refreshing the config bumps the generation, which alone forces a rebuild.
		CnpcKingdomConfig.refresh();
		assertNotSame(afterRange, NpcProfileFactory.profileFor(npc));
	}

	@Test
	void meleeValuesAreClampedToTheirBounds() {
		DataMelee melee = new DataMelee();
		melee.setKnockback(0);
		// Knockback is expected to give 0.08 at 0, 0.44 at 3, and a cap of 1.0 at 100.
		assertEquals(0.08, NpcCombatBridge.knockback(melee));
		melee.setKnockback(3);
		assertEquals(0.44, NpcCombatBridge.knockback(melee), 1.0E-9);
		melee.setKnockback(100);
		assertEquals(1.0, NpcCombatBridge.knockback(melee));

		// A negative delay gives a 0-tick interval and the top speed of 3.0; a delay of 400 gives
		// the lowest speed, 0.2.
		melee.setDelay(-5);
		assertEquals(0, NpcCombatBridge.attackIntervalTicks(melee));
		assertEquals(3.0, NpcCombatBridge.animationSpeed(melee));
		melee.setDelay(400);
		assertEquals(0.2, NpcCombatBridge.animationSpeed(melee));

		// Range is held between 2.0 and 24.0.
		melee.setRange(0);
		assertEquals(2.0, NpcCombatBridge.attackDistance(melee));
		melee.setRange(50);
		assertEquals(24.0, NpcCombatBridge.attackDistance(melee));

		// Negative strength gives zero damage rather than a negative value.
		melee.setStrength(-4.0F);
		assertEquals(0.0F, NpcCombatBridge.damage(melee));
	}
}
