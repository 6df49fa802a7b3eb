/*
 * Runs the RankedSMP plug-in inside a Server rooted in a per-test temporary directory, feeding it
 * command lines, events and ticks and checking the messages, ranks, items, blocks and boss bars
 * that result. Before each test, enable boots the server with PlaceholderAPI, joins Alice as an
 * operator and joins Bob as a plain player. restart builds a new server on the same directory, so
 * anything the plug-in saved in one run is read back by the next. The console and last helpers
 * read the newest message, so assertions depend on the order messages arrive in. rank reads the
 * RankManager, where -1 means unranked.
 */
package me.antigravity.rankedsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.File;
import java.util.List;

import me.antigravity.rankedsmp.commands.RankCommand;
import me.antigravity.rankedsmp.managers.RankManager;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives RankedSMP as the stand-in server enables it: command lines, events and ticks. */
class RankedSMPTest {

    /**
     * JUnit gives each test its own empty directory, and restart reuses it, which is how the
     * config, ranks and extra inventories carry over a restart.
     */
    @TempDir
    File dir;
    Server server;
    PluginManager events;
    /**
     * Every restart reassigns this field, so helpers always reach the plug-in of the current
     * server through it.
     */
    RankedSMP plugin;
    /**
     * After a restart, the tests join these names again and reassign the fields before sending
     * them commands.
     */
    Player alice, bob;

    @BeforeEach
    void enable() throws Exception {
        restart(true);
        alice = server.join("Alice");
        // Only Alice is an operator, so she passes the admin checks that Bob is refused.
        alice.setOp(true);
        bob = server.join("Bob");
    }

    private void restart(boolean placeholderApi) throws Exception {
        // This is skipped on the first call from enable, when no server exists yet.
        if (server != null)
            server.shutdown();
        server = new Server(dir);
        events = server.getPluginManager();
        // PlaceholderAPI is loaded before RankedSMP; placeholdersOnlyWithPlaceholderApi shows that
        // loading it later leaves it without any expansion.
        if (placeholderApi)
            server.loadPlugin("me/clip/placeholderapi/plugin.yml");
        plugin = (RankedSMP) server.loadPlugin("plugin.yml");
    }

    private String console(String line) {
        // The console is the sender, so the reply is the newest entry in consoleMessages.
        server.dispatchCommand(server.console, line);
        return last(server.consoleMessages);
    }

    private static String last(List<String> messages) {
        // An empty list turns this into get(-1), which throws IndexOutOfBoundsException, so
        // callers expect at least one message.
        return messages.get(messages.size() - 1);
    }

    private int rank(Player player) {
        return plugin.getRankManager().getRank(player.getUniqueId());
    }

    private static String text(Component component) {
        // The legacy section serializer writes colours as § codes, so assertions can compare plain
        // strings such as "§e[#3] §rBob".
        return LegacyComponentSerializer.legacySection().serialize(component);
    }

    @Test
    void enableSavesConfigAndDisableKeepsRanksForTheNextEnable() throws Exception {
        assertTrue(new File(dir, "plugins/RankedSMP/config.yml").isFile());
        // The console lines below reach the plug-in only if the plugin.yml command is wired to
        // RankCommand.
        assertTrue(server.getPluginCommand("rankedsmp").getExecutor() instanceof RankCommand);
        console("rankedsmp rank set Bob 3");
        // The old bob object still works after the restart because rank looks players up by UUID,
        // which does not change.
        restart(true);
        assertTrue(new File(dir, "plugins/RankedSMP/ranks.yml").isFile());
        assertEquals(3, rank(bob));
    }

    @Test
    void helpShowsAdminLinesOnlyToAdmins() {
        console("rankedsmp");
        assertTrue(server.consoleMessages.contains("§e/rankedsmp start §7- Start the game & assign ranks"));
        // An unknown subcommand falls back to help. Bob gets only three lines, with the header
        // first and the extra-inventory line last, because the admin lines are left out for him.
        server.dispatchCommand(bob, "rankedsmp whatever");
        assertEquals("§6§lRankedSMP Help", bob.messages.get(0));
        assertEquals("§e/extrainventory §7- Open extra slots (Ranks 1-10)", last(bob.messages));
        assertEquals(3, bob.messages.size());
    }

