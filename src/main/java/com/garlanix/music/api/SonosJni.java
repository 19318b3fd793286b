/*
 * Stateless static native calls that return raw bytes. The Java side keeps no session, so each
 * call must be given the app key, app secret, household id and the other identifiers it needs.
 */
package com.garlanix.music.api;

public class SonosJni extends BaseJni {

    public static native byte[] getLinkCode(String householdId, String appKey, String appSecret,
                                            String timestamp, String redirectUrl);

    /**
     * This call takes a linkCode argument alongside the same app credentials as getLinkCode, plus
     * a region.
     */
    public static native byte[] getAuthToken(String householdId, String appKey, String appSecret,
                                             String region, String linkCode, String timestamp, String redirectUrl);

    public static native byte[] getSession(String appKey, String appSecret, String householdId,
                                           String uuid, String authWay, String urlParam);

    /**
     * The leading int type is passed straight through to native code, as in the calls below.
     */
    public static native byte[] getTopInfo(int type, String appKey, String appSecret,
                                           String householdId, String uuid, String authWay, String txt);

    /**
     * start and num are an offset and a count for paging through child entries.
     */
    public static native byte[] getChildInfoById(int type, String appKey, String appSecret,
                                                 String householdId, String uuid, String authWay,
                                                 String id, String data, int start, int num);

    /**
     * The search takes the same credentials plus text, a category, and start and num for paging.
     */
    public static native byte[] search(int type, String appKey, String appSecret,
                                       String householdId, String uuid, String authWay,
                                       String searchText, String category, int start, int num);

    public static native byte[] getMediaUrl(int type, String appKey, String appSecret,
                                            String householdId, String uuid, String authWay,
                                            String data);
}
