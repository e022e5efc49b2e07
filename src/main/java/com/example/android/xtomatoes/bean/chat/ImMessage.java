package com.example.android.xtomatoes.bean.chat;

public class ImMessage {

    /**
     * The fields have no accessors, so they are never read or written from outside this class.
     */
    private String message_id;

    private String anonymous_id;

    private String conversation_type;
    /**
     * 所属用户id
     */
    private String belong_id;
    /**
     * 标识uuid 用于信息发送标志唯一性
     */
    private String message_uid;
    /**
     * 发送者id
     */
    private String send_userId;
    /**
     * 发送者用户名
     */
    private String send_userName;
    private String send_portrait;
    /**
     * 接收方id
     */
    private String target_id;
    /**
     *   false:  消息发送方,   true:消息接收方
     */
    private String direction;
    /**
     * text文本;file文件;image图片;voice语音
     */
    private String message_type;
    /**
     * 文本消息
     */
    private String text;
    /**
     * 文件标识msgUrl
     */
    private String imageurl;
    private String thumbnail_image;

    /**
     * 格式
     */
    private String wav_audio_data;

    /**
     * 语言时长
     */
    private String duration;
    /**
     * -1:上传失败； 0：未上传； 1：上传中； 2：已上传
     */
    private String progress;

    /**
     * 发送状态： -1:发送失败； 0：未发送 1:发送中； 2：发送成功
     */
    private String send_status;
    /**
     * 已读： true 已读  false未读
     */
    private String read_status;
    /**
     *     图片本地路径
     */
    private String local_path;
    private String send_time;
    private String receive_time;
    private String create_time;
    private String shareModel;


}
