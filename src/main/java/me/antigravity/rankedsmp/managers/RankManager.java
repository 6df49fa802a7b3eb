/*
 * Keeps a rank from 1 to 20 for each player UUID in memory, read from ranks.yml when the manager
 * is built and written back by saveData. A missing rank reads as -1, meaning unranked. Each rank
 * maps to perks: max health in hearts, potion and XP multipliers, extra inventory slots, and a
 * coloured name prefix with a scoreboard team used for tab-list sorting. setRank and removeRank
 * reapply health and nametag at once for online players. startGame shuffles the online players and
 * hands ranks 1 upward to the first twenty.
 */
package me.antigravity.rankedsmp.managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.antigravity.rankedsmp.RankedSMP;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class RankManager {

    private final Map<UUID, Integer> playerRanks = new HashMap<>();
    private final File dataFile;
    /**
     * Stays null until loadData finds a file or saveData runs.
     */
    private FileConfiguration dataConfig;

    public RankManager(RankedSMP plugin) {
        this.dataFile = new File(plugin.getDataFolder(), "ranks.yml");
        loadData();
    }

    public void setRank(UUID uuid, int rank) {
        // Out-of-range values such as 0 or 21 make the player unranked instead of storing the
        // number.
        if (rank < 1 || rank > 20) {
            playerRanks.remove(uuid);
        } else {
            playerRanks.put(uuid, rank);
        }
        // Bukkit.getPlayer gives null for offline players, and updatePlayerBuffs then returns
        // early.
        updatePlayerBuffs(Bukkit.getPlayer(uuid));
    }

    public int getRank(UUID uuid) {
        return playerRanks.getOrDefault(uuid, -1);
    }

    public String getRankFormatted(UUID uuid) {
        int rank = getRank(uuid);
        return rank == -1 ? "UNRANKED" : "#" + rank;
    }

    public void removeRank(UUID uuid) {
        playerRanks.remove(uuid);
        updatePlayerBuffs(Bukkit.getPlayer(uuid));
    }

    public void startGame() {
        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
        Collections.shuffle(onlinePlayers);

        // Clearing first drops the ranks of anyone not online at the start.
        playerRanks.clear();
        // With 25 players online, only the first 20 of the shuffled list get ranks, and the other
        // five stay unranked.
        for (int i = 0; i < Math.min(20, onlinePlayers.size()); i++) {
            setRank(onlinePlayers.get(i).getUniqueId(), i + 1);
        }

        // This pass reaches the unranked players too, giving them 10 hearts and the grey prefix.
        for (Player player : onlinePlayers) {
            updatePlayerBuffs(player);
            player.sendMessage(LegacyComponentSerializer.legacySection()
                    .deserialize("§aRanked SMP has started! Your rank: " + getRankFormatted(player.getUniqueId())));
        }
    }

    public void updatePlayerBuffs(Player player) {
        if (player == null || !player.isOnline())
            return;

        int rank = getRank(player.getUniqueId());

        // Health
        double maxHealth = calculateMaxHealth(rank);
        AttributeInstance healthAttribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (healthAttribute != null) {
            // Rank 1 gives 21 hearts, which is 42 HP.
            healthAttribute.setBaseValue(maxHealth * 2); // 1 heart = 2 HP
            // Lowering max health would otherwise leave current health above the new cap.
            if (player.getHealth() > healthAttribute.getValue()) {
                player.setHealth(healthAttribute.getValue());
            }
        }

        // Nametag / Scoreboard
        updateNametag(player);
    }

    /**
     * The bands join where they meet. Rank 5 gives 21 - 4 * 0.6 = 18.6, where the next band
     * starts. Rank 20 gives 12.1 - 5 * 0.42 = 10.0, the unranked value.
     */
    public double calculateMaxHealth(int rank) {
        if (rank == -1)
            return 10.0;
        if (rank == 1)
            return 21.0;
        if (rank <= 5) {
            return 21.0 - (rank - 1) * 0.6; // 20.4, 19.8, 19.2, 18.6
        } else if (rank <= 10) {
            return 18.6 - (rank - 5) * 0.7; // 17.9, 17.2, 16.5, 15.8, 15.1
        } else if (rank <= 15) {
            return 15.1 - (rank - 10) * 0.6; // 14.5, 13.9, 13.3, 12.7, 12.1
        } else if (rank <= 20) {
            return 12.1 - (rank - 15) * 0.42; // 11.68, 11.26, 10.84, 10.42, 10.0
        }
        return 10.0;
    }

    public double getPotionMultiplier(int rank) {
        if (rank == -1)
            return 1.0;
        if (rank == 1)
            return 2.1;
        // Rank 10 gives 2.1 - 9 * 0.055 = 1.605, and the next band starts from 1.6, so rank 11
        // gives 1.54.
        if (rank <= 10)
            return 2.1 - (rank - 1) * 0.055; // 2.045, ..., 1.605
        if (rank <= 20)
            return 1.6 - (rank - 10) * 0.06; // 1.54, ..., 1.0
        return 1.0;
    }

    public double getXpMultiplier(int rank) {
        if (rank == -1)
            return 1.0;
        if (rank == 1)
            return 3.2;
        // Rank 10 gives 2.12, and rank 20 gives 2.12 - 10 * 0.11 = 1.02, still just above
        // unranked.
        if (rank <= 10)
            return 3.2 - (rank - 1) * 0.12; // 3.08, ..., 2.12
        if (rank <= 20)
            return 2.12 - (rank - 10) * 0.11; // 2.01, ..., 1.02
        return 1.0;
    }

    /**
     * InventoryManager rounds this count up to whole rows. For example, rank 7 gives 40 - 2 * 5 =
     * 30 slots, which becomes a 36-slot window.
     */
    public int getExtraSlots(int rank) {
        if (rank == -1 || rank > 10)
            return 0;
        if (rank <= 2)
            return 54; // Double chest
        if (rank == 3)
            return 50;
        if (rank == 4)
            return 45;
        if (rank == 5)
            return 40;
        if (rank <= 10)
            return 40 - (rank - 5) * 5; // 35, 30, 25, 20, 15
        return 0;
    }

    private void updateNametag(Player player) {
        int rank = getRank(player.getUniqueId());
        String rankStr = getRankFormatted(player.getUniqueId());

        Component prefix = (rank == -1)
                ? LegacyComponentSerializer.legacySection()
                        .deserialize("§7[UNRANKED] §f")
                : LegacyComponentSerializer.legacySection()
                        .deserialize("§e[" + rankStr + "] §f");

        player.displayName(prefix.append(Component.text(player.getName())));
        player.playerListName(prefix.append(Component.text(player.getName())));

        // Scoreboard for tablist sorting
        String teamName = "rank_" + (rank == -1 ? "99"
                : String.format("%02d", rank));
        // The team is looked up on the player's current scoreboard and is created there only the
        // first time.
        Scoreboard sb = player.getScoreboard();
        Team team = sb.getTeam(teamName);
        if (team == null) {
            team = sb.registerNewTeam(teamName);
        }

        team.prefix(prefix);
        team.addEntry(player.getName());
    }

    public void loadData() {
        if (!dataFile.exists())
            return;
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        if (dataConfig.contains("ranks")) {
            // Each key must be a UUID string, or UUID.fromString throws an
            // IllegalArgumentException.
            for (String key : dataConfig.getConfigurationSection("ranks").getKeys(false)) {
                playerRanks.put(UUID.fromString(key), dataConfig.getInt("ranks." + key));
            }
        }
    }

    public void saveData() {
        // A fresh config means removed ranks are not carried over into the rewritten file.
        dataConfig = new YamlConfiguration();
        for (Map.Entry<UUID, Integer> entry : playerRanks.entrySet()) {
            dataConfig.set("ranks." + entry.getKey().toString(), entry.getValue());
        }
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers get the live map, and changes made through it skip the buff and nametag updates.
     */
    public Map<UUID, Integer> getPlayerRanks() {
        return playerRanks;
    }
}
