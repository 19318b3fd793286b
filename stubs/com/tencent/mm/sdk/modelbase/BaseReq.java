// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (that package is not on Maven Central):
// a request as the old package names it; it is a request of the served opensdk (wechat-sdk-android-without-mta),
// which does the sending.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq extends com.tencent.mm.opensdk.modelbase.BaseReq {
}
