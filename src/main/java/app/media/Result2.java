package app.media;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import g.k2.v.f0;
import g.k2.v.u;

import j.b.a.d_2;
import j.b.a.e_2;

import util.LogStrings;

@g.a0(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b0\u0018\0*\u0006\b\0\u0010\u0001 \u00012\u00020\u0002:\u0002\u0005\u0006B\t\b\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004\u0082\u0001\u0002\u0007\b\u00a8\u0006\t", d2 = {"Lcom/hyprmx/android/sdk/utility/Result;", "T", "", "<init>", "()V", "Failure", "Success", "Lcom/hyprmx/android/sdk/utility/Result$Success;", "Lcom/hyprmx/android/sdk/utility/Result$Failure;", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1, 4, 0})
public abstract class Result2<T> {

    public Result2(u marker) {
    }

    public Result2() {
    }

    public static final class Success<T> extends Result2<T> {

        public final T value;

        public Success(T value) {
            super(null);
            this.value = value;
        }
    }

    public static final class Failure<T> extends Result2<T> {

        public final int code;

        @e_2
        public final Throwable cause;

        @d_2
        public final String message;

        public Failure(@d_2 String message, int code, @e_2 Throwable cause) {
            super(null);
            f0.q(message, "message");
            this.message = message;
            this.code = code;
            this.cause = cause;
            HyprMXLog.d(LogStrings.newBuilder("Failure( code = ").append(code).append(", message = ").append(message).append(" )").toString());
        }
    }
}
