/*
 * Strengthens hostile mobs as they spawn while their world's moon flag is set. The constructor
 * copies the tuning values from the plugin configuration into fields once, so config edits only
 * take effect in a newly built listener. onCreatureSpawn checks the flag and then branches on
 * entity type to add potion effects, diamond gear with drop chances, enchanted bows, charged
 * creepers, mounted riders or an enderman target. Each chance is rolled with a fresh Random;
 * weapon and armor chances are out of 1000, and the others are out of 100.
 */
package org.solvotix.FullMoon;

import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Bukkit runs the annotated handler only once an instance is registered as a listener. It keeps no
 * per-mob state, only the settings read at construction.
 */
public class MobBuff implements Listener{
	int id;
	FullMoon plugin;
	
	/**
	 * Strength fields are passed as potion amplifiers, and a value of 0 or less turns that buff
	 * off. Weapon and armor chances are per thousand, while the drop fields are percentages, and a
	 * negative drop value leaves the mob's existing drop chance unchanged.
	 */
	int zombieBuffSpeed;
	int zombieBuffResistance;
	int zombieBuffWeapon;
	int zombieBuffWeaponDrop;
	int zombieBuffArmor;
	int zombieBuffArmorDrop;
	int zombievillagerBuffSpeed;
	int zombievillagerBuffResistance;
	int zombievillagerBuffWeapon;
	int zombievillagerBuffWeaponDrop;
	int huskBuffSpeed;
	int huskBuffResistance;
	int huskBuffWeapon;
	int huskBuffWeaponDrop;
	int huskBuffArmor;
	int huskBuffArmorDrop;
	/**
	 * Out of 100, unlike the zombie gear chances.
	 */
	int creeperBuffLightning;
	int creeperBuffResistance;
	int creeperBuffRegen;
	int creeperBuffSpeed;
	int creeperBuffFireResist;
	
	/**
	 * Each value becomes the level of one bow enchantment, and 0 or less leaves that enchantment
	 * off.
	 */
	int skeletonBuffFire;
	int skeletonBuffKnockback;
	int skeletonBuffPower;
	int skeletonBuffResistance;
	int skeletonBuffArmor;
	int skeletonBuffArmorDrop;
	int strayBuffFire;
	int strayBuffKnockback;
	int strayBuffPower;
	int strayBuffResistance;
	int strayBuffArmor;
	int strayBuffArmorDrop;
	int spiderBuffResistance;
	/**
	 * Per-hundred chance that a spawning spider gets a skeleton rider.
	 */
	int spiderBuffSkeleChance;
	int spiderBuffFireResist;
	int witchBuffResistance;
	int witchBuffRegen;
	/**
	 * Per-hundred chance that a spawning witch is put on a new spider.
	 */
	int witchBuffSpider;
	int endermanBuffDetect;
	/**
	 * Holds twice the configured value; see the constructor.
	 */
	int endermanBuffChance;


