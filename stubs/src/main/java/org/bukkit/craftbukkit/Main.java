// Stand-in for the server's start, the README's example: it enables the plug-in of plugin.yml with
// its data under ./plugins, lets the players named as arguments join, runs each line of standard
// input as a command line ("Name: line" as that player, else as the console), prints what each was
// sent and the window the player opened, and disables the plug-in at the end of input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.loadPlugin("plugin.yml");
        Map<CommandSender, List<String>> received = new LinkedHashMap<>();
        received.put(server.console, server.consoleMessages);
        for (String name : args) {
            Player player = server.join(name);
            received.put(player, player.messages);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.split(": ", 2);
            CommandSender sender = received.keySet().stream().filter(s -> s.getName().equals(parts[0]))
                    .findFirst().orElse(server.console);
            System.out.println("> " + line);
            server.dispatchCommand(sender, sender == server.console ? line : parts[1]);
            if (sender instanceof Player player && player.getOpenInventory().getTopInventory() != player.getInventory()) {
                Inventory window = player.getOpenInventory().getTopInventory();
                System.out.println("  [" + player.getName() + "] sees \"" + LegacyComponentSerializer.legacySection()
                        .serialize(window.title()) + "\" (" + window.getSize() + " slots)");
            }
            received.forEach((who, messages) -> {
                messages.forEach(m -> System.out.println("  [" + who.getName() + "] " + m.replaceAll("§.", "")));
                messages.clear();
            });
        }
        server.shutdown();
    }
}
