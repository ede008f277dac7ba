package de.BraroVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.OnlinePlayer;

/** One test a job of the plug-in. */
class JobsTest extends ServerTest {
    /**
     * The kick reason for anyone not on an active whitelist; the embedded \n splits it over two
     * lines, and the reload test swaps its second half.
     */
    static final String KICK = "§cWhitelist-Manager \n §7Hier ist eine Whitelist aktiv.";

    @Test
    void enablingWritesConfigAndMessagesAndKeepsEditedTexts() throws Exception {
        // Enabling already saved both files, so these reads check the defaults on disk in their
        // raw &-coded form.
        assertEquals("1.6.6", file("config.yml").getString("Config-Version"));
        assertEquals("&7[&cWhitelist&7] ", file("messages.yml").getString("message.prefix"));
        assertEquals("&7Die Whitelist ist bereits &cdeaktiviert&7.", file("messages.yml").getString("message.wltoggle-disable-already"));

        // Disabling, editing the file and then enabling again checks that a re-enable keeps the
        // edited text instead of writing the defaults over it; only the prefix holds the replaced
        // fragment.
        server.disable();
        editMessages("&cWhitelist&7]", "&cWL&7]");
        server.enable();
        assertEquals("&7[&cWL&7] ", file("messages.yml").getString("message.prefix"));
        // In chat the &-codes come out as §-codes, and the edited prefix leads the reply, so it
        // was read back from disk.
        assertEquals("§7[§cWL§7] §7Du hast die Whitelist §aaktiviert§7.", type(server.join("Alice", "wlm.toggle"), "/wl on").get(0));
    }

    @Test
    void toggleTurnsTheWhitelistOnAndOffUnderEachName() {
        OnlinePlayer alice = server.join("Alice", "wlm.toggle");
        // The labels /wl, /whitelist and /wltoggle are tried in turn, so each must reach the same
        // toggle.
        assertEquals(List.of(PREFIX + "§7Du hast die Whitelist §aaktiviert§7."), type(alice, "/wl on"));
        assertTrue(file("config.yml").contains("Settings.Status.enabled"));
        assertEquals(List.of(PREFIX + "§7Du hast die Whitelist §cdeaktiviert§7."), type(alice, "/whitelist off"));
        // Turning off removes the key rather than storing false; file has no defaults, so contains
        // sees only what is on disk.
        assertFalse(file("config.yml").contains("Settings.Status.enabled"));
        type(alice, "/wltoggle on");
        assertTrue(file("config.yml").contains("Settings.Status.enabled"));
    }

    @Test
    void enforceKicksWhoHasNoUuidEntryAndTurnsTheWhitelistOn() {
        OnlinePlayer alice = server.join("Alice", "wlm.toggle", "wlm.editlist");
        OnlinePlayer bob = server.join("Bob");
        OnlinePlayer carol = server.join("Carol");
        // Alice and Bob are online when added, so they get UUID entries; Carol has no entry of any
        // kind.
        type(alice, "/wlist add Alice");
        type(alice, "/wlist add Bob");

        assertTrue(type(alice, "/wl enforce").contains(PREFIX + "§cCarol§7 wurde vom Server entfernt."));
        assertEquals(KICK, carol.kickMessage);
        assertNull(alice.kickMessage);
        assertNull(bob.kickMessage);
        // kickPlayer calls server.quit, so finding Bob still online shows he was never kicked.
        assertNotNull(server.getPlayer("Bob"));
        assertTrue(file("config.yml").contains("Settings.Status.enabled"));
    }

    @Test
    void consoleTurnsTheWhitelistOff() {
        type(server.join("Alice", "wlm.toggle"), "/wl on");
        // The list pins all three lines and their order, so the whitelist is switched off before
        // the player-only refusal is sent.
        assertEquals(List.of("§7Du hast die Whitelist §cdeaktiviert§7.",
                PREFIX + "§cDieser Befehl kann nur durch Spieler ausgeführt werden!",
                "/wl <on|off|enforce>"), type(server.console, "/wl"));
        assertFalse(file("config.yml").contains("Settings.Status.enabled"));
    }

