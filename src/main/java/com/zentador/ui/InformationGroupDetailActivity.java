/*
 * Shows one school's detail screen as a three-page ViewPager: school details, teachers and star
 * students, and enrollment courses. It starts from the id, name, location and image URL passed in
 * the launching intent, and shows those in the header at once. Four GET requests (detail, members,
 * courses, collect) each send the id as objid to a URL read from the app's stored URL JSON. Their
 * success handlers fill views created while the pages were built, so the three page builders must
 * assign those view fields before any reply arrives. The collect toggle and the contact dialog
 * both depend on the last detail reply.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.CourseAdapter;
import com.zentador.adapter.MyPagerAdapter;
import com.zentador.adapter.StarStudentGridViewAdapter;
import com.zentador.adapter.TeacherGridViewAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GroupDetailBean;
import com.zentador.bean.SchoolGetClassBean;
import com.zentador.bean.SchoolGetMemberBean;
import com.zentador.utils.FastBlurUtil;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Tabs and pages share the indexes 0, 1 and 2. Tab clicks move the pager, and page changes move
 * the underline.
 */
public class InformationGroupDetailActivity extends BaseActivity {

    private ImageView back_img, img_iv, collect_iv;
    private ViewPager mPager;//页卡内容
    private ImageView bg_img;
    /**
     * The *_line_tv views are underlines under the three tabs, and onPageSelected shows one at a
     * time. The school_* fields and the *_lin rows belong to the details page.
     */
    private TextView name_tv, school_name_tv, school_location_tv, school_details_tv, school_details_line_tv, teachers_and_student_details_tv, teachers_and_student_details_line_tv, enrollment_guide_tv, enrollment_guide_line_tv, school_name, school_location, school_publish, school_contact, school_description;
    private LinearLayout school_name_lin, school_location_lin, school_publish_lin, school_contact_lin, school_description_lin;
    private List<View> listViews;
    private MyGridView teacherr_gridview, star_student_gridview;
    /**
     * Set to the selected page index on every page change.
     */
    private int currIndex = 0;// 当前页卡编号
    Animation animation = null;
    /**
     * Copied from the launching intent's extras in findView_AddListener. id is sent as objid in
     * every request and passed on to the member-list screens.
     */
    String id, name, location, img;
    private LinearLayout teacher_lin, star_student_lin;
    BitmapUtils bitmapUtils;
    TeacherGridViewAdapter teacherGridViewAdapter;
    AllUrlBean allUrlBean;
    StarStudentGridViewAdapter starStudentGridViewAdapter;
    FinalHttp finalHttp;
    CourseAdapter courseAdapter;
    Dialog dialog, dialog_hint;
    List<String> list;
    private ListView course_lv;
    private View mHeadView;
    /**
     * These three lists are replaced by the parsed arrays when their replies arrive. The grid
     * click handlers index into them by position.
     */
    ArrayList<SchoolGetClassBean> courseItem = new ArrayList<SchoolGetClassBean>();
    ArrayList<SchoolGetMemberBean> star_studentItem = new ArrayList<SchoolGetMemberBean>();
    ArrayList<SchoolGetMemberBean> teacherr_gridItem = new ArrayList<SchoolGetMemberBean>();
    /**
     * Replaced by the detail reply. DialogMeth reads its contact, and the contact row only becomes
     * clickable once that reply has been handled.
     */
    GroupDetailBean groupDetailBean = new GroupDetailBean();
    /**
     * "0" means not collected. It starts as "0" and is overwritten by the detail reply.
     */
    String bcollocted = "0";
    private TextView big_name_tv, big_context_tv, enrolinfo;
    private ImageView big_img;
    private LinearLayout lin;
    /**
     * Used both as the preferences file name and as the boolean key written when stored
     * credentials are cleared.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    SharedPreferences preferences;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_information_group_detail_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.collect_iv:
                // Only when both the stored id and password are empty does a tap clear the saved
                // credentials and open the login screen. If either one is set, the collect request
                // is sent instead.
                if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {

                    SharedPreferences.Editor editor = preferences.edit();
                    // The same four writes happen when the detail reply has ret "3", so both paths
                    // leave the preferences in the same logged-out state.
                    editor.putBoolean("first_login", false);
                    editor.putString("id", "");
                    editor.putString("passwd", "");
                    editor.commit();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing here means returning from login does not come back to this screen.
                    finish();

                } else {
                    // bcollocted, notCollected, the toast and the icon change only when the reply
                    // has ret "1" (collectNet); any other reply shows its message and leaves them
                    // as they were.
                    collectNet();
                }
                break;
            // The teacher_lin and star_student_lin rows sit on page 1. They register this activity
            // as their listener, which routes their clicks here.
            case R.id.teacher_lin:
                Intent teacherIntent = new Intent(this, TeacherMoreActivity.class);
                teacherIntent.putExtra("id", id);
                startActivity(teacherIntent);
                break;
            case R.id.star_student_lin:
                Intent studentIntent = new Intent(this, StudentMoreActivity.class);
                studentIntent.putExtra("id", id);
                startActivity(studentIntent);
                break;
        }
    }

    /**
     * Written only by the collect reply, and read right after in the same handler to choose the
     * icon.
     */
    boolean notCollected = true;