    @Test
    void startRanksTwentyOnlinePlayersAndLeavesTheRestUnranked() {
        // These 19 players plus Alice and Bob make 21 online, one more than the 20 ranks, so one
        // player stays unranked.
        for (int i = 0; i < 19; i++)
            server.join("Player" + i);
        server.dispatchCommand(bob, "rankedsmp start");
        assertEquals("§cYou do not have permission to use this command.", last(bob.messages));
        assertEquals("§aRanked game started! Ranks have been assigned.", console("rankedsmp start"));
        assertEquals(20, plugin.getRankManager().getPlayerRanks().size());
        assertEquals("§aRanked SMP has started! Your rank: " + plugin.getRankManager()
                .getRankFormatted(bob.getUniqueId()), last(bob.messages));
        // Max health is set in health points, two per heart, so the attribute is twice the heart
        // count.
        double hearts = plugin.getRankManager().calculateMaxHealth(rank(alice));
        assertEquals(hearts * 2, alice.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(), 1e-9);
    }

    @Test
    void rankSetAndRemove() {
        assertEquals("§aSet Bob's rank to #5", console("rankedsmp rank set Bob 5"));
        assertEquals(5, rank(bob));
        assertEquals("§aRemoved rank from Bob", console("rankedsmp rank remove Bob"));
        assertEquals(-1, rank(bob));
    }

    @Test
    void rankCommandAnswersForMistakes() {
        // Bob's command is complete and valid, yet it is refused for lacking permission before any
        // argument is looked at.
        server.dispatchCommand(bob, "rankedsmp rank set Bob 1");
        assertEquals("§cYou do not have permission to use this command.", last(bob.messages));
        // Each malformed form gets its own answer, and none of them gives Bob a rank.
        assertEquals("§cUsage: /rankedsmp rank <set|remove> <player> [rank]", console("rankedsmp rank set"));
        assertEquals("§cUsage: /rankedsmp rank set <player> <rank>", console("rankedsmp rank set Bob"));
        assertEquals("§cPlayer not found.", console("rankedsmp rank set Carol 1"));
        assertEquals("§cRank must be a number (1-20).", console("rankedsmp rank set Bob one"));
        assertEquals(-1, rank(bob));
    }

