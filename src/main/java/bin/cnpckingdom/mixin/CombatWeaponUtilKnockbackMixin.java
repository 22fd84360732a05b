/*
 * Runs when resolveAttackMove returns. For managed attackers with a non-null move and melee data,
 * it compares the move's horizontal knockback with NpcCombatBridge.knockback. When the two differ,
 * it swaps the returned move for a copy that carries the NPC's value. All other cases keep the
 * original return value.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.combat.CombatDirection;
import com.kingdomcomecombat.combat.CombatWeaponUtil;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.data.DataMelee;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the horizontal knockback of attack moves resolved for managed NPCs with the knockback
 * derived from the NPC's melee settings.
 */
@Mixin(value = CombatWeaponUtil.class, remap = false)
public abstract class CombatWeaponUtilKnockbackMixin {
	@Inject(method = "resolveAttackMove", at = @At("RETURN"), cancellable = true, remap = false)
	private static void cnpckingdom$applyNpcKnockback(LivingEntity attacker, CombatDirection direction,
			CallbackInfoReturnable<AttackMoveConfig> cir) {
		if (!NpcCombatBridge.isCombatManaged(attacker)) {
			return;
		}
		AttackMoveConfig base = cir.getReturnValue();
		if (base == null) {
			return;
		}
		DataMelee melee = NpcCombatBridge.melee(attacker);
		if (melee == null) {
			return;
		}

		double knockback = NpcCombatBridge.knockback(melee);
		// Values within 1e-6 count as equal, and the original object is kept without allocating a
		// copy. For example, 0.5 against 0.5000000001 keeps the original.
		if (Math.abs(knockback - base.horizontalKnockback()) < 1.0E-6D) {
			return;
		}

		cir.setReturnValue(withKnockback(base, knockback));
	}

	/**
	 * Copies the move with only the horizontal knockback replaced.
	 */
	private static AttackMoveConfig withKnockback(AttackMoveConfig base, double horizontalKnockback) {
		// Every accessor is passed back in constructor order, with horizontalKnockback in the 15th
		// of 22 positions. Any change to AttackMoveConfig's components has to be mirrored here.
		return new AttackMoveConfig(base.id(), base.strikeModifier(), base.slashModifier(), base.thrustModifier(),
				base.hitZoneRules(), base.impact(), base.staminaCost(), base.useRealHitbox(), base.animationName(),
				base.transitionTicks(), base.directHitTick(), base.weaponClashTick(), base.weaponClashSound(),
				base.masterCounterSpacing(), horizontalKnockback, base.hitReaction(), base.directHitHeightParts(),
				base.defenseDirection(), base.classicDirectionalBlock(), base.blockable(), base.dodgeable(),
				base.jumpDodgeLegs());
	}
}
