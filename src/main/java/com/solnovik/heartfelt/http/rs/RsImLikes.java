package com.solnovik.heartfelt.http.rs;

/**
 * 我喜欢的人 (分页): content 的 "data" 是一页, list 是这一页的用户.
 */
public class RsImLikes extends RsImLikesPage {
}
