/*
 * Runs the mod in a separate JVM started through Knot in the temporary game directory, sends it
 * commands on standard input, and checks both what it prints and what it writes to
 * config/solrotra.json. start launches the JVM and sends all the commands at once. play also
 * closes standard input, so the game runs to its end, and then returns all of its output. config
 * writes the file when it is given text, and reads the file back.
 */
package com.solrotra;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

@Timeout(120)
class SolroTraClientTest {
    @TempDir
    Path gameDir;

    private Process start(String commands) throws Exception {
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("surefire.test.class.path"), "net.fabricmc.loader.impl.launch.knot.Knot")
            .directory(gameDir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        game.outputWriter().append(commands).append('\n').flush();
        return game;
    }

    private String play(String commands) throws Exception {
        Process game = start(commands);
        // Closing standard input ends the game's command loop, so the process exits and
        // readAllBytes can return.
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes());
    }

    private String config(String... json) throws Exception {
        Path file = gameDir.resolve("config/solrotra.json");
        if (json.length > 0) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json[0]);
        }
        return Files.readString(file);
    }

    @Test
    void startUsesTheRememberedStateOnlyWhileRemembering() throws Exception {
        config("{'lastChatVisible': false}");
        assertEquals("", play("render"));
        config("{'chatStartsVisible': false, 'rememberLastState': false, 'lastChatVisible': true}");
        assertEquals("", play("render"));
    }

    @Test
    void hiddenChatIsNotDrawn() throws Exception {
        assertEquals("chat drawn\n", play("render\npress\ntick\nrender"));
    }

    @Test
    void eachPressFlipsTheChatWithAMessageOnlyForAPlayer() throws Exception {
        // The first press hides the chat, and there is no player yet to tell. After join, two
        // presses are counted before one tick, and both flip the chat: shown, then hidden. So the
        // last render prints nothing.
        assertEquals("[action bar] message.solrotra.chat_shown\n[action bar] message.solrotra.chat_hidden\n",
            play("press\ntick\nrelease\njoin\npress\nrelease\npress\ntick\nrender"));
        config("{'showToggleMessage': false}");
        assertEquals("", play("join\npress\ntick"));
    }

    @Test
    void holdShowsTheChatOnlyWhileTheKeyIsHeld() throws Exception {
        config("{'toggleMode': 'HOLD', 'chatStartsVisible': false}");
        assertEquals("chat drawn\n", play("join\nrender\npress\ntick\nrender\nrelease\ntick\nrender"));
    }

    @Test
    void disconnectAndStopRememberTheState() throws Exception {
        // Press and tick hide the chat, and disconnect saves that state. The later press shows the
        // chat again, so one line is printed. Killing the process skips the stopping save, which
        // leaves false in the file.
        Process game = start("press\ntick\ndisconnect\nrelease\npress\ntick\nrender");
        assertEquals("chat drawn", game.inputReader().readLine());
        game.destroyForcibly().waitFor();
        assertTrue(config().contains("\"lastChatVisible\": false"));
        // This run starts hidden from the saved false, and one press shows the chat. The normal
        // end of the run then saves true.
        play("press\ntick");
        assertTrue(config().contains("\"lastChatVisible\": true"));
    }

    @Test
    void emptyOrBrokenFileOrUnknownModeGetsTheDefaults() throws Exception {
        config("");
        assertEquals("chat drawn\n", play("render"));
        config("{");
        assertEquals("chat drawn\n", play("render"));
        config("{'toggleMode': 'SIDEWAYS'}");
        play("");
        // Even a run with no commands writes the file again at its end, with TOGGLE in place of
        // the unknown mode and two-space indentation.
        assertTrue(config().contains("\n  \"toggleMode\": \"TOGGLE\""));
    }

    @Test
    void configScreenSavesIntoTheLiveConfigAndTheFile() throws Exception {
        config("{'lastChatVisible': true}");
        // Entries are numbered from 1 in screen order. Setting entries 1, 3 and 4 gives the false,
        // HOLD and false seen in the file below. Because the output must end with entry 6, the
        // render after save draws no chat.
        String output = play("render\nconfig\nset 1 false\nset 3 hold\nset 4 false\nsave\ntick\nrender");
        assertTrue(output.contains("\n3. config.solrotra.toggle_mode = config.solrotra.toggle_mode.toggle "
            + "(default config.solrotra.toggle_mode.toggle; config.solrotra.toggle_mode.tooltip)\n"));
        assertTrue(output.endsWith("6. config.solrotra.hold_mode_info\n"));
        assertEquals("{\n  \"chatStartsVisible\": false,\n  \"showToggleMessage\": true,\n  \"toggleMode\": \"HOLD\",\n"
            + "  \"rememberLastState\": false\n}", config());
    }

    @Test
    void everyTranslationKeyHasEnglishText() throws Exception {
        String english = Files.readString(Path.of("src/main/resources/assets/solrotra/lang/en_us.json"));
        Path sources = Path.of("src/main/java/com/solrotra");
        String code = Files.readString(sources.resolve("SolroTraClient.java"))
            + Files.readString(sources.resolve("ModMenuIntegration.java")) + "\"key.category.solrotra.main\"";
        // Splitting on double quotes yields each string literal, along with other pieces. Only
        // pieces shaped like a key with .solrotra. inside are checked; for example,
        // message.solrotra.chat_shown must appear in en_us.json as a quoted key followed by a
        // colon.
        for (String literal : code.split("\"")) {
            if (literal.matches("[a-z.]+\\.solrotra\\.[\\w.]+")) {
                assertTrue(english.contains('"' + literal + "\":"), literal);
            }
        }
    }
}
