package com.elbeno.dominator;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's start here: Robolectric hosts it, and the replacement server in stubs/ answers its URLs
 * through the JVM's HTTP proxy. Run with mvn test -Dtest=Start; the tests share its set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Shared by every test in the JVM and started only once.
     */
    static HttpServer server;

    /** Starts the replacement server, once, and points the JVM's HTTP proxy at it. */
    static void serve() throws Exception {
        if (server == null) {
            server = FeedServer.start();
        }
        // Set on every call because tests point the port elsewhere.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Starts the app as its host would and runs the main looper until its fetches are done. */
    static Mainpage launch() throws Exception {
        serve();
        return create();
    }

    static Mainpage create() throws Exception {
        // Picasso.get() takes its context from this provider and fails without it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Mainpage page = Robolectric.buildActivity(Mainpage.class).setup().get();
        CountDownLatch fetched = new CountDownLatch(1);
        // The serial executor runs in order, so this countdown fires only after tasks queued on it
        // earlier.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        // Idles the main looper so posted results get delivered. It waits at most 100 × 100 ms, 10
        // s, then goes on without failing.
        for (int i = 0; i < 100 && !fetched.await(100, TimeUnit.MILLISECONDS); i++) {
            shadowOf(getMainLooper()).idle();
        }
        // Also runs work posted up to 100 ms ahead.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    @Test
    public void start() throws Exception {
        Mainpage page = launch();
        System.out.println("Toolbar: " + page.toolbar.getTitle());
        print("Post", page.recyclerViewMain);
        System.out.println("Drawer: " + shown(page.textViewApps) + shown(page.textViewNoApps));
        print("App", page.recyclerViewNav);
        System.out.println("Ad strip views: " + page.linearLayout.getChildCount());
        System.out.println("Buttons: " + shown(page.buttonMore) + shown(page.buttonBonus));
    }

    static String shown(TextView view) {
        // Gives "[text] " for a visible view and "" otherwise.
        return view.getVisibility() == View.VISIBLE ? "[" + view.getText() + "] " : "";
    }

    static void print(String kind, RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Hidden rows are left out of the printout.
            if (row.getVisibility() != View.VISIBLE) {
                continue;
            }
            StringBuilder texts = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof TextView) {
                    texts.append(shown((TextView) row.getChildAt(j)));
                }
            }
            System.out.println(kind + ": " + texts);
        }
    }
}
