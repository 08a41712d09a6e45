package app.listener;

import com.elrator.rennonix.http.DataLoader;
import com.elrator.rennonix.http.DataManager;
import com.elrator.rennonix.http.RequestClientFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 calls, in insertion order, the method each loaded DataLoader names; the first failure
     * stops the rest. No other kind is built.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LinkedHashMap linkedHashMap = DataManager.getInstance().loaded;
                try {
                    Iterator it = linkedHashMap.keySet().iterator();
                    while (it.hasNext()) {
                        DataLoader dataLoader = (DataLoader)
                                linkedHashMap.get((String) it.next());
                        // Invokes the RequestClientFactory static method named by the loader
                        RequestClientFactory.class.getMethod(dataLoader.loaderMethod, RequestClientFactory.StringCallback.class).invoke(RequestClientFactory.class, dataLoader.callback);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

}
