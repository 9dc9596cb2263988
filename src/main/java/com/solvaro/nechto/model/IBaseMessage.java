/*
 * Supplies the type string that PayloadWrapper stores under the "te" key.
 */
package com.solvaro.nechto.model;

public interface IBaseMessage {

    String getType();

}
