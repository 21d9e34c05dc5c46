/*
 * Enables the plugin once on a Server over a temporary folder and drives it only through events
 * and commands. It checks each enchantment's effect, the menu pages and the right-click-then-sneak
 * book flow. All tests share that server, its world, the plugin and the waiting map, so each test
 * gives its players their own names, because Player derives its UUID from the name.
 */
package ml.jadss.jadenchs;

import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;
import org.junit.*;

public class JadEnchsTest {
	private static Server server;
	private static JadEnchs plugin;

	@BeforeClass
	public static void enable() throws Exception {
		System.setProperty("bstats.relocatecheck", "false"); // bStats' own switch for tests
		server = new Server(Files.createTempDirectory("plugins").toFile());
		// Server.enable reads plugin.yml from the test class path, creates the main class and
		// enables it.
		plugin = (JadEnchs) server.enable(JadEnchsTest.class.getClassLoader());
	}

	private static Enchantment ench(String name) {
		// A name that is not in NAMES ends in a NullPointerException.
		return plugin.getEnchManager().getEnchants().get(name).getEnchantment();
	}

	private static ItemStack item(Material type, String enchant, int level) {
		ItemStack item = new ItemStack(type);
		item.addUnsafeEnchantment(ench(enchant), level);
		return item;
	}

	private static Player player(String name, ItemStack hand) {
		Player pl = new Player(name, new Location(server.world, 0, 64, 0, 0, 0));
		pl.getInventory().setItemInHand(hand);
		return pl;
	}

	private static <E extends Event> E call(E event) {
		// Listeners run inside callEvent, so the returned event already shows their cancellation
		// or new damage.
		server.getPluginManager().callEvent(event);
		return event;
	}

	private static void assertLastMessage(String path, Player pl) {
		// Fails with an index error if the player has received no message.
		assertEquals(plugin.getComp().getMessage(path), pl.messages.get(pl.messages.size() - 1));
	}

	private static void rightClick(Player pl) {
		call(new PlayerInteractEvent(pl, RIGHT_CLICK_AIR));
	}

	private static InventoryClickEvent click(Player pl, int slot) {
		return call(new InventoryClickEvent(pl, slot));
	}

	private static boolean waiting(Player pl) {
		return plugin.getWaitingToEnchant().containsKey(pl.getUniqueId());
	}

	private static int amplifier(Player pl, PotionEffectType type) {
		// A move event that goes nowhere is fired first, so effects that the plugin updates on
		// movement are current; -1 means the effect is absent.
		call(new PlayerMoveEvent(pl, pl.getLocation(), pl.getLocation()));
		for (PotionEffect effect : pl.getActivePotionEffects()) if (effect.getType() == type) return effect.getAmplifier();
		return -1;
	}

	@Test
	public void startWritesTheConfigAndRegistersTheNineEnchantments() {
		assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
		// Each key must resolve through getByName to the very same object that the map holds.
		plugin.getEnchManager().getEnchants().forEach((name, info) -> assertSame(info.getEnchantment(), Enchantment.getByName(name)));
	}

	@Test
	public void damageAddsTwoAtLevelFive() {
		// A hit of 4 from a player holding damage level 5 is expected to become 6.
		assertEquals(6, call(new EntityDamageByEntityEvent(player("fighter", item(BOW, "damage", 5)), player("victim", null), ENTITY_ATTACK, 4)).getDamage(), 0);
	}

	@Test
	public void healNeedsLostHealthAndNoCooldown() {
		Player pl = player("healer", item(BOW, "heal", 1));
		pl.setSneaking(true);
		rightClick(pl);
		assertLastMessage("enchants.heal.settings.messages.fullHealth", pl);
		// At full health 20 the heal is refused. Then, with health set to 5, the first click
		// restores it to 20, and the second, in cooldown, leaves it at 5.
		for (double health : new double[] { 20, 5 }) {
			pl.setHealth(5);
			rightClick(pl);
			assertEquals(health, pl.getHealth(), 0);
		}
		assertLastMessage("enchants.heal.settings.messages.inCooldown", pl);
	}

