// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (not on Maven Central): the
// served opensdk's web page object (webpageUrl) under the old name.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
}