    @Test
    void wlistAddsAnOnlinePlayerByUuidAndAnOfflineOneByName() {
        OnlinePlayer alice = server.join("Alice", "wlm.editlist");
        OnlinePlayer bob = server.join("Bob");
        // The name is typed in lower case yet the reply reads Bob, so the online player's own name
        // is used.
        assertEquals(List.of(PREFIX + "§7Du hast §eBob§7 zur Whitelist §ahinzugefügt§7."), type(alice, "/wlist add bob"));
        // The stored value puts the adder's name straight after "whitelisted by", with no space.
        assertEquals("whitelisted byAlice", file("config.yml").getString("Whitelist.list." + bob.getUniqueId()));
        type(alice, "/wlist add Dave");
        // Dave is offline, so he is stored under Whitelist.names by the name as typed instead of
        // by UUID.
        assertEquals("whitelisted byAlice", file("config.yml").getString("Whitelist.names.Dave"));
    }

    @Test
    void wlistRemovesEntriesAndMarksUnknownNamesForTheNextJoin() {
        OnlinePlayer alice = server.join("Alice", "wlm.editlist");
        OnlinePlayer bob = server.join("Bob");
        type(alice, "/wlist add Bob");
        type(alice, "/wlist add Dave");
        assertEquals(List.of(PREFIX + "§7Du hast §eBob§7 von der Whitelist §centfernt§7."), type(alice, "/wlist remove Bob"));
        type(alice, "/wlist remove Dave");
        assertFalse(file("config.yml").contains("Whitelist.list." + bob.getUniqueId()));
        assertFalse(file("config.yml").contains("Whitelist.names.Dave"));

        // Eve has no entry and is offline, so her removal is only marked under Whitelist.toremove.
        assertTrue(type(alice, "/wlist remove Eve").contains(PREFIX + "§7Der Spieler §cEve §7wurde zur Entfernung markiert."));
        assertTrue(file("config.yml").contains("Whitelist.toremove.Eve"));
        // Her next join is kicked with the removal text even though the whitelist is off, and the
        // mark is then cleared.
        assertEquals("§cDu wurdest von der Whitelist entfernt.", server.join("Eve").kickMessage);
        assertFalse(file("config.yml").contains("Whitelist.toremove.Eve"));
    }

    @Test
    void onetimeLetsAPlayerInOnce() {
        OnlinePlayer alice = server.join("Alice", "wlm.toggle", "wlm.onetime");
        OnlinePlayer bob = server.join("Bob");
        type(alice, "/wl on");
        assertTrue(type(alice, "/wlonetime add Frank").contains(PREFIX + "§7Der Spieler §eFrank§7 kann den Server nun §aeinmal§7 betreten§7."));

        OnlinePlayer frank = server.join("Frank");
        assertNull(frank.kickMessage);
        // Index 1, because the token notice is Frank's second message on joining.
        assertEquals(PREFIX + "§cDu wurdest dazu berechtigt diesen Server §eeinmal§c zu betreten.", frank.messages.get(1));
        assertTrue(alice.messages.contains(PREFIX + "§eFrank§7 hat seinen §cOnetime-Token§7 genutzt."));
        // Bob holds no permission and hears nothing about the token use.
        assertTrue(bob.messages.isEmpty());
        // A second join is kicked like any unlisted player's, since the token is used up.
        assertEquals(KICK, server.join("Frank").kickMessage);
    }

    @Test
    void joinCheckWelcomesEntriesAndKicksAnybodyElse() {
        OnlinePlayer alice = server.join("Alice", "wlm.toggle", "wlm.editlist");
        type(alice, "/wlist add Alice");
        type(alice, "/wlist add Dave");
        type(alice, "/wl on");

        // A new join under Alice's name has the same UUID, so her entry matches and she only gets
        // the active-whitelist notice.
        assertEquals(List.of(PREFIX + "§7Die Whitelist ist auf diesem Server aktiv."), server.join("Alice").messages);
        OnlinePlayer dave = server.join("Dave");
        assertEquals(List.of(PREFIX + "§7Deine UUID wurde nun der Whitelist hinzugefügt."), dave.messages);
        // Dave's join moves his name entry to one keyed by his UUID.
        assertFalse(file("config.yml").contains("Whitelist.names.Dave"));
        assertTrue(file("config.yml").contains("Whitelist.list." + dave.getUniqueId()));
        assertEquals(KICK, server.join("Zed").kickMessage);

        type(server.join("Alice", "wlm.toggle"), "/wl off");
        // Zed passes once the whitelist is off, so his earlier kick came from the whitelist alone.
        assertNull(server.join("Zed").kickMessage);
    }

