/*
 * Declares the mod's NeoForge config in three sections (general switches, combat AI tuning, and
 * mapping of NPC melee stats to combat values) and mirrors every entry into a public static field
 * that other code reads directly. The private spec handles are filled once in the static block,
 * and SPEC is built from them. refresh() then copies each handle's current value into its mirror
 * field, repairs two value combinations, and bumps a generation counter. Until the first refresh,
 * the mirror fields hold hand-written defaults equal to the spec defaults, so early readers see
 * the same behaviour as an untouched config file.
 */
package bin.cnpckingdom;

import net.neoforged.neoforge.common.ModConfigSpec;

/** 集中收敛兼容行为配置；生成铠甲默认关闭，避免默认覆盖 NPC 外观/装备。 */
public final class CnpcKingdomConfig {
    public static final ModConfigSpec SPEC;
    /**
     * Starts at 1 and rises by one at the end of every refresh(), so a caller can keep the number
     * it last saw and compare it with generation() to tell whether values were reloaded since.
     * Volatile makes a new value written on one thread visible to readers on other threads.
     */
    private static volatile int generation = 1;

    public static int generation() { return generation; }

    /**
     * Spec handles are private and read only inside refresh(); the matching public fields below
     * are what the rest of the code consults.
     */
    private static final ModConfigSpec.BooleanValue ENABLED_SPEC;
    private static final ModConfigSpec.BooleanValue DISABLE_NATIVE_MELEE_GOAL_SPEC;
    private static final ModConfigSpec.BooleanValue SUPPRESS_AIM_ANIMATION_SPEC;
    private static final ModConfigSpec.BooleanValue ALLOW_UNARMED_SPEC;
    private static final ModConfigSpec.BooleanValue SKIP_RANGED_NPCS_SPEC;
    private static final ModConfigSpec.BooleanValue KEEP_KCC_EQUIPMENT_GENERATION_SPEC;
    private static final ModConfigSpec.BooleanValue TIGHTEN_ATTACK_RHYTHM_SPEC;
    private static final ModConfigSpec.BooleanValue DISABLE_NATIVE_POUNCE_SPEC;

    /**
     * Each default here must match the default passed to define/defineInRange for the same entry,
     * otherwise behaviour before the first refresh() would differ from a fresh config file.
     */
    public static boolean enabled = true;
    public static boolean disableNativeMeleeGoal = true;
    public static boolean suppressAimAnimation = true;
    public static boolean allowUnarmed = true;
    public static boolean skipRangedNpcs = true;
    public static boolean keepKccEquipmentGeneration = false;
    public static boolean tightenAttackRhythm = true;
    public static boolean disableNativePounce = true;

    private static final ModConfigSpec.IntValue AI_LEVEL_SPEC;
    private static final ModConfigSpec.DoubleValue BLOCK_CHANCE_SPEC;
    private static final ModConfigSpec.DoubleValue PERFECT_BLOCK_CHANCE_SPEC;
    private static final ModConfigSpec.BooleanValue ALLOW_UNARMED_BLOCKING_SPEC;
    private static final ModConfigSpec.DoubleValue DODGE_CHANCE_SPEC;
    private static final ModConfigSpec.DoubleValue DIRECTION_CHANGE_SPEC;
    private static final ModConfigSpec.DoubleValue POST_ATTACK_DIRECTION_CHANGE_SPEC;
    private static final ModConfigSpec.DoubleValue ATTACK_DESIRE_SPEC;
    private static final ModConfigSpec.IntValue COMBO_LEVEL_SPEC;
    private static final ModConfigSpec.DoubleValue COMBO_PLAN_CHANCE_SPEC;
    private static final ModConfigSpec.DoubleValue FOLLOW_UP_CHANCE_SPEC;
    private static final ModConfigSpec.IntValue MAX_FOLLOW_UPS_SPEC;
    private static final ModConfigSpec.DoubleValue TOUGHNESS_SPEC;
    private static final ModConfigSpec.DoubleValue STAMINA_MAX_SPEC;
    private static final ModConfigSpec.DoubleValue STAMINA_REGEN_SPEC;
    private static final ModConfigSpec.DoubleValue STARTUP_SLOWDOWN_SPEC;
    private static final ModConfigSpec.BooleanValue KEEP_DISTANCE_SPEC;
    private static final ModConfigSpec.IntValue FORWARD_STEP_COOLDOWN_SPEC;
    private static final ModConfigSpec.DoubleValue COMBAT_SPACING_SPEC;

