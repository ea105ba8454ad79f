/*
 * Top of the master-data tree; wraps one Result of lookup lists.
 */
package com.galmerel.addressbook.model.master;

public class MasterData {

    private Result result;

    public Result getResult() {
        return result;
    }
}