    /**
     * Both the collect and uncollect actions send the same request, so the server is expected to
     * toggle the state. On ret "1" the callback flips bcollocted and notCollected and chooses the
     * icon from notCollected.
     */
    private void collectNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", id);
            // The URL JSON is parsed again for each request. Any exception while building the
            // request is caught below and printed, and then no request is sent.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed request only reaches the superclass handler. The user sees no
                    // toast, and the icon stays as it was.
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("mm", "收藏t=" + t);
                    // Example: the detail reply gave bcollect "0". A tap with reply ret "1" sets
                    // bcollocted to "1" and shows the selected icon. A second successful tap
                    // returns it to "0" and the plain icon.
                    if (codeBean.getRet().equals("1")) {
                        if (bcollocted.equals("0")) {
                            bcollocted = "1";
                            Toast.makeText(InformationGroupDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                            // A false notCollected shows the selected icon below, and a true one
                            // the plain icon.
                            notCollected = false;
                        } else {
                            notCollected = true;
                            bcollocted = "0";
                            Toast.makeText(InformationGroupDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                        if (notCollected) {
                            collect_iv.setImageResource(R.mipmap.collect_icon1);
                        } else {
                            collect_iv.setImageResource(R.mipmap.collect_selected_icon1);
                        }

                    } else {
                        Toast.makeText(InformationGroupDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            };
            // The request carries no flag telling collect from uncollect. Only the local
            // bcollocted decides which toast and icon follow.
            finalHttp.get(allUrlBean.getSchool_collect(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找控件、绑定监听并加载页面数据
     */
    @Override
    protected void findView_AddListener() {
        preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // The intent must carry extras. If name, location or img is missing, the header starts
        // with that value absent until the detail reply replaces it.
        id = getIntent().getExtras().getString("id");
        name = getIntent().getExtras().getString("name");
        location = getIntent().getExtras().getString("location");
        img = getIntent().getExtras().getString("img");
        Log.e("****************", id);
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        img_iv = (ImageView) findViewById(R.id.img_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        school_name_tv = (TextView) findViewById(R.id.school_name_tv);
        school_location_tv = (TextView) findViewById(R.id.school_location_tv);
        name_tv.setText(name);
        school_name_tv.setText(name);
        school_location_tv.setText(location);
        bg_img = (ImageView) findViewById(R.id.bg_img);
        // The blurred background is fetched on a plain thread to keep it off the main thread. Only
        // the setImageBitmap call is posted back to the UI thread. A later detail reply starts a
        // second fetch that overwrites this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(img, 10);
                MyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        bg_img.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();
        // A local instance that shadows the bitmapUtils field. The field is assigned in
        // teachers_and_student_detailsViwePager for the grid dialogs.
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(img_iv, img);
        collect_iv = (ImageView) findViewById(R.id.collect_iv);
        collect_iv.setOnClickListener(this);
        school_details_tv = (TextView) findViewById(R.id.school_details_tv);
        school_details_line_tv = (TextView) findViewById(R.id.school_details_line_tv);
        teachers_and_student_details_tv = (TextView) findViewById(R.id.teachers_and_student_details_tv);
        teachers_and_student_details_line_tv = (TextView) findViewById(R.id.teachers_and_student_details_line_tv);
        enrollment_guide_tv = (TextView) findViewById(R.id.enrollment_guide_tv);
        enrollment_guide_line_tv = (TextView) findViewById(R.id.enrollment_guide_line_tv);
        mPager = (ViewPager) findViewById(R.id.vPager);

        // The indexes 0, 1 and 2 must match the order in which the builders below add pages to
        // listViews.
        school_details_tv.setOnClickListener(new MyOnClickListener(0));
        teachers_and_student_details_tv.setOnClickListener(new MyOnClickListener(1));
        enrollment_guide_tv.setOnClickListener(new MyOnClickListener(2));

        // Started before the pages exist. Its reply writes to the details page views, which
        // school_detailsViewPager assigns a few lines later.
        getSchoolDetailNet();

        // Must be created before the three builders, because each appends its inflated page.
        listViews = new ArrayList<View>();

        // Call order fixes the page index: details 0, teachers and students 1, enrollment 2. The
        // pager adapter and onPageSelected rely on it.
        school_detailsViewPager();
        teachers_and_student_detailsViwePager();
        enrollment_guideViewPager();

        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        // Attached after setCurrentItem(0), so the underline shown on the first page comes from
        // the layout.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 学校详情
     */
    private void school_detailsViewPager() {
        // The page is inflated with no parent and handed to the pager through listViews. The five
        // label and row pairs are kept so the detail reply can fill each label or hide its row.
        View activityView = getLayoutInflater().inflate(
                R.layout.school_details_layout, null);
        school_name = (TextView) activityView.findViewById(R.id.school_name);
        school_location = (TextView) activityView.findViewById(R.id.school_location);
        school_publish = (TextView) activityView.findViewById(R.id.school_publish);
        school_contact = (TextView) activityView.findViewById(R.id.school_contact);
        school_description = (TextView) activityView.findViewById(R.id.school_description);
        school_name_lin = (LinearLayout) activityView.findViewById(R.id.school_name_lin);
        school_location_lin = (LinearLayout) activityView.findViewById(R.id.school_location_lin);
        school_publish_lin = (LinearLayout) activityView.findViewById(R.id.school_publish_lin);
        school_contact_lin = (LinearLayout) activityView.findViewById(R.id.school_contact_lin);
        school_description_lin = (LinearLayout) activityView.findViewById(R.id.school_description_lin);
        listViews.add(activityView);

    }

    /**
     * 获取学校详情信息
     */
    private void getSchoolDetailNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", id);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("mm", "详情t=" + t);
                    // ret "1" fills the screen from the data field. ret "3" logs the user out and
                    // shows the server message after finishing. Any other ret only shows the
                    // message.
                    if (codeBean.getRet().equals("1")) {

                        setGroupDetailData(codeBean.getData());
                        Log.e("mmm", "success!");
                    } else if (codeBean.getRet().equals("3")) {

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("first_login", false);
                        editor.putString("id", "");
                        editor.putString("passwd", "");
                        editor.commit();
                        Intent intent = new Intent(InformationGroupDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                        Toast.makeText(InformationGroupDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InformationGroupDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

                private void setGroupDetailData(String data) {
                    // Kept in the field because DialogMeth reads the contact from it later,
                    // whenever the contact row is tapped.
                    groupDetailBean = JSON.parseObject(data, GroupDetailBean.class);
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Refetches the blurred background from the server's image URL,
                                // replacing the one taken from the intent.
                                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(groupDetailBean.getImg(), 10);
                                MyApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        bg_img.setImageBitmap(blurBitmap);
                                    }
                                });
                            }
                        }).start();

                        BitmapUtils bitmapUtils = new BitmapUtils(InformationGroupDetailActivity.this);
                        bitmapUtils.display(img_iv, groupDetailBean.getImg());
                        // Here the header's school line gets the short description, while name_tv
                        // below gets the name. So after this reply the two header lines no longer
                        // repeat the same text.
                        school_name_tv.setText(groupDetailBean.getSimplidesc());

                        // TextUtils.isEmpty is true for both null and "". In either case the whole
                        // row is hidden, not left blank. Only name and location also update the
                        // header.
                        if (!TextUtils.isEmpty(groupDetailBean.getName())) {
                            school_name.setText(groupDetailBean.getName());
                            name_tv.setText(groupDetailBean.getName());
                        } else {
                            school_name_lin.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(groupDetailBean.getLocation())) {
                            school_location.setText(groupDetailBean.getLocation());
                            school_location_tv.setText(groupDetailBean.getLocation());
                        } else {
                            school_location_lin.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(groupDetailBean.getPublish())) {
                            school_publish.setText(groupDetailBean.getPublish());
                        } else {
                            school_publish_lin.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(groupDetailBean.getContact())) {
                            school_contact.setText(groupDetailBean.getContact());
                        } else {
                            school_contact_lin.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(groupDetailBean.getDescription())) {
                            school_description.setText(groupDetailBean.getDescription());
                        } else {
                            school_description_lin.setVisibility(View.GONE);
                        }


                        // Besides a collect's reply, this is the only place bcollocted is set. "0"
                        // means not collected (also before this reply), and any other value is
                        // shown as collected.
                        bcollocted = groupDetailBean.getBcollect();
                        // Everything in this try runs in order. If any step throws, for example on
                        // a missing bcollect, the rest is skipped, and the contact row gets no
                        // click listener.
                        if (bcollocted.equals("0")) {
                            collect_iv.setImageResource(R.mipmap.collect_icon1);
                        } else {
                            collect_iv.setImageResource(R.mipmap.collect_selected_icon1);
                        }
                        // The dial dialog can only be opened after a successful detail reply,
                        // because this listener is attached here.
                        school_contact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogMeth();
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Each of the four requests uses its own getter on the same parsed URL bean.
            finalHttp.get(allUrlBean.getSchool_detail(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话弹出框展示
     */
    private void DialogMeth() {
        // A new dialog is built on every tap and stored in dialog_hint, so cancel and confirm
        // dismiss the one just shown.
        dialog_hint = new Dialog(this, R.style.add_dialog);
        dialog_hint.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_hint.setContentView(R.layout.dialog_second_layout);
        TextView cancle_tv = (TextView) dialog_hint.findViewById(R.id.cancle_tv);
        TextView context_tv = (TextView) dialog_hint.findViewById(R.id.context_tv);
        context_tv.setText(groupDetailBean.getContact());
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_hint.dismiss();
            }
        });
        TextView sure_tv = (TextView) dialog_hint.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The contact string is used as-is after "tel:", so whatever the server sent is
                // what the dialer shows.
                Uri data = Uri.parse("tel:" + groupDetailBean.getContact());//拨号：
                intent.setData(data);
                startActivity(intent);
                dialog_hint.dismiss();
            }
        });
        // Touching outside does not close the dialog. The cancel and confirm buttons each dismiss
        // it.
        dialog_hint.setCanceledOnTouchOutside(false);
        dialog_hint.getWindow().setGravity(Gravity.CENTER);
        dialog_hint.show();

        // The window width is set after show(), and it makes the dialog span the screen width.
        WindowManager.LayoutParams params = dialog_hint
                .getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; // int类型
        dialog_hint.getWindow().setAttributes(params);
    }


    /**
     * 老师和学生
     */
    private void teachers_and_student_detailsViwePager() {
        LayoutInflater mInflater = getLayoutInflater();
        // Assigns the field that both grid click handlers use to load the large image.
        bitmapUtils = new BitmapUtils(this);
        View activityView = mInflater.inflate(
                R.layout.teachers_and_student_details_layout, null);
        teacherr_gridview = (MyGridView) activityView.findViewById(R.id.teacherr_gridview);
        // Sent after teacherr_gridview is assigned but before star_student_gridview is. The
        // reply's handler sets adapters on both grids, so both must be assigned by the time it
        // runs.
        getTeacherNet();
        teacherr_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog = new Dialog(InformationGroupDetailActivity.this, R.style.add_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_bigpic_layout);
                lin = (LinearLayout) dialog.findViewById(R.id.lin);
                big_img = (ImageView) dialog.findViewById(R.id.big_img);
                big_name_tv = (TextView) dialog.findViewById(R.id.big_name_tv);
                big_context_tv = (TextView) dialog.findViewById(R.id.big_context_tv);
                // position indexes teacherr_gridItem, which is the same list the adapter was built
                // from in setDataTeacherList, so each cell maps to its own member.
                bitmapUtils.display(big_img, teacherr_gridItem.get(position).getImg());
                big_name_tv.setText(teacherr_gridItem.get(position).getName());
                big_context_tv.setText(teacherr_gridItem.get(position).getDesc());
                // Tapping the dialog's root layout closes it. The teacher dialog fills both width
                // and height, while the student dialog below fills only the width.
                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();

                WindowManager.LayoutParams params = dialog
                        .getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT; // int类型
                params.height = ViewGroup.LayoutParams.MATCH_PARENT; // int类型
                dialog.getWindow().setAttributes(params);

            }
        });
        star_student_gridview = (MyGridView) activityView.findViewById(R.id.star_student_gridview);
        star_student_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog = new Dialog(InformationGroupDetailActivity.this, R.style.add_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_bigpic_layout);
                lin = (LinearLayout) dialog.findViewById(R.id.lin);
                big_img = (ImageView) dialog.findViewById(R.id.big_img);
                big_name_tv = (TextView) dialog.findViewById(R.id.big_name_tv);
                big_context_tv = (TextView) dialog.findViewById(R.id.big_context_tv);
                // Indexes star_studentItem, the list handed to the student grid's adapter.
                bitmapUtils.display(big_img, star_studentItem.get(position).getImg());
                big_name_tv.setText(star_studentItem.get(position).getName());
                big_context_tv.setText(star_studentItem.get(position).getDesc());
                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();

