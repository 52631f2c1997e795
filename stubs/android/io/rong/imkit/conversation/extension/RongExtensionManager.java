// Stand-in for RongCloud IM (IMKit 5.x): holds the input configuration used by every conversation screen.
package io.rong.imkit.conversation.extension;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private IExtensionConfig extensionConfig = new DefaultExtensionConfig();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void setExtensionConfig(IExtensionConfig config) {
        extensionConfig = config != null ? config : new DefaultExtensionConfig();
    }

    public IExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
