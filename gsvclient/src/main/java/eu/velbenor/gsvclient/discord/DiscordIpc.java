package eu.velbenor.gsvclient.discord;

import eu.velbenor.gsvclient.GSVClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Minimal client for Discord's local IPC (Rich Presence): frames of a little-endian int32 op and
 * int32 length followed by UTF-8 JSON, over the Unix socket discord-ipc-N.
 */
public class DiscordIpc {

    private static final int OP_HANDSHAKE = 0;
    private static final int OP_FRAME = 1;
    private static final int OP_CLOSE = 2;
    private static final int OP_PING = 3;
    private static final int OP_PONG = 4;
    /** Upper bound for an incoming payload, so a broken peer cannot make us allocate arbitrarily. */
    private static final int MAX_PAYLOAD = 1 << 20;
    /** Only Gson API that Minecraft 1.16.5's bundled gson 2.8.0 has as well (no JsonParser.parseString). */
    private static final Gson GSON = new Gson();

    private final AtomicReference<SocketChannel> channel = new AtomicReference<>();
    /** Held for a whole request/reply exchange, so frames of two threads never interleave. */
    private final ReentrantLock lock = new ReentrantLock();
    private volatile boolean connected = false;

    /**
     * Tries discord-ipc-0 to discord-ipc-9 and does the handshake on the first that answers.
     * Leaves the client disconnected if Discord is not running; never throws.
     */
    public void connect(String clientId) {
        close();
        Path dir = socketDirectory();
        for (int i = 0; i < 10; i++) {
            Path socket = dir.resolve("discord-ipc-" + i);
            if (!Files.exists(socket)) continue;
            if (tryConnect(socket, clientId)) return;
        }
        GSVClient.LOGGER.debug("Discord IPC: no Discord client found in {}", dir);
    }

    public boolean isConnected() {
        SocketChannel ch = channel.get();
        return connected && ch != null && ch.isOpen();
    }

    /**
     * Sends SET_ACTIVITY and reads Discord's reply. On an I/O error the client is closed, so the
     * caller reconnects on its next pass.
     */
    public void setActivity(String details, String state, long startEpochSeconds,
                            String largeImageKey, String largeImageText) {
        SocketChannel ch = channel.get();
        if (!connected || ch == null) return;

        JsonObject activity = new JsonObject();
        // Discord rejects empty strings, so unset fields are left out.
        putIfSet(activity, "details", details);
        putIfSet(activity, "state", state);
        if (startEpochSeconds > 0) {
            JsonObject timestamps = new JsonObject();
            timestamps.addProperty("start", startEpochSeconds);
            activity.add("timestamps", timestamps);
        }
        JsonObject assets = new JsonObject();
        putIfSet(assets, "large_image", largeImageKey);
        putIfSet(assets, "large_text", largeImageText);
        if (!assets.entrySet().isEmpty()) activity.add("assets", assets);

        JsonObject args = new JsonObject();
        args.addProperty("pid", ProcessHandle.current().pid());
        args.add("activity", activity);
        JsonObject payload = new JsonObject();
        payload.addProperty("cmd", "SET_ACTIVITY");
        payload.add("args", args);
        payload.addProperty("nonce", UUID.randomUUID().toString());

        lock.lock();
        try {
            writeFrame(ch, OP_FRAME, payload.toString());
            // Reading the reply keeps the socket's receive buffer from filling up.
            JsonObject reply = readReply(ch);
            if (reply != null && "ERROR".equals(stringOrNull(reply, "evt"))) {
                GSVClient.LOGGER.debug("Discord IPC: SET_ACTIVITY refused: {}", reply.get("data"));
            }
        } catch (IOException | RuntimeException e) {
            GSVClient.LOGGER.debug("Discord IPC: connection lost: {}", e.toString());
            drop(ch);
        } finally {
            lock.unlock();
        }
    }

