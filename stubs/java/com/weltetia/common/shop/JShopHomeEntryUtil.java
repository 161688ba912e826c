// Stand-in for the host app's shop-page entry helper: packs the shop page's arguments into the
// Bundle that DeepLinkCommonHelper.startShopActivity sends.
package com.weltetia.common.shop;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

public class JShopHomeEntryUtil {

    public static Bundle getBundle(Context context, String shopId, String venderId, String scope, String tab, SourceEntity source) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("venderId", venderId);
        bundle.putString("scope", scope);
        bundle.putString("tab", tab);
        bundle.putSerializable("source", source);
        return bundle;
    }
}