    /**
     * Ranges are enforced by the spec, not here: for example aiLevel 0 to 3, comboLevel 0 to 5,
     * maxFollowUps 0 to 10, combatSpacing 1.0 to 3.0.
     */
    public static int aiLevel = 3;
    public static double blockChance = 0.45;
    public static double perfectBlockChance = 0.25;
    public static boolean allowUnarmedBlocking = true;
    public static double dodgeChance = 0.12;
    public static double directionChangeChance = 0.50;
    public static double postAttackDirectionChangeChance = 0.85;
    public static double attackDesire = 1.0;
    public static int comboLevel = 1;
    public static double comboPlanChance = 0.30;
    public static double followUpChance = 0.70;
    public static int maxFollowUps = 3;
    public static double toughness = 5.0;
    public static double staminaMax = 140.0;
    public static double staminaRegen = 0.45;
    public static double startupSlowdown = 0.40;
    public static boolean keepDistance = true;
    public static int forwardStepCooldownTicks = 70;
    public static double combatSpacing = 1.45;

    private static final ModConfigSpec.IntValue REFERENCE_DELAY_SPEC;
    private static final ModConfigSpec.DoubleValue MIN_ANIMATION_SPEED_SPEC;
    private static final ModConfigSpec.DoubleValue MAX_ANIMATION_SPEED_SPEC;
    private static final ModConfigSpec.DoubleValue KNOCKBACK_PER_POINT_SPEC;
    private static final ModConfigSpec.DoubleValue BASE_KNOCKBACK_SPEC;
    private static final ModConfigSpec.DoubleValue EXTRA_ATTACK_REACH_SPEC;

    /**
     * Per the config comment, animation speed is referenceDelay divided by the NPC's melee delay:
     * with 20, a delay of 10 gives 2.0 and a delay of 40 gives 0.5, bounded by minAnimationSpeed
     * and maxAnimationSpeed.
     */
    public static int referenceDelay = 20;
    public static double minAnimationSpeed = 0.2;
    public static double maxAnimationSpeed = 3.0;
    public static double knockbackPerPoint = 0.12;
    public static double baseKnockback = 0.08;
    public static double extraAttackReach = 1.0;

    private CnpcKingdomConfig() {}