    /** Sends the close frame if possible and closes the socket. Safe to call repeatedly. */
    public void close() {
        connected = false;
        SocketChannel ch = channel.getAndSet(null);
        if (ch == null) return;
        // If another thread is in the middle of an exchange, closing the socket below unblocks it;
        // the close frame is then skipped.
        if (lock.tryLock()) {
            // A set interrupt flag would make the channel refuse the write, so it is cleared for it.
            boolean interrupted = Thread.interrupted();
            try {
                if (ch.isOpen()) writeFrame(ch, OP_CLOSE, "{}");
            } catch (IOException ignored) {
            } finally {
                if (interrupted) Thread.currentThread().interrupt();
                lock.unlock();
            }
        }
        closeQuietly(ch);
    }

    private boolean tryConnect(Path socket, String clientId) {
        SocketChannel ch = null;
        lock.lock();
        try {
            ch = SocketChannel.open(StandardProtocolFamily.UNIX);
            // Published before blocking I/O, so close() from another thread can abort it.
            channel.set(ch);
            ch.connect(UnixDomainSocketAddress.of(socket));

            JsonObject hello = new JsonObject();
            hello.addProperty("v", 1);
            hello.addProperty("client_id", clientId);
            writeFrame(ch, OP_HANDSHAKE, hello.toString());

            // Discord answers with a READY dispatch, or with a close frame (e.g. invalid client id).
            JsonObject ready = readReply(ch);
            if (ready == null || !"READY".equals(stringOrNull(ready, "evt"))) {
                GSVClient.LOGGER.debug("Discord IPC: handshake refused on {}", socket);
                drop(ch);
                return false;
            }
            connected = true;
            return true;
        } catch (IOException | RuntimeException e) {
            GSVClient.LOGGER.debug("Discord IPC: {} not usable: {}", socket, e.toString());
            if (ch != null) drop(ch);
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads frames until a reply (op 1) arrives, answering pings on the way. Returns null when
     * Discord sends a close frame; the caller then drops the connection.
     */
    private static JsonObject readReply(SocketChannel ch) throws IOException {
        while (true) {
            ByteBuffer header = readFully(ch, 8);
            int op = header.getInt();
            int length = header.getInt();
            if (length < 0 || length > MAX_PAYLOAD) throw new IOException("bad frame length " + length);
            String json = StandardCharsets.UTF_8.decode(readFully(ch, length)).toString();
            switch (op) {
                case OP_FRAME:
                    return GSON.fromJson(json, JsonObject.class);
                case OP_PING:
                    writeFrame(ch, OP_PONG, json);
                    break;
                case OP_CLOSE:
                    GSVClient.LOGGER.debug("Discord IPC: closed by Discord: {}", json);
                    return null;
                default:
                    break; // op 4 (pong) or unknown: ignored
            }
        }
    }

    private static void writeFrame(SocketChannel ch, int op, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(op).putInt(body.length).put(body).flip();
        while (frame.hasRemaining()) ch.write(frame);
    }

    private static ByteBuffer readFully(SocketChannel ch, int n) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            if (ch.read(buf) < 0) throw new IOException("Discord closed the connection");
        }
        return buf.flip();
    }

    /** Closes ch and forgets it, unless another connection has replaced it in the meantime. */
    private void drop(SocketChannel ch) {
        if (channel.compareAndSet(ch, null)) connected = false;
        closeQuietly(ch);
    }

    private static void closeQuietly(SocketChannel ch) {
        try {
            ch.close();
        } catch (IOException ignored) { }
    }

    private static void putIfSet(JsonObject o, String key, String value) {
        if (value != null && !value.isEmpty()) o.addProperty(key, value);
    }

    private static String stringOrNull(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    /** Where Discord puts its socket on Linux and macOS: the first of these variables that is set. */
    private static Path socketDirectory() {
        for (String var : new String[] { "XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP" }) {
            String value = System.getenv(var);
            if (value != null && !value.isEmpty()) return Path.of(value);
        }
        return Path.of("/tmp");
    }
}
