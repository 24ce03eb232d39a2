/*
 * Strengthens newly spawned hostile mobs while a world flag is set, as a Bukkit spawn listener.
 * The constructor copies every tuning value from the plugin config into fields once. Each spawn
 * event then reads the world's metadata under CheckPhase.MOON_HASH_KEY, picks one branch by entity
 * type, and applies potion effects, diamond gear, bow enchantments, a charged state, riders or a
 * target. The values come from fields, so config edits made after construction have no effect
 * until a new instance is built.
 */
package org.solvotix.FullMoon.mobbuff;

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
import org.solvotix.FullMoon.CheckPhase;
import org.solvotix.FullMoon.FullMoon;
import org.solvotix.FullMoon.event.LightningStrikeTask;

public class MobBuff implements Listener {

	int id;
	FullMoon plugin;

	/**
	 * Speed and resistance values are potion amplifiers, weapon and armor values are chances out
	 * of 1000, and drop values are percentages, where a negative value leaves the entity's default
	 * drop chance alone.
	 */
	int zombieBuffSpeed;
	int zombieBuffResistance;
	int zombieBuffWeapon;
	int zombieBuffWeaponDrop;
	int zombieBuffArmor;
	int zombieBuffArmorDrop;

	int huskBuffSpeed;
	int huskBuffResistance;
	int huskBuffWeapon;
	int huskBuffWeaponDrop;
	int huskBuffArmor;
	int huskBuffArmorDrop;

	int zombievillagerBuffSpeed;
	int zombievillagerBuffResistance;
	int zombievillagerBuffWeapon;
	int zombievillagerBuffWeaponDrop;

	/**
	 * The first three values are enchantment levels put on every skeleton's bow; zero or less
	 * skips that enchantment.
	 */
	int skeletonBuffFire;
	int skeletonBuffKnockback;
	int skeletonBuffPower;
	int skeletonBuffResistance;
	int skeletonBuffArmor;
	int skeletonBuffArmorDrop;

	/**
	 * The lightning chance is out of 100; creeperWithoutLightning picks direct charging over a
	 * scheduled lightning strike.
	 */
	int creeperBuffLightning;
	int creeperBuffResistance;
	int creeperBuffRegen;
	int creeperBuffSpeed;
	int creeperBuffFireResist;
	boolean creeperWithoutLightning;
	
	int spiderBuffResistance;
	/**
	 * Chance out of 100 that a new spider gets a skeleton rider.
	 */
	int spiderBuffSkeleChance;
	int spiderBuffFireResist;
	
	int witchBuffResistance;
	int witchBuffRegen;
	/**
	 * Chance out of 100 that a new witch is mounted on a freshly spawned spider.
	 */
	int witchBuffSpider;
	
	/**
	 * endermanBuffDetect sets how far the nearby-entity search box reaches on each axis;
	 * endermanBuffChance holds the already doubled roll threshold.
	 */
	int endermanBuffDetect;
	int endermanBuffChance;