    /**
     * Reads every spec value in declaration order and overwrites the mirrors. The two corrections
     * run after the raw reads, so the repaired values replace what the file holds. The counter is
     * incremented last so that a reader who sees the new generation also sees the fields it
     * covers.
     */
    public static void refresh() {
        enabled = ENABLED_SPEC.get();
        disableNativeMeleeGoal = DISABLE_NATIVE_MELEE_GOAL_SPEC.get();
        suppressAimAnimation = SUPPRESS_AIM_ANIMATION_SPEC.get();
        allowUnarmed = ALLOW_UNARMED_SPEC.get();
        skipRangedNpcs = SKIP_RANGED_NPCS_SPEC.get();
        keepKccEquipmentGeneration = KEEP_KCC_EQUIPMENT_GENERATION_SPEC.get();
        tightenAttackRhythm = TIGHTEN_ATTACK_RHYTHM_SPEC.get();
        disableNativePounce = DISABLE_NATIVE_POUNCE_SPEC.get();
        aiLevel = AI_LEVEL_SPEC.get();
        blockChance = BLOCK_CHANCE_SPEC.get();
        perfectBlockChance = PERFECT_BLOCK_CHANCE_SPEC.get();
        // The combat side treats a perfect-block chance below 0.2 as zero, so any value strictly
        // between 0 and 0.2 is raised to 0.2: 0.1 becomes 0.2, while 0 stays 0 and keeps the
        // feature off.
        if (perfectBlockChance > 0.0D && perfectBlockChance < 0.2D) perfectBlockChance = 0.2D;
        allowUnarmedBlocking = ALLOW_UNARMED_BLOCKING_SPEC.get();
        dodgeChance = DODGE_CHANCE_SPEC.get();
        directionChangeChance = DIRECTION_CHANGE_SPEC.get();
        postAttackDirectionChangeChance = POST_ATTACK_DIRECTION_CHANGE_SPEC.get();
        attackDesire = ATTACK_DESIRE_SPEC.get();
        comboLevel = COMBO_LEVEL_SPEC.get();
        comboPlanChance = COMBO_PLAN_CHANCE_SPEC.get();
        followUpChance = FOLLOW_UP_CHANCE_SPEC.get();
        maxFollowUps = MAX_FOLLOW_UPS_SPEC.get();
        toughness = TOUGHNESS_SPEC.get();
        staminaMax = STAMINA_MAX_SPEC.get();
        staminaRegen = STAMINA_REGEN_SPEC.get();
        startupSlowdown = STARTUP_SLOWDOWN_SPEC.get();
        keepDistance = KEEP_DISTANCE_SPEC.get();
        forwardStepCooldownTicks = FORWARD_STEP_COOLDOWN_SPEC.get();
        combatSpacing = COMBAT_SPACING_SPEC.get();
        referenceDelay = REFERENCE_DELAY_SPEC.get();
        minAnimationSpeed = MIN_ANIMATION_SPEED_SPEC.get();
        maxAnimationSpeed = MAX_ANIMATION_SPEED_SPEC.get();
        knockbackPerPoint = KNOCKBACK_PER_POINT_SPEC.get();
        baseKnockback = BASE_KNOCKBACK_SPEC.get();
        extraAttackReach = EXTRA_ATTACK_REACH_SPEC.get();
        // Both speed bounds accept 0.05 to 10 independently, so an inverted pair is possible; min
        // 1.5 with max 1.0 ends up as 1.5 for both, never an empty range.
        if (maxAnimationSpeed < minAnimationSpeed) maxAnimationSpeed = minAnimationSpeed;
        generation++;
    }

