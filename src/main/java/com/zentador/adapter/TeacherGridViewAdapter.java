package com.zentador.adapter;

import android.content.Context;

import com.zentador.bean.SchoolGetMemberBean;

import java.util.ArrayList;

/**
 * Teachers on a school's page: picture and name of at most the first three, one row of the grid.
 * The screen opens the large picture with the description on a tap, and the full list on
 * TeacherMoreActivity.
 */
public class TeacherGridViewAdapter extends TeacherMoreGridViewAdapter {

    /**
     * Same list and cells as TeacherMoreGridViewAdapter; only getCount differs.
     */
    public TeacherGridViewAdapter(ArrayList<SchoolGetMemberBean> teacherr_gridItem, Context context) {
        super(teacherr_gridItem, context);
    }

    @Override
    public int getCount() {
        // The school page shows one row of its three columns; the rest are on the "more" screen.
        // Example: 10 members give 3, 2 members give 2.
        return teacherr_gridItem.size() < 3 ? teacherr_gridItem.size() : 3;
    }
}
