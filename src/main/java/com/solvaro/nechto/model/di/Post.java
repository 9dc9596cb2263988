/*
 * Post is a serializable forum post with text, author, creation time, preview id, author user and
 * like, dislike and comment counts. Lombok adds all-args and setter members, and the hand-written
 * no-arg constructor sets the defaults.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Setter;

/**
 * The Lombok constructor takes the fields in declaration order: id, content, title, author,
 * timeCreate, previewId, user, likes, dislikes, comments.
 */
@AllArgsConstructor
public class Post {
    /**
     * Text fields start empty, previewId is -1 and the time is the moment of construction. id and
     * the three counts stay null. Jackson uses this constructor, so a post read from JSON without
     * "time" keeps its construction time.
     */
    public Post(){
        this.content = "";
        this.title = "";
        this.author = "";
        this.timeCreate = System.currentTimeMillis();
        this.previewId = -1L;
        this.user = null;
    }
    @Setter @JsonProperty("post_id") private Long id;
    @Setter @JsonProperty("post_content") private String content;
    @Setter @JsonProperty("post_title") private String title;
    @Setter @JsonProperty("author") private String author;
    @Setter @JsonProperty("time") private Long timeCreate;
    @Setter @JsonProperty("preview_id") private Long previewId;
    /**
     * The author's user, under "post_author" as in PostComment; the author's name is "author".
     */
    @Setter @JsonProperty("post_author") private User user;
    @Setter @JsonProperty("post_likes") private Integer likes;
    @Setter @JsonProperty("post_dislikes") private Integer dislikes;
    @Setter @JsonProperty("post_comments") private Integer comments;


    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public Long getTimeCreate() {
        return timeCreate;
    }

    public Long getPreviewId() {
        return previewId;
    }

    public User getUser() {
        return user;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getDislikes() {
        return dislikes;
    }

    public Integer getComments() {
        return comments;
    }
}
