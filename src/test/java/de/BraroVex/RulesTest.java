/*
 * Checks the refusals, usage replies and rules that the commands keep: repeated toggles and adds,
 * unknown arguments, missing permissions, the reset confirmation and console senders. Each test
 * starts from a freshly enabled plug-in in an empty folder. Some tests also check that config.yml
 * gained no Settings or Whitelist section.
 */
package de.BraroVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.OnlinePlayer;

/** The rules and error paths that the jobs rest on. */
class RulesTest extends ServerTest {
    /**
     * One error text answers a repeated add, whether the entry is by UUID or by name.
     */
    static final String LISTED = PREFIX + "§cFehler:§7 Der Spieler ist bereits freigeschaltet.";
    /**
     * The reply for a /wladmin argument that is no known subcommand or has extra words after one.
     */
    static final String UNKNOWN_ARG = PREFIX + "§7Bitte benutze §e/wladmin §7oder §e/wladmin <Befehl>";

    @Test
    void toggleSaysWhenTheWhitelistIsAlreadyOnOrOff() {
        OnlinePlayer alice = server.join("Alice", "wlm.toggle");
        // Nothing has turned the whitelist on yet, so off is refused even on a fresh
        // configuration.
        assertEquals(List.of(PREFIX + "§7Die Whitelist ist bereits §cdeaktiviert§7."), type(alice, "/wl off"));
        type(alice, "/wl on");
        assertEquals(List.of(PREFIX + "§7Die Whitelist ist bereits §aaktiviert§7."), type(alice, "/wl on"));
    }

    @Test
    void wlistSaysWhenAPlayerIsAlreadyListedOrNotListed() {
        OnlinePlayer alice = server.join("Alice", "wlm.editlist");
        type(alice, "/wlist add Alice");
        assertEquals(List.of(LISTED), type(alice, "/wlist add Alice"));
        type(alice, "/wlist add Dave");
        assertEquals(List.of(LISTED), type(alice, "/wlist add Dave"));
        server.join("Dave");
        // Dave is still refused once he is online and could be matched by UUID.
        assertEquals(List.of(LISTED), type(alice, "/wlist add Dave"));
        server.join("Bob");
        // Bob is online but unlisted, so the removal is refused outright instead of marked.
        assertEquals(List.of(PREFIX + "§cDieser Spieler ist nicht auf der Whitelist."), type(alice, "/wlist remove Bob"));
    }

    @Test
    void otherArgumentsGetTheUsage() {
        OnlinePlayer alice = server.join("Alice", "wlm.toggle", "wlm.editlist", "wlm.onetime", "wlm.admin");
        assertEquals(List.of(PREFIX + "§7Bitte benutze §e/wl §7<§eon§7/§eoff§7/§eenforce§7>"), type(alice, "/wl an"));
        String wlistUsage = PREFIX + "§7Bitte benutze §e/wlist §7<§eadd§7/§eremove§7>";
        // A missing name gets the same usage as an unknown subcommand.
        assertEquals(List.of(wlistUsage), type(alice, "/wlist add"));
        assertEquals(List.of(wlistUsage), type(alice, "/wlist put Bob"));
        assertEquals(PREFIX + "§7Bitte benutze §e/wlonetime add §7<§eName§7>", type(alice, "/wlonetime Bob").get(1));
        assertEquals(List.of(UNKNOWN_ARG), type(alice, "/wladmin help"));
        assertEquals(List.of(UNKNOWN_ARG), type(alice, "/wladmin reset now"));
    }

    @Test
    void withoutPermissionPlayersGetNopermAndWlistStaysSilent() {
        OnlinePlayer bob = server.join("Bob");
        List<String> noperm = List.of("§cYou do not have permissions to execute this command.");
        assertEquals(noperm, type(bob, "/wl on"));
        assertEquals(noperm, type(bob, "/wlonetime add Bob"));
        assertEquals(noperm, type(bob, "/wladmin reset"));
        // Without wlm.editlist, /wlist sends nothing at all, unlike the other commands.
        assertEquals(List.of(), type(bob, "/wlist add Bob"));
        // Refused commands write nothing to config.yml.
        assertFalse(file("config.yml").contains("Settings"));
        assertFalse(file("config.yml").contains("Whitelist"));
    }

    @Test
    void aSecondResetCancelsAndConfirmWantsAPendingReset() {
        OnlinePlayer alice = server.join("Alice", "wlm.admin", "wlm.editlist");
        type(alice, "/wlist add Dave");
        String abort = PREFIX + "§cVorgang abgebrochen.";
        String runFirst = PREFIX + "§cKeine Bestätigung verfügbar.";
        assertEquals(List.of(runFirst), type(alice, "/wladmin resetconfirm"));
        type(alice, "/wladmin reset");
        // A second reset while one is pending cancels it rather than repeating the warning.
        assertEquals(List.of(abort), type(alice, "/wladmin reset"));
        assertEquals(List.of(runFirst), type(alice, "/wladmin resetconfirm"));
        type(alice, "/wladmin resetmessages");
        // A pending resetmessages is cancelled by reset too, so both share one confirmation state.
        assertEquals(List.of(abort), type(alice, "/wladmin reset"));
        assertEquals(List.of(runFirst), type(alice, "/wladmin resetconfirm"));
        // Dave's entry survives, so no pending reset was ever confirmed.
        assertEquals("whitelisted byAlice", file("config.yml").getString("Whitelist.names.Dave"));
    }

    @Test
    void consoleGetsThePlayerOnlyTextAndTheUsage() {
        String playerOnly = "§cDieser Befehl kann nur durch Spieler ausgeführt werden!";
        // Each console reply is the player-only text followed by a usage line.
        assertEquals(List.of(PREFIX + playerOnly, "/wlist <add|remove> <name>"), type(server.console, "/wlist add Bob"));
        assertEquals(List.of(PREFIX + playerOnly, "/wlonetime add <name>"), type(server.console, "/wlonetime add Bob"));
        assertEquals(List.of(PREFIX + "Vollständige Funktionen nur für Spieler verfügbar: " + playerOnly,
                "/wladmin [reset|resetmessages|resetconfirm|perms|support|list|reload]"), type(server.console, "/wladmin"));
        assertFalse(file("config.yml").contains("Whitelist"));
    }
}
