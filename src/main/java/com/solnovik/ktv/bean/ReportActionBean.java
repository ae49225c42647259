/*
 * Holds one user action to report: a nickname, an action name and seven string parameters. Each
 * constructor fills every field, and a parameter slot the constructor does not take is set to the
 * empty string rather than left null. There are no accessors, so the fields are set only at
 * construction.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.logic.UserManager;

public class ReportActionBean {

    private String user_nickname;
    private String action_name;
    private String parameter_v1;
    private String parameter_v2;
    private String parameter_v3;
    private String parameter_v4;
    private String parameter_v5;
    private String parameter_v6;
    private String parameter_v7;

    /**
     * Seven-argument form: takes v1 to v5 and blanks v6 and v7.
     */
    public  ReportActionBean(String user_nickname, String action_name, String parameter_v1, String parameter_v2, String parameter_v3, String parameter_v4, String parameter_v5){
        this.user_nickname=user_nickname;
        this.action_name=action_name;
        this.parameter_v1=parameter_v1;
        this.parameter_v2=parameter_v2;
        this.parameter_v3=parameter_v3;
        this.parameter_v4=parameter_v4;
        this.parameter_v5=parameter_v5;
        this.parameter_v6="";
        this.parameter_v7="";
    }

    /**
     * Nothing checks the arguments, so a null passed in stays null.
     */
    public  ReportActionBean(String user_nickname, String action_name, String parameter_v1, String parameter_v2, String parameter_v3, String parameter_v4, String parameter_v5 ,String parameter_v6, String parameter_v7){
        this.user_nickname=user_nickname;
        this.action_name=action_name;
        this.parameter_v1=parameter_v1;
        this.parameter_v2=parameter_v2;
        this.parameter_v3=parameter_v3;
        this.parameter_v4=parameter_v4;
        this.parameter_v5=parameter_v5;
        this.parameter_v6=parameter_v6;
        this.parameter_v7=parameter_v7;
    }

    public ReportActionBean(String user_nickname, String action_name, String v1, String v2){
        this.user_nickname=user_nickname;
        this.action_name=action_name;
        this.parameter_v1=v1;
        this.parameter_v2=v2;
        this.parameter_v3="";
        this.parameter_v4="";
        this.parameter_v5="";
        this.parameter_v6="";
        this.parameter_v7="";
    }


    public ReportActionBean(String user_nickname, String action_name, String v1){
        this.user_nickname=user_nickname;
        this.action_name=action_name;
        this.parameter_v1=v1;
        this.parameter_v2="";
        this.parameter_v3="";
        this.parameter_v4="";
        this.parameter_v5="";
        this.parameter_v6="";
        this.parameter_v7="";
    }
    /**
     * Only this constructor fetches the nickname itself, calling UserManager.getUserName when the
     * bean is built rather than when it is used; all seven parameters are empty.
     */
    public ReportActionBean( String action_name){
        this.user_nickname= UserManager.getUserName();
        this.action_name=action_name;
        this.parameter_v1="";
        this.parameter_v2="";
        this.parameter_v3="";
        this.parameter_v4="";
        this.parameter_v5="";
        this.parameter_v6="";
        this.parameter_v7="";
    }


}
