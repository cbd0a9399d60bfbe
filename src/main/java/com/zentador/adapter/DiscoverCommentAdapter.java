/*
 * Binds discussion comments to list rows. Each row shows the commenter's avatar, gender icon, VIP
 * marks, level, text, time and vote count, plus up to two nested replies parsed from a JSON
 * string. Rows reuse a Holder kept in the view's tag, so every bind sets each view state both ways
 * to clear what a recycled row last showed. addItemToStart and addItemToEnd merge new pages into
 * commentItem by comment id; callers then call notifyDataSetChanged or onActivityResult to redraw.
 * Tapping a row opens the detail screen for that comment, and tapping the vote area sends a vote
 * request and updates both the row and the stored comment when the server answers.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverTopiccomment;
import com.zentador.bean.TwolevelBean;
import com.zentador.ui.DisCommentDetailActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * A BaseAdapter over commentItem: the row count comes from that list, and getView reads each entry
 * by position straight from it.
 */
public class DiscoverCommentAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The list the rows are drawn from. Each add method swaps in a new merged list, so a reference
     * kept by the caller stops tracking the adapter after a merge.
     */
    ArrayList<DiscoverTopiccomment> commentItem;
    /**
     * Scratch list holding the parsed reply entries of the row being bound. getView overwrites it
     * for each row that has replies, so it only ever holds the last parsed row.
     */
    ArrayList<TwolevelBean> twolevelBeen;
    /**
     * text and text1 hold the last built reply strings for the first and second reply line. They
     * are shared by all rows and carry over between binds; the hide branches put this leftover
     * value into a view that is then set to GONE.
     */
    Spanned text;
    Spanned text1;
    /**
     * Holds the service URLs. A fresh parse of MyApplication.getAll_url() replaces it on every
     * vote tap.
     */
    AllUrlBean allUrlBean=new AllUrlBean();
    /**
     * One HTTP client, reused for every vote request this adapter sends.
     */
    private FinalHttp finalHttp;


    /**
     * Keeps the given list as it is and creates the helpers the rows share. commentItem must not
     * be null, since getCount reads its size.
     */
    public DiscoverCommentAdapter(Context context,ArrayList<DiscoverTopiccomment> commentItem){
        this.context=context;
        this.commentItem=commentItem;
        this.inflater = LayoutInflater.from(context);
        twolevelBeen=new ArrayList<>();
        finalHttp=new FinalHttp();
    }
    /**
     * 取两个集合的并集(集合1将包含集合2)
     *
     * @param startList
     *            顺序排前的集合
     * @param endList
     *            顺序排后的集合
     */
    private ArrayList<DiscoverTopiccomment> unionList(ArrayList<DiscoverTopiccomment> startList, ArrayList<DiscoverTopiccomment> endList) {
        // Keys entries by comment id in insertion order. The first time an id is seen fixes its
        // place; a later entry with the same id replaces the stored value but keeps that place.
        // Example: start [A1, B] and end [A2, C], where A1 and A2 share an id, gives [A2, B, C].
        LinkedHashMap<String, DiscoverTopiccomment> mapBean = new LinkedHashMap<>();
        // Appends endList onto startList itself. The list passed as startList therefore grows by
        // endList's items, duplicates included, before they are folded by id.
        startList.addAll(endList);
        for (DiscoverTopiccomment bean : startList) {
            mapBean.put(bean.getId(), bean);
        }
        // Returns a new ArrayList, so the result is a different object from both arguments.
        return new ArrayList<>(mapBean.values());
    }

    /**
     * Puts the new page ahead of the current items. When an id is in both, the entry from the
     * current items wins but takes the place the new page gave it. The argument list is extended
     * in place, and no redraw happens here.
     */
    public void addItemToStart(ArrayList<DiscoverTopiccomment> list) {
        this.commentItem=unionList(list,commentItem);

    }

    /**
     * Appends a page after the current items. For a shared id, the page's entry replaces the old
     * one at the old spot. The old backing list gets the page appended before it is replaced. Call
     * notifyDataSetChanged afterwards.
     */
    public void addItemToEnd(ArrayList<DiscoverTopiccomment> list) {
        this.commentItem=unionList(commentItem, list);
    }

    @Override
    public int getCount() {
        // One row per comment; getView draws no extra header or footer rows.
        return commentItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; every lookup in this class goes to commentItem by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // No recycled row yet: inflate the layout and cache every child view in a Holder stored as
        // the tag, so later binds skip findViewById.
        if (convertView==null){
            holder=new Holder();
            // Inflated with no parent, so the layout_ params on the item layout's root are not
            // resolved against the parent.
            convertView=inflater.inflate(R.layout.layout_dis_comment_item,null);
            holder.comment_vip_bg=(ImageView)convertView.findViewById(R.id.comment_vip_bg);
            holder.personal_img=(ImageView)convertView.findViewById(R.id.personal_img);
            holder.comment_vip_icon_video=(ImageView)convertView.findViewById(R.id.comment_vip_icon_video);
            holder.atten_sex_iv=(ImageView)convertView.findViewById(R.id.atten_sex_iv);
            holder.dis_voteup_icon=(ImageView)convertView.findViewById(R.id.dis_voteup_icon);

            holder.atten_nick_tv=(TextView)convertView.findViewById(R.id.atten_nick_tv);
            holder.atten_level_tv=(TextView)convertView.findViewById(R.id.atten_level_tv);
            holder.time_tv=(TextView)convertView.findViewById(R.id.time_tv);
            holder.voteup_tv=(TextView)convertView.findViewById(R.id.voteup_tv);
            holder.comment_tv=(TextView)convertView.findViewById(R.id.comment_tv);
            holder.content_tv=(TextView)convertView.findViewById(R.id.content_tv);
            holder.content2_tv=(TextView)convertView.findViewById(R.id.content2_tv);
            holder.lin=(LinearLayout)convertView.findViewById(R.id.lin);
            holder.more_comment_lin=(LinearLayout)convertView.findViewById(R.id.more_comment_lin);
            holder.more_comment_tv=(TextView)convertView.findViewById(R.id.more_comment_tv);
            holder.dis_voteup_lin=(LinearLayout)convertView.findViewById(R.id.dis_voteup_lin);
            convertView.setTag(holder);
        }else {
            // Recycled row: reuse the cached views. Everything below resets them because they
            // still show the previous position.
            holder=(Holder)convertView.getTag();
        }

        //显示列表数据
        if (!TextUtils.isEmpty(commentItem.get(position).getUserimg())) {
            // A new BitmapUtils is made on each bind; display fetches the image at the URL and
            // sets it on the avatar view.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.personal_img, commentItem.get(position).getUserimg());
        }else {
            // An empty URL falls back to the default head image, which also replaces a recycled
            // row's old avatar.
            holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
        }

        // Gender "1" shows the boy icon and "2" the girl icon; any other value hides the icon.
        if (commentItem.get(position).getUsergender().equals("1")){
            holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
            holder.atten_sex_iv.setVisibility(View.VISIBLE);
        }else if (commentItem.get(position).getUsergender().equals("2")){
            holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
            holder.atten_sex_iv.setVisibility(View.VISIBLE);
        }else{
            holder.atten_sex_iv.setVisibility(View.GONE);
        }

        //判断是否为VIP
       if (commentItem.get(position).getBvip().equals("1")){
           holder.comment_vip_bg.setVisibility(View.VISIBLE);
           holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
        }else {
           holder.comment_vip_icon_video.setVisibility(View.GONE);
           holder.comment_vip_bg.setVisibility(View.GONE);
       }

        // The nick color needs both flags. VIP with gender "1" uses man_vip, VIP with gender "2"
        // uses woman_vip, and everything else uses tab_text, including a VIP with any other gender
        // value.
        if (commentItem.get(position).getBvip().equals("1")&&
                commentItem.get(position).getUsergender().equals("1")){
            holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
        }else if (commentItem.get(position).getBvip().equals("1")&&
                commentItem.get(position).getUsergender().equals("2")){
            holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
        }else {
            holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
        }
          //显示列表数据
        holder.atten_level_tv.setText("LV." + commentItem.get(position).getUserlevel());

        holder.comment_tv.setText(commentItem.get(position).getComment());

        holder.time_tv.setText(commentItem.get(position).getTime());
        //判断顶是否为0，如果为0默认显示为顶字样。
        if (commentItem.get(position).getVoteups().equals("0")){

            holder.voteup_tv.setText("顶");
        }else {
            // Any count other than "0" is shown as the string it arrives as, with no number
            // parsing.
            holder.voteup_tv.setText(commentItem.get(position).getVoteups());
        }
        //判断是否已经点过顶
        if(commentItem.get(position).getIsvoteup().equals("0")){
            // Only "0" and "1" set the icon. Any other value leaves whatever icon the recycled row
            // last had.
            holder.dis_voteup_icon.setImageResource(R.mipmap.dis_voteup_icon);
        }else if(commentItem.get(position).getIsvoteup().equals("1")){
            holder.dis_voteup_icon.setImageResource(R.mipmap.dis_voteuped_icon);
        }
        holder.atten_nick_tv.setText(commentItem.get(position).getUsernick());
        //判读是否有二级评论
        if (TextUtils.isEmpty(commentItem.get(position).getTwolevel())||commentItem.get(position).getTwolevel().equals("[]")){
            // No replies: hide the whole reply area. The two reply lines inside it keep their old
            // content but cannot be seen.
            holder.lin.setVisibility(View.GONE);
        }else {
            // Replies present: show the area and parse the JSON array. Only the first two entries
            // are drawn; the total count decides the more-comments link.
            holder.lin.setVisibility(View.VISIBLE);

            // The string must be a JSON array of reply objects; a parse failure is not caught here
            // and ends the bind.
            twolevelBeen = (ArrayList<TwolevelBean>) JSON.parseArray(commentItem.get(position).getTwolevel(),TwolevelBean.class);

                // First reply line. Two checks run in turn. The first builds a plain
                // "nick：comment" line from the sender alone. The second uses the recipient too,
                // picks the final form and overwrites that text when both nicks are present.
                if (twolevelBeen.size() >= 1) {
                    // No sender nick: the line is hidden. text still holds the previous row's
                    // value, which is set but not seen.
                    if (TextUtils.isEmpty(twolevelBeen.get(0).getFromusernick())) {
                        holder.content_tv.setText(text);
                        holder.content_tv.setVisibility(View.GONE);
                    } else {
                        // Sender color rule used throughout: VIP "1" with gender "1" gets #7FBCFB,
                        // VIP with gender "2" gets #FA7FB8, and anyone else gets #212121. The bold
                        // nick is followed by a full-width colon and then the comment body.
                        if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                twolevelBeen.get(0).getFromusergender().equals("1")){
                            text = Html.fromHtml("<font color=#7FBCFB><b>" +
                                    twolevelBeen.get(0).getFromusernick() + "：</b></font>" +
                                    twolevelBeen.get(0).getComment());
                        }else if(twolevelBeen.get(0).getFromuservip().equals("1")&&
                                twolevelBeen.get(0).getFromusergender().equals("2")){
                            text = Html.fromHtml("<font color=#FA7FB8><b>" +
                                    twolevelBeen.get(0).getFromusernick() + "：</b></font>" +
                                    twolevelBeen.get(0).getComment());
                        }else{
                            text = Html.fromHtml("<font color=#212121><b>" +
                                    twolevelBeen.get(0).getFromusernick() + "：</b></font>" +
                                    twolevelBeen.get(0).getComment());
                        }
                        holder.content_tv.setText(text);
                        holder.content_tv.setVisibility(View.VISIBLE);
                    }
                    // If either nick is empty the line is hidden, even if the first check just
                    // showed it. With both nicks present, one of three forms is chosen.
                    if (TextUtils.isEmpty(twolevelBeen.get(0).getFromusernick()) || TextUtils.isEmpty(twolevelBeen.get(0).getTousernick())) {
                        holder.content_tv.setText(text);
                        holder.content_tv.setVisibility(View.GONE);
                    } else {
                            // A reply addressed to the top comment itself (tomsgid equals this
                            // comment's id) shows only the sender, as "nick：comment".
                            if ((commentItem.get(position).getId()).equals(twolevelBeen.get(0).getTomsgid())) {
                                if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                        twolevelBeen.get(0).getFromusergender().equals("1")){
                                    text = Html.fromHtml("<font color=#7FBCFB><b>" +twolevelBeen.get(0).getFromusernick()
                                            + "：</b></font>" +
                                            twolevelBeen.get(0).getComment());
                                } else if(twolevelBeen.get(0).getFromuservip().equals("1")&&
                                        twolevelBeen.get(0).getFromusergender().equals("2")){
                                    text = Html.fromHtml("<font color=#FA7FB8><b>" +twolevelBeen.get(0).getFromusernick()
                                            + "：</b></font>" +twolevelBeen.get(0).getComment());
                                } else{
                                    text = Html.fromHtml("<font color=#212121><b>" +twolevelBeen.get(0).getFromusernick()
                                            + "：</b></font>" +twolevelBeen.get(0).getComment());
                                }
                                holder.content_tv.setText(text);
                            }else if (twolevelBeen.get(0).getFromuserid().equals(twolevelBeen.get(0).getTouserid())){
                                // A sender replying to themself (same from and to user id) is also
                                // shown without a recipient.
                                if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                        twolevelBeen.get(0).getFromusergender().equals("1")){
                                    text = Html.fromHtml("<font color=#7FBCFB><b>" +twolevelBeen.get(0).getFromusernick()
                                            + "：</b></font>" +twolevelBeen.get(0).getComment());
                                } else if(twolevelBeen.get(0).getFromuservip().equals("1")&&
                                        twolevelBeen.get(0).getFromusergender().equals("2")){
                                    text = Html.fromHtml("<font color=#FA7FB8><b>" +twolevelBeen.get(0).getFromusernick()
                                            + "：</b></font>" +twolevelBeen.get(0).getComment());
                                } else{
                                    text = Html.fromHtml("<font color=#212121><b>" +twolevelBeen.get(0).getFromusernick()
                                            + "：</b></font>" +twolevelBeen.get(0).getComment());
                                }
                                holder.content_tv.setText(text);
                            }else{
                                    // Otherwise the line reads "from回复@to：comment", and each nick
                                    // is colored by its own VIP flag and gender. Branches are
                                    // tested top to bottom and the first match wins. Example: a
                                    // VIP sender with gender "2" replying to a non-VIP gives
                                    // #FA7FB8 for the sender and #212121 for the recipient.
                                    if (twolevelBeen.get(0).getTouservip().equals("0")&&
                                            twolevelBeen.get(0).getFromuservip().equals("1")&&
                                            twolevelBeen.get(0).getFromusergender().equals("1")){
                                        text = Html.fromHtml("<font color=#7FBCFB><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#212121><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    } else if (twolevelBeen.get(0).getTouservip().equals("0")&&
                                            twolevelBeen.get(0).getFromuservip().equals("1")&&
                                            twolevelBeen.get(0).getFromusergender().equals("2")){
                                        text = Html.fromHtml("<font color=#FA7FB8><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#212121><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }else if (twolevelBeen.get(0).getFromuservip().equals("0")&&
                                            twolevelBeen.get(0).getTouservip().equals("1")&&
                                            twolevelBeen.get(0).getTousergender().equals("1")){
                                        // Non-VIP sender replying to a VIP: only the recipient's
                                        // nick is colored by gender.
                                        text = Html.fromHtml("<font color=#212121><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#7FBCFB><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }else if (twolevelBeen.get(0).getFromuservip().equals("0")&&
                                            twolevelBeen.get(0).getTouservip().equals("1")&&
                                            twolevelBeen.get(0).getTousergender().equals("2")){
                                        text = Html.fromHtml("<font color=#212121><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#FA7FB8><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }else if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                            twolevelBeen.get(0).getTouservip().equals("1")&&
                                            twolevelBeen.get(0).getFromusergender().equals("1")&&
                                            twolevelBeen.get(0).getTousergender().equals("1")){
                                        // Both users are VIP: the four gender pairs each color
                                        // both nicks by their own gender.
                                        text = Html.fromHtml("<font color=#7FBCFB><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#7FBCFB><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }
                                    else if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                            twolevelBeen.get(0).getTouservip().equals("1")&&
                                            twolevelBeen.get(0).getFromusergender().equals("2")&&
                                            twolevelBeen.get(0).getTousergender().equals("2")){
                                        text = Html.fromHtml("<font color=#FA7FB8><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#FA7FB8><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }else if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                            twolevelBeen.get(0).getTouservip().equals("1")&&
                                            twolevelBeen.get(0).getFromusergender().equals("1")&&
                                            twolevelBeen.get(0).getTousergender().equals("2")){
                                        text = Html.fromHtml("<font color=#7FBCFB><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#FA7FB8><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }
                                    else if (twolevelBeen.get(0).getFromuservip().equals("1")&&
                                            twolevelBeen.get(0).getTouservip().equals("1")&&
                                            twolevelBeen.get(0).getFromusergender().equals("2")&&
                                            twolevelBeen.get(0).getTousergender().equals("1")){
                                        text = Html.fromHtml("<font color=#FA7FB8><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#7FBCFB><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }
                                    else{
                                        // Fallback for every pair not matched above, such as two
                                        // VIPs where one gender is outside "1"/"2", or a VIP flag
                                        // other than "0"/"1": both nicks get #212121.
                                        text = Html.fromHtml("<font color=#212121><b>" + twolevelBeen.get(0)
                                                .getFromusernick() + "</b></font>回复<font color=#212121><b>@" +
                                                twolevelBeen.get(0).getTousernick() +
                                                "：</b></font>" + twolevelBeen.get(0).getComment());
                                    }
                                    holder.content_tv.setText(text);
                            }

                        // Reached after all three forms, so the first line is visible whenever
                        // both nicks exist.
                        holder.content_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                        // Reached when the parsed array is empty even though the raw string was
                        // not exactly [], for example when it has whitespace inside the brackets.
                        holder.content_tv.setText(text);
                        holder.content_tv.setVisibility(View.GONE);
                }

                // Second reply line. It follows the same two-step pattern as the first but writes
                // into text1 and content2_tv.
                if (twolevelBeen.size() >= 2) {
                    if (TextUtils.isEmpty(twolevelBeen.get(1).getFromusernick())) {
                        holder.content2_tv.setVisibility(View.GONE);
                        holder.content2_tv.setText(text1);
                    } else {

                        // Sender-only form for the second reply, using the same color rule as the
                        // first line.
                        if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                twolevelBeen.get(1).getFromusergender().equals("1")){
                            text1 = Html.fromHtml("<font color=#7FBCFB><b>" +
                                    twolevelBeen.get(1).getFromusernick() + "：</b></font>" +
                                    twolevelBeen.get(1).getComment());
                        }else if(twolevelBeen.get(1).getFromuservip().equals("1")&&
                                twolevelBeen.get(1).getFromusergender().equals("2")){
                            text1 = Html.fromHtml("<font color=#FA7FB8><b>" +
                                    twolevelBeen.get(1).getFromusernick() + "：</b></font>" +
                                    twolevelBeen.get(1).getComment());
                        }else{
                            text1 = Html.fromHtml("<font color=#212121><b>" +
                                    twolevelBeen.get(1).getFromusernick() + "：</b></font>" +
                                    twolevelBeen.get(1).getComment());
                        }
                        holder.content2_tv.setText(text1);
                        holder.content2_tv.setVisibility(View.VISIBLE);
                    }
                    // Either nick empty hides the second line; otherwise the form is picked the
                    // same way as for the first reply.
                    if (TextUtils.isEmpty(twolevelBeen.get(1).getFromusernick()) || TextUtils.isEmpty(twolevelBeen.get(1).getTousernick())) {
                        holder.content2_tv.setVisibility(View.GONE);
                        holder.content2_tv.setText(text1);
                    } else {
                        if ((commentItem.get(position).getId()).equals(twolevelBeen.get(1).getTomsgid())) {
                            if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("1")){
                                text = Html.fromHtml("<font color=#7FBCFB><b>" +twolevelBeen.get(1).getFromusernick()
                                        + "：</b></font>" +twolevelBeen.get(1).getComment());
                            } else if(twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("2")){
                                text = Html.fromHtml("<font color=#FA7FB8><b>" +twolevelBeen.get(1).getFromusernick()
                                        + "：</b></font>" +twolevelBeen.get(1).getComment());
                            } else{
                                text = Html.fromHtml("<font color=#212121><b>" +twolevelBeen.get(1).getFromusernick()
                                        + "：</b></font>" +twolevelBeen.get(1).getComment());
                            }
                            holder.content2_tv.setText(text1);
                        } else if (twolevelBeen.get(1).getFromuserid().equals(twolevelBeen.get(1).getTouserid())) {
                            if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("1")){
                                text = Html.fromHtml("<font color=#7FBCFB><b>" +
                                        twolevelBeen.get(1).getFromusernick() + "：</b></font>" +
                                        twolevelBeen.get(1).getComment());
                            }else if(twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("2")){
                                text = Html.fromHtml("<font color=#FA7FB8><b>" +
                                        twolevelBeen.get(1).getFromusernick() + "：</b></font>" +
                                        twolevelBeen.get(1).getComment());
                            }else{
                                text = Html.fromHtml("<font color=#212121><b>" +
                                        twolevelBeen.get(1).getFromusernick() + "：</b></font>" +
                                        twolevelBeen.get(1).getComment());
                            }
                            holder.content2_tv.setText(text1);
                        } else {
                            // Reply between different users: the same from/to color table as the
                            // first line, with the result in text1.
                            if (twolevelBeen.get(1).getTouservip().equals("0")&&
                                    twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("1")){
                                text1 = Html.fromHtml("<font color=#7FBCFB><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#212121><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            } else if (twolevelBeen.get(1).getTouservip().equals("0")&&
                                    twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("2")){
                                text1 = Html.fromHtml("<font color=#FA7FB8><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#212121><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }else if (twolevelBeen.get(1).getFromuservip().equals("0")&&
                                    twolevelBeen.get(1).getTouservip().equals("1")&&
                                    twolevelBeen.get(1).getTousergender().equals("1")){
                                text1 = Html.fromHtml("<font color=#212121><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#7FBCFB><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }else if (twolevelBeen.get(1).getFromuservip().equals("0")&&
                                    twolevelBeen.get(1).getTouservip().equals("1")&&
                                    twolevelBeen.get(1).getTousergender().equals("2")){
                                text1 = Html.fromHtml("<font color=#212121><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#FA7FB8><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }else if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getTouservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("1")&&
                                    twolevelBeen.get(1).getTousergender().equals("1")){
                                text1 = Html.fromHtml("<font color=#7FBCFB><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#7FBCFB><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }
                            else if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getTouservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("2")&&
                                    twolevelBeen.get(1).getTousergender().equals("2")){
                                text1 = Html.fromHtml("<font color=#FA7FB8><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#FA7FB8><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }else if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getTouservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("1")&&
                                    twolevelBeen.get(1).getTousergender().equals("2")){
                                text1 = Html.fromHtml("<font color=#7FBCFB><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#FA7FB8><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }
                            else if (twolevelBeen.get(1).getFromuservip().equals("1")&&
                                    twolevelBeen.get(1).getTouservip().equals("1")&&
                                    twolevelBeen.get(1).getFromusergender().equals("2")&&
                                    twolevelBeen.get(1).getTousergender().equals("1")){
                                text1 = Html.fromHtml("<font color=#FA7FB8><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#7FBCFB><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }
                            else{

                                text1 = Html.fromHtml("<font color=#212121><b>" + twolevelBeen.get(1)
                                        .getFromusernick() + "</b></font>回复<font color=#212121><b>@" +
                                        twolevelBeen.get(1).getTousernick() +
                                        "：</b></font>" + twolevelBeen.get(1).getComment());
                            }
                            holder.content2_tv.setText(text1);
                        }
                        // Set again after all three forms. In the tomsgid and same-user cases,
                        // text1 still holds the sender-only line built above, so that is what this
                        // line shows.
                        holder.content2_tv.setText(text1);
                        holder.content2_tv.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Fewer than two replies: hide the second line so a recycled row does not show
                    // its old second reply.
                    holder.content2_tv.setVisibility(View.GONE);
                    holder.content2_tv.setText(text1);
                }

            // More than two replies shows the link to the rest; exactly one or two replies hide
            // it.
            if (twolevelBeen.size()>2){
                holder.more_comment_lin.setVisibility(View.VISIBLE);
                holder.more_comment_tv.setText("查看更多评论");
            }else{
                holder.more_comment_lin.setVisibility(View.GONE);
            }

        }
        //设置监听
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh listener is set on every bind and captures this position, replacing the
                // one the recycled row held. It opens the detail screen with the topic id, msgtype
                // "2", this comment's id as parentid, and the int type 1.
                Intent intent=new Intent(context,DisCommentDetailActivity.class);
                intent.putExtra("topicid",commentItem.get(position).getTopicid());
                intent.putExtra("msgtype","2");
                intent.putExtra("parentid",commentItem.get(position).getId());
                intent.putExtra("type",1);
                context.startActivity(intent);
            }
        });
        //顶点击事件
        holder.dis_voteup_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vote request sends objid and objuserid for this comment. The try covers only
                // building and sending; the callback runs later, outside it.
                try{
                    MyAjaxParams params=new MyAjaxParams();
                    params.put();
                    params.put("objid",commentItem.get(position).getId());
                    params.put("objuserid",commentItem.get(position).getUserid());

                    // The URL list is parsed fresh on every tap, so the next vote picks up any
                    // change to the JSON that MyApplication stores.
                    allUrlBean= JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
                    AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>() {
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
                            // The response must parse into a CodeBean with a non-null ret. ret "1"
                            // is success; anything else shows the server's msg as a toast.
                            CodeBean codeBean= JSONObject.parseObject(t,CodeBean.class);
                            if (codeBean.getRet().equals("1")){
                                // commentaction "1" means the vote is now on and "0" means off.
                                // The count follows the same "0" to 顶 rule as binding. Both are
                                // kept in the comment too, so a rebind shows them.
                                commentItem.get(position).setIsvoteup(codeBean.getCommentaction());
                                commentItem.get(position).setVoteups(codeBean.getCommentnum());
                                if (codeBean.getCommentaction().equals("1")){
                                    holder.dis_voteup_icon.setImageResource(R.mipmap.dis_voteuped_icon);
                                }else if (codeBean.getCommentaction().equals("0")){
                                    holder.dis_voteup_icon.setImageResource(R.mipmap.dis_voteup_icon);
                                }
                                if (codeBean.getCommentnum().equals("0")){
                                    holder.voteup_tv.setText("顶");
                                }else {
                                    holder.voteup_tv.setText(codeBean.getCommentnum());
                                }
                            }else {
                                // A failure reported by the server leaves both the stored comment
                                // and the row unchanged.
                                Toast.makeText(context,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // Sent as a GET with the params built above; FinalHttp calls back into
                    // ajaxCallBack when the request ends.
                    finalHttp.get(allUrlBean.getDiscover_topiccommentvoteup(),params,ajaxCallBack);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }
    /**
     * Redraws from commentItem and takes no result data, so the caller must change the comment
     * list before calling it.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }


    /**
     * View cache for one row, stored in the row's tag by getView, with one field per child view
     * the bind touches.
     */
    class Holder{
        public ImageView comment_vip_bg,personal_img,comment_vip_icon_video,dis_voteup_icon,atten_sex_iv;
        public TextView atten_nick_tv,atten_level_tv,time_tv,voteup_tv,comment_tv,
                content_tv,content2_tv,more_comment_tv;
        public LinearLayout lin,more_comment_lin,dis_voteup_lin;


    }


}
