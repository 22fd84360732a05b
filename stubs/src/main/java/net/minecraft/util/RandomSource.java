// Stand-in for Minecraft's RandomSource: the random numbers an entity draws.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
