/*
 * Runs each interceptor inside a real OkHttp client whose last interceptor records the outgoing
 * request and answers with an empty 204 itself, so no connection is opened. Tests then inspect the
 * recorded request or the log lines captured by a Timber tree. The recording is written to a
 * shared field during call, so assertions on it must come after that call.
 */
package com.brivitro.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.backup.BackupManager;

import androidx.preference.PreferenceManager;

import com.brivitro.android.BuildConfig;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptorsTest {

    /**
     * The request as it reached the terminal interceptor, after the interceptor under test has
     * changed it; each call overwrites it.
     */
    private Request sent;

    @After
    public void tearDown() {
        // Removes the capturing tree planted in logsRequestAndResponse so it cannot collect log
        // lines in later tests.
        Timber.uprootAll();
    }

    @Test
    public void userAgentNamesAppAndVersion() throws IOException {
        call(new UserAgentInterceptor(), "https://api.example/offers");

        // Only the prefix up to the opening parenthesis is checked; what follows it is left open.
        assertTrue(sent.header("User-Agent").startsWith(BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME + " ("));
    }

    @Test
    public void hiddenCompaniesAreExcludedOnce() throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        final Settings settings = new Settings(app, PreferenceManager.getDefaultSharedPreferences(app), new BackupManager(app));
        final RuntimeToggles toggles = new RuntimeToggles(settings, new Toggles(app.getResources()));
        final com.sybelix.entity.cim.Settings remote = new com.sybelix.entity.cim.Settings();
        // Hidden companies 3 and 7 reach the interceptor through the toggles built from the remote
        // settings.
        remote.HIDDEN_COMPANIES = Arrays.asList(3L, 7L);
        toggles.setFromRemoteSettings(remote);

        // The URL already excludes 3; the result must list 3 and 7 once each, so only ids not yet
        // present may be added.
        call(new HideCompaniesInterceptor(toggles), "https://api.example/stores?company_id_exclude=3");

        assertEquals(Arrays.asList("3", "7"), sent.url().queryParameterValues("company_id_exclude"));
    }

    @Test
    public void logsRequestAndResponse() throws IOException {
        final List<String> logs = new ArrayList<>();
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logs.add(message);
            }
        });

        call(new LogInterceptor(), "https://api.example/industries");

        assertTrue(logs.get(0).contains("GET https://api.example/industries"));
        // The second line is the response, carrying the stub's 204 status followed by the URL.
        assertTrue(logs.get(1).contains("204 https://api.example/industries"));
    }

    private void call(Interceptor interceptor, String url) throws IOException {
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
                            .code(204).message("No Content").body(ResponseBody.create("", null)).build();
                })
                .build();
        // execute runs the chain synchronously, so sent is set on return; close releases the
        // response.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
    }
}
