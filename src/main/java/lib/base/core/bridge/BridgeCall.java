package lib.base.core.bridge;

/**
 * The answer channel of one message that a page sent through the bridge: onCallBack hands a
 * string back to the page script that sent the message (see BridgeWebViewNative for the protocol).
 */
public interface BridgeCall {

    void onCallBack(String data);
}
