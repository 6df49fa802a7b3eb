// Stand-in for the Paper server API: a player chats; the renderer formats the message for viewers.
package io.papermc.paper.event.player;

import io.papermc.paper.chat.ChatRenderer;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class AsyncChatEvent extends PlayerEvent {

    private final Component message;
    /**
     * This builds plain "<name> message" text, whereas Paper's default renderer uses the
     * translatable chat.type.text key.
     */
    private ChatRenderer renderer = (source, name, message, viewer) -> Component.text("<").append(name)
            .append(Component.text("> ")).append(message);

    public AsyncChatEvent(Player player, Component message) {
        super(player);
        this.message = message;
    }

    public Component message() {
        return message;
    }

    public ChatRenderer renderer() {
        return renderer;
    }

    public void renderer(ChatRenderer renderer) {
        this.renderer = renderer;
    }
}