	@Test
	public void healthBoostLastsWhileTheChestplateIsWorn() {
		Player pl = player("tank", null);
		pl.getInventory().setChestplate(item(DIAMOND_CHESTPLATE, "health_boost", 2));
		assertEquals(2, amplifier(pl, HEALTH_BOOST));
		pl.getInventory().setChestplate(null);
		assertEquals(-1, amplifier(pl, HEALTH_BOOST));
	}

	@Test
	public void lumberjackBreaksLevelTimesAmplifierLogsAbove() {
		for (int y = 0; y < 4; y++) server.world.getBlockAt(9, y, 9).setType(LOG);
		call(new BlockBreakEvent(server.world.getBlockAt(9, 0, 9), player("jack", item(BOW, "lumberjack", 1))));
		// Four logs stand at x 9, z 9, from y 0 to 3; breaking the bottom log with lumberjack 1
		// must clear y 1 and 2 and keep y 3.
		for (int y = 1; y < 4; y++) assertEquals(y < 3 ? AIR : LOG, server.world.getBlockAt(9, y, 9).getType());
	}

	@Test
	public void rocketLaunchesAndSavesTheNextFall() {
		Player pl = player("rocketeer", item(BOW, "rocket", 2)), diver = player("diver", pl.getItemInHand());
		for (Player p : new Player[] { pl, diver }) {
			p.setSneaking(true);
			rightClick(p);
		}
		// With yaw 0 and pitch 0, Location.getDirection is (0, 0, 1); the y and z of the launch
		// velocity must add up to 2.
		assertEquals(2, pl.getVelocity().getY() + pl.getVelocity().getZ(), 1e-9);
		assertTrue(call(new EntityDamageEvent(pl, FALL, 3)).isCancelled());
		// Only pl's first fall after the launch is cancelled; the next fall goes through.
		assertFalse(call(new EntityDamageEvent(pl, FALL, 3)).isCancelled());
		rightClick(pl);
		assertLastMessage("enchants.rocket.settings.messages.inCooldown", pl);
		amplifier(diver, SPEED); // a landing on flat ground with no fall damage
		assertFalse(call(new EntityDamageEvent(diver, FALL, 3)).isCancelled());
	}

	@Test
	public void speedComesWithTheBootsAndLeavesShortPotionsAlone() {
		Player pl = player("runner", null);
		pl.getInventory().setBoots(item(DIAMOND_BOOTS, "speed", 1));
		assertEquals(1, amplifier(pl, SPEED));
		pl.getInventory().setBoots(null);
		assertEquals(-1, amplifier(pl, SPEED));
		// Speed boots give amplifier 1, and taking them off removes it; a level-0 potion that the
		// player added is left at 0.
		pl.addPotionEffect(new PotionEffect(SPEED, 200, 0, false, false));
		assertEquals(0, amplifier(pl, SPEED));
	}

	@Test
	public void strikeStrikesTheTargetAndBlindsAStruckPlayer() {
		Player target = player("struck", null);
		call(new EntityDamageByEntityEvent(new Arrow(player("archer", item(BOW, "strike", 5))), target, PROJECTILE, 5));
		// Location has no equals, so the strike must record the target's own Location object.
		assertTrue(server.world.strikes.contains(target.getLocation()));
		assertTrue(target.hasPotionEffect(CONFUSION) && target.hasPotionEffect(BLINDNESS));
	}

	@Test
	public void unstableArrowsExplodeAndSoftenHitsAboveEight() {
		Player pl = player("bomber", item(BOW, "unstable_arrows", 2));
		// The bomber shoots itself: a 9-damage arrow with unstable_arrows 2 is expected to become
		// 5, with a power-4 explosion; an 8-damage arrow stays at 8.
		assertEquals(5, call(new EntityDamageByEntityEvent(new Arrow(pl), pl, PROJECTILE, 9)).getDamage(), 0);
		assertEquals(4, server.world.explosions.get(server.world.explosions.size() - 1), 0);
		// get(0) requires this to be the bomber's first message.
		assertTrue(pl.messages.get(0).contains("4.0"));
		assertEquals(8, call(new EntityDamageByEntityEvent(new Arrow(pl), pl, PROJECTILE, 8)).getDamage(), 0);
	}

