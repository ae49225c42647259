/*
 * Holds ten string fields that describe one message record, such as conversation and source types,
 * sender and target ids, object name and content, with a getter and setter for each. The class
 * does no parsing or validation of its own.
 */
package com.solnovik.heartfelt.bean;

public class VivoBean {
    /**
     * All ten fields start as null and stay so until their setter runs; no setter checks its
     * argument, so any getter may return null.
     */
    private String ext,conversationType,sourceType,fromUserId,content,objectName,id,extra,tId,targetId;

    public String getContent() {
        return content;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getExt() {
        return ext;
    }

    public String getExtra() {
        return extra;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getId() {
        return id;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * The accessor pair follows the field name tId with a capital T, giving getTId and setTId.
     */
    public String getTId() {
        return tId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        // Only eight of the ten fields are printed: content and extra are left out, so logging
        // this object never shows the message body or the extra data.
        return "VivoBean{" +
                "ext='" + ext + '\'' +
                ", conversationType='" + conversationType + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", objectName='" + objectName + '\'' +
                ", id='" + id + '\'' +
                ", tId='" + tId + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
