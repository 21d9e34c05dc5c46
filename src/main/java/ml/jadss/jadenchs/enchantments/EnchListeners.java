/*
 * Implements the custom enchant effects as Bukkit event handlers, each looking up its enchantment
 * by key in the plugin's enchant manager and reading tuning values and messages from the plugin
 * config on every event. Hit handlers add melee damage, lightning or explosions; interact handlers
 * heal or launch the player; move handlers keep effectively endless potion effects in step with
 * the equipped or held item; block breaking fells logs above the broken block. The rocket launch
 * and fall-damage handlers share rocketPlayersFlying, and the heal and rocket handlers keep
 * per-player cooldown expiry times in fields, so they last only as long as this listener instance.
 */
package ml.jadss.jadenchs.enchantments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import ml.jadss.jadenchs.JadEnchs;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EnchListeners implements Listener {

	/**
	 * Shared by the damage and strike rolls; nextInt(6) yields a value from 0 to 5.
	 */
	private Random randomGen;
    /**
     * Maps a player's UUID string to the epoch millisecond at which the heal cooldown ends; an
     * absent key means no cooldown. rocketCooldown uses the same layout.
     */
    private HashMap<String, Long> healCooldown;
    private HashMap<String, Long> rocketCooldown;
    /**
     * Each rocket launch adds one entry. A fall that deals damage removes one, and so does each
     * move on flat ground, where a landing without damage ends.
     */
    private List<UUID> rocketPlayersFlying;

    public EnchListeners() {
        this.randomGen = new Random();
        this.healCooldown = new HashMap<String, Long>();
        this.rocketCooldown = new HashMap<String, Long>();
        this.rocketPlayersFlying = new ArrayList<UUID>();
    }

    /**
     * Melee bonus: level 5 always adds 2 damage without a message, lower levels add 2 only when
     * the level is at least a roll of 0 to 5 and then announce it. At level 2 the roll must be 0,
     * 1 or 2, a 3 in 6 chance.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    public void onDamageEvent(final EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            final Player pl = (Player) e.getDamager();
            if (pl.getItemInHand() == null) {
                return;
            }
            if(pl.getItemInHand().getItemMeta() == null) {
            	return;
            }
            // Held items of the same material as the menu back item get no bonus, whatever their
            // enchants.
            if(pl.getItemInHand().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("menu.inventory.backItem.material")))) {
            	return;
            }
            if (pl.getItemInHand().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment())) {
                if (pl.getItemInHand().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment()) == 5) {
                    e.setDamage(e.getDamage() + 2.0);
                } else {
                    if (pl.getItemInHand().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment()) >= randomGen.nextInt(6)) {
                    	e.setDamage(e.getDamage() + 2.0);
                    	pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.damage.settings.messages.InflictedMoreDamage")));
                    }
                }
            }
        }
    }

	/**
	 * Heal: sneaking plus right-click in the air with a heal-enchanted item restores full health
	 * and starts the cooldown; items of the enchanted book material are skipped, so books never
	 * trigger it.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
    public void onInteractListener(final PlayerInteractEvent e) {
        if (e.getItem() == null || e.getItem().getItemMeta() == null || e.getItem().getItemMeta().getEnchants() == null) {
            return;
        }
        if(e.getItem().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
        	return;
        }
        final Player pl = e.getPlayer();
        if (e.getItem().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("heal").getEnchantment())) {
            if (e.getAction().equals(Action.RIGHT_CLICK_AIR) && pl.isSneaking()) {
                // Proceeds when no expiry is stored or the stored expiry has passed; an expiry
                // equal to the current time counts as passed.
                if (!this.healCooldown.containsKey(pl.getUniqueId().toString()) || this.healCooldown.get(pl.getUniqueId().toString()) - System.currentTimeMillis() <= 0L) {
                    // At exactly 20.0 health only the fullHealth message is sent and no cooldown
                    // starts, so the player may use it as soon as they lose health.
                    if (pl.getHealth() != 20.0) {
                        // The config cooldown is in seconds; a value of 30 stores an expiry 30000
                        // ms ahead.
                        this.healCooldown.put(e.getPlayer().getUniqueId().toString(), System.currentTimeMillis() + (1000 * JadEnchs.getInstance().getConfig().getInt("enchants.heal.settings.cooldown")));
                        pl.setHealth(20.0);
                        pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.heal.settings.messages.used")));
                    }
                    else {
                        pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.heal.settings.messages.fullHealth")));
                    }
                }
                else {
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.heal.settings.messages.inCooldown")));
                }
            }
        }
    }

	/**
	 * Health boost from an enchanted chestplate, checked on every move: the effect is added only
	 * when none is active, so a new level takes hold only after the old effect is gone.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
    public void onMove(final PlayerMoveEvent e) {
        if (e.getPlayer().getEquipment().getChestplate() != null && e.getPlayer().getEquipment().getChestplate().getItemMeta() != null && e.getPlayer().getEquipment().getChestplate().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("health_boost").getEnchantment())) {
            final Player pl = e.getPlayer();
            if (!pl.hasPotionEffect(PotionEffectType.HEALTH_BOOST)) {
                // A duration of Integer.MAX_VALUE keeps it going indefinitely; the amplifier is
                // level times the config amplifier, so level 2 with amplifier 1 gives amplifier 2,
                // shown as potion level III because amplifiers count from 0.
                pl.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, pl.getEquipment().getChestplate().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("health_boost").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.health_boost.settings.amplifier"), false, false));
            }
        }
        else if (e.getPlayer().hasPotionEffect(PotionEffectType.HEALTH_BOOST)) {
            // Only long-lasting effects come from the enchant; shorter ones are left alone
            for (final PotionEffect p : e.getPlayer().getActivePotionEffects()) {
                // removePotionEffect drops the whole type, so the loop stops after the first
                // match.
                if (p.getType().equals(PotionEffectType.HEALTH_BOOST) && p.getDuration() > 9600) {
                    e.getPlayer().removePotionEffect(PotionEffectType.HEALTH_BOOST);
                    break;
                }
            }
        }
    }

    /**
     * Lumberjack: breaking any block with a lumberjack-enchanted held item, other than the
     * enchanted book material, starts the upward log walk from that block.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    public void OnBlockBreak(BlockBreakEvent e) {
        if((e.getPlayer().getItemInHand() != null) && (e.getPlayer().getItemInHand().getItemMeta() != null)) {
	    	if(e.getPlayer().getItemInHand().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
	    		return;
	    	}
	    	if(e.getPlayer().getItemInHand().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("lumberjack").getEnchantment())) {
	    		BreakUpBlock(e.getBlock(), e.getPlayer());
	    	}
       }
   }

    /**
     * Walks straight up from the block above the broken one, stopping at the first block whose
     * material name lacks "LOG" or after level times config amplifier blocks; level 3 with
     * amplifier 2 allows at most six. Each log adds one item of its type to the inventory and is
     * then broken with natural drops.
     */
    private void BreakUpBlock(Block block, Player pl) {
		int timesLooped = 0;
    	Block iBlock;
		Location tempLoc = block.getLocation();
		// The broken block itself is left to the event; the walk starts one block higher.
		tempLoc.setY(tempLoc.getY() + 1);
		iBlock = tempLoc.getBlock();
    	if(iBlock == null) {
    		return;
    	}
    	// The limit is recomputed from the item in hand on every pass, and the name test matches
    	// any material whose name contains LOG.
    	while(iBlock != null && (timesLooped < (pl.getItemInHand().getEnchantmentLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("lumberjack").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.lumberjack.settings.amplifier"))) && (iBlock.getType().toString().contains("LOG"))) {
    		pl.getInventory().addItem(new ItemStack(iBlock.getType(), 1));
    		iBlock.breakNaturally();
    		Location iLoc = iBlock.getLocation();
        	iLoc.setY(iLoc.getY() + 1);
        	iBlock = iLoc.getBlock();
        	timesLooped++;
    	}
    }

    /**
     * Rocket: same trigger as heal (sneak plus right-click in the air, enchanted book excluded),
     * and it is blocked only while a stored expiry still lies in the future.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    public void onInteractListener2(final PlayerInteractEvent e) {
        final Player pl = e.getPlayer();
        if (e.getItem() == null || e.getItem().getItemMeta() == null || e.getItem().getItemMeta().getEnchants() == null) {
            return;
        }
        if(e.getItem().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
        	return;
        }
        if (e.getItem().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("rocket").getEnchantment())) {
            if (e.getAction().equals(Action.RIGHT_CLICK_AIR) && pl.isSneaking()) {
                if (this.rocketCooldown.containsKey(pl.getUniqueId().toString()) && this.rocketCooldown.get(pl.getUniqueId().toString()) - System.currentTimeMillis() > 0L) {
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.rocket.settings.messages.inCooldown")));
                }
                else {
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.rocket.settings.messages.used")));
                    // The push is the look direction scaled by config amplifier times level, then
                    // Y is overwritten with that same product; amplifier 0.5 at level 2 gives a
                    // factor of 1.0 and an upward speed of 1.0 whatever the pitch.
                    pl.setVelocity(pl.getLocation().getDirection().multiply(JadEnchs.getInstance().getConfig().getDouble("enchants.rocket.settings.amplifier") * e.getItem().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("rocket").getEnchantment())).setY(JadEnchs.getInstance().getConfig().getDouble("enchants.rocket.settings.amplifier") * e.getItem().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("rocket").getEnchantment())));
                    this.rocketCooldown.put(e.getPlayer().getUniqueId().toString(), System.currentTimeMillis() + (1000 * JadEnchs.getInstance().getConfig().getInt("enchants.rocket.settings.cooldown")));
                    // Marks the player so checkFallDamage cancels the next fall damage they take.
                    this.rocketPlayersFlying.add(e.getPlayer().getUniqueId());
                }
            }
        }
    }

	/**
	 * Runs at LOWEST and skips events that are already cancelled, so it decides before
	 * higher-priority handlers see the event. Only fall damage to a marked player is cancelled,
	 * using up one mark.
	 */
	@EventHandler (priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void checkFallDamage(final EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            final Player pl = (Player) e.getEntity();
            if (e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
                if (this.rocketPlayersFlying.contains(pl.getUniqueId())) {
                    this.rocketPlayersFlying.remove(pl.getUniqueId());
                    e.setCancelled(true);
                }
            }
            else {
                e.setCancelled(false);
            }
        }
    }

	@EventHandler (priority = EventPriority.HIGHEST)
    public void onMove2(final PlayerMoveEvent e) {
        // Runs on every move, also for players who never launched; removing a UUID that is not in
        // the list changes nothing.
        if (e.getPlayer().isOnGround() && e.getFrom().getY() == e.getTo().getY()) {
            this.rocketPlayersFlying.remove(e.getPlayer().getUniqueId());
        }
        // Speed from enchanted boots follows the same add-if-absent and remove-long-effect scheme
        // as health boost, with amplifier level times the speed config amplifier.
        if (e.getPlayer().getEquipment().getBoots() != null && e.getPlayer().getEquipment().getBoots().getItemMeta() != null && e.getPlayer().getEquipment().getBoots().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("speed").getEnchantment())) {
            final Player pl = e.getPlayer();
            if (!pl.hasPotionEffect(PotionEffectType.SPEED)) {
                pl.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, pl.getEquipment().getBoots().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("speed").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.speed.settings.amplifier"), false, false));
            }
        }
        else if (e.getPlayer().hasPotionEffect(PotionEffectType.SPEED)) {
            for (final PotionEffect p : e.getPlayer().getActivePotionEffects()) {
                // Shorter speed effects from other sources survive taking the boots off; only a
                // longer one is removed.
                if (p.getType().equals(PotionEffectType.SPEED) && p.getDuration() > 9600) {
                    e.getPlayer().removePotionEffect(PotionEffectType.SPEED);
                    break;
                }
            }
        }
    }

    /**
     * Strike: an arrow hit from a player holding a strike-enchanted item summons lightning at the
     * target with the same level-against-roll chance as the damage enchant, so level 5 or higher
     * always passes.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    public void OnBowShot(EntityDamageByEntityEvent e) {
         if ((e.getEntity() == null) || (e.getDamager() == null) || !(e.getDamager() instanceof Arrow)) {
             return;
         }
         if ((((Arrow) e.getDamager()).getShooter() instanceof Player)) {
             final Player pl = (Player) ((Arrow) e.getDamager()).getShooter();
             // The item is read when the arrow hits, so a player who switches items while it flies
             // is judged by the new item.
             final ItemStack Bow = pl.getItemInHand();
             if (Bow == null || Bow.getItemMeta() == null) {
                 return;
             }
	         if (Bow.getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("strike").getEnchantment())) {
	             if (Bow.getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("strike").getEnchantment()) >= randomGen.nextInt(6)) {
	                 // The false argument leaves the lightning audible.
	                 e.getEntity().getLocation().getWorld().spigot().strikeLightning(e.getEntity().getLocation(), false);
	                 pl.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.strike.settings.messages.striked")));
	                 // Only player targets get the message and the optional effects; config times
	                 // are seconds multiplied by 20 into ticks, so 5 gives 100 ticks, each at
	                 // amplifier 1.
	                 if (e.getEntity() instanceof Player) {
	                     final Player striked = (Player) e.getEntity();
	                     striked.sendMessage(ChatColor.translateAlternateColorCodes('&',JadEnchs.getInstance().getConfig().getString("enchants.strike.settings.messages.strikedOnPlayer")));
	                     if (e.getEntity() instanceof Player && JadEnchs.getInstance().getConfig().getBoolean("enchants.strike.settings.nauseaEffect.enabled")) {
	                         striked.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, JadEnchs.getInstance().getConfig().getInt("enchants.strike.settings.nauseaEffect.time") * 20, 1, false, false));
	                     }
	                     if (e.getEntity() instanceof Player && JadEnchs.getInstance().getConfig().getBoolean("enchants.strike.settings.blindnessEffect.enabled")) {
	                         striked.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, JadEnchs.getInstance().getConfig().getInt("enchants.strike.settings.blindnessEffect.time") * 20, 1, false, false));
	                     }
	                 }
	             }
	         }
        }
    }

    /**
     * Unstable arrows: each arrow hit from a player holding the enchanted item creates an
     * explosion at the target with power level times config power, without fire, breaking blocks
     * only when the config allows.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    public void OnBowShot2(EntityDamageByEntityEvent e) {
         if ((e.getEntity() == null) || (e.getDamager() == null) || !(e.getDamager() instanceof Arrow)) {
             return;
         }
         if ((((Arrow) e.getDamager()).getShooter() instanceof Player)) {
             final Player pl = (Player) ((Arrow) e.getDamager()).getShooter();
             final ItemStack Bow = pl.getItemInHand();
             if (Bow == null || Bow.getItemMeta() == null) {
                 return;
             }
             if (Bow.getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("unstable_arrows").getEnchantment())) {
            	 // Multiplied as ints and then widened to float, so level 2 with power 2 gives
            	 // 4.0, which is also how %power% appears in the message.
            	 final float Power = Bow.getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("unstable_arrows").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.unstable_arrows.settings.power");
            	 final Location loc = e.getEntity().getLocation();
                 e.getEntity().getLocation().getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), Power, false, JadEnchs.getInstance().getConfig().getBoolean("enchants.unstable_arrows.settings.breakBlocks"));
                 // Hits above 8 damage lose 4, so 10 becomes 6, while 8 or less stay as they are;
                 // this happens after the explosion is created.
                 if (e.getDamage() > 8.0) {
                	 e.setDamage(e.getDamage() - 4.0);
                 }
                 pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.unstable_arrows.settings.messages.exploded").replace("%power%", String.valueOf(Power))));
             }
         }
    }

	/**
	 * Haste from the held item, checked on each move; switching to an item without the enchant
	 * removes a haste effect longer than 9600 ticks through the same loop used for speed and
	 * health boost.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
    public void onMove3(final PlayerMoveEvent e) {
        if (e.getPlayer().getItemInHand() != null && e.getPlayer().getItemInHand().getItemMeta() != null && e.getPlayer().getItemInHand().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("haste").getEnchantment())) {
            final Player pl = e.getPlayer();
            if (!pl.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
                pl.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, pl.getEquipment().getItemInHand().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("haste").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.haste.settings.amplifier"), false, false));
            }
        }
        else if (e.getPlayer().hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
            for (final PotionEffect p : e.getPlayer().getActivePotionEffects()) {
                if (p.getType().equals(PotionEffectType.FAST_DIGGING) && p.getDuration() > 9600) {
                    e.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
                    break;
                }
            }
        }
    }
}
