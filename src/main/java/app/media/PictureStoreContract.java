package app.media;

@g.a0(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b`\u0018\u00002\u00020\u0001:\u0001\u0007J!\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0005\u0010\u0006\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\b", d2 = {"Lcom/hyprmx/android/sdk/utility/StorePictureManager;",
        "", "", "url", "Lcom/hyprmx/android/sdk/utility/Result;", "storePicture",
        "(Ljava/lang/String;Lg/e2/c;)Ljava/lang/Object;", "FailureCode", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1,
        4, 0})
public interface PictureStoreContract {

    public enum FailureCode {
        INVALID_URI(0),
        FAILED_TO_DECODE(1),
        FAILED_TO_STORE_TO_DISK(2),
        FAILED_TO_STORE_TO_DOWNLOAD(3);
        
        public final int code;

        private FailureCode(int code) {
            this.code = code;
        }
    }
}
