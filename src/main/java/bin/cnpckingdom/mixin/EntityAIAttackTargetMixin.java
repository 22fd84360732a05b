package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import noppes.npcs.ai.EntityAIAttackTarget;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps CNPC's own melee goal from starting for managed NPCs. Striking alongside the combat AI,
 * it would double their damage.
 */
@Mixin(value = EntityAIAttackTarget.class, remap = false)
public abstract class EntityAIAttackTargetMixin {
	/**
	 * The target's own NPC field.
	 */
	@Shadow
	private EntityNPCInterface npc;

	/**
	 * canUse returning false keeps the goal from starting. isCombatManaged also checks enabled.
	 */
	@Inject(method = "canUse", at = @At("HEAD"), cancellable = true, remap = false)
	private void cnpckingdom$skipNativeMelee(CallbackInfoReturnable<Boolean> cir) {
		if (CnpcKingdomConfig.disableNativeMeleeGoal && NpcCombatBridge.isCombatManaged(npc)) {
			cir.setReturnValue(false);
		}
	}
}
