package com.garlanix.music.sdk.playback.model;

/**
 * Reply to the several-conversations query.
 */
public class GetSeveralConversationsResult {
}
