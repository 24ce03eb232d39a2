/*
 * Drives the FullMoon plug-in end to end through the org.bukkit Server class. Each test writes an
 * optional config.yml, starts a new server and plug-in with start, moves the world clock, then
 * checks chat, console output, mob effects, equipment, passengers and targets. The clock only
 * moves forward, so tests reach the full moon of day 0 by setting the time of day to 13000 and
 * ticking so that scheduled checks run. The message and armour helpers build expected strings from
 * the loaded config and from the equipment text format.
 */
package org.solvotix.FullMoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each test starts the plug-in from target/classes in the stand-in server, as the server loads a jar. */
class FullMoonTest {
	/**
	 * Config shared by the spawn tests: the 100 and 1000 chances make the asserted passengers,
	 * lightning and diamond gear appear on each spawn, and the drop chances 50, 20, 10 and 30 show
	 * up as 0.5, 0.2, 0.1 and 0.3 in the equipment text.
	 */
	static final String BUFFS = "zombiebuff: {speedstrength: 2, resistancestrength: 3, chanceofdiamondweapon: 1000, chanceofdiamondarmor: 1000, chanceofweapondrop: 50, chanceofarmordrop: 20}\n"
			+ "skeletonbuff: {firebuff: 1, knockbackbuff: 2, powerbuff: 3, resistancestrength: 4, chanceofdiamondarmor: 1000, chanceofarmordrop: 10}\n"
			+ "straybuff: {firebuff: 2, knockbackbuff: 3, powerbuff: 4, resistancestrength: 1, chanceofdiamondarmor: 1000, chanceofarmordrop: 30}\n"
			+ "creeperbuff: {chanceoflightning: 100, resistancestrength: 1, regenerationstrength: 2, speedstrength: 3, fireresist: 4}\n"
			+ "spiderbuff: {resistancestrength: 2, chanceofskeleton: 100, fireresist: 1}\n"
			+ "witchbuff: {resistancestrength: 3, regenerationstrength: 1, witchspider: 100}\n"
			+ "endermanbuff: {agrodistance: 16, chanceagrospawn: 50}\n";

	/**
	 * JUnit gives each test a new empty folder, so the data folder holds no config unless start
	 * writes one.
	 */
	@TempDir
	File folder;
	Server server;
	World world;
	FullMoon plugin;
	Player steve;

	/** Writes the owner's config.yml (when given) into the data folder, then starts the server and the plug-in. */
	void start(String config) throws Exception {
		// The file must exist before the server loads the plug-in; with null the plug-in writes
		// its own default on enable.
		if (config != null) {
			new File(folder, "plugins/FullMoon").mkdirs();
			Files.writeString(new File(folder, "plugins/FullMoon/config.yml").toPath(), config);
		}
		server = new Server(folder);
		world = server.world;
		// Reads plugin.yml and the compiled classes, so the project must be built into
		// target/classes before the tests run.
		plugin = (FullMoon) server.load(new File("target/classes"));
		// Steve joins at 0, 64, 0, where the block has full sky light.
		steve = server.join("Steve");
	}

	/** The phase check has seen the night of day 0 begin. */
	void fullMoonNight() {
		// setTime only moves forward, so on a new server at full time 0 this lands on 13000, still
		// day 0 and moon phase 0.
		world.setTime(13000);
		server.tick(25);
	}

	String message(String key) {
		// Reads the plug-in's own config, which falls back to its defaults, and applies the same &
		// colour codes, so the text matches what players receive.
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages." + key));
	}

	LivingEntity spawn(EntityType type, double y) {
		return (LivingEntity) world.spawnEntity(new Location(world, 0, y, 0), type);
	}

	/**
	 * Lists the four diamond armour pieces in the order the equipment text prints them, each with
	 * the same drop chance.
	 */
	static String armour(String drop) {
		return " helmet=DIAMOND_HELMET drop " + drop + " chestplate=DIAMOND_CHESTPLATE drop " + drop + " leggings=DIAMOND_LEGGINGS drop " + drop
				+ " boots=DIAMOND_BOOTS drop " + drop;
	}

	@Test
	void enableWritesDefaultConfigKeepsAnEditedOneAndDisableStopsThePhaseCheck() throws Exception {
		start(null);
		File config = new File(folder, "plugins/FullMoon/config.yml");
		assertEquals(new String(getClass().getClassLoader().getResourceAsStream("config.yml").readAllBytes()), Files.readString(config.toPath()));
		// After onDisable, the ticks that follow must no longer produce the start message.
		server.disable();
		fullMoonNight();
		assertEquals(List.of(), steve.messages);

		// An edited file must survive the next enable unchanged, and its &4 arrives as the section
		// sign followed by 4.
		Files.writeString(config.toPath(), "Messages: {fullmoon-started: '&4edited'}\n");
		start(null);
		fullMoonNight();
		assertEquals("Messages: {fullmoon-started: '&4edited'}\n", Files.readString(config.toPath()));
		assertEquals(List.of("\u00a74edited"), steve.messages);
	}

