/*
 * PrivateMessage is a serializable direct message with content, numeric type, time, friend id,
 * read flag and sender user. A message can embed the message it replies to, as another
 * PrivateMessage under "reply_message".
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Setter;

/**
 * The Lombok constructor takes id, content, type, time, friendId, read, replyMessage and user, in
 * that order.
 */
@AllArgsConstructor
public class PrivateMessage {
    /**
     * Starts as an unread, empty message of type 0 stamped with the current time. id and friendId
     * stay null.
     */
    public PrivateMessage(){
        this.content = "";
        this.type = 0;
        this.time = System.currentTimeMillis();
        this.read = false;
        this.replyMessage = null;
        this.user = null;
    }
    @Setter @JsonProperty("message_id") private Long id;
    @Setter @JsonProperty("content") private String content;
    @Setter @JsonProperty("type") private Integer type;
    @Setter @JsonProperty("time") private Long time;
    @Setter @JsonProperty("friend_id") private String friendId;
    @Setter @JsonProperty("read") private Boolean read;
    @Setter @JsonProperty("reply_message") private PrivateMessage replyMessage;
    @Setter @JsonProperty("user") private User user;


    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Integer getType() {
        return type;
    }

    public Long getTime() {
        return time;
    }

    public String getFriendId() {
        return friendId;
    }

    public Boolean getRead() {
        return read;
    }

    public PrivateMessage getReplyMessage() {
        return replyMessage;
    }

    public User getUser() {
        return user;
    }
}