                WindowManager.LayoutParams params = dialog
                        .getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT; // int类型
                dialog.getWindow().setAttributes(params);

            }
        });
        teacher_lin = (LinearLayout) activityView.findViewById(R.id.teacher_lin);
        star_student_lin = (LinearLayout) activityView.findViewById(R.id.star_student_lin);
        teacher_lin.setOnClickListener(this);
        star_student_lin.setOnClickListener(this);
        listViews.add(activityView);

    }

    private void Dialog() {
    }

    /**
     * 获取老师和学生的信息
     */
    private void getTeacherNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", id);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    // On ret "1", the reply's teacher and student fields each hold a JSON array
                    // string. Each is parsed into its own member list.
                    if (codeBean.getRet().equals("1")) {
                        setDataTeacherList(codeBean.getTeacher(), null);
                        setDataStudentList(codeBean.getStudent(), null);
                        Log.e("师资团队", codeBean.getTeacher());

                    } else {
                        Toast.makeText(InformationGroupDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                private void setDataStudentList(String data, Object extra) {
                    // Replaces the field with the parsed list and builds a fresh adapter over it.
                    // The click handler reads from the same field.
                    star_studentItem = (ArrayList<SchoolGetMemberBean>) JSON.parseArray(data, SchoolGetMemberBean.class);
                    starStudentGridViewAdapter = new StarStudentGridViewAdapter(star_studentItem, InformationGroupDetailActivity.this);
                    star_student_gridview.setAdapter(starStudentGridViewAdapter);
                }

                private void setDataTeacherList(String data, Object extra) {
                    // The teacher list is filled the same way. Each reply replaces both the list
                    // and the adapter.
                    teacherr_gridItem = (ArrayList<SchoolGetMemberBean>) JSON.parseArray(data, SchoolGetMemberBean.class);
                    teacherGridViewAdapter = new TeacherGridViewAdapter(teacherr_gridItem, InformationGroupDetailActivity.this);
                    teacherr_gridview.setAdapter(teacherGridViewAdapter);


                }

            };
            finalHttp.get(allUrlBean.getSchool_getmember(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 招生简章
     */
    private void enrollment_guideViewPager() {
        View activityView = getLayoutInflater().inflate(
                R.layout.enrollment_guide_layout, null);
        course_lv = (ListView) activityView.findViewById(R.id.course_lv);
        // The request is sent first. The header view is added below before its reply arrives,
        // because the adapter is only set in that reply's handler.
        getEnrollmentNet();
        mHeadView = LayoutInflater.from(this).inflate(R.layout.fragment_information_detail_top, null);
        enrolinfo = (TextView) mHeadView.findViewById(R.id.enrolinfo);
        // The header takes list position 0, so course rows start at position 1.
        course_lv.addHeaderView(mHeadView);
        listViews.add(activityView);

    }

    /**
     * 获取招生简章数据
     */
    private void getEnrollmentNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", id);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Log.e("t",""+t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    if (codeBean.getRet().equals("1")) {
                        // Concatenating with an empty string turns a null enrolinfo into the text
                        // "null" instead of throwing.
                        enrolinfo.setText(""+codeBean.getEnrolinfo());
                        setDataCourseList(codeBean.getData(), null);
                        Log.e("课程",codeBean.getData());
                        Log.e("enrolinfo",""+codeBean.getEnrolinfo());

                    } else {
                        Toast.makeText(InformationGroupDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Fills the course list from the data array of the enrollment reply.
                private void setDataCourseList(String data, Object extra) {
                    // Replaces courseItem and builds a new adapter on each reply. The header added
                    // earlier stays above the courses.
                    courseItem = (ArrayList<SchoolGetClassBean>) JSON.parseArray(data, SchoolGetClassBean.class);
                    courseAdapter = new CourseAdapter(courseItem, InformationGroupDetailActivity.this);
                    course_lv.setAdapter(courseAdapter);

                }

            };
            finalHttp.get(allUrlBean.getSchool_getclass(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为选项卡绑定监听器
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * The page this tab selects. It is fixed at construction, with 0, 1 or 2 matching the page
         * order.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which moves the underline, so tab clicks and
            // swipes share one path.
            mPager.setCurrentItem(index);
        }

    }

    /**
     * 定义页卡切换监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Exactly one underline is visible after each case. An index other than 0 to 2 leaves
            // the underlines unchanged but still updates currIndex.
            switch (position) {
                case 0:
                    school_details_line_tv.setVisibility(View.VISIBLE);
                    teachers_and_student_details_line_tv.setVisibility(View.GONE);
                    enrollment_guide_line_tv.setVisibility(View.GONE);
                    break;
                case 1:

                    school_details_line_tv.setVisibility(View.GONE);
                    teachers_and_student_details_line_tv.setVisibility(View.VISIBLE);
                    enrollment_guide_line_tv.setVisibility(View.GONE);
                    break;
                case 2:
                    school_details_line_tv.setVisibility(View.GONE);
                    teachers_and_student_details_line_tv.setVisibility(View.GONE);
                    enrollment_guide_line_tv.setVisibility(View.VISIBLE);
                    break;

            }
            currIndex = position;

        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking. onPageStart here and onPageEnd in onPause use the same
        // page name so each visit is counted as a matched pair.
        MobclickAgent.onPageStart("InformationGroupDetailActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page visit opened in onResume, using the same name.
        MobclickAgent.onPageEnd("InformationGroupDetailActivity");
        MobclickAgent.onPause(this);
    }
}