	/**
	 * When true, a creeper that wins the lightning roll is set powered at once instead of having a
	 * strike scheduled.
	 */
	boolean creeperWithoutLightning;

	
	/**
	 * Reads every setting through plugin.getConfig().getInt, which gives 0 for a missing key, so
	 * an absent setting simply disables its buff.
	 */
	public MobBuff(FullMoon plugin) {
		this.plugin = plugin;
		zombieBuffSpeed = plugin.getConfig().getInt("zombiebuff.speedstrength");
		zombieBuffResistance = plugin.getConfig().getInt("zombiebuff.resistancestrength");
		zombieBuffWeapon = plugin.getConfig().getInt("zombiebuff.chanceofdiamondweapon");
		zombieBuffArmor = plugin.getConfig().getInt("zombiebuff.chanceofdiamondarmor");
		zombieBuffWeaponDrop = plugin.getConfig().getInt("zombiebuff.chanceofweapondrop");
		zombieBuffArmorDrop = plugin.getConfig().getInt("zombiebuff.chanceofarmordrop");

		// Zombie villagers and husks read the same zombiebuff keys as zombies, so the config
		// cannot tune them separately.
		zombievillagerBuffSpeed = plugin.getConfig().getInt("zombiebuff.speedstrength");
		zombievillagerBuffResistance = plugin.getConfig().getInt("zombiebuff.resistancestrength");
		zombievillagerBuffWeapon = plugin.getConfig().getInt("zombiebuff.chanceofdiamondweapon");
		zombievillagerBuffWeaponDrop = plugin.getConfig().getInt("zombiebuff.chanceofweapondrop");
		
		huskBuffSpeed = plugin.getConfig().getInt("zombiebuff.speedstrength");
		huskBuffResistance = plugin.getConfig().getInt("zombiebuff.resistancestrength");
		huskBuffWeapon = plugin.getConfig().getInt("zombiebuff.chanceofdiamondweapon");
		huskBuffArmor = plugin.getConfig().getInt("zombiebuff.chanceofdiamondarmor");
		huskBuffWeaponDrop = plugin.getConfig().getInt("zombiebuff.chanceofweapondrop");
		huskBuffArmorDrop = plugin.getConfig().getInt("zombiebuff.chanceofarmordrop");
		
		creeperBuffLightning = plugin.getConfig().getInt("creeperbuff.chanceoflightning");
		creeperBuffResistance = plugin.getConfig().getInt("creeperbuff.resistancestrength");
		creeperBuffRegen = plugin.getConfig().getInt("creeperbuff.regenerationstrength");
		creeperBuffSpeed = plugin.getConfig().getInt("creeperbuff.speedstrength");
		creeperBuffFireResist = plugin.getConfig().getInt("creeperbuff.fireresist");
		creeperWithoutLightning = plugin.getConfig().getBoolean("creeperbuff.chargewithoutlightning");
		
		skeletonBuffFire = plugin.getConfig().getInt("skeletonbuff.firebuff");
		skeletonBuffKnockback = plugin.getConfig().getInt("skeletonbuff.knockbackbuff");
		skeletonBuffPower = plugin.getConfig().getInt("skeletonbuff.powerbuff");
		skeletonBuffResistance = plugin.getConfig().getInt("skeletonbuff.resistancestrength");
		skeletonBuffArmor = plugin.getConfig().getInt("skeletonbuff.chanceofdiamondarmor");
		skeletonBuffArmorDrop = plugin.getConfig().getInt("skeletonbuff.chanceofarmordrop");
		strayBuffFire = plugin.getConfig().getInt("straybuff.firebuff");
		strayBuffKnockback = plugin.getConfig().getInt("straybuff.knockbackbuff");
		strayBuffPower = plugin.getConfig().getInt("straybuff.powerbuff");
		strayBuffResistance = plugin.getConfig().getInt("straybuff.resistancestrength");
		strayBuffArmor = plugin.getConfig().getInt("straybuff.chanceofdiamondarmor");
		strayBuffArmorDrop = plugin.getConfig().getInt("straybuff.chanceofarmordrop");
		spiderBuffResistance = plugin.getConfig().getInt("spiderbuff.resistancestrength");
		spiderBuffSkeleChance = plugin.getConfig().getInt("spiderbuff.chanceofskeleton");
		spiderBuffFireResist = plugin.getConfig().getInt("spiderbuff.fireresist");
		witchBuffResistance = plugin.getConfig().getInt("witchbuff.resistancestrength");
		witchBuffRegen = plugin.getConfig().getInt("witchbuff.regenerationstrength");
		witchBuffSpider = plugin.getConfig().getInt("witchbuff.witchspider");
		endermanBuffDetect = plugin.getConfig().getInt("endermanbuff.agrodistance");
		// The stored value is doubled before it is compared with nextInt(100): a configured 20
		// becomes 40, which is a 40% chance, and any configured value of 50 or more always
		// succeeds.
		endermanBuffChance = plugin.getConfig().getInt("endermanbuff.chanceagrospawn")*2;
		
	}
	
