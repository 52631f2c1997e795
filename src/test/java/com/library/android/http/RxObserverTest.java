/*
 * Checks the shared Http client and RxObserver against a StubServer. Calls made through Retrofit
 * interfaces are subscribed with an Outcome, which keeps the data or the error code and message
 * that RxObserver passes on. The tests cover a login whose session token, set in
 * Http.user_session, serves later calls; the token-error code for a missing or cleared session;
 * and the codes for an unknown path and a stopped server.
 */
package com.library.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.dto.AuthFlowDto;
import com.altador.common_resources.dto.LoginDto;
import com.altador.stubserver.StubServer;
import com.library.android.bean.HttpResult;
import com.library.android.common.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** The HTTP layer every screen stands on: Http against the server stand-in, and RxObserver's outcome mapping. */
@RunWith(RobolectricTestRunner.class)
public class RxObserverTest {

    /**
     * A path the server does not serve, for the not-found case.
     */
    interface Missing {
        @GET("no/such/path")
        Observable<HttpResult<Object>> call();
    }

    /** Records what RxObserver hands to the screen. */
    static class Outcome<T> extends RxObserver<T> {
        T data;
        String code;
        String message;

        Outcome() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            // onSuccess receives no code, so Outcome records the success code itself.
            this.code = Common.HTTP.SUCCESS;
        }

        @Override
        public void onError(String code, String err) {
            this.code = code;
            this.message = err;
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start().install();
        // Http.user_session is static, so it is reset to keep a session from carrying over between
        // tests.
        Http.user_session = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> Outcome<T> run(Observable<HttpResult<T>> call) {
        Outcome<T> outcome = new Outcome<>();
        // blockingSubscribe runs the call to its end on the test thread, so the outcome is filled
        // once run returns.
        call.blockingSubscribe(outcome);
        return outcome;
    }

    @Test
    public void loginTokenIsCarriedOnLaterRequests() {
        LoginApi api = Http.http.createApi(LoginApi.class);

        Outcome<LoginDto> refused = run(api.loginByPassword("13800000000", "wrong", 2));
        assertEquals("0", refused.code);
        assertEquals("账号或密码错误", refused.message);

        Outcome<LoginDto> login = run(api.loginByPassword("13800000000", "123456", 2));
        assertEquals(Common.HTTP.SUCCESS, login.code);
        // The token from the login response is what later requests carry.
        Http.user_session = login.data.getAuthentication();

        Outcome<AuthFlowDto> flow = run(api.authFlow());
        assertEquals(Common.HTTP.SUCCESS, flow.code);
        assertEquals(2, flow.data.getAuthStatus());
        assertEquals(8, flow.data.getAuthFlow().size());
    }

    @Test
    public void missingOrExpiredSessionIsReportedAsTokenError() {
        Outcome<AuthFlowDto> outcome = run(Http.http.createApi(LoginApi.class).authFlow());
        assertEquals(Common.HTTP.TOKEN_ERROR, outcome.code);

        // A real session is created, then the server forgets all sessions, so the token is
        // expired.
        Http.user_session = server.state().newSession("10001");
        server.state().sessions.clear();
        assertEquals(Common.HTTP.TOKEN_ERROR, run(Http.http.createApi(LoginApi.class).authFlow()).code);
    }

    @Test
    public void transportFailuresMapToTheirCodes() {
        Outcome<Object> notFound = run(Http.http.createApi(Missing.class).call());
        assertEquals(Common.HTTP_ERROR.OTHER_ERROR, notFound.code);
        assertTrue(notFound.message.startsWith("请求地址不存在"));

        // With the server stopped, the next call cannot connect and maps to the network-error code
        // and text.
        server.stop();
        Outcome<AuthFlowDto> down = run(Http.http.createApi(LoginApi.class).authFlow());
        assertEquals(Common.HTTP_ERROR.NETWORK_ERROR, down.code);
        assertEquals(Common.HTTP_ERROR.NETWORK_ERROR_CONTENT, down.message);
    }
}
