/*
 * Each test writes files to a temporary folder and wraps each one in an UploadFile whose params
 * point at it. The list goes to an anonymous MaskUtils, whose construction alone starts the
 * upload. onSuccess and onFailure append their lists to two fields that done() checks through
 * waitFor, so a test resumes once either callback has run. Afterwards the server from
 * StandIns.server() reports how many upload requests it saw, and each result's JSON storeId is
 * read back.
 */
package com.solnorix.admin.commons.text;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solnorix.admin.commons.bean.UploadFile;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.UploadRequest;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * MaskUtils uploads each file through the agent's UploadRequest to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskUtilsTest {

    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AgentServerStandIn server;
    private Activity activity;
    /**
     * Each entry is the list one callback received; a run should add exactly one entry to one of
     * the two fields.
     */
    private final List<List<UploadFile<UploadRequest>>> succeeded = new ArrayList<>();
    private final List<List<UploadFile<UploadRequest>>> failed = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIns.server();
        // A fully set-up Activity gives the dialog a window and is what each UploadRequest is
        // built with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void uploadsEachFileAndKeepsItsStoreId() throws Exception {
        List<UploadFile<UploadRequest>> items = Arrays.asList(item(photo("a.jpg")), item(photo("b.jpg")));
        upload(items);
        // The dialog is checked right after the call, before waiting, while the upload is still
        // running.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("文件上传中…", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        waitFor(done());

        // assertSame: success hands back the very list that was passed in.
        assertSame(items, succeeded.get(0));
        assertTrue(failed.isEmpty());
        assertFalse(dialog.isShowing());
        String first = storeId(items.get(0));
        String second = storeId(items.get(1));
        // Different ids show that each file was stored separately.
        assertNotEquals(first, second);
        // Two files mean two requests to the upload path.
        assertEquals(2, server.requestCount("/mobile/hermes/upload"));
    }

    @Test
    public void reportsOnlyTheFileThatFailed() throws Exception {
        UploadFile<UploadRequest> good = item(photo("a.jpg"));
        // This file is never created, so reading it fails while the other file still uploads.
        UploadFile<UploadRequest> missing = item(new File(folder.getRoot(), "missing.jpg"));
        upload(Arrays.asList(good, missing));
        waitFor(done());

        // A single failure means onSuccess never runs, and onFailure gets only the failed items.
        assertTrue(succeeded.isEmpty());
        assertEquals(Collections.singletonList(missing), failed.get(0));
        // The good file is still marked as uploaded, so success is tracked per file.
        assertTrue(good.uploaded);
        assertFalse(missing.uploaded);
        assertNull(missing.uploadResult);
    }

    private void upload(List<UploadFile<UploadRequest>> items) {
        // No start call follows, because the constructor alone begins the upload.
        new MaskUtils<UploadFile<UploadRequest>>(activity, items) {
            @Override
            public void onSuccess(List<UploadFile<UploadRequest>> result) {
                succeeded.add(result);
            }

            @Override
            public void onFailure(List<UploadFile<UploadRequest>> result) {
                failed.add(result);
            }
        };
    }

    private Callable<Boolean> done() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once either callback has run at least once.
                return succeeded.size() + failed.size() > 0;
            }
        };
    }

    private UploadFile<UploadRequest> item(File file) {
        Map<String, Object> params = Collections.<String, Object>singletonMap("file", "file://" + file.getAbsolutePath());
        return new UploadFile<>(params, new UploadRequest(activity));
    }

    private File photo(String name) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        // The file name is written as the contents, so each file is non-empty and differs from the
        // others.
        out.write(name.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static String storeId(UploadFile<UploadRequest> item) {
        assertTrue(item.uploaded);
        // uploadResult holds the server's JSON response text, and its storeId is read as a string.
        return JsonParser.parseString(item.uploadResult).getAsJsonObject().get("storeId").getAsString();
    }
}
