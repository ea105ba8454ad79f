/*
 * Sign-up response holding status and message strings and one SignUpResult, which bundles a
 * UserPojo with an ArrayList of OtherMemberPojo members.
 */
package com.galmerel.addressbook.model;

import java.util.ArrayList;

public class SignUpRes {

    private String status;
    private String message;
    private SignUpResult result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SignUpResult getResult() {
        return result;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing SignUpRes, as in res.new
     * SignUpResult(user, members).
     */
    public class SignUpResult {

        private UserPojo user;
        private ArrayList<OtherMemberPojo> member;

        public SignUpResult(UserPojo user, ArrayList<OtherMemberPojo> member) {
            this.user = user;
            this.member = member;
        }

        public UserPojo getUser() {
            return user;
        }

        public ArrayList<OtherMemberPojo> getMember() {
            return member;
        }
    }
}
