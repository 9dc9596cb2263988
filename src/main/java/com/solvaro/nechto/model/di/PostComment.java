/*
 * PostComment is a serializable comment on a post. A comment can carry nested replies of the same
 * type under "comment_replays", so one object can hold a whole reply tree.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

public class PostComment {
    @Setter @JsonProperty("comment_id") private Long id;
    @Setter @JsonProperty("post_id") private Long postId;
    @Setter @JsonProperty("content") private String content;
    /**
     * The no-arg constructor sets this to -1.
     */
    @Setter @JsonProperty("reply_id") private Long replyId;
    @Setter @JsonProperty("time") private Long timeCreate;
    @Setter @JsonProperty("post_author") private User user;
    @Setter @JsonProperty("comment_replays") private List<PostComment> replies = new ArrayList<>();

    /**
     * postId starts at 0, replyId at -1 and the time at construction. id and content stay null,
     * and replies keeps its empty list from the field initializer.
     */
    public PostComment (){
        this.postId = 0L;
        this.replyId = -1L;
        this.timeCreate = System.currentTimeMillis();
        this.user = null;
    }

    /**
     * replies is stored as passed, so a null argument replaces the empty list.
     */
    public PostComment(Long id, Long postId, String content, Long replyId, Long timeCreate, User user, List<PostComment> replies){
        this.id = id;
        this.postId = postId;
        this.content = content;
        this.replyId = replyId;
        this.timeCreate = timeCreate;
        this.user = user;
        this.replies = replies;
    }

    public Long getId() {
        return id;
    }

    public Long getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public Long getReplyId() {
        return replyId;
    }

    public Long getTimeCreate() {
        return timeCreate;
    }

    public User getUser() {
        return user;
    }

    public List<PostComment> getReplies() {
        return replies;
    }
}
