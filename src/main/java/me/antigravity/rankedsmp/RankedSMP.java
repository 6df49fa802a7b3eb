/*
 * Bootstraps the plugin. On enable it writes the default config if it is missing, builds the rank
 * and extra-inventory managers and the hammer and spear listeners, and registers them together
 * with the other listeners. It then wires the two commands and hooks PlaceholderAPI when that
 * plugin is loaded. Other classes reach the shared managers and listeners through the static
 * instance and the getters. On disable, rank data and inventories are saved.
 */
package me.antigravity.rankedsmp;

import me.antigravity.rankedsmp.commands.InventoryCommand;
import me.antigravity.rankedsmp.commands.RankCommand;
import me.antigravity.rankedsmp.hooks.PlaceholderHook;
import me.antigravity.rankedsmp.listeners.DragonEggListener;
import me.antigravity.rankedsmp.listeners.HammerListener;
import me.antigravity.rankedsmp.listeners.RankListener;
import me.antigravity.rankedsmp.listeners.SpearListener;
import me.antigravity.rankedsmp.managers.InventoryManager;
import me.antigravity.rankedsmp.managers.RankManager;

import org.bukkit.plugin.java.JavaPlugin;

public class RankedSMP extends JavaPlugin {

    /**
     * Set in onEnable and null before the plugin is enabled.
     */
    private static RankedSMP instance;
    private RankManager rankManager;
    private InventoryManager inventoryManager;
    private HammerListener hammerListener;
    private SpearListener spearListener;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        this.rankManager = new RankManager(this);
        this.inventoryManager = new InventoryManager(this);
        // The hammer and spear listeners are kept in fields, not just registered, so commands can
        // fetch their items through the getters below.
        this.hammerListener = new HammerListener(this);
        this.spearListener = new SpearListener(this);

        // Register Listeners
        getServer().getPluginManager().registerEvents(new RankListener(this), this);
        getServer().getPluginManager().registerEvents(hammerListener, this);
        getServer().getPluginManager().registerEvents(spearListener, this);
        getServer().getPluginManager().registerEvents(new DragonEggListener(this), this);
        getServer().getPluginManager().registerEvents(inventoryManager, this);
        RankCommand rankCommand = new RankCommand(this);
        // getCommand returns null for a name not declared in plugin.yml, so both rankedsmp and
        // extrainventory must be declared there.
        getCommand("rankedsmp").setExecutor(rankCommand);
        getCommand("rankedsmp").setTabCompleter(rankCommand);
        getCommand("extrainventory").setExecutor(new InventoryCommand(this));

        // PlaceholderAPI
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceholderHook(this).register();
            getLogger().info("PlaceholderAPI hook registered!");
        }

        getLogger().info("RankedSMP has been enabled!");
    }

    @Override
    public void onDisable() {
        // Rank data is saved before the extra inventories, and both managers must have been
        // created in onEnable.
        rankManager.saveData();
        inventoryManager.saveAll();
        getLogger().info("RankedSMP has been disabled!");
    }

    public static RankedSMP getInstance() {
        return instance;
    }

    public RankManager getRankManager() {
        return rankManager;
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public HammerListener getHammerListener() {
        return hammerListener;
    }

    public SpearListener getSpearListener() {
        return spearListener;
    }
}