	@Test
	void eachPlayerHearsOnceWhenTheFullMoonStartsAndEnds() throws Exception {
		start(null);
		Player alex = server.join("Alex");
		server.tick(1);
		assertEquals(List.of(), steve.messages);
		fullMoonNight();
		// The extra 100 ticks show the start message is not repeated while the night lasts.
		server.tick(100);
		// Moves forward to time 0 of day 1 (full time 24000), moon phase 1, which ends the full
		// moon.
		world.setTime(0);
		server.tick(100);
		for (Player player : List.of(steve, alex)) {
			assertEquals(List.of(message("fullmoon-started"), message("fullmoon-ended")), player.messages);
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"fullmoon togglemoon", "togglemoon toggle"})
	void toggleCommandsMoveTheClockIntoAndOutOfTheFullMoon(String command) throws Exception {
		start(null);
		steve.op = true;
		server.dispatch(steve, command + " true");
		assertEquals(0, world.getFullTime() / 24000 % 8);
		assertTrue(world.getTime() >= 13000);
		server.dispatch(steve, command + " false");
		assertFalse(world.getFullTime() / 24000 % 8 == 0);
		server.dispatch(steve, command + " true");
		// Day 8, not 0: the second true moves the clock a whole eight-day cycle forward to the
		// next phase-0 night, never back.
		assertEquals(8, world.getFullTime() / 24000);
		assertTrue(world.getTime() >= 13000);
		assertEquals(List.of(message("togglemoontrue"), message("togglemoonfalse"), message("togglemoontrue")), steve.messages);
	}

	@ParameterizedTest
	@ValueSource(strings = {"fullmoon togglemoon", "togglemoon toggle"})
	void toggleCommandsRefuseWithoutPermissionArgumentsOrPlayer(String command) throws Exception {
		start(null);
		// Steve is not op yet, so the command is refused and the clock stays at 0.
		server.dispatch(steve, command + " true");
		assertEquals(0, world.getFullTime());
		steve.op = true;
		server.dispatch(steve, command);
		server.dispatch(steve, command.split(" ")[0]);
		// The same usage text follows both a missing argument and a bare first word, since it
		// belongs to the command declared in plugin.yml.
		String usage = "/" + command + " <true|false>";
		assertEquals(List.of(message("no-permission"), usage, usage), steve.messages);

		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// The console sender prints to standard output, so output is captured here and restored in
		// finally even if dispatch throws.
		System.setOut(new PrintStream(console, true));
		try {
			server.dispatch(server.getConsoleSender(), command + " true");
		} finally {
			System.setOut(out);
		}
		// The console has every permission but is not a player, so it gets not-player and then the
		// usage, and the clock does not move.
		assertEquals(message("not-player") + "\n" + usage + "\n", console.toString());
		assertEquals(0, world.getFullTime());
	}

	@Test
	void hostileMobsAreBuffedAtSpawnOnlyInAFullMoonNight() throws Exception {
		start(BUFFS);
		// One tick at time 1 of day 0 lets the phase check run before night, so the daytime zombie
		// gets nothing.
		server.tick(1);
		LivingEntity daytime = spawn(EntityType.ZOMBIE, 64);
		assertEquals("[]", daytime.effects.toString() + daytime.getEquipment());
		fullMoonNight();

		for (EntityType type : List.of(EntityType.ZOMBIE, EntityType.HUSK)) {
			LivingEntity zombie = spawn(type, 64);
			// Husks are buffed the same as zombies, from zombiebuff.
			assertEquals("[SPEED 11000 2, DAMAGE_RESISTANCE 11000 3]", zombie.effects.toString());
			assertEquals(" hand=DIAMOND_SWORD drop 0.5" + armour("0.2"), zombie.getEquipment().toString());
		}
		// Zombie villagers get the sword but no armour.
		LivingEntity villager = spawn(EntityType.ZOMBIE_VILLAGER, 64);
		assertEquals("[SPEED 11000 2, DAMAGE_RESISTANCE 11000 3] hand=DIAMOND_SWORD drop 0.5", villager.effects.toString() + villager.getEquipment());

		LivingEntity skeleton = spawn(EntityType.SKELETON, 64);
		// firebuff, knockbackbuff and powerbuff become flame, punch and power on the bow: 1, 2 and
		// 3 for skeletons.
		assertEquals("[DAMAGE_RESISTANCE 11000 4] hand=BOW{flame=1, power=3, punch=2}" + armour("0.1"), skeleton.effects.toString() + skeleton.getEquipment());
		LivingEntity stray = spawn(EntityType.STRAY, 64);
		assertEquals("[DAMAGE_RESISTANCE 11000 1] hand=BOW{flame=2, power=4, punch=3}" + armour("0.3"), stray.effects.toString() + stray.getEquipment());

		LivingEntity creeper = spawn(EntityType.CREEPER, 64);
		assertEquals("[DAMAGE_RESISTANCE 11000 1, REGENERATION 11000 2, SPEED 11000 3, FIRE_RESISTANCE 11000 4]", creeper.effects.toString());

		LivingEntity spider = spawn(EntityType.SPIDER, 64);
		assertEquals("[DAMAGE_RESISTANCE 11000 2, FIRE_RESISTANCE 11000 1]", spider.effects.toString());
		// Spiders carry a skeleton, while witches end up riding a newly spawned spider.
		assertInstanceOf(Skeleton.class, spider.passenger);

		LivingEntity witch = spawn(EntityType.WITCH, 64);
		assertEquals("[DAMAGE_RESISTANCE 11000 3, REGENERATION 11000 1]", witch.effects.toString());
		assertTrue(world.entities.stream().anyMatch(entity -> entity.getType() == EntityType.SPIDER && entity.passenger == witch));

		assertSame(steve, ((Enderman) spawn(EntityType.ENDERMAN, 64)).target);
	}

