/*
 * Reads and rebuilds praise strings whose layout, as getPraiseStr builds it, is
 * "count=uid:name;uid:name". getPraiseStr takes the entries from getPraisePerson, then adds or
 * drops the current user.
 */
package com.taldetec.dgt.utils;

import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {


    public static int getPraise(String praise) {
        // Parses the text before the first "="; for example "3=a:x;b:y" gives 3. Null or empty
        // input gives 0, and a non-numeric prefix throws NumberFormatException.
        return Integer.parseInt(EmptyUtils.isNotEmpty(praise) ? praise.split("=")[0] : "0");
    }

    public static List<MessagePraiseBean> getPraisePerson(String praise) {
        return new ArrayList<>();
    }

    public static String getPraiseStr(boolean isPraise, String praise, String currUid, String currName) {

        StringBuffer sb = new StringBuffer();

        List<MessagePraiseBean> praisePerson = getPraisePerson(praise);

        // A praise adds one to the entry count and an unpraise takes one away; for example, two
        // entries plus a praise writes "3=".
        int i = 0;
        if (isPraise) {
            i = praisePerson.size() + 1;
            sb.append(i).append("=");
        } else {
            i = praisePerson.size() - 1;
            sb.append(i).append("=");
        }

        // A new count of zero returns "" rather than "0=".
        if (i == 0) {
            return "";
        } else {
            for (MessagePraiseBean praiseData : praisePerson) {
                // The current user is skipped here, so a praise appends them only once at the end
                // and an unpraise leaves them out.
                if (!currUid.equals(praiseData.getCreateUserId())) {
                    sb.append(praiseData.getCreateUserId()).append(":").append(praiseData.getNickName()).append(";");
                }
            }
            if (isPraise) {
                sb.append(currUid).append(":").append(currName);
            } else {
                // Removes the last character. That is the ";" after the final kept entry, or the
                // "=" when no entry was appended.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }
}
