package com.garlanix.music.common.model;

/**
 * An entry of the login reply's ad version list ("ad_last_ver").
 */
public class ADVersionInfo {
}
