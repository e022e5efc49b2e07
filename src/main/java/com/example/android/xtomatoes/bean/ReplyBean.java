/*
 * Response bean extending BaseObjectResultBean whose data holds a list of CommentReplyVo replies.
 */
package com.example.android.xtomatoes.bean;

import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;

import java.util.List;

public class ReplyBean extends BaseObjectResultBean{


    private List<CommentReplyVo> data;


    public List<CommentReplyVo> getData() {
        return data;
    }

    public void setData(List<CommentReplyVo> data) {
        this.data = data;
    }

    /**
     * The output comes from List.toString, so each CommentReplyVo's own toString shapes it, and a
     * null list prints as data=null.
     */
    @Override
    public String toString() {
        return "ReplyBean{" +
            "data=" + data +
            '}';
    }
}
