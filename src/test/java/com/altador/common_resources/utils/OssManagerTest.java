/*
 * Uploads bytes to the stub server's object store through OssManager, signed with STS credentials
 * fetched through MineApi, the way the upload screens do it. Each test pushes first and attaches
 * the listener afterwards, which checks that a result reaching the manager after the push is still
 * delivered. The listener writes into a shared one-slot array, and AppDriver.until polls it. The
 * tests then check the reported URL against the stored bytes, or the failure when the token does
 * not match.
 */
package com.altador.common_resources.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.altador.GreenRecycle.AppDriver;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.dto.STSDto;
import com.altador.stubserver.StubServer;
import com.library.android.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Uploads as the contract, insurance, avatar and feedback screens do: STS first, push, listener set afterwards. */
@RunWith(RobolectricTestRunner.class)
public class OssManagerTest {

    private StubServer server;
    /**
     * One slot so the anonymous listener can write to it; null means that no outcome has arrived
     * yet.
     */
    private final String[] outcome = new String[1];

    @Before
    public void setUp() {
        server = StubServer.start().install();
        // A session for account 10001, so the STS request is made as a logged-in user.
        Http.user_session = server.state().newSession("10001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OssManager.OnPushStateListener recorder() {
        return new OssManager.OnPushStateListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                outcome[0] = url;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                outcome[0] = "failed";
            }
        };
    }

    /**
     * Every setting but the key pair is fixed; the reported URL still begins with
     * server.ossEndpoint(), which is what the assertion checks.
     */
    private OssManager manager(STSDto sts, byte[] data) {
        return new OssManager.Builder(RuntimeEnvironment.getApplication())
                .bucketName("green-recycling-oss")
                .accessKeyId(sts.getAccessKeyId())
                .accessKeySecret(sts.getAccessKeySecret())
                .endPoint("https://oss.storage.example/")
                .objectKey("IMG_sign.png")
                .data(data)
                .buildByte();
    }

    @Test
    public void uploadReachesTheBucketAndReportsItsUrlToALateListener() {
        // blockingFirst waits for the STS response on the test thread.
        STSDto sts = Http.http.createApi(MineApi.class).getSTS().blockingFirst().getData();
        byte[] png = "signature".getBytes(StandardCharsets.UTF_8);

        OssManager manager = manager(sts, png);
        // The push starts before any listener is set.
        manager.pushByte(sts.getSecurityToken());
        manager.setOnPushStateListener(recorder());
        AppDriver.until("upload", () -> outcome[0] != null);

        assertEquals(server.ossEndpoint() + "green-recycling-oss/IMG_sign.png", outcome[0]);
        // The object is stored under the bucket name followed by the object key, as a path.
        assertArrayEquals(png, server.state().objects.get("/green-recycling-oss/IMG_sign.png"));
    }

    @Test
    public void wrongSecurityTokenIsReportedAsFailure() {
        STSDto sts = Http.http.createApi(MineApi.class).getSTS().blockingFirst().getData();

        OssManager manager = manager(sts, new byte[]{1});
        // A token that does not match the issued STS credentials makes the server refuse the
        // upload, which reaches the listener as a failure.
        manager.pushByte("not-the-token");
        manager.setOnPushStateListener(recorder());
        AppDriver.until("upload", () -> outcome[0] != null);

        assertEquals("failed", outcome[0]);
        assertNotNull(sts.getSecurityToken());
    }
}
