// Stand-in for the app's backend (Common.HTTP.BASE_API): a refusal answered in the envelope with a
// code other than "1" and a message, e.g. a wrong password or an unknown session.
package com.altador.stubserver;

public class Refusal extends RuntimeException {

    /** Code of the backend's refusals in general. */
    public static final String FAILED = "0";
    /** Code that the app reads as "session expired": the session token is missing or unknown. */
    public static final String NO_SESSION = "11001";

    public final String code;

    public Refusal(String message) {
        this(FAILED, message);
    }

    public Refusal(String code, String message) {
        super(message);
        this.code = code;
    }
}
