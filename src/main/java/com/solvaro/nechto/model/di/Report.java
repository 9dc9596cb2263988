/*
 * Report is a serializable complaint sent from one user about another. It has content, a Boolean
 * status, a numeric type, open and close timestamps, and the two users.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Setter;

/**
 * The Lombok constructor takes id, content, status, type, timeCreate, timeClose, fromUser and
 * toUser, in that order.
 */
@AllArgsConstructor
public class Report {
    @Setter @JsonProperty("report_id") private Long id;
    @Setter @JsonProperty("content") private String content;
    @Setter @JsonProperty("status") private Boolean status;
    @Setter @JsonProperty("type") private Integer type;
    @Setter @JsonProperty("time_create") private Long timeCreate;
    @Setter @JsonProperty("time_close") private Long timeClose;
    @Setter @JsonProperty("from_user") private User fromUser;
    @Setter @JsonProperty("to_user") private User toUser;

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Long getTimeCreate() {
        return timeCreate;
    }

    public Long getTimeClose() {
        return timeClose;
    }

    public User getFromUser() {
        return fromUser;
    }

    public User getToUser() {
        return toUser;
    }

    /**
     * A new report has status false, type 0, timeCreate set to now and timeClose 0. id and both
     * users stay null until set.
     */
    public Report(){
        this.content = "";
        this.status = false;
        this.type = 0;
        this.timeCreate = System.currentTimeMillis();
        this.timeClose = 0L;
        this.fromUser = null;
        this.toUser = null;
    }
}
