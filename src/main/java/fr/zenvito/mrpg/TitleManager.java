package fr.zenvito.mrpg;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Shows the titles that mobHit sends when a player catches a lasting state.
 */
public class TitleManager implements Listener
{
    public mrpg pl;
    public TitleManager(mrpg plugin) { pl = plugin; }

    public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
