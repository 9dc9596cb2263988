/*
 * Report record mapped from JSON; Lombok @Data generates its accessors, equals, hashCode and
 * toString, and the "report_id" key fills id.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class AdminReport {

    private Long closed;
    private Long time;
    @JsonProperty("from_user")
    private User fromUser;
    @JsonProperty("to_user")
    private User toUser;
    private Boolean status;
    private String content;
    @JsonProperty("report_id")
    private Long id;
    private Integer type;
    private String attachments;

}
