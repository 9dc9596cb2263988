/*
 * Chat message model whose field initializers supply the defaults: empty content, UNDEFINED type,
 * creation time in epoch milliseconds, unread, and no reply, user or id. The no-argument
 * constructor keeps them all, while the full constructor overwrites every field with its argument,
 * nulls included.
 */
package com.solvaro.nechto.model.di;

import com.solvaro.nechto.model.enums.MessageType;

public class Message {

    private String content = "";
    private MessageType type = MessageType.UNDEFINED;
    /**
     * Taken when the object is built, so it holds creation time until setTime or a JSON value
     * replaces it.
     */
    private Long time = System.currentTimeMillis();
    private Boolean read = false;
    /**
     * A reply is itself a Message, so replies can nest to any depth.
     */
    private Message reply = null;
    private User user = null;
    private Long id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setReply(Message reply) {
        this.reply = reply;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Message(Long id, String content, MessageType type, Long time, Boolean read, Message reply, User user) {
        this.read = false;
        this.reply = null;
        this.user = null;
        this.id = id;
        this.content = content;
        this.type = type;
        this.time = time;
        this.read = read;
        this.reply = reply;
        this.user = user;
    }


    public Message() {
    }

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public MessageType getType() {
        return type;
    }

    public Long getTime() {
        return time;
    }

    public Boolean getRead() {
        return read;
    }

    public Message getReply() {
        return reply;
    }

    public User getUser() {
        return user;
    }
}
