/*
 * Groups ten private string fields that describe one school, including its contact, location,
 * description and publish values.
 */
package com.zentador.bean;

public class SchoolDetailBean {
    private String  collectnum;
    private String  url;
    private String img;
    private String  contact;
    private String location;
    private String description;
    private String  name;
    private String  bcollect;
    private String  id;
    private String  publish;

}
