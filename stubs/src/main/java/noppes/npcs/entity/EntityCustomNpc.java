// Stand-in for CustomNPCs' EntityCustomNpc: the humanoid NPC.
package noppes.npcs.entity;

public class EntityCustomNpc extends EntityNPCInterface {
}