	/**
	 * Reads all values up front so the spawn handler never touches the config.
	 */
	public MobBuff(FullMoon plugin){
		this.plugin=plugin;

		// Bukkit's getInt returns 0 for a missing key, so an absent buff key disables that buff
		// because every use checks for a value above 0.
		zombieBuffSpeed = plugin.getConfig().getInt("zombiebuff.speedstrength");
		zombieBuffResistance = plugin.getConfig().getInt("zombiebuff.resistancestrength");
		zombieBuffWeapon = plugin.getConfig().getInt("zombiebuff.chanceofdiamondweapon");
		zombieBuffArmor = plugin.getConfig().getInt("zombiebuff.chanceofdiamondarmor");
		zombieBuffWeaponDrop = plugin.getConfig().getInt("zombiebuff.chanceofweapondrop");
		zombieBuffArmorDrop = plugin.getConfig().getInt("zombiebuff.chanceofarmordrop");
		
		huskBuffSpeed = plugin.getConfig().getInt("huskbuff.speedstrength");
		huskBuffResistance = plugin.getConfig().getInt("huskbuff.resistancestrength");
		huskBuffWeapon = plugin.getConfig().getInt("huskbuff.chanceofdiamondweapon");
		huskBuffArmor = plugin.getConfig().getInt("huskbuff.chanceofdiamondarmor");
		huskBuffWeaponDrop = plugin.getConfig().getInt("huskbuff.chanceofweapondrop");
		huskBuffArmorDrop = plugin.getConfig().getInt("huskbuff.chanceofarmordrop");
		
		zombievillagerBuffSpeed = plugin.getConfig().getInt("zombievillagerbuff.speedstrength");
		zombievillagerBuffResistance = plugin.getConfig().getInt("zombievillagerbuff.resistancestrength");
		zombievillagerBuffWeapon = plugin.getConfig().getInt("zombievillagerbuff.chanceofdiamondweapon");
		zombievillagerBuffWeaponDrop = plugin.getConfig().getInt("zombievillagerbuff.chanceofweapondrop");
		
		skeletonBuffFire = plugin.getConfig().getInt("skeletonbuff.firebuff");
		skeletonBuffKnockback = plugin.getConfig().getInt("skeletonbuff.knockbackbuff");
		skeletonBuffPower = plugin.getConfig().getInt("skeletonbuff.powerbuff");
		skeletonBuffResistance = plugin.getConfig().getInt("skeletonbuff.resistancestrength");
		skeletonBuffArmor = plugin.getConfig().getInt("skeletonbuff.chanceofdiamondarmor");
		skeletonBuffArmorDrop = plugin.getConfig().getInt("skeletonbuff.chanceofarmordrop");
		
		creeperBuffLightning = plugin.getConfig().getInt("creeperbuff.chanceoflightning");
		creeperBuffResistance = plugin.getConfig().getInt("creeperbuff.resistancestrength");
		creeperBuffRegen = plugin.getConfig().getInt("creeperbuff.regenerationstrength");
		creeperBuffSpeed = plugin.getConfig().getInt("creeperbuff.speedstrength");
		creeperBuffFireResist = plugin.getConfig().getInt("creeperbuff.fireresist");
		creeperWithoutLightning = plugin.getConfig().getBoolean("creeperbuff.chargewithoutlightning");

		spiderBuffResistance = plugin.getConfig().getInt("spiderbuff.resistancestrength");
		spiderBuffSkeleChance = plugin.getConfig().getInt("spiderbuff.chanceofskeleton");
		spiderBuffFireResist = plugin.getConfig().getInt("spiderbuff.fireresist");
		
		witchBuffResistance = plugin.getConfig().getInt("witchbuff.resistancestrength");
		witchBuffRegen = plugin.getConfig().getInt("witchbuff.regenerationstrength");
		witchBuffSpider = plugin.getConfig().getInt("witchbuff.witchspider");
		
		endermanBuffDetect = plugin.getConfig().getInt("endermanbuff.agrodistance");
		// Doubled before use against nextInt(100): a config value of 30 becomes 60, so 60 of 100
		// rolls pass.
		endermanBuffChance = plugin.getConfig().getInt("endermanbuff.chanceagrospawn")*2;


	}

