package com.zentador.adapter;

import android.content.Context;

import com.zentador.bean.SchoolGetMemberBean;

import java.util.ArrayList;

/**
 * All star students of a school (StudentMoreActivity): picture and name of each, as the teachers'.
 */
public class StarStudentMoreGridViewAdapter extends TeacherMoreGridViewAdapter {

    /**
     * Same cells and full count as TeacherMoreGridViewAdapter, over the star student list.
     */
    public StarStudentMoreGridViewAdapter(ArrayList<SchoolGetMemberBean> star_studentItem, Context context) {
        super(star_studentItem, context);
    }
}
