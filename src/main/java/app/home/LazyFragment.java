/*
 * Base fragment that defers work until the fragment is both created and visible. lazyLoad runs
 * once per view, the first time the view exists while the user-visible hint is true.
 * onVisibilityChanged(true) fires every time it becomes visible, and onVisibilityChanged(false)
 * fires only on a change from visible to hidden. Subclasses override those two hooks.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class LazyFragment extends Fragment {
    /**
     * True until lazyLoad has run for the current view.
     */
    public boolean isFirstLoad;    // 第一次 加载
    public boolean isVisibleToUser;
    public View rootView;
    /**
     * Never set to false here, so super.onViewCreated always receives the first stored view.
     */
    public boolean useCachedView;    // 使用缓存的视图


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLoad = true;
        isVisibleToUser = false;
        rootView = null;
        useCachedView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstLoad = true;
        isVisibleToUser = false;
        rootView = null;
        useCachedView = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is created and loaded again when the fragment comes back.
        isFirstLoad = true;
        isVisibleToUser = false;
        rootView = null;
    }

    /**
     * 在Fragment中添加一个缓存View的方法
     * 用于缓存Fragment视图
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is recorded; a later call while rootView is set skips the lazy-load
        // check.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstLoad) {
                    lazyLoad();
                    isFirstLoad = false;
                }
                onVisibilityChanged(true);
                isVisibleToUser = true;
            }
        }
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is ignored here; onViewCreated reads
        // getUserVisibleHint itself once the view is created.
        if (rootView == null) {
            return;
        }
        if (isFirstLoad && isVisibleToUser) {
            lazyLoad();
            isFirstLoad = false;
        }
        if (isVisibleToUser) {
            onVisibilityChanged(true);
            this.isVisibleToUser = true;
        } else if (this.isVisibleToUser) {
            this.isVisibleToUser = false;
            onVisibilityChanged(false);
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {

    }

    /**
     * 可见性改变
     */
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }

}
