/*
 * Replaces two direction decisions of the combat AI ticker for managed NPCs by cancelling the
 * original methods at their head. Unmanaged mobs, or a disabled mod, fall through to the original
 * code. maybeChangeDirection rolls the regular or post-attack chance, then picks a random
 * direction other than the current one. choosePostAttackDirection rolls the post-attack chance,
 * and falls back to CombatDirection.afterSuccessfulAttack when the roll fails. Both use the same
 * random helper, which limits polearm holders to LEFT, RIGHT and DOWN.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.combat.CombatDirection;
import com.kingdomcomecombat.combat.CombatItemUtil;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Randomises the attack direction of managed NPCs. A random change never picks the current
 * direction and resets the stance and hand switch locks.
 */
@Mixin(value = HumanoidCombatAiTicker.class, remap = false)
public abstract class HumanoidCombatAiTickerDirectionMixin {
	@Inject(method = "maybeChangeDirection", at = @At("HEAD"), cancellable = true, remap = false)
	private static void cnpckingdom$varyAttackDirection(Mob mob, HumanoidCombatAiState state,
			HumanoidCombatAiProfile profile, boolean afterAttack, CallbackInfoReturnable<Boolean> cir) {
		if (!CnpcKingdomConfig.enabled || !NpcCombatBridge.isCombatManaged(mob)) {
			return;
		}

		double chance = afterAttack
				? CnpcKingdomConfig.postAttackDirectionChangeChance
				: CnpcKingdomConfig.directionChangeChance;
		// nextDouble lies in [0, 1), so a roll above the chance fails. With chance 0.25, a roll of
		// 0.3 returns false and a roll of 0.2 goes on to change. A chance of 0 or below skips the
		// draw entirely, while a chance of 1 or above always passes.
		if (chance <= 0.0D || mob.getRandom().nextDouble() > chance) {
			cir.setReturnValue(false);
			return;
		}

		CombatDirection next = cnpckingdom$randomDirection(mob, state.direction);
		// The helper returns the current direction only when no other option exists. The change is
		// then reported as not made, and the state is left untouched.
		if (next == state.direction) {
			cir.setReturnValue(false);
			return;
		}
		state.direction = next;
		state.stanceSwitchLockTicks = 0;
		state.handSwitchCooldownTicks = 0;
		cir.setReturnValue(true);
	}

	@Inject(method = "choosePostAttackDirection", at = @At("HEAD"), cancellable = true, remap = false)
	private static void cnpckingdom$randomizePostAttackDirection(Mob mob, HumanoidCombatAiState state,
			HumanoidCombatAiProfile profile, CombatDirection attackDirection,
			CallbackInfoReturnable<CombatDirection> cir) {
		if (!CnpcKingdomConfig.enabled || !NpcCombatBridge.isCombatManaged(mob)) {
			return;
		}

		CombatDirection next;
		// Uses the same post-attack chance as maybeChangeDirection. A chance of 0 or below takes
		// the default path without a random draw.
		if (CnpcKingdomConfig.postAttackDirectionChangeChance > 0.0D
				&& mob.getRandom().nextDouble() <= CnpcKingdomConfig.postAttackDirectionChangeChance) {
			next = cnpckingdom$randomDirection(mob, attackDirection);
		} else {
			next = CombatDirection.afterSuccessfulAttack(attackDirection);
		}
		state.pendingPostAttackDirection = next;
		// Both branches store the chosen direction and a cooldown of -1 before the value is
		// returned.
		state.pendingPostAttackHandSwitchCooldownTicks = -1;
		cir.setReturnValue(next);
	}

	private static CombatDirection cnpckingdom$randomDirection(Mob mob, CombatDirection current) {
		ItemStack mainHand = mob.getMainHandItem();
		CombatDirection[] options = CombatItemUtil.isPolearm(mainHand)
				? new CombatDirection[] {CombatDirection.LEFT, CombatDirection.RIGHT, CombatDirection.DOWN}
				: CombatDirection.values();

		// The first pass counts the options other than current, and the second pass walks to the
		// pick-th of them. Example: a polearm with current RIGHT has 2 candidates. Pick 0 returns
		// LEFT, and pick 1 skips LEFT and returns DOWN.
		int candidates = 0;
		for (CombatDirection option : options) {
			if (option != current) {
				candidates++;
			}
		}
		if (candidates == 0) {
			return current;
		}

		int pick = mob.getRandom().nextInt(candidates);
		for (CombatDirection option : options) {
			if (option == current) {
				continue;
			}
			if (pick-- == 0) {
				return option;
			}
		}
		// Not reached while options is unchanged, because pick stays below the number of
		// non-current options.
		return current;
	}
}