	@Test
	public void hasteFollowsTheItemInHand() {
		Player pl = player("miner", item(BOW, "haste", 3));
		assertEquals(3, amplifier(pl, FAST_DIGGING));
		pl.getInventory().setItemInHand(null);
		assertEquals(-1, amplifier(pl, FAST_DIGGING));
	}

	@Test
	public void commandOpensTheMenuForPlayersOnly() {
		String[] console = new String[1];
		// The lambda serves as the console sender and stores its one message in the array.
		server.dispatchCommand(message -> console[0] = message, "jadenchs");
		assertEquals(plugin.getComp().getMessage("messages.onlyPlayers"), console[0]);
		Player pl = player("viewer", null);
		server.dispatchCommand(pl, "jadenchs");
		int slot = 0;
		// The books fill slots from 0 in NAMES order, each named with its key and at level 5.
		for (String name : plugin.getEnchManager().getEnchants().keySet()) {
			ItemStack book = pl.getOpenInventory().getItem(slot++);
			assertTrue(book.getType() == ENCHANTED_BOOK && book.getItemMeta().getDisplayName().contains(name) && book.getEnchantmentLevel(ench(name)) == 5);
		}
	}

	@Test
	public void menuLeadsThroughTheLevelPageToABook() {
		Player pl = player("reader", null);
		pl.openInventory(Bukkit.createInventory(null, 9, "Chest"));
		// Another title means the inventory is not the plugin's, so the click is not cancelled.
		assertFalse(click(pl, 0).isCancelled());
		server.dispatchCommand(pl, "jadenchs");
		assertTrue(click(pl, 1).isCancelled());
		click(pl, 8);
		assertEquals(plugin.getComp().getMessage("menu.inventory.title"), pl.getOpenInventory().getTitle());
		click(pl, 1);
		// Heal's page has books in slots 0 to 4 and the back item in 8, so slot 7 is empty and the
		// page stays open.
		click(pl, 7);
		assertEquals(plugin.getComp().getMessage("menu.inventory.levelsTitle"), pl.getOpenInventory().getTitle());
		click(pl, 2);
		assertNull(pl.getOpenInventory());
		// Slot 2 holds the level-3 heal book; taking it closes the page, and the test expects the
		// copy in slot 0.
		assertEquals(3, pl.getInventory().getItem(0).getEnchantmentLevel(ench("heal")));
	}

	@Test
	public void rightClickThenSneakPutsTheBookOnTheItem() {
		ItemStack book = item(ENCHANTED_BOOK, "speed", 2), boots = new ItemStack(DIAMOND_BOOTS);
		Player pl = player("enchanter", book);
		call(new PlayerInteractEvent(pl, RIGHT_CLICK_BLOCK));
		pl.getInventory().setItem(5, book);
		pl.getInventory().setItemInHand(boots);
		// The same book object now sits in slot 5, with the boots in hand.
		call(new PlayerToggleSneakEvent(pl));
		assertEquals(2, boots.getEnchantmentLevel(ench("speed")));
		assertNull(pl.getInventory().getItem(5));
		assertFalse(waiting(pl));
	}

	@Test
	public void sneakWithAnEmptyHandKeepsWaiting() {
		Player pl = player("forgetful", item(ENCHANTED_BOOK, "haste", 1));
		rightClick(pl);
		pl.getInventory().setItemInHand(null);
		call(new PlayerToggleSneakEvent(pl));
		// Sneaking with an empty hand keeps the entry, so the player can try again.
		assertLastMessage("messages.holdAnItem", pl);
		assertTrue(waiting(pl));
	}

	@Test
	public void cancelWordStopsWaitingAndKeepsTheBook() {
		Player pl = player("hesitant", item(ENCHANTED_BOOK, "heal", 1));
		rightClick(pl);
		assertFalse(call(new AsyncPlayerChatEvent(pl, "hello")).isCancelled());
		// Other chat passes through uncancelled; the configured cancel word ends the wait.
		assertTrue(call(new AsyncPlayerChatEvent(pl, "cancel")).isCancelled());
		assertFalse(waiting(pl));
		assertEquals(ENCHANTED_BOOK, pl.getItemInHand().getType());
	}
}
