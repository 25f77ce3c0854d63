// Replacement of com.youth.banner 1.x OnBannerListener, written from the app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
