// Stand-in for RongCloud IM (IMKit 5.x): portrait engine and quick-reply phrases.
package io.rong.imkit.config;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.KitImageEngine;
import io.rong.imkit.feature.quickreply.IQuickReplyProvider;

public class FeatureConfig {
    private KitImageEngine kitImageEngine = new GlideKitImageEngine();
    private IQuickReplyProvider quickReplyProvider;

    public void setKitImageEngine(KitImageEngine engine) {
        kitImageEngine = engine;
    }

    public KitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }

    /** The conversation screen then shows a "常用语" button listing these phrases; tapping one sends it. */
    public void enableQuickReply(IQuickReplyProvider provider) {
        quickReplyProvider = provider;
    }

    public IQuickReplyProvider getQuickReplyProvider() {
        return quickReplyProvider;
    }
}
