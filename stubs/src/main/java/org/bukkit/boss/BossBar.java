// Stand-in for the Paper server API: a boss bar; each player holds the bars shown to it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {

    private String title;
    private double progress = 1.0;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void addPlayer(Player player) {
        players.add(player);
        player.bossBars.add(this);
    }

    public void removeAll() {
        players.forEach(p -> p.bossBars.remove(this));
        players.clear();
    }
}
