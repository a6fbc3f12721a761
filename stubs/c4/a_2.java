// Stand-in for the name ffmpeg-kit gives smart-exception's stack trace printer: hands on to it.
package c4;

import com.arthenica.smartexception.java.Exceptions;

public final class a_2 {
    public static String a(Throwable error) {
        return Exceptions.getStackTraceString(error);
    }
}
