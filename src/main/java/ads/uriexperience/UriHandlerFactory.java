/*
 * Hands out a fresh UriHandler on each getHandler call, all sharing the context given here.
 */
package ads.uriexperience;

import android.content.Context;

import com.verizon.ads.PEXFactory;
import com.verizon.ads.PEXHandler;

public class UriHandlerFactory implements PEXFactory {
    private Context context;

    public UriHandlerFactory(Context context) {
        this.context = context;
    }

    @Override
    public PEXHandler getHandler() {
        return new UriHandler(context);
    }
}
