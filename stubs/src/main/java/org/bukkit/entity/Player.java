// Stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
	private double health = 20;
	private boolean sneaking;
	private Vector velocity;
	private Inventory open;

	public Player(String name, Location location) { super(location); this.name = name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
	public void sendMessage(String message) { messages.add(message); System.out.println("[" + name + "] " + message); }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
	public double getHealth() { return health; }
	/**
	 * No range check here; Bukkit's throws outside 0 to the max health.
	 */
	public void setHealth(double health) { this.health = health; }
	public Vector getVelocity() { return velocity; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public PlayerInventory getInventory() { return inventory; }
	public PlayerInventory getEquipment() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public boolean addPotionEffect(PotionEffect effect) { return effects.put(effect.getType(), effect) != effect; }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
	/**
	 * Returns the Inventory itself, and null once it is closed; Bukkit's returns an InventoryView
	 * that is never null.
	 */
	public Inventory getOpenInventory() { return open; }
	public void openInventory(Inventory inventory) { open = inventory; }
	public void closeInventory() { open = null; }
}
