package com.nd.hilauncherdev.testing;

import android.content.Context;

import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A phone with root, for tests run with {@code @Config(shadows = Root.Su.class, instrumentedPackages =
 * "com.nd.hilauncherdev.myphone.memory")}: su is found, and what the app writes to it goes to the
 * stand-in shell in {@link #shell}, not to a process of this machine.
 */
public final class Root {

    /** The shell that the next su starts as. */
    public static Shell shell;

    private Root() {
    }

    @Implements(AppLockInitializer.class)
    public static class Su {
        @Implementation
        protected static boolean isEnabled(Context context) {
            return true;
        }

        @Implementation
        protected static Process execCommands(String... commands) throws IOException {
            // Root.shell must be set before the app starts su.
            return shell.start(commands);
        }
    }

    /**
     * A su that takes a moment to start, then runs its commands (keeping them in ran), writes its
     * output to a pipe of the system (64 KB, as a process's stdout) and exits with 0. Destroyed
     * before that, it runs nothing more.
     */
    public static class Shell extends Process {
        /**
         * Synchronized because the shell's thread adds to it while the test reads it.
         */
        public final List<String> ran = Collections.synchronizedList(new ArrayList<>());
        private final String output;
        private InputStream stdout;
        private Thread thread;
        private volatile boolean destroyed;
        /**
         * 143 is what a shell reports for a process ended by SIGTERM (128 + 15); it stays so
         * unless the thread reaches the end.
         */
        private volatile int exit = 143;

        public Shell(String output) {
            this.output = output;
        }

        Shell start(String[] commands) throws IOException {
            Pipe pipe = Pipe.open();
            stdout = Channels.newInputStream(pipe.source());
            OutputStream out = Channels.newOutputStream(pipe.sink());
            thread = new Thread(() -> {
                // Closing the sink on every way out lets a reader of stdout see the end of the
                // stream, also after destroy().
                try (out) {
                    // The pause gives destroy(), called right after start, the chance to stop the
                    // shell before any command runs; the interrupt lands in the catch.
                    Thread.sleep(50);
                    for (String command : commands) {
                        // Checked before each command, so commands after a destroy are never
                        // recorded.
                        if (destroyed) {
                            return;
                        }
                        ran.add(command.trim());
                    }
                    // A write blocked on a full pipe ends with an IOException when destroy()
                    // interrupts it, leaving exit at 143.
                    out.write(output.getBytes(StandardCharsets.UTF_8));
                    exit = 0;
                } catch (IOException | InterruptedException e) {
                    // killed
                }
            });
            // Daemon, so a shell nobody waits on does not keep the JVM running.
            thread.setDaemon(true);
            thread.start();
            return this;
        }

        @Override
        public OutputStream getOutputStream() {
            // What the app writes to su's stdin is dropped; the commands come only from start's
            // arguments.
            return OutputStream.nullOutputStream();
        }

        @Override
        public InputStream getInputStream() {
            return stdout;
        }

        @Override
        public InputStream getErrorStream() {
            return InputStream.nullInputStream();
        }

        @Override
        public int waitFor() throws InterruptedException {
            // Once the thread has ended, exit is 0 if the output was written, else 143.
            thread.join();
            return exit;
        }

        @Override
        public int exitValue() {
            if (thread.isAlive()) {
                throw new IllegalThreadStateException("running");
            }
            return exit;
        }

        @Override
        public void destroy() {
            destroyed = true;
            thread.interrupt();
        }
    }
}