	/**
	 * HIGHEST priority makes this run after handlers of lower priority for the same spawn event.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onCreatureSpawn(CreatureSpawnEvent e)
	{
		LivingEntity entity = e.getEntity();
		// The handler does nothing unless the plugin's world metadata for the moon key is present
		// and true. The null check comes first because the cast to boolean would unbox a null.
		if(plugin.getMetadata(entity.getWorld(),CheckPhase.MOON_HASH_KEY) != null && (boolean) plugin.getMetadata(entity.getWorld(),CheckPhase.MOON_HASH_KEY))
		{
			// Types are compared by numeric id, and each branch's cast to Creeper, Spider, Witch
			// or Enderman relies on the id matching that type.
			int entityId = entity.getType().getTypeId();
			//Zombie
			if(entityId == EntityType.ZOMBIE.getTypeId())
			{
				if(zombieBuffSpeed>0)
				{
					// The effect lasts 11000 ticks. Bukkit amplifiers start at 0 for level I, so a
					// strength of 1 gives level II.
					entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,11000,zombieBuffSpeed));
				}
				if(zombieBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,zombieBuffResistance));
				}
				// A value of 50 wins when nextInt(1000) returns 0 to 49, which is a 5% chance of a
				// diamond sword.
				if(zombieBuffWeapon>0 && new Random().nextInt(1000)<zombieBuffWeapon)
				{			    
					entity.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SWORD,1));
					// The percentage becomes a fraction, so 25 gives 0.25f. The int is divided by
					// 100f to avoid integer division to 0.
					if(zombieBuffWeaponDrop>=0)
					{
						entity.getEquipment().setItemInHandDropChance(zombieBuffWeaponDrop/100f);
					}
				}
				if(zombieBuffArmor>0)
				{
					// armorDrop is worked out once and shared by all four pieces. It is applied
					// only when the configured value is non-negative.
					float armorDrop = 0;
					boolean isArmorDropValid = zombieBuffArmorDrop>=0;
					if(isArmorDropValid)
					{
						armorDrop = zombieBuffArmorDrop/100f;
					}
				   // Each piece is rolled on its own. A value of 100 gives each piece a 10%
				   // chance, and a full set a 0.01% chance.
				   if(new Random().nextInt(1000)<zombieBuffArmor)
				   {
					   entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET,1));
					   if (isArmorDropValid)
					   {
							entity.getEquipment().setHelmetDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<zombieBuffArmor)
				   {
					   entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setChestplateDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<zombieBuffArmor)
				   {
					   entity.getEquipment().setLeggings(new ItemStack (Material.DIAMOND_LEGGINGS,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setLeggingsDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<zombieBuffArmor)
				   {
					   entity.getEquipment().setBoots(new ItemStack (Material.DIAMOND_BOOTS,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setBootsDropChance(armorDrop);
					   }
				   }
				}
			}
			//Husk
			else if(entityId == EntityType.HUSK.getTypeId())
			{
				// Same steps as the zombie branch, using the husk copies of the zombie settings.
				if(huskBuffSpeed>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,11000,huskBuffSpeed));
				}
				if(huskBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,huskBuffResistance));
				}
				if(huskBuffWeapon>0 && new Random().nextInt(1000)<huskBuffWeapon)
				{			    
					entity.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SWORD,1));
					if(huskBuffWeaponDrop>=0)
					{
						entity.getEquipment().setItemInHandDropChance(huskBuffWeaponDrop/100f);
					}
				}
				if(huskBuffArmor>0)
				{
					float armorDrop = 0;
					boolean isArmorDropValid = huskBuffArmorDrop>=0;
					if(isArmorDropValid)
					{
						armorDrop = huskBuffArmorDrop/100f;
					}
				   if(new Random().nextInt(1000)<huskBuffArmor)
				   {
					   entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET,1));
					   if (isArmorDropValid)
					   {
							entity.getEquipment().setHelmetDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<huskBuffArmor)
				   {
					   entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setChestplateDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<huskBuffArmor)
				   {
					   entity.getEquipment().setLeggings(new ItemStack (Material.DIAMOND_LEGGINGS,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setLeggingsDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<huskBuffArmor)
				   {
					   entity.getEquipment().setBoots(new ItemStack (Material.DIAMOND_BOOTS,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setBootsDropChance(armorDrop);
					   }
				   }
				}
			}
			//Zombie Villager
			else if(entityId == EntityType.ZOMBIE_VILLAGER.getTypeId())
			{
				// Zombie villagers get speed, resistance and a sword but no armor, since no armor
				// settings are read for them.
				if(zombievillagerBuffSpeed>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,11000,zombievillagerBuffSpeed));
				}
				if(zombievillagerBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,zombievillagerBuffResistance));
				}
				if(zombievillagerBuffWeapon>0 && new Random().nextInt(1000)<zombievillagerBuffWeapon)
				{			    
					entity.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SWORD,1));
					if(zombievillagerBuffWeaponDrop>=0)
					{
						entity.getEquipment().setItemInHandDropChance(zombievillagerBuffWeaponDrop/100f);
					}
				}
			}
			//Skeleton
			else if(entityId == EntityType.SKELETON.getTypeId())
			{
				// A bow is built and handed over even when no enchantment is enabled, so every
				// skeleton spawned under the flag holds a fresh bow.
				ItemStack item = new ItemStack(Material.BOW,1);
				if(skeletonBuffFire>0)
				{
					// The enchantment is looked up by numeric id. addUnsafeEnchantment accepts
					// levels above the normal maximum, so the config value is applied as given.
					EnchantmentWrapper enchantmentWrapper = new EnchantmentWrapper(50);
					item.addUnsafeEnchantment(enchantmentWrapper, skeletonBuffFire);
				}
				if(skeletonBuffKnockback>0)
				{
					EnchantmentWrapper enchantmentWrapper = new EnchantmentWrapper(49);
					item.addUnsafeEnchantment(enchantmentWrapper, skeletonBuffKnockback);
				}
				if(skeletonBuffPower>0)
				{
					EnchantmentWrapper enchantmentWrapper = new EnchantmentWrapper(48);
					item.addUnsafeEnchantment(enchantmentWrapper, skeletonBuffPower);
				}
				// Replaces whatever the skeleton was already holding. This runs after all three
				// enchantments are added, so it receives the finished bow.
				entity.getEquipment().setItemInHand(item);	
				if(skeletonBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,skeletonBuffResistance));
				}
				// Armor rolls and drop chances work as in the zombie branch, with the skeleton
				// settings.
				if(skeletonBuffArmor>0)
				{
					float armorDrop = 0;
					boolean isArmorDropValid = skeletonBuffArmorDrop>=0;
					if(isArmorDropValid)
					{
						armorDrop = skeletonBuffArmorDrop/100f;
					}
				   if(new Random().nextInt(1000)<skeletonBuffArmor)
				   {
					   entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET,1));
					   if (isArmorDropValid)
					   {
							entity.getEquipment().setHelmetDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<skeletonBuffArmor)
				   {
					   entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setChestplateDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<skeletonBuffArmor)
				   {
					   entity.getEquipment().setLeggings(new ItemStack (Material.DIAMOND_LEGGINGS,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setLeggingsDropChance(armorDrop);
					   }
				   }
				   if(new Random().nextInt(1000)<skeletonBuffArmor)
				   {
					   entity.getEquipment().setBoots(new ItemStack (Material.DIAMOND_BOOTS,1));
					   if (isArmorDropValid)
					   {
						   entity.getEquipment().setBootsDropChance(armorDrop);
					   }

				   }
				}
			}
				//Stray
				else if(entityId == EntityType.STRAY.getTypeId())
				{
					// Mirrors the skeleton branch, using the stray settings.
					ItemStack item = new ItemStack(Material.BOW,1);
					if(strayBuffFire>0)
					{
						EnchantmentWrapper enchantmentWrapper = new EnchantmentWrapper(50);
						item.addUnsafeEnchantment(enchantmentWrapper, strayBuffFire);
					}
					if(strayBuffKnockback>0)
					{
						EnchantmentWrapper enchantmentWrapper = new EnchantmentWrapper(49);
						item.addUnsafeEnchantment(enchantmentWrapper, strayBuffKnockback);
					}
					if(strayBuffPower>0)
					{
						EnchantmentWrapper enchantmentWrapper = new EnchantmentWrapper(48);
						item.addUnsafeEnchantment(enchantmentWrapper, strayBuffPower);
					}
					entity.getEquipment().setItemInHand(item);	
					if(strayBuffResistance>0)
					{
						entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,strayBuffResistance));
					}
					if(strayBuffArmor>0)
					{
						float armorDrop = 0;
						boolean isArmorDropValid = strayBuffArmorDrop>=0;
						if(isArmorDropValid)
						{
							armorDrop = strayBuffArmorDrop/100f;
						}
					   if(new Random().nextInt(1000)<strayBuffArmor)
					   {
						   entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET,1));
						   if (isArmorDropValid)
						   {
								entity.getEquipment().setHelmetDropChance(armorDrop);
						   }
					   }
					   if(new Random().nextInt(1000)<strayBuffArmor)
					   {
						   entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE,1));
						   if (isArmorDropValid)
						   {
							   entity.getEquipment().setChestplateDropChance(armorDrop);
						   }
					   }
					   if(new Random().nextInt(1000)<strayBuffArmor)
					   {
						   entity.getEquipment().setLeggings(new ItemStack (Material.DIAMOND_LEGGINGS,1));
						   if (isArmorDropValid)
						   {
							   entity.getEquipment().setLeggingsDropChance(armorDrop);
						   }
					   }
					   if(new Random().nextInt(1000)<strayBuffArmor)
					   {
						   entity.getEquipment().setBoots(new ItemStack (Material.DIAMOND_BOOTS,1));
						   if (isArmorDropValid)
						   {
							   entity.getEquipment().setBootsDropChance(armorDrop);
						   }

					   }
					}
			}
			//Creeper
			else if(entityId == EntityType.CREEPER.getTypeId())
			{
				// Sky light above 0 at the creeper's block means some sky reaches it. A creeper
				// spawning fully enclosed, with sky light 0, is never charged, whatever the
				// chance.
				if(entity.getWorld().getBlockAt(entity.getLocation()).getLightFromSky()>0 && creeperBuffLightning>0)
				{
					if(new Random().nextInt(100)<creeperBuffLightning)
					{
						if(!creeperWithoutLightning)
						{
							// The task is run on the main thread 50 ticks after the spawn, which
							// is about 2.5 seconds at 20 ticks per second.
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new LightningStrikeTask(entity), 50);
						}
						else
						{
							// Sets the powered flag directly, so no strike or fire is produced.
							Creeper creeper = (Creeper) entity;
							creeper.setPowered(true);
						}
					}
				}
				if(creeperBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,creeperBuffResistance));
				}
				if(creeperBuffRegen>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,11000,creeperBuffRegen));
				}
				if(creeperBuffSpeed>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,11000,creeperBuffSpeed));
				}
				if(creeperBuffFireResist>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,11000,creeperBuffFireResist));
				}
			}
			//Spider
			else if(entityId == EntityType.SPIDER.getTypeId())
			{
				if(spiderBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,spiderBuffResistance));
				}
				// The skeleton is spawned at the spider's location and then mounted. With a chance
				// of 30, it appears when nextInt(100) returns 0 to 29.
				if(spiderBuffSkeleChance>0 && new Random().nextInt(100)<spiderBuffSkeleChance)
				{
					Spider spider = (Spider) entity;
					World world = entity.getWorld();
					Skeleton skeleton = (Skeleton) world.spawnEntity(spider.getLocation(), EntityType.SKELETON);
					// Makes the new skeleton the spider's rider.
					spider.setPassenger(skeleton);
				}
				if(spiderBuffFireResist>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,11000,spiderBuffFireResist));
				}
			}
			//Witch
			else if(entityId == EntityType.WITCH.getTypeId())
			{
				if(witchBuffResistance>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,11000,witchBuffResistance));
				}
				if(witchBuffRegen>0)
				{
					entity.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,11000,witchBuffRegen));
				}
				// Here the spawning mob becomes the rider, the reverse of the spider branch.
				if(witchBuffSpider>0 && new Random().nextInt(100)<witchBuffSpider)
				{
					// the witch rides a newly spawned spider
					Witch witch = (Witch) entity;
					World world = entity.getWorld();
					Spider spider = (Spider) world.spawnEntity(witch.getLocation(), EntityType.SPIDER);
					// The witch replaces any passenger the new spider already has.
					spider.setPassenger(witch);
				}
			}
			//Enderman
			else if(entityId == EntityType.ENDERMAN.getTypeId() && endermanBuffDetect>0)
			{
				// This branch matches only when the detection range is positive. With a range of 0
				// an enderman falls through every branch and is left unchanged.
				if(new Random().nextInt(100)<endermanBuffChance)
				{
					Enderman enderman = (Enderman) entity;
					// getNearbyEntities takes half-sizes, so a range of 16 searches a box reaching
					// 16 blocks from the enderman along each axis.
					for (Entity currentEntity : enderman.getNearbyEntities(endermanBuffDetect,endermanBuffDetect,endermanBuffDetect))
					{
						if(currentEntity.getType().getTypeId()==EntityType.PLAYER.getTypeId())
						{
							Player player = (Player) currentEntity;
							if(player.getGameMode()!=GameMode.CREATIVE)
							{
								// Only a player with some sky light at their block and at block
								// height 62 or above can be targeted. Creative players are passed
								// over.
								if(player.getWorld().getBlockAt(player.getLocation()).getLightFromSky()>0 && player.getLocation().getBlockY()>=62)
								{
									enderman.setTarget(player);
									// Returns at the first qualifying player, so the enderman
									// targets at most one player, in the order getNearbyEntities
									// returns them.
									return;
								}
							}
						}
					}
				}
			}
		}
	}
}
