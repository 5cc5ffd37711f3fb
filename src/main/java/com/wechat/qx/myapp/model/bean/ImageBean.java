package com.wechat.qx.myapp.model.bean;

/**
 * A picture or video file found on the device.
 */
public class ImageBean {
    public String filePath;
    //文件大小(字节)
    public long size;
    //图片: 修改时间(ms); 视频: 时长(ms)
    public long time;
}
