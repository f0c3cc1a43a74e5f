// Stand-in for the animation player's parser: holds the context whose assets ParseTask reads.
package svga;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

public class SvgaParser {

    public static final SvgaParser shared = new SvgaParser();

    // 解析任务在主线程 Looper 上执行
    public static final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);

    // init 之前为空，此时不解析
    public Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void invokeErrorCallback(Exception e, ParseCompletion completion) {
        Log.e("SvgaParser", "parse failed", e);
        completion.onError();
    }

    public interface ParseCompletion {

        void onComplete(SvgaVideoEntity videoItem);

        void onError();
    }
}