	@Test
	void endermanSkipsCreativeUndergroundAndLowPlayers() throws Exception {
		start(BUFFS);
		// Steve is taken out so that only the three players who must be skipped are in range.
		world.entities.remove(steve);
		server.join("Alex").gameMode = GameMode.CREATIVE;
		// Bob at y 61 still has sky light, which the Block class gives at 60 and above, but he
		// stands below the enderman at 64; Carl at 50 has no sky light.
		server.join("Bob").location = new Location(world, 0, 61, 0);
		server.join("Carl").location = new Location(world, 0, 50, 0);
		fullMoonNight();
		assertNull(((Enderman) spawn(EntityType.ENDERMAN, 64)).target);
		world.entities.add(steve);
		assertSame(steve, ((Enderman) spawn(EntityType.ENDERMAN, 64)).target);
	}

	@Test
	void lightningChargesACreeperUnderOpenSkyFiftyTicksAfterItsSpawn() throws Exception {
		start(BUFFS);
		fullMoonNight();
		Creeper creeper = (Creeper) spawn(EntityType.CREEPER, 64);
		Creeper underground = (Creeper) spawn(EntityType.CREEPER, 50);
		// At 49 ticks after spawn the creeper is still unpowered; the 50th tick brings the charge.
		server.tick(49);
		assertFalse(creeper.powered);
		server.tick(1);
		assertTrue(creeper.powered);
		server.tick(100);
		// The underground creeper at y 50 has no sky light, and the surface strike is 14 blocks
		// away, beyond the 3-block charge radius.
		assertFalse(underground.powered);
	}

	@Test
	void chargeWithoutLightningPowersTheCreeperAtOnce() throws Exception {
		start(BUFFS.replace("chanceoflightning: 100", "chanceoflightning: 100, chargewithoutlightning: true"));
		fullMoonNight();
		assertTrue(((Creeper) spawn(EntityType.CREEPER, 64)).powered);
	}

	@Test
	void aBedInAFullMoonNightIsRefusedAndAnEndermanComesForTheSleeper() throws Exception {
		start("endermanbuff: {agrodistance: 0}\n");
		assertTrue(server.sleep(steve));
		fullMoonNight();
		assertFalse(server.sleep(steve));
		assertEquals(List.of(message("fullmoon-started"), message("bedmessage")), steve.messages);
		// The enderman appears only on the 20th tick after the refused bed, as the world's second
		// entity.
		server.tick(19);
		assertEquals(List.of(steve), world.entities);
		server.tick(1);
		Enderman enderman = (Enderman) world.entities.get(1);
		assertEquals(steve.getLocation(), enderman.getLocation());
		assertSame(steve, enderman.target);
	}

	@Test
	void bedRulesFollowTheConfig() throws Exception {
		start("allowsleepduringfullmoon: true\n");
		fullMoonNight();
		assertTrue(server.sleep(steve));

		// A sub-folder gives the second server a new, empty data folder, so only the one-line
		// config applies.
		folder = new File(folder, "second");
		start("spawnendermanonbed: false\n");
		fullMoonNight();
		assertFalse(server.sleep(steve));
		// The 100 ticks run well past the 20-tick delay seen in the previous test, yet no enderman
		// appears.
		server.tick(100);
		assertEquals(List.of(message("fullmoon-started"), message("bedmessage")), steve.messages);
		assertEquals(List.<Entity>of(steve), world.entities);
	}
}
