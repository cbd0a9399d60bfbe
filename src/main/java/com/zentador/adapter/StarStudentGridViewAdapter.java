package com.zentador.adapter;

import android.content.Context;

import com.zentador.bean.SchoolGetMemberBean;

import java.util.ArrayList;

/**
 * Star students on a school's page: picture and name of at most the first three, one row of the grid,
 * as the teachers'. The full list is on StudentMoreActivity.
 */
public class StarStudentGridViewAdapter extends TeacherGridViewAdapter {

    /**
     * Keeps the three-cell cap and the cells of TeacherGridViewAdapter; only the list it shows
     * differs.
     */
    public StarStudentGridViewAdapter(ArrayList<SchoolGetMemberBean> star_studentItem, Context context) {
        super(star_studentItem, context);
    }
}