    static {
        // Every define call must happen before b.build() at the end, and each push must be matched
        // by a pop, or later entries would land in the wrong section.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.comment("CNPC × 天国战斗 兼容总开关").push("general");
        ENABLED_SPEC = b.comment("关闭后 NPC 完全回到 CustomNPCs 原生战斗行为")
                .define("enabled", true);
        DISABLE_NATIVE_MELEE_GOAL_SPEC = b.comment("天国战斗接管时禁用 CNPC 自带的近战 goal（强烈建议保持 true，否则伤害翻倍）")
                .define("disableNativeMeleeGoal", true);
        SUPPRESS_AIM_ANIMATION_SPEC = b.comment("天国战斗接管时压制 CNPC 的瞄准动画（它会与天国战斗的手臂骨骼动画冲突）")
                .define("suppressAimAnimation", true);
        ALLOW_UNARMED_SPEC = b.comment(new String[]{
                "空手 NPC 也使用天国战斗的战斗动画。",
                "关闭后空手 NPC 完全回到 CustomNPCs 原生战斗行为。"
        }).define("allowUnarmed", true);
        SKIP_RANGED_NPCS_SPEC = b.comment("NPC 配置了投射物（远程武器）时完全交还给 CustomNPCs 的远程 AI")
                .define("skipRangedNpcs", true);
        // The file key differs from the field name, as do several keys below
        // (followUpAttackChance, maxFollowUpAttacks, staminaRegenPerTick, attackStartupSlowdown).
        // Renaming a key makes existing files lose that setting and fall back to the default.
        KEEP_KCC_EQUIPMENT_GENERATION_SPEC = b.comment("允许天国战斗给 NPC 自动生成武器护甲（会覆写 NPC 库存，默认关闭）")
                .define("keepKingdomComeEquipmentGeneration", false);
        TIGHTEN_ATTACK_RHYTHM_SPEC = b.comment(new String[]{
                "收紧攻击节奏。天国战斗在每次挥击结束后会强制等待一个 10 tick 的决策窗口，",
                "导致实际攻击间隔 = melee delay + 0~10 tick 的抖动，观感上「时快时慢」。",
                "开启后攻击结束即可重新决策，间隔严格由 melee delay 决定。"
        }).define("tightenAttackRhythm", true);
        DISABLE_NATIVE_POUNCE_SPEC = b.comment(new String[]{
                "禁用 CustomNPCs 的扑击（跳跃突进）goal。它会直接改写实体速度，",
                "与天国战斗的突进/闪避/距离控制叠加时会造成抖动。仅对被接管的 NPC 生效。"
        }).define("disableNativePounce", true);
        b.pop();

        b.comment("战斗 AI 行为参数（对应天国战斗的 HumanoidCombatAiProfile）").push("ai");
        AI_LEVEL_SPEC = b.comment("AI 等级 0-3。影响连招与追击判断；>=3 解锁完美格挡反击（大师反击）")
                .defineInRange("aiLevel", 3, 0, 3);
        BLOCK_CHANCE_SPEC = b.comment("格挡概率").defineInRange("blockChance", 0.45, 0.0, 1.0);
        // The spec allows the full 0 to 1 range, and the 0-or-at-least-0.2 rule described in the
        // comment is enforced by refresh() instead.
        PERFECT_BLOCK_CHANCE_SPEC = b.comment(new String[]{
                "完美格挡概率。注意天国战斗内部有硬判定：低于 0.2 会被直接视为 0。",
                "因此这一项只有 0（关闭）或 >= 0.2 才有意义；填 0 与 0.2 之间会自动上调到 0.2。"
        }).defineInRange("perfectBlockChance", 0.25, 0.0, 1.0);
        ALLOW_UNARMED_BLOCKING_SPEC = b.comment(new String[]{
                "允许空手或手持非天国战斗认可武器的 NPC 也能格挡。",
                "天国战斗原本要求主手是剑/斧/镐/锹/锄/长柄/连枷，或副手持盾，否则完全不判定格挡。"
        }).define("allowUnarmedBlocking", true);
        // As the comment describes, the forward-step chance is scaled by min(1.0, dodgeChance /
        // 0.08). The default of 0.12 gives 1.5, capped to 1.0, while 0.04 halves it.
        DODGE_CHANCE_SPEC = b.comment(new String[]{
                "闪避概率。注意它同时是「前冲突进」的开关与强度系数 ——",
                "天国战斗在 dodgeChance <= 0 时完全不突进，且突进概率会乘以",
                "min(1.0, dodgeChance / 0.08)。想要明显的距离拉扯，不应低于 0.08。"
        }).defineInRange("dodgeChance", 0.12, 0.0, 1.0);
        DIRECTION_CHANGE_SPEC = b.comment(new String[]{
                "非攻击时刻的换向概率。天国战斗原版在 aiLevel=3 时只有约 0.20，",
                "观感上 NPC 会一直保持同一个架势。调高让 NPC 更活跃地变换架势。"
        }).defineInRange("directionChangeChance", 0.50, 0.0, 1.0);
        POST_ATTACK_DIRECTION_CHANGE_SPEC = b.comment(new String[]{
                "每次挥击后重新随机方向的概率。这一项决定「会不会变招」。",
                "原版在 aiLevel=3 时约 0.46；1.0 = 每一刀都换一个方向。"
        }).defineInRange("postAttackDirectionChangeChance", 0.85, 0.0, 1.0);
        ATTACK_DESIRE_SPEC = b.comment("每次决策的攻击欲望。1.0 = 冷却一到就攻击，让攻击节奏完全由 CNPC melee delay 决定")
                .defineInRange("attackDesire", 1.0, 0.0, 1.0);
        COMBO_LEVEL_SPEC = b.comment("可用连招等级，0 = 不使用连招")
                .defineInRange("comboLevel", 1, 0, 5);
        COMBO_PLAN_CHANCE_SPEC = b.comment("规划连招的概率")
                .defineInRange("comboPlanChance", 0.30, 0.0, 1.0);
        FOLLOW_UP_CHANCE_SPEC = b.comment("追击（连续攻击）概率")
                .defineInRange("followUpAttackChance", 0.70, 0.0, 1.0);
        MAX_FOLLOW_UPS_SPEC = b.comment("最大连续追击次数")
                .defineInRange("maxFollowUpAttacks", 3, 0, 10);
        TOUGHNESS_SPEC = b.comment("韧性：抗打断能力")
                .defineInRange("toughness", 5.0, 0.0, 100.0);
        STAMINA_MAX_SPEC = b.comment("体力上限。攻击与突进都消耗体力，太低会让 NPC 频繁力竭后撤")
                .defineInRange("staminaMax", 140.0, 1.0, 10000.0);
        // With the default regen of 0.45 per tick, recovering the 7 points one forward step costs
        // takes about 16 ticks, against a staminaMax of 140.
        STAMINA_REGEN_SPEC = b.comment(new String[]{
                "每 tick 体力恢复。前冲突进每次消耗 7 点，",
                "恢复太慢会让 NPC 老是「打不动就退」，拉扯节奏断掉。"
        }).defineInRange("staminaRegenPerTick", 0.45, 0.0, 100.0);
        STARTUP_SLOWDOWN_SPEC = b.comment("起手减速：让挥击有蓄力感")
                .defineInRange("attackStartupSlowdown", 0.40, 0.0, 0.95);
        KEEP_DISTANCE_SPEC = b.comment(new String[]{
                "保持距离周旋。true = 有进有退的拉扯感（打完会收步、再找机会压上）；",
                "false = 一味贴身猛冲，没有距离感。想要「距离拉扯」必须为 true。"
        }).define("keepDistance", true);
        // At 20 ticks per second, the default of 70 ticks allows a forward step roughly every 3.5
        // seconds, and 0 removes the wait entirely.
        FORWARD_STEP_COOLDOWN_SPEC = b.comment(new String[]{
                "前冲突进的冷却（tick）。这是「突然逼近」压迫感的来源。",
                "天国战斗原版固定 200（10 秒）——太长，一场战斗只会冲一两次。",
                "调小让 NPC 更频繁地突进；20 tick = 1 秒。"
        }).defineInRange("forwardStepCooldownTicks", 70, 0, 400);
        // The lower bound of 1.0 keeps spacing from ever shrinking below the NPC's own melee
        // range.
        COMBAT_SPACING_SPEC = b.comment(new String[]{
                "周旋间距倍率，作用在 CNPC 的 melee range 之上。",
                "决定 NPC 在多远处收步、多远处重新压上，也就是「拉扯」的幅度。",
                "1.0 = 天国战斗原版手感；调大 = 进退幅度更明显、拉扯感更强。"
        }).defineInRange("combatSpacing", 1.45, 1.0, 3.0);
        b.pop();

        b.comment("CNPC melee 属性 → 天国战斗数值的换算").push("melee_mapping");
        REFERENCE_DELAY_SPEC = b.comment(new String[]{
                "攻速基准。动画速度 = referenceDelay / melee.delay。",
                "CNPC 默认 delay 为 20，因此 delay=20 时动画速度为 1.0；delay=10 时为 2 倍速。"
        }).defineInRange("referenceDelay", 20, 1, 200);
        MIN_ANIMATION_SPEED_SPEC = b.comment("动画速度下限")
                .defineInRange("minAnimationSpeed", 0.2, 0.05, 10.0);
        MAX_ANIMATION_SPEED_SPEC = b.comment("动画速度上限")
                .defineInRange("maxAnimationSpeed", 3.0, 0.05, 10.0);
        KNOCKBACK_PER_POINT_SPEC = b.comment("CNPC 每 1 点 knockback 折算的天国战斗水平击退（天国战斗内部上限 1.0）")
                .defineInRange("knockbackPerPoint", 0.12, 0.0, 1.0);
        BASE_KNOCKBACK_SPEC = b.comment("CNPC knockback 为 0 时的基础击退")
                .defineInRange("baseKnockback", 0.08, 0.0, 1.0);
        EXTRA_ATTACK_REACH_SPEC = b.comment("在 CNPC melee range 之上额外给的攻击判定余量（格）")
                .defineInRange("extraAttackReach", 1.0, 0.0, 8.0);
        b.pop();

        // SPEC is assigned only here, after all sections are closed, and the built spec is what
        // must be registered for the values read by refresh() to come from a loaded file.
        SPEC = b.build();
    }
}