    @Test
    void aboutNamesThePluginAndTheAdminTool() {
        assertEquals(List.of(PREFIX + "§7Dieser Server nutzt §cWhitelist-Manager §7von §cMaxMuster§7.", "/wlabout"),
                type(server.join("Bob"), "/wlabout"));
        // Only a sender with wlm.admin gets the admin-tool hint as well.
        assertTrue(type(server.join("Alice", "wlm.admin"), "/wlabout")
                .contains(PREFIX + "§aDu hast Zugriff auf das Administrationstool, dieses findest du unter §e/wladmin"));
    }

    @Test
    void adminShowsOverviewPermsSupportAndList() {
        OnlinePlayer alice = server.join("Alice", "wlm.admin", "wlm.toggle");
        List<String> overview = type(alice, "/wladmin");
        // The overview is pinned at five lines, so adding or dropping one fails here.
        assertEquals(5, overview.size());
        assertEquals(PREFIX + "§7Verwende einen der folgenden Befehle:", overview.get(0));
        assertEquals(PREFIX + "§e/wlist §7- §ewlm.editlist", type(alice, "/wladmin perms").get(2));
        assertEquals(PREFIX + "§7Plugin-Version: §e1.6.6", type(alice, "/wladmin support").get(0));
        // Alice holds wlm.admin and wlm.toggle, yet the list shows only the toggle line after the
        // header.
        assertEquals(List.of(PREFIX + "§aDu hast Zugriff auf folgende Befehle:",
                PREFIX + "§e/wl§7, §e/whitelist§7, §e/wltoggle §7- Schalte die Whitelist ein oder aus."), type(alice, "/wladmin list"));

        // Bob has wlm.editlist but not wlm.admin, and /wladmin perms gives him the list of his own
        // commands instead of the permission table.
        assertEquals(List.of(PREFIX + "§aDu hast Zugriff auf folgende Befehle:",
                PREFIX + "§e/wlist §7- Hier kannst du Spieler zur Whitelist hinzufügen und entfernen."),
                type(server.join("Bob", "wlm.editlist"), "/wladmin perms"));
    }

    @Test
    void adminReloadUsesTheKickTextEditedOnDisk() throws Exception {
        OnlinePlayer alice = server.join("Alice", "wlm.admin", "wlm.toggle");
        type(alice, "/wl on");
        // The kick text changes on disk after enabling, so only the reload can bring it into the
        // next kick.
        editMessages("Hier ist eine Whitelist aktiv.", "Nur mit Einladung.");
        assertEquals(List.of(PREFIX + "§aDie Konfigurationsdateien wurden neu eingelesen."), type(alice, "/wladmin reload"));
        assertEquals("§cWhitelist-Manager \n §7Nur mit Einladung.", server.join("Zed").kickMessage);
    }

    @Test
    void adminResetClearsTheWhitelistAndTurnsItOff() {
        OnlinePlayer alice = server.join("Alice", "wlm.admin", "wlm.toggle", "wlm.editlist");
        type(alice, "/wlist add Alice");
        type(alice, "/wlist add Dave");
        type(alice, "/wl on");
        // Index 7 is the line of the reset warning that asks for /wladmin resetconfirm.
        assertEquals(PREFIX + "§cWenn du dir wirklich sicher bist bestätige den Vorgang mit §e/wladmin resetconfirm",
                type(alice, "/wladmin reset").get(7));
        assertEquals(PREFIX + "§aDer Löschvorgang wurde erfolgreich abgeschlossen.", type(alice, "/wladmin resetconfirm").get(1));
        // After confirming, both kinds of entry and the enabled flag are gone from disk.
        assertFalse(file("config.yml").contains("Whitelist.list." + alice.getUniqueId()));
        assertFalse(file("config.yml").contains("Whitelist.names.Dave"));
        assertFalse(file("config.yml").contains("Settings.Status.enabled"));
    }

    @Test
    void adminResetMessagesRestoresTheDefaults() throws Exception {
        OnlinePlayer alice = server.join("Alice", "wlm.admin");
        // The edit and reload change the no-permission text, giving the reset below something to
        // undo.
        editMessages("&cYou do not have", "&cNo");
        type(alice, "/wladmin reload");
        type(alice, "/wladmin resetmessages");
        assertEquals(PREFIX + "§aAlle Nachrichten wurden erfolgreich auf Standardeinstellungen zurückgesetzt.",
                type(alice, "/wladmin resetconfirm").get(1));
        assertEquals("&cYou do not have permissions to execute this command.", file("messages.yml").getString("message.nopermission"));
        // Bob lacks the permission and sees the restored text, without the prefix.
        assertEquals(List.of("§cYou do not have permissions to execute this command."), type(server.join("Bob"), "/wladmin"));
    }
}
