/*
 * Message typed "scc" carrying a confidentiality setting change as a kind string and an integer
 * value. Jackson writes the kind under the "tc" key, and Lombok generates both constructors and
 * the accessors.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
public class DTOSettingsChangeConfidentiality implements IBaseMessage {

    @JsonProperty("tc")
    @Getter
    @Setter
    private String typeConfidentiality = "";

    /**
     * Both fields start as an empty string and 0, so an instance built with the no-arg constructor
     * holds no null here until a setter or the all-args constructor passes one.
     */
    @Getter
    @Setter
    private Integer value = 0;

    @NonNull
    @Override
    public String getType() {
        return "scc";
    }
}