    @Test
    void manageWindowMovesTheClickedPlayer() {
        console("rankedsmp rank set Bob 3");
        server.dispatchCommand(alice, "rankedsmp manage");
        var window = alice.getOpenInventory().getTopInventory();
        // Bob, at rank 3, sits in slot 2, while slot 0 holds a gray pane because nobody has rank
        // 1.
        assertEquals(27, window.getSize());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, window.getItem(0).getType());
        assertEquals(bob, ((SkullMeta) window.getItem(2).getItemMeta()).getOwningPlayer());
        // Clicks in the window are cancelled.
        InventoryClickEvent select = new InventoryClickEvent(alice.getOpenInventory(), 2);
        events.callEvent(select);
        assertTrue(select.isCancelled());
        // With the window reopened, the first click on slot 2 picks Bob and the second click on
        // slot 9 places him at rank 10, which is one more than the slot index.
        server.dispatchCommand(alice, "rankedsmp manage");
        events.callEvent(new InventoryClickEvent(alice.getOpenInventory(), 2));
        events.callEvent(new InventoryClickEvent(alice.getOpenInventory(), 9));
        assertEquals(10, rank(bob));
        assertEquals(List.of("§aMoved player to rank #10"), alice.messages.subList(2, alice.messages.size()));
    }

    @Test
    void giveMaceHandsTheHierarchyHammer() {
        assertEquals("§aGave Hierarchy Hammer to Bob", console("rankedsmp give mace Bob"));
        ItemStack hammer = bob.getInventory().getItemInMainHand();
        assertEquals(Material.MACE, hammer.getType());
        assertEquals("§6§lHierarchy Hammer", text(hammer.getItemMeta().displayName()));
    }

    @Test
    void giveSpearGoesToTheOnlineRankOnePlayer() {
        // Before anyone has rank 1, the command answers with an error instead of giving a spear.
        assertEquals("§cNo player currently has rank 1.", console("rankedsmp give spear"));
        console("rankedsmp rank set Bob 1");
        console("rankedsmp give spear");
        assertEquals(Material.TRIDENT, bob.getInventory().getItemInMainHand().getType());
        // Alice does not receive the spear, yet she still gets one title and a chat line naming
        // Bob.
        assertEquals(1, alice.titles.size());
        assertTrue(last(alice.messages).contains("Bob has gotten the spear!"));
        assertEquals(PotionEffect.INFINITE_DURATION, bob.getPotionEffect(PotionEffectType.GLOWING).getDuration());
        // Team names carry the rank as two digits, and the team for rank 1 is gold.
        assertEquals(NamedTextColor.GOLD, server.scoreboard.getTeam("rank_01").color());
        // Bob keeps rank 1 after quitting, so the answer becomes the not-online message.
        server.quit(bob);
        assertEquals("§cThe rank 1 player is not online.", console("rankedsmp give spear"));
    }

    @Test
    void tabCompletionForAdminsOnly() {
        assertEquals(List.of("help", "start", "manage", "rank", "give"), server.tabComplete(alice, "rankedsmp "));
        assertEquals(List.of("mace", "spear"), server.tabComplete(alice, "rankedsmp give "));
        // Names complete by prefix, so "B" gives Bob but not Alice.
        assertEquals(List.of("Bob"), server.tabComplete(alice, "rankedsmp rank set B"));
        assertEquals(List.of(), server.tabComplete(bob, "rankedsmp "));
    }

    @Test
    void extraInventoryIsSizedByRankAndKept() throws Exception {
        console("rankedsmp rank set Alice 1");
        console("rankedsmp rank set Bob 8");
        server.dispatchCommand(alice, "extrainventory");
        assertEquals("§fExtra Inventory", "§f" + text(alice.getOpenInventory().title()));
        // Slot 53 is the last of the 54 slots that rank 1 has.
        alice.getOpenInventory().getTopInventory().setItem(53, new ItemStack(Material.DIAMOND_SWORD, 2));
        alice.closeInventory();
        restart(true);
        alice = server.join("Alice");
        server.dispatchCommand(alice, "extrainventory");
        ItemStack kept = alice.getOpenInventory().getTopInventory().getItem(53);
        assertEquals(Material.DIAMOND_SWORD, kept.getType());
        assertEquals(2, kept.getAmount());
        // At rank 10 the window shrinks to 15 slots. After Alice returns to rank 1, the sword in
        // slot 53 is still there, so items outside a smaller window are kept.
        console("rankedsmp rank set Alice 10");
        server.dispatchCommand(alice, "extrainventory");
        alice.closeInventory();
        console("rankedsmp rank set Alice 1");
        server.dispatchCommand(alice, "extrainventory");
        assertEquals(Material.DIAMOND_SWORD, alice.getOpenInventory().getTopInventory().getItem(53).getType());
        // The window stays open this time, and the trident still survives the restart.
        alice.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.TRIDENT));
        restart(true);
        alice = server.join("Alice");
        server.dispatchCommand(alice, "extrainventory");
        assertEquals(Material.TRIDENT, alice.getOpenInventory().getTopInventory().getItem(0).getType());
        bob = server.join("Bob");
        server.dispatchCommand(bob, "extrainventory");
        // In rankBandsAtTheirEnds, rank 8 lies between rank 6 with 35 slots and rank 10 with 15,
        // and its window has 27 slots.
        assertEquals(27, bob.getOpenInventory().getTopInventory().getSize());
        Player carol = server.join("Carol");
        server.dispatchCommand(carol, "extrainventory");
        // Carol joined unranked, and unranked players have 0 extra slots.
        assertEquals("§cYou do not have any extra inventory slots!", last(carol.messages));
        assertEquals("§cOnly players can open the extra inventory.", console("extrainventory"));
    }

    @Test
    void buffsFollowTheRankAndComeBackOnJoin() throws Exception {
        console("rankedsmp rank set Bob 1");
        // Rank 1 has 21 hearts, which is 42 health points.
        assertEquals(42, bob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(), 1e-9);
        bob.setHealth(42);
        // Rank 3 has 19.8 hearts, which is 39.6 health, so Bob's 42 health is cut down to the new
        // maximum.
        console("rankedsmp rank set Bob 3");
        assertEquals(39.6, bob.getHealth(), 1e-9);
        assertEquals("§e[#3] §rBob", text(bob.playerListName()));
        assertTrue(server.scoreboard.getTeam("rank_03").getEntries().contains("Bob"));
        assertEquals("§7[UNRANKED] §rAlice", text(alice.displayName()));
        // Unranked players go to the rank_99 team.
        assertEquals(server.scoreboard.getTeam("rank_99"), server.scoreboard.getEntryTeam("Alice"));
        restart(true);
        // Bob joins a fresh server, and his rank prefix is put back on his display name.
        bob = server.join("Bob");
        assertEquals("§e[#3] §rBob", text(bob.displayName()));
    }

    @Test
    void chatShowsDisplayNameAndWhiteMessage() {
        AsyncChatEvent chat = new AsyncChatEvent(bob, Component.text("hi"));
        events.callEvent(chat);
        // The plug-in replaces the event's renderer. Rendering with Bob's display name gives the
        // rank prefix, a colon and the message in white.
        Component shown = chat.renderer().render(bob, bob.displayName(), chat.message(), Audience.empty());
        assertEquals("§7[UNRANKED] §rBob: §fhi", text(shown));
    }

    private void kill(Player killer, Player victim) {
        victim.setKiller(killer);
        events.callEvent(new EntityDeathEvent(victim));
    }

    @Test
    void lowerRankedKillerTakesTheVictimsRank() {
        console("rankedsmp rank set Alice 2");
        console("rankedsmp rank set Bob 5");
        // Bob at rank 5 kills Alice at rank 2, so the killer with the larger number takes rank 2
        // and the victim gets rank 5.
        kill(bob, alice);
        assertEquals(2, rank(bob));
        assertEquals(5, rank(alice));
        assertTrue(last(alice.messages).startsWith("§6§lRANK SWAP! §eBob"));
        // The config changes in memory without a reload, and the very next death already keeps
        // both ranks.
        plugin.getConfig().set("gameplay.keep-ranks", true);
        kill(alice, bob);
        assertEquals(2, rank(bob));
    }

    @Test
    void swapRuleForHigherAndUnrankedKillers() {
        console("rankedsmp rank set Alice 2");
        // Alice, who is ranked, kills unranked Bob, and nothing changes.
        kill(alice, bob);
        assertEquals(2, rank(alice));
        assertEquals(-1, rank(bob));
        // Unranked Bob kills Alice, takes her rank 2 and leaves her unranked.
        kill(bob, alice);
        assertEquals(2, rank(bob));
        assertEquals(-1, rank(alice));
    }

    @Test
    void experienceIsMultipliedByRank() {
        console("rankedsmp rank set Alice 1");
        PlayerExpChangeEvent ranked = new PlayerExpChangeEvent(alice, 10);
        PlayerExpChangeEvent unranked = new PlayerExpChangeEvent(bob, 10);
        events.callEvent(ranked);
        events.callEvent(unranked);
        // Rank 1 multiplies experience by 3.2, so 10 becomes 32, while unranked Bob keeps 10.
        assertEquals(32, ranked.getAmount());
        assertEquals(10, unranked.getAmount());
    }

    @Test
    void potionDurationIsMultipliedOnceByRank() {
        console("rankedsmp rank set Alice 1");
        Player carol = server.join("Carol");
        console("rankedsmp rank set Carol 20");
        PotionEffect drink = new PotionEffect(PotionEffectType.SPEED, 3600, 1, false, true, true);
        for (Player player : List.of(alice, bob, carol))
            player.addPotionEffect(drink, EntityPotionEffectEvent.Cause.POTION_DRINK);
        // Rank 1 multiplies duration by 2.1, so 3600 ticks become 7560 rather than 3600 × 2.1 ×
        // 2.1, and the amplifier stays 1. Carol at rank 20 has a multiplier of 1.0.
        assertEquals(7560, alice.getPotionEffect(PotionEffectType.SPEED).getDuration());
        assertEquals(1, alice.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        assertEquals(3600, bob.getPotionEffect(PotionEffectType.SPEED).getDuration());
        assertEquals(3600, carol.getPotionEffect(PotionEffectType.SPEED).getDuration());
    }

    private void holdHammer(Player player) {
        // The test uses the listener's own hammer item rather than a plain mace.
        player.getInventory().setItemInMainHand(plugin.getHammerListener().getHammer());
    }

    @Test
    void hammerDashesAndThenWaitsForItsCooldown() {
        holdHammer(alice);
        events.callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
        // A right click in the air launches Alice upward at 0.5 and puts the mace material on a
        // 100-tick cooldown.
        assertEquals(0.5, alice.getVelocity().getY(), 1e-9);
        assertEquals(100, alice.getCooldown(Material.MACE));
        events.callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
        // While the cooldown lasts, a second use only gets the cooldown message.
        assertEquals("§cHammer is on cooldown!", last(alice.messages));
    }

    @Test
    void fourthFallingSmashIsAVerdictThatBreaksAllowedBlocks() {
        holdHammer(alice);
        // A hit with no fall distance is not a smash, so it gives no message and adds nothing to
        // the count.
        EntityDamageByEntityEvent ground = new EntityDamageByEntityEvent(alice, bob, 4);
        events.callEvent(ground);
        assertTrue(alice.messages.isEmpty());
        // From here on, each hit comes while falling, so it counts toward the four.
        alice.setFallDistance(3);
        server.world.getBlockAt(1, 63, 0).setType(Material.DIRT);
        // The verdict breaks the dirt but must leave the obsidian.
        server.world.getBlockAt(0, 63, 0).setType(Material.OBSIDIAN);
        for (int hit = 1; hit <= 3; hit++) {
            events.callEvent(new EntityDamageByEntityEvent(alice, bob, 4));
            assertEquals("§eConsecutive Smash: §f" + hit + "/4", last(alice.messages));
        }
        EntityDamageByEntityEvent verdict = new EntityDamageByEntityEvent(alice, bob, 4);
        events.callEvent(verdict);
        assertEquals("§6§lVERDICT!", last(alice.messages));
        // The verdict doubles the damage from 4 to 8.
        assertEquals(8, verdict.getDamage(), 1e-9);
        assertEquals(Material.AIR, server.world.getBlockAt(1, 63, 0).getType());
        assertEquals(Material.OBSIDIAN, server.world.getBlockAt(0, 63, 0).getType());
        // Once this move event has been handled, the world has recorded explosion, flash and dust
        // particles.
        events.callEvent(new PlayerMoveEvent(alice));
        assertTrue(server.world.effects.containsAll(List.of(Particle.EXPLOSION, Particle.FLASH, Particle.DUST)));
    }

    @Test
    void diamondSpearReachesFartherAndHitsHarder() {
        ItemStack spear = plugin.getSpearListener().getSpear();
        assertEquals(Material.TRIDENT, spear.getType());
        // The spear adds 1.5 to the entity interaction range.
        assertEquals(1.5, spear.getItemMeta().getAttributeModifiers(Attribute.PLAYER_ENTITY_INTERACTION_RANGE)
                .iterator().next().amount(), 1e-9);
        assertEquals(3, spear.getItemMeta().lore().size());
        alice.getInventory().setItemInMainHand(spear);
        PlayerInteractEvent use = new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR);
        events.callEvent(use);
        // Using the item is denied.
        assertEquals(Event.Result.DENY, use.useItemInHand());
        EntityDamageByEntityEvent melee = new EntityDamageByEntityEvent(alice, bob, 5);
        events.callEvent(melee);
        // Melee damage with the spear in hand grows by half, from 5 to 7.5.
        assertEquals(7.5, melee.getDamage(), 1e-9);
        Entity thrown = new Entity(EntityType.TRIDENT, alice.getLocation());
        // A thrown trident counts as the spear through this key, whose namespace is the
        // lower-cased plug-in name. Its hit grows from 5 to 8.5.
        thrown.getPersistentDataContainer().set(new NamespacedKey(plugin, "diamond_spear"),
                PersistentDataType.BYTE, (byte) 1);
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(thrown, bob, 5);
        events.callEvent(hit);
        assertEquals(8.5, hit.getDamage(), 1e-9);
    }

    private String locator(double x, double z) {
        // Bob is moved, and five ticks pass before the title of Alice's first boss bar is read,
        // because the title only changes on ticks.
        bob.teleport(new Location(server.world, x, 64, z, 0, 0));
        server.tick(5);
        return alice.bossBars.get(0).getTitle();
    }

    @Test
    void dragonEggShowsTheNearestPlayerWhileHeld() {
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DRAGON_EGG));
        // Bob, 10 blocks along +z, is shown 10 m away with the up arrow.
        assertEquals("§dPlayers: §fBob §7(10m) §b↑", locator(0, 10));
        server.quit(bob);
        server.tick(5);
        // With no one else online, the bar stays but reads None nearby.
        assertEquals("§dPlayers: §7None nearby", alice.bossBars.get(0).getTitle());
        alice.getInventory().setItemInMainHand(null);
        server.tick(5);
        // Emptying the hand removes the bar.
        assertTrue(alice.bossBars.isEmpty());
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DRAGON_EGG));
        server.tick(5);
        server.quit(alice);
        // Quitting removes the bar as well.
        assertTrue(alice.bossBars.isEmpty());
    }

    @Test
    void locatorArrowsPointWhereTheTargetIs() {
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DRAGON_EGG));
        // A target at -x shows →, one at -z shows ↓ and one at +x shows ←.
        assertTrue(locator(-10, 0).endsWith("→"));
        assertTrue(locator(0, -10).endsWith("↓"));
        assertTrue(locator(10, 0).endsWith("←"));
    }

    @Test
    void placeholdersOnlyWithPlaceholderApi() throws Exception {
        console("rankedsmp rank set Alice 1");
        // Rank 1 yields the rank 1, the label "#1", 21.0 hearts and 54 extra slots.
        assertEquals("1 #1 21.0 54", PlaceholderAPI.setPlaceholders(alice,
                "%rankedsmp_rank% %rankedsmp_rank_formatted% %rankedsmp_hearts% %rankedsmp_extra_slots%"));
        // If PlaceholderAPI is absent at enable, loading it later finds no expansions, so
        // RankedSMP registers its expansion only during its own enable.
        restart(false);
        var api = (PlaceholderAPIPlugin) server.loadPlugin("me/clip/placeholderapi/plugin.yml");
        assertTrue(api.expansions.isEmpty());
    }

    @Test
    void rankBandsAtTheirEnds() {
        RankManager ranks = plugin.getRankManager();
        // The test checks the band edges 1, 5, 6, 10, 11, 15, 16 and 20 plus unranked -1. Unranked
        // and rank 20 both get 10 hearts, and extra slots stop after rank 10.
        int[] rank = { -1, 1, 5, 6, 10, 11, 15, 16, 20 };
        double[] hearts = { 10, 21, 18.6, 17.9, 15.1, 14.5, 12.1, 11.68, 10 };
        // In the first band, XP falls from 3.2 to 2.72 over four ranks, 0.12 per rank.
        double[] xp = { 1, 3.2, 2.72, 2.6, 2.12, 2.01, 1.57, 1.46, 1.02 };
        double[] potion = { 1, 2.1, 1.88, 1.825, 1.605, 1.54, 1.3, 1.24, 1.0 };
        int[] slots = { 0, 54, 40, 35, 15, 0, 0, 0, 0 };
        for (int i = 0; i < rank.length; i++) {
            assertEquals(hearts[i], ranks.calculateMaxHealth(rank[i]), 1e-9, "hearts of " + rank[i]);
            assertEquals(xp[i], ranks.getXpMultiplier(rank[i]), 1e-9, "xp of " + rank[i]);
            assertEquals(potion[i], ranks.getPotionMultiplier(rank[i]), 1e-9, "potion of " + rank[i]);
            assertEquals(slots[i], ranks.getExtraSlots(rank[i]), "slots of " + rank[i]);
        }
        // From rank 3 to rank 5, slots fall five per rank: 50, 45, 40.
        assertEquals(50, ranks.getExtraSlots(3));
        assertEquals(45, ranks.getExtraSlots(4));
    }
}
