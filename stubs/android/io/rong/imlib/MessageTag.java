// Stand-in for RongCloud IM (IMLib 5.x): the annotation that names a message type and says whether
// it is stored and counted as unread. Written from the app's callers.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Not stored, not counted. */
    int NONE = 0;
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Counted as unread when received. */
    int ISCOUNTED = 2;
    /** A status message: handled on arrival, neither stored nor counted. */
    int STATUS = 16;

    /** Object name, e.g. "RC:TxtMsg". */
    String value();

    int flag() default ISPERSISTED | ISCOUNTED;
}
