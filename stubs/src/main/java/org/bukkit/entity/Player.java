// Stand-in for the Paper server API: a player, with what it was sent (messages as legacy § text,
// titles, boss bars), its inventory, health, effects and open inventory. Ops hold every permission.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender, OfflinePlayer, InventoryHolder {

    public final List<String> messages = new ArrayList<>();
    public final List<Title> titles = new ArrayList<>();
    public final List<BossBar> bossBars = new ArrayList<>();

    private final String name;
    private final UUID uuid;
    private boolean online = true;
    private boolean op;
    private float fallDistance;
    private Vector velocity = new Vector(0, 0, 0);
    private double health = 20;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private Component displayName;
    private Component playerListName;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<Material, Integer> cooldowns = new EnumMap<>(Material.class);
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private InventoryView openView;
    private Player killer;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.displayName = Component.text(name);
        this.playerListName = displayName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * The op flag alone decides every permission name, whereas Bukkit also grants permissions
     * whose default is true to players who are not ops.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public void sendMessage(Component message) {
        messages.add(LegacyComponentSerializer.legacySection().serialize(message));
    }

    public void showTitle(Title title) {
        titles.add(title);
    }

    /**
     * The sound is recorded on the location's world and the volume and pitch are ignored, whereas
     * the real server plays it to this player only.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        location.getWorld().effects.add(sound);
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public Component playerListName() {
        return playerListName;
    }

    public void playerListName(Component playerListName) {
        this.playerListName = playerListName;
    }

    public Scoreboard getScoreboard() {
        return Bukkit.getServer().scoreboard;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    public double getHealth() {
        return health;
    }

    /**
     * There is no range check, whereas Bukkit throws for health outside zero to max health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    /**
     * This returns the stored mutable vector itself, whereas Bukkit returns a new one.
     */
    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The stored ticks never count down here.
     */
    public int getCooldown(Material material) {
        return cooldowns.getOrDefault(material, 0);
    }

    public void setCooldown(Material material, int ticks) {
        cooldowns.put(material, ticks);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, EntityPotionEffectEvent.Cause.PLUGIN);
    }

    /** As the server gives an effect: the event first, then the effect unless it was cancelled. */
    public boolean addPotionEffect(PotionEffect effect, EntityPotionEffectEvent.Cause cause) {
        EntityPotionEffectEvent.Action action = effects.containsKey(effect.getType())
                ? EntityPotionEffectEvent.Action.CHANGED : EntityPotionEffectEvent.Action.ADDED;
        EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, effect, cause, action);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    /**
     * With nothing open, the top inventory is the player's own inventory, not the crafting grid
     * that Bukkit gives.
     */
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(this, inventory);
    }

    /**
     * No InventoryOpenEvent is fired, unlike in Bukkit.
     */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = new InventoryView(this, inventory);
        return openView;
    }

    public void closeInventory() {
        if (openView != null) {
            InventoryView closed = openView;
            openView = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }
}
