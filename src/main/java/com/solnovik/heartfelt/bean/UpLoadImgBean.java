/*
 * The shape of an image-upload response: a state and a message, with the image address nested
 * under content, data, imgUrl.
 */
package com.solnovik.heartfelt.bean;

public class UpLoadImgBean {

    public int state;
    public String message;
    public ContentBean content;

    public class ContentBean {

        public String total;
        public DataBean data;
        public String dict;
        public String rows;

        public class DataBean {

            public String imgUrl;
        }
    }
}
