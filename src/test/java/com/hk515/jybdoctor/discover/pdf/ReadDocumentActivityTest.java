/*
 * Checks that picking a document from the newest-documents list downloads its PDF to local storage
 * and opens it in the reader. setUp starts the API server and a second HTTP server on the loopback
 * address that answers one path with a fixed minimal PDF. It also configures the Robolectric
 * device with a 32-bit ABI, an active Wi-Fi connection, and mounted external storage with free
 * space. The test then follows the started intent to the file on disk and into the reader.
 */
package com.hk515.jybdoctor.discover.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.discover.documents.DocumentListDetailsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadDocumentActivityTest {
    /**
     * These bytes form a tiny PDF with one empty object. The downloaded file is compared with them
     * byte for byte, and the reader is expected to show page 1.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
    private ApiServer server;
    private HttpServer files;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        loginDoctor(server, "13800000035");
        UserSession.getInstance().getUser().doctorStatus = 3;
        // The journal's file host.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/files/guide.pdf", exchange -> {
            // The exact body length is sent as the content length, so the client gets a complete,
            // fixed-size body before try-with-resources closes the stream.
            exchange.sendResponseHeaders(200, PDF.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PDF);
            }
        });
        files.start();
        // A 32-bit phone on Wi-Fi with room on its storage card.
        ShadowBuild.setSupportedAbis(new String[]{"armeabi-v7a"});
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the storage directory as 100000 blocks, with 90000 free and 90000 available,
        // so a free-space check sees most of the card empty.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
    }

    @After
    public void tearDown() {
        files.stop(0);
        server.stop();
    }

    @Test
    public void newestDocumentIsDownloadedAndOpened() throws Exception {
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/guide.pdf";
        server.publish("document", map("medicalDocumentId", "d9", "title", "心衰指南", "fileUrl", url));
        Intent intent = new Intent().putExtra("document_type", 123).putExtra("document_title", "最新发表");
        final DocumentListDetailsActivity list = Robolectric.buildActivity(DocumentListDetailsActivity.class, intent).setup().get();
        final ListView documents = (ListView) list.findViewById(R.id.list);
        // The list holds exactly the one published document, so position 0 below is that document.
        await(() -> documents.getAdapter() != null && documents.getAdapter().getCount() == 1);

        documents.performItemClick(null, 0, 0);
        // The download follows the click, so the test waits until a started activity appears
        // before taking it.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadDocumentActivity.class.getName(), open.getComponent().getClassName());
        File file = new File(open.getData().getPath());
        // The local file is expected at the opener's download location, named after the URL's last
        // path segment, guide.pdf.
        assertEquals(DocumentOpener.getDownloadFile("guide.pdf"), file);
        assertArrayEquals(PDF, Files.readAllBytes(file.toPath()));

        ReadDocumentActivity reader = Robolectric.buildActivity(ReadDocumentActivity.class, open).setup().get();
        assertEquals("1", ((TextView) reader.findViewById(R.id.pageNumber)).getText().toString());
    }
}
