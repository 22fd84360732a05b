/*
 * Calls the hooked KCC and CustomNPCs methods on a managed NPC, flips one config field, and calls
 * them again to show that each mixin's job is switched by its flag. Several tests also run a plain
 * Mob or an unmanaged NPC through the same call, to show that only managed NPCs change. Tests set
 * config fields by hand, so refresh runs before each test to reload them from the spec.
 */
package bin.cnpckingdom;

import static bin.cnpckingdom.NpcCombatBridgeTest.armedNpc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bin.cnpckingdom.bridge.NpcProfileFactory;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.ai.HumanoidMobEquipmentInitializer;
import com.kingdomcomecombat.collision.ServerHitDetectionSystem;
import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.combat.CombatDirection;
import com.kingdomcomecombat.combat.CombatWeaponUtil;
import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import noppes.npcs.ai.EntityAIAnimation;
import noppes.npcs.ai.EntityAIAttackTarget;
import noppes.npcs.ai.EntityAIPounceTarget;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test calls a method that a mixin hooks, the way KCC or CustomNPCs call it. */
class MixinJobsTest {
	private EntityCustomNpc npc;

	/**
	 * The target gives the NPC something to fight, for the goals' canUse checks and the lunge
	 * check.
	 */
	@BeforeEach
	void managedNpc() {
		CnpcKingdomConfig.refresh();
		npc = armedNpc();
		npc.setTarget(new Mob());
	}

	@Test
	void aimAnimationIsSuppressedForManagedNpcs() {
		// With aim animation on, a managed NPC's animation goal should neither start nor set
		// aiming.
		npc.stats.ranged.setHasAimAnimation(true);
		EntityAIAnimation goal = new EntityAIAnimation(npc);
		assertFalse(goal.canUse());
		goal.tick();
		assertFalse(npc.aiming);

		CnpcKingdomConfig.suppressAimAnimation = false;
		assertTrue(goal.canUse());
		goal.tick();
		assertTrue(npc.aiming);
	}

	@Test
	void polearmDirectionsVaryAmongLeftRightAndDown() {
		// The halberd makes the weapon a polearm, and a change chance of 1.0 forces a change on
		// every call.
		npc.inventory.setRightHand(new ItemStack("kcc:iron_halberd"));
		CnpcKingdomConfig.postAttackDirectionChangeChance = 1.0;
		HumanoidCombatAiState state = new HumanoidCombatAiState();
		Set<CombatDirection> seen = EnumSet.noneOf(CombatDirection.class);
		for (int i = 0; i < 100; i++) {
			CombatDirection next = HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, null, CombatDirection.LEFT);
			assertEquals(next, state.pendingPostAttackDirection);
			seen.add(next);
		}
		// After a LEFT attack a polearm should only move to RIGHT or DOWN, never UP, THRUST or
		// LEFT again, and should reach both of them in 100 draws.
		assertEquals(EnumSet.of(CombatDirection.RIGHT, CombatDirection.DOWN), seen);

