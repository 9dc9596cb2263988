/*
 * Message carrying an about text, empty by default, with Lombok constructors, getters and setters;
 * getType returns the fixed code ac that marks its message kind.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOAboutChange implements IBaseMessage {

    private String about = "";

    @Override
    public String getType() {
        return "ac";
    }
}
