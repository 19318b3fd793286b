/*
 * One comment with its poster's picture and names; every field is null until assigned.
 */
package com.garlanix.music.bean;

public class CommentInfo {
public	String id;
public	String comment;
public	String comment_time;

public	String userPic;
public	String userName;
public	String nickName;
}