		// With no chance of change, the result is the follow-up for LEFT, which is RIGHT.
		CnpcKingdomConfig.postAttackDirectionChangeChance = 0.0;
		assertEquals(CombatDirection.RIGHT,
				HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, null, CombatDirection.LEFT));
	}

	@Test
	void directionChangesFollowTheConfiguredChance() {
		HumanoidCombatAiState state = new HumanoidCombatAiState();
		// Set above zero so the test can see the stance lock cleared on every change.
		state.stanceSwitchLockTicks = 5;
		CnpcKingdomConfig.directionChangeChance = 1.0;
		for (int i = 0; i < 20; i++) {
			CombatDirection before = state.direction;
			// At chance 1.0 each call must change the direction, even when afterAttack is false.
			assertTrue(HumanoidCombatAiTicker.maybeChangeDirection(npc, state, null, false));
			assertNotEquals(before, state.direction);
			assertEquals(0, state.stanceSwitchLockTicks);
		}
		CnpcKingdomConfig.directionChangeChance = 0.0;
		assertFalse(HumanoidCombatAiTicker.maybeChangeDirection(npc, state, null, false));
	}

	@Test
	void lungeCooldownComesFromTheConfig() {
		HumanoidCombatAiProfile profile = NpcProfileFactory.profileFor(npc);
		HumanoidCombatAiState state = new HumanoidCombatAiState();
		// 20.0 lies beyond the profile's approach distance, and a fresh state has no cooldown, so
		// the lunge goes ahead and sets the cooldown.
		assertTrue(HumanoidCombatAiTicker.tryForwardStepChase(npc, npc.getTarget(), profile, state, 20.0));
		assertEquals(CnpcKingdomConfig.forwardStepCooldownTicks, state.forwardStepChaseCooldownTicks);
	}

	@Test
	void finishedAttackClearsTheDecisionGate() {
		// startCombat stores the state in the ticker, and onAttackFinished only acts on a mob with
		// a stored state.
		HumanoidCombatAiState state = HumanoidCombatAiTicker.startCombat(npc);
		HumanoidCombatAiTicker.onAttackFinished(npc, new ActiveServerAttack());
		assertEquals(0, state.decisionTicks);
		assertEquals(0, state.stanceSwitchLockTicks);
		assertEquals(0, state.handSwitchCooldownTicks);

		// With the flag off, the ticker's own 10-tick decision window comes back.
		CnpcKingdomConfig.tightenAttackRhythm = false;
		HumanoidCombatAiTicker.onAttackFinished(npc, new ActiveServerAttack());
		assertEquals(HumanoidCombatAiTicker.DECISION_WINDOW_TICKS, state.decisionTicks);
	}

	@Test
	void kccKitIsKeptOffNpcsUnlessTheFlagIsOn() {
		// A stick is not a KCC weapon, so a kit swap would be easy to spot.
		npc.inventory.setRightHand(new ItemStack("minecraft:stick"));
		HumanoidMobEquipmentInitializer.initialize(npc, null);
		assertEquals("minecraft:stick", npc.getMainHandItem().getItemId());

		Mob mob = new Mob();
		// A plain Mob still gets KCC's default weapon, so the guard only covers NPCs.
		HumanoidMobEquipmentInitializer.initialize(mob, null);
		assertEquals(HumanoidMobEquipmentInitializer.DEFAULT_WEAPON, mob.getMainHandItem().getItemId());

		CnpcKingdomConfig.keepKccEquipmentGeneration = true;
		HumanoidMobEquipmentInitializer.initialize(npc, null);
		assertEquals(HumanoidMobEquipmentInitializer.DEFAULT_WEAPON, npc.getMainHandItem().getItemId());
	}

	@Test
	void managedNpcsBlockWithoutAShield() {
		// Empty right hand and nothing in the off hand: a plain Mob could not block like this.
		npc.inventory.setRightHand(ItemStack.EMPTY);
		assertTrue(ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(npc));
		assertFalse(ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(new Mob()));

		CnpcKingdomConfig.allowUnarmedBlocking = false;
		assertFalse(ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(npc));
	}

	@Test
	void attackMoveKnockbackComesFromMeleeKnockback() {
		npc.stats.melee.setKnockback(3);
		AttackMoveConfig move = CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.UP);
		Mob mob = new Mob();
		mob.setMainHandItem(npc.getMainHandItem());
		AttackMoveConfig kccMove = CombatWeaponUtil.resolveAttackMove(mob, CombatDirection.UP);

		// Melee knockback 3 should give 0.44, in place of the 0.4 that KCC gives the same weapon.
		assertEquals(0.44, move.horizontalKnockback(), 1.0E-9);
		assertEquals(CombatWeaponUtil.DEFAULT_HORIZONTAL_KNOCKBACK, kccMove.horizontalKnockback());
		// Only the knockback changes; the move id and hit zones stay KCC's.
		assertEquals(kccMove.id(), move.id());
		assertEquals(kccMove.hitZoneRules(), move.hitZoneRules());
	}

	@Test
	void nativeMeleeAndPounceGoalsStandDownForManagedNpcsOnly() {
		assertFalse(new EntityAIAttackTarget(npc).canUse());
		assertFalse(new EntityAIPounceTarget(npc).canUse());

		// An anonymous NPC that is not an EntityCustomNpc is not managed, so its goals must still
		// start.
		EntityNPCInterface unmanaged = new EntityNPCInterface() {
		};
		unmanaged.setTarget(npc);
		assertTrue(new EntityAIAttackTarget(unmanaged).canUse());
		assertTrue(new EntityAIPounceTarget(unmanaged).canUse());

		CnpcKingdomConfig.disableNativeMeleeGoal = false;
		CnpcKingdomConfig.disableNativePounce = false;
		assertTrue(new EntityAIAttackTarget(npc).canUse());
		assertTrue(new EntityAIPounceTarget(npc).canUse());
	}

	@Test
	void managedNpcDamageIsItsMeleeStrength() {
		// The KCC sword damage is 6.0, so 9.0 can only come from the NPC's melee strength.
		npc.stats.melee.setStrength(9.0F);
		Mob mob = new Mob();
		mob.setMainHandItem(npc.getMainHandItem());

		assertEquals(9.0F, EquipmentCombatAttributesRegistry.getAttackDamage(npc));
		assertEquals(6.0F, EquipmentCombatAttributesRegistry.getAttackDamage(mob));
	}
}