	/**
	 * HIGHEST priority makes this run after lower-priority listeners, so its changes come last
	 * among them.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST) 
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		LivingEntity entity = event.getEntity();

		// An unset flag returns early so the Boolean cast below never sees null.
		if(plugin.getMetadata(entity.getWorld(), CheckPhase.MOON_HASH_KEY)==null){return;}
		if ((Boolean) plugin.getMetadata(entity.getWorld(), CheckPhase.MOON_HASH_KEY)){

			// Only the zombie branch compares numeric type ids; the others compare EntityType
			// values directly, and both select one type.
			int entityid = entity.getType().getTypeId();

			//zombie
			if (entityid==EntityType.ZOMBIE.getTypeId()){
				// The amplifier counts from 0, so a config value of 1 gives the second effect
				// level; the duration 11000 is in server ticks.
				if(zombieBuffSpeed>0){
					entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 11000, zombieBuffSpeed));
				}
				if(zombieBuffResistance>0){
					entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, zombieBuffResistance));
				}
				// Rolls 0 to 999, so a value of 25 arms about 2.5% of zombies with a diamond
				// sword.
				if(zombieBuffWeapon>0 && (new Random().nextInt(1000))<zombieBuffWeapon){
					entity.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SWORD, 1));
					if(zombieBuffWeaponDrop>=0){
						// Converts percent to Bukkit's 0 to 1 scale: 50 becomes 0.5. A missing
						// drop key reads as 0, which passes the >=0 check and sets the drop chance
						// to 0.
						entity.getEquipment().setItemInHandDropChance(zombieBuffWeaponDrop/100f);
					}
				}
				if(zombieBuffArmor>0){
					// The drop chance is worked out once and shared by all four armor slots; a
					// negative config value leaves each slot's default.
					float armorDrop = 0;
					boolean isArmorDropValid = false;
					if(zombieBuffArmorDrop>=0){
						isArmorDropValid = true;
						armorDrop = zombieBuffArmorDrop/100f;
					}
					// Each slot is rolled on its own, so with a value of 100 each piece appears
					// 10% of the time and a full set about 0.01%.
					if((new Random().nextInt(1000))<zombieBuffArmor){
						entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
						if(isArmorDropValid){
							entity.getEquipment().setHelmetDropChance(armorDrop);
						}
					}
					if((new Random().nextInt(1000))<zombieBuffArmor){
						entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
						if(isArmorDropValid){
							entity.getEquipment().setChestplateDropChance(armorDrop);
						}
					}
					if((new Random().nextInt(1000))<zombieBuffArmor){
						entity.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
						if(isArmorDropValid){
							entity.getEquipment().setLeggingsDropChance(armorDrop);
						}
					}
					if((new Random().nextInt(1000))<zombieBuffArmor){
						entity.getEquipment().setBoots(new ItemStack(Material.DIAMOND_BOOTS, 1));
						if(isArmorDropValid){
							entity.getEquipment().setBootsDropChance(armorDrop);
						}
					}
				}
			}

				//husk
				else if (event.getEntityType()==EntityType.HUSK){
					// Same structure and rules as the zombie branch, driven by the husk values.
					if(huskBuffSpeed>0){
						entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 11000, huskBuffSpeed));
					}
					if(huskBuffResistance>0){
						entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, huskBuffResistance));
					}
					if(huskBuffWeapon>0 && (new Random().nextInt(1000))<huskBuffWeapon){
						entity.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SWORD, 1));
						if(huskBuffWeaponDrop>=0){
							entity.getEquipment().setItemInHandDropChance(huskBuffWeaponDrop/100f);
						}
					}
					if(huskBuffArmor>0){
						float armorDrop = 0;
						boolean isArmorDropValid = false;
						if(huskBuffArmorDrop>=0){
							isArmorDropValid = true;
							armorDrop = huskBuffArmorDrop/100f;
						}
						if((new Random().nextInt(1000))<huskBuffArmor){
							entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
							if(isArmorDropValid){
								entity.getEquipment().setHelmetDropChance(armorDrop);
							}
						}
						if((new Random().nextInt(1000))<huskBuffArmor){
							entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
							if(isArmorDropValid){
								entity.getEquipment().setChestplateDropChance(armorDrop);
							}
						}
						if((new Random().nextInt(1000))<huskBuffArmor){
							entity.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
							if(isArmorDropValid){
								entity.getEquipment().setLeggingsDropChance(armorDrop);
							}
						}
						if((new Random().nextInt(1000))<huskBuffArmor){
							entity.getEquipment().setBoots(new ItemStack(Material.DIAMOND_BOOTS, 1));
							if(isArmorDropValid){
								entity.getEquipment().setBootsDropChance(armorDrop);
							}
						}
					}
				}

					//zombie villager
					else if (event.getEntityType()==EntityType.ZOMBIE_VILLAGER){
						// Zombie villagers get only potions and a possible diamond spade; there
						// are no armor rolls here.
						if(zombievillagerBuffSpeed>0){
							entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 11000, zombievillagerBuffSpeed));
						}
						if(zombievillagerBuffResistance>0){
							entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, zombievillagerBuffResistance));
						}
						if(zombievillagerBuffWeapon>0 && (new Random().nextInt(1000))<zombievillagerBuffWeapon){
							entity.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SPADE, 1));
							if(zombievillagerBuffWeaponDrop>=0){
								entity.getEquipment().setItemInHandDropChance(zombievillagerBuffWeaponDrop/100f);
							}
						}
					}

					//skeleton
					else if (event.getEntityType()==EntityType.SKELETON){
						// A plain bow replaces the held item even when no enchantment value is
						// above 0.
						ItemStack bow = new ItemStack(Material.BOW, 1);
						if(skeletonBuffFire>0){
							// addUnsafeEnchantment accepts the config level even beyond the
							// enchantment's normal maximum.
							EnchantmentWrapper buff = new EnchantmentWrapper(50);
							bow.addUnsafeEnchantment(buff, skeletonBuffFire);
						}
						if(skeletonBuffKnockback>0){
							EnchantmentWrapper buff = new EnchantmentWrapper(49);
							bow.addUnsafeEnchantment(buff, skeletonBuffKnockback);
						}
						if(skeletonBuffPower>0){
							EnchantmentWrapper buff = new EnchantmentWrapper(48);
							bow.addUnsafeEnchantment(buff, skeletonBuffPower); 
						}
						entity.getEquipment().setItemInHand(bow);

						if(skeletonBuffResistance>0){
							entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, skeletonBuffResistance));
						}
						// Same per-slot armor rolls as zombies, using the skeleton chance and drop
						// values.
						if(skeletonBuffArmor>0){
							float armorDrop = 0;
							boolean isArmorDropValid = false;
							if(skeletonBuffArmorDrop>=0){
								isArmorDropValid = true;
								armorDrop = skeletonBuffArmorDrop/100f;
							}
							if((new Random().nextInt(1000))<skeletonBuffArmor){
								entity.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
								if(isArmorDropValid){
									entity.getEquipment().setHelmetDropChance(armorDrop);
								}
							}
							if((new Random().nextInt(1000))<skeletonBuffArmor){
								entity.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
								if(isArmorDropValid){
									entity.getEquipment().setChestplateDropChance(armorDrop);
								}
							}
							if((new Random().nextInt(1000))<skeletonBuffArmor){
								entity.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
								if(isArmorDropValid){
									entity.getEquipment().setLeggingsDropChance(armorDrop);
								}
							}
							if((new Random().nextInt(1000))<skeletonBuffArmor){
								entity.getEquipment().setBoots(new ItemStack(Material.DIAMOND_BOOTS, 1));
								if(isArmorDropValid){
									entity.getEquipment().setBootsDropChance(armorDrop);
								}
							}
						}
					}

						//creeper
						else if (event.getEntityType()==EntityType.CREEPER){

							// The inner if has no braces and governs only the lightning roll; the
							// potion buffs below apply whether or not the sky light test and roll
							// pass. The light test requires some sky light at the creeper's block.
							if(entity.getWorld().getBlockAt(entity.getLocation()).getLightFromSky()>0 && creeperBuffLightning>0)
								if((new Random().nextInt(100)) < creeperBuffLightning) {     
									if(!creeperWithoutLightning){
										// LightningStrikeTask receives the creeper and runs on the
										// main thread 50 ticks after the spawn.
										plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new LightningStrikeTask(entity), 50); 
									}
									else{
										// The cast holds because this branch is reached only for
										// the creeper type.
										Creeper creeper = (Creeper)entity;
										creeper.setPowered(true);
									}
								}
							if(creeperBuffResistance>0){
								entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, creeperBuffResistance));
							}
							if(creeperBuffRegen>0){
								entity.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 11000, creeperBuffRegen));
							}
							if(creeperBuffSpeed>0){
								entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 11000, creeperBuffSpeed));
							}
							if(creeperBuffFireResist>0){
								entity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 11000, creeperBuffFireResist));
							}
						}
					
					//witch
					else if (event.getEntityType()==EntityType.WITCH){
						if(witchBuffResistance>0){
							entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, witchBuffResistance));
						}
						if(witchBuffRegen>0){
							entity.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 11000, witchBuffRegen));
						}
						if (witchBuffSpider>0){
							if((new Random().nextInt(100))<witchBuffSpider){
								// The witch becomes the passenger, so it rides the spider spawned
								// at its own location.
								Witch witch = (Witch) entity;
						        World world = entity.getWorld();
						        Spider spider = (Spider) world.spawnEntity(witch.getLocation(), EntityType.SPIDER);
						        spider.setPassenger(witch);
							}
						}

					}
				//spider
				else if (event.getEntityType()==EntityType.SPIDER){
					// Resistance, the rider roll and fire resistance are independent; any mix of
					// them can apply.
					if(spiderBuffResistance>0){
						entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 11000, spiderBuffResistance));
					}
					if(spiderBuffSkeleChance>0){
						if((new Random().nextInt(100))<spiderBuffSkeleChance){
							// The new skeleton rides this spider; it is spawned at the spider's
							// location.
							Spider spider = (Spider) entity;
					        World world = entity.getWorld();
					        Skeleton skeleton = (Skeleton) world.spawnEntity(spider.getLocation(), EntityType.SKELETON);
					        spider.setPassenger(skeleton);
						}
					}
					if(spiderBuffFireResist>0){
						entity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 11000, spiderBuffFireResist));
					}
				}
			
			//enderman
			else if (event.getEntityType()==EntityType.ENDERMAN && endermanBuffDetect>0){
				if((new Random().nextInt(100))<endermanBuffChance){
					Enderman enderman = (Enderman) event.getEntity();
					// The search box reaches endermanBuffDetect blocks in each direction on x, y
					// and z.
					for (Entity ent : enderman.getNearbyEntities(endermanBuffDetect,endermanBuffDetect,endermanBuffDetect)) {
						if (ent.getType().getTypeId()==EntityType.PLAYER.getTypeId()){
							Player player = (Player)ent;
							// Creative-mode players are passed over, and the loop moves on to the
							// next entity.
							if(player.getGameMode()==GameMode.CREATIVE){
								continue;
							}
							// Only a player with sky light at their block and a block Y of at
							// least 62 qualifies; the first match becomes the target and the
							// return ends the handler.
							if(player.getWorld().getBlockAt(player.getLocation()).getLightFromSky()>0 && player.getLocation().getBlockY()>=62){
								enderman.setTarget(player);
								return;
							}
						}
					}
				}
			}
		}
	}
}
