/*
 * Holds one post's fields, all kept as strings, even the counts and ids. The five-argument
 * constructor fills the identity fields: id, link, title, date and comment count. The rest are
 * filled afterwards through setters, and several have no getter here, so they are only carried
 * along when the object is serialized. The no-argument constructor lets a post be created empty
 * and filled field by field.
 */
package com.Obtero.aitnews.util;

import java.io.Serializable;

/**
 * One post of the site. It goes in intent extras and, through Gson, into the favourites
 * preference "aitnews_json_favored_post". Attachments and thumbnails are kept as raw JSON text.
 */
public class Post_Classe implements Serializable {

    /**
     * The post id as text; other screens compare it with ids read from JSON.
     */
    private String Id;
    private String Url;
    private String Title_plain;
    /**
     * Date text as received; nothing here parses it.
     */
    private String Date;
    /**
     * The count is kept as text, not a number, so no arithmetic is done on it here.
     */
    private String Comment_count;
    private String Content;
    private String Author;
    private String Comments;
    private String Comment_status;
    private String Categories;
    /**
     * Category ids as text, set alongside the category titles in Categories.
     */
    private String Categoriesid;
    /**
     * Like count as text, write-only here.
     */
    private String Nb_like;
    private String Attachments;
    private String Thumbnail_images;
    /**
     * Each image size is set separately, and none of these five has a getter here.
     */
    private String Thumb_thumbnail;
    private String Thumb_full;
    private String Thumb_medium;
    private String Thumb_post_thumbnail;
    private String Thumb_related_posts;

    /**
     * Needed so a post can be created empty and filled through its fields.
     */
    public Post_Classe() {
    }

    /**
     * Fills only the list-level fields. Content, author, categories and images stay null until
     * their setters run.
     */
    public Post_Classe(String id, String url, String title_plain, String date, String comment_count) {
        Id = id;
        Url = url;
        Title_plain = title_plain;
        Date = date;
        Comment_count = comment_count;
    }

    public String getId() {
        return Id;
    }

    public String getUrl() {
        return Url;
    }

    public String getTitle_plain() {
        return Title_plain;
    }

    public String getDate() {
        return Date;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setComment_status(String comment_status) {
        Comment_status = comment_status;
    }

    public String getCategories() {
        return Categories;
    }

    public void setCategories(String categories) {
        Categories = categories;
    }

    public void setCategoriesid(String categoriesid) {
        Categoriesid = categoriesid;
    }

    public void setNb_like(String nb_like) {
        Nb_like = nb_like;
    }

    public void setAttachments(String attachments) {
        Attachments = attachments;
    }

    public String getThumbnail_images() {
        return Thumbnail_images;
    }

    public void setThumbnail_images(String thumbnail_images) {
        Thumbnail_images = thumbnail_images;
    }

    public void setThumb_thumbnail(String thumb_thumbnail) {
        Thumb_thumbnail = thumb_thumbnail;
    }

    public void setThumb_full(String thumb_full) {
        Thumb_full = thumb_full;
    }

    public void setThumb_medium(String thumb_medium) {
        Thumb_medium = thumb_medium;
    }

    public void setThumb_post_thumbnail(String thumb_post_thumbnail) {
        Thumb_post_thumbnail = thumb_post_thumbnail;
    }

    public void setThumb_related_posts(String thumb_related_posts) {
        Thumb_related_posts = thumb_related_posts;
    }
}
