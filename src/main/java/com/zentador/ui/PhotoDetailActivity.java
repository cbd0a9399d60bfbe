/*
 * Shows one user's photos in a full-screen pager, with a row of dots marking the current page and
 * buttons on each photo to collect it, vote it up, report it or send a gift. Setup reads "userid"
 * and the start index from the intent, then a GET for the picture list fills the pager and dots
 * when its reply arrives. Every request parses its endpoint from the JSON URL table that
 * MyApplication.getAll_url() returns and goes through the shared FinalHttp. A reply with ret "1"
 * counts as success, and any other reply shows its msg in a toast. The gift flow runs through
 * takeMoneyDialogMeth: the gift button stores the photo id in picBigId, the dialog loads the gift
 * list and coin balance, and the donate button sends the chosen gift, count and photo. Collect and
 * vote-up state is kept on each PicListBean and in the activity-wide flag and flag_vo fields,
 * which the reply handlers read.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.RecyclingPagerAdapter;
import com.zentador.adapter.TakeMoneyAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.PicListBean;
import com.zentador.bean.TakeMoneyBean;
import com.zentador.dialog.ImageMenuDialog;
import com.zentador.paper.HackyViewPager;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PhotoDetailActivity extends BaseActivity
{
	/**
	 * Static, so it is shared by every instance of this screen; findView_AddListener sets it back
	 * to false each time the views are set up.
	 */
	public static boolean isDelete = false;
    private static final String BUNDLE_KEY_PHOTOS = "bundle_key_photos";

    /**
     * Intent extra naming the page to open on; if it is missing, the start page is 0.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    /**
     * Row of dot indicators with one child per photo, where each child's id is its index;
     * BannerListener finds dots by index with getChildAt.
     */
    private LinearLayout mLinearLayout;
    /**
     * Created only in the picture list reply, so it stays null until that reply succeeds.
     */
    private SamplePagerAdapter mAdapter;
    private ImageView mIvMore;
    private ImageView back_img;


	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.photo_detail_layout);
	}

	@Override
	protected void back()
	{
		finish();
	}
	
	@Override
	protected void onMyClick(View v)
	{
		// Only the two header views are handled here; any other id matches no case and nothing
		// happens.
		switch(v.getId())
		{
		case R.id.back_img:
			finish();
			break;
		case R.id.iv_more:
		    showOptionMenu();
			break;
		}
	}
	
    /**
     * Opens the image menu as a cancelable dialog, with a listener attached after show().
     */
    private void showOptionMenu() {
        final ImageMenuDialog dialog = new ImageMenuDialog(PhotoDetailActivity.this);
        dialog.show();
        dialog.setCancelable(true);

        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(TextView menuItem) {
                int menuId = menuItem.getId();
                if (menuId == R.id.menu3) {
                }
                if (menuId == R.id.menu4) {

                }

                // Runs for every menu item, so the dialog closes whichever item was tapped.
                dialog.dismiss();
            }
        });
    }
	@Override
	protected void findView_AddListener()
	{
		// getExtras() returns null when the intent has no extras, so the caller must pass a
		// bundle; this userid also becomes the gift receiver in givePresentNet.
		userId=getIntent().getExtras().getString("userid");
		
		// Must exist before getBigImgNet below, and every later request in the screen reuses it.
		finalHttp=new FinalHttp();
		back_img=(ImageView)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
	    isDelete=false;
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		mLinearLayout = (LinearLayout) findViewById(R.id.points);
		// Runs asynchronously: the pager and dots are built only when the reply arrives, after
		// this method has returned.
		getBigImgNet();//大图列表
		
		final int index = getIntent().getIntExtra(BUNDLE_KEY_INDEX, 0);
        mTvImgIndex = (TextView) findViewById(R.id.tv_img_index);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);
        // Stores the start index in mCurrentPostion before the reply, so the list callback can
        // move the pager to it.
        onPageSelected(index);
	}

    /**
     * Page asked for at startup; the list callback passes it to setCurrentItem.
     */
    private int mCurrentPostion = 0;

    /**
     * Stores idx. When this activity's picListBean holds more than one photo and the counter view
     * exists, it shows the page 1-based: idx 2 of 5 photos reads "3/5".
     */
    public void onPageSelected(int idx) {
        mCurrentPostion = idx;
        if(picListBean!=null&&picListBean.size()>1&&mTvImgIndex!=null)
        mTvImgIndex.setText((mCurrentPostion + 1) + "/" + picListBean.size());
    }
	
		/**
		 * Pager that shows the photos; its adapter and page listener are set in the list reply.
		 */
		private HackyViewPager mViewPager;

	    private TextView mTvImgIndex;

		
		/**
		 * Parsed again from MyApplication.getAll_url() before each request and overwritten by each
		 * one.
		 */
		AllUrlBean allUrlBean;
		FinalHttp finalHttp;
		/**
		 * Holds the last reply of the picture list request.
		 */
		CodeBean codeBean;
	   //大图列表
		private void getBigImgNet()
		{
			try{
				MyAjaxParams params=new MyAjaxParams();
				params.put();
				params.put("userid", userId);
				// If parsing throws here, the catch below only prints the trace and no request is
				// sent.
				allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg)
					{
						// Only delegates to the base class, so on a failed request no message is
						// shown and the pager stays empty.
						super.onFailure(t, errorNo, strMsg);
					}
					@Override
					public void onSuccess(String t)
					{
						super.onSuccess(t);
						codeBean=JSONObject.parseObject(t, CodeBean.class);
						// With any ret other than "1", only the server's msg is shown and no pages
						// or dots are built.
						if(codeBean.getRet().equals("1"))
						{
							// Kept in pictureranklist because BannerListener takes its modulo by
							// that field's size.
							pictureranklist=(ArrayList<PicListBean>) JSON.parseArray(codeBean.getData(), PicListBean.class);
							setDataToPictureRankList(pictureranklist,null);
						}else
						{
							Toast.makeText(PhotoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
					@SuppressWarnings({"unused", "unchecked"})
					private void setDataToPictureRankList(ArrayList<PicListBean> picListBean, Object object)
					{
						if(picListBean.size()!=0)
						{
							for(int i=0;i<picListBean.size();i++)
							{//给ViewPager的下坐标设置小圆点
								View view=new View(PhotoDetailActivity.this);
								// Dots are 20x20 px with a 10 px left gap and a 20 px bottom gap.
								// Each dot starts disabled, and only the current page's dot is
								// enabled.
								LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(20, 20);
								params.leftMargin=10;
								params.bottomMargin=20;
								view.setBackgroundResource(R.drawable.banner_point_icon);
								view.setLayoutParams(params);
								view.setEnabled(false);
								view.setId(i);
								mLinearLayout.addView(view);
							}
							// A single photo needs no indicator, so the row is hidden even though
							// its one dot was added.
							if(picListBean.size()<=1)
							{
								mLinearLayout.setVisibility(View.GONE);
							}
							
							// The adapter gets the same list as the dots, so the page count equals
							// the dot count and BannerListener's indexes stay in range.
							mAdapter = new SamplePagerAdapter(picListBean,PhotoDetailActivity.this);//给Banner设置适配器
			        		mViewPager.setAdapter(mAdapter);
			        		bannerListener=new BannerListener();
			        		mViewPager.setOnPageChangeListener(bannerListener);
			    			mViewPager.setCurrentItem(mCurrentPostion);
			    			// The listener has moved pointIndex to the page asked for, so that
			    			// page's dot lights up; this needs at least one dot, which the size
			    			// check above guarantees.
			    			mLinearLayout.getChildAt(pointIndex).setEnabled(true);
			    			
						}

					}
					
				};
				// The reply is handled by the callback above; nothing waits for it here.
				finalHttp.get(allUrlBean.getPicture_getlist(), params, ajaxCallBack);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		protected void prepareData()
		{
		}
		
		/**
		 * Builds each page from a recycled or newly inflated photo_big_item view. Its list is the
		 * same object as pictureranklist, so the flags changed by clicks stay with each photo when
		 * the page is bound again.
		 */
		class SamplePagerAdapter extends RecyclingPagerAdapter{
	    	Context context;
			LayoutInflater inflater;
			ArrayList<PicListBean> picListBean;
			
			public SamplePagerAdapter(ArrayList<PicListBean> picListBean,Context context) 
			{
				this.context=context;
				this.picListBean=picListBean;
				inflater=LayoutInflater.from(context);
			}
			
			@Override
			public int getCount()
			{
				// Page count equals the photo count, which also equals the number of dots.
				return picListBean.size();
			}

			@Override
			public View getView(final int position, View convertView,ViewGroup container)
			{
				Holder holder;
                if (convertView == null) {
                    holder = new Holder();
                    convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_big_item, null);
                    holder.big_iv=(ImageView) convertView.findViewById(R.id.big_iv);
                    holder.pic_preasent_iv=(ImageView) convertView.findViewById(R.id.pic_preasent_iv);
                    holder.pic_collect_iv=(ImageView) convertView.findViewById(R.id.pic_collect_iv);
                    holder.pic_voteup_iv=(ImageView) convertView.findViewById(R.id.pic_voteup_iv);
                    holder.pic_report_iv=(ImageView)  convertView.findViewById(R.id.pic_report_iv);

                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // A new BitmapUtils is made on each bind; display loads getImg() of this photo
                // into big_iv.
                BitmapUtils bitmapUtils=new BitmapUtils(context);
                bitmapUtils.display(holder.big_iv, picListBean.get(position).getImg());
                
                // The pager binds the next page too, so the photo's id and flags are taken when
                // one of its buttons is tapped, not here.
                // bcollect "1" means already collected: the filled icon is shown.
                if(picListBean.get(position).getBcollect().equals("1"))
                {
                    holder.pic_collect_iv.setImageResource(R.mipmap.like_icon1_ed);
                }else
                {
                    holder.pic_collect_iv.setImageResource(R.mipmap.like_icon1);
                }
                
                // bvoteup follows the same rule as bcollect.
                if(picListBean.get(position).getBvoteup().equals("1"))
                {
                    holder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2_ed);
                }else
                {
                    holder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2);
                }
                

                holder.pic_preasent_iv.setOnClickListener(new View.OnClickListener()
                {
					@Override
					public void onClick(View v)
					{
						// picBigId is the activity-wide field that the donate request sends as
						// objid, so it has to be set before the dialog opens.
						picBigId=picListBean.get(position).getId();
						takeMoneyDialogMeth();
					}
				});
                // Final copy that the click and reply handlers close over; the replies change the
                // icons on this holder.
                final Holder capturedHolder = holder;
                holder.pic_collect_iv.setOnClickListener(new View.OnClickListener()
                {
					@Override
					public void onClick(View v)
					{
						// flag is flipped right after the request is sent, not when the reply
						// comes, so the toast reflects the intended state; the photo keeps it.
						flag=!picListBean.get(position).getBcollect().equals("1");
						if(flag)
						{
							collectNet();
							flag=false;
							Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
						}else
						{
							collectNet();
							Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
							flag=true;
						}
						// Trace: bcollect "0" makes flag true, then false after sending, so "1" is
						// stored and the reply shows the filled icon. bcollect "1" ends with flag
						// true and stores "0".
						picListBean.get(position).setBcollect(flag?"0":"1");
					}

					// The same request is sent to collect and to uncollect; only the photo's id
					// goes with it.
					private void collectNet()
					{
						try{
							MyAjaxParams params=new MyAjaxParams();
							params.put();
							params.put("objid", picListBean.get(position).getId());
							allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
							AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>()
							{
								@Override
								public void onStart()
								{
									super.onStart();
								}
								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg)
								{
									super.onFailure(t, errorNo, strMsg);
								}
								@Override
								public void onSuccess(String t)
								{
									super.onSuccess(t);
									CodeBean codeBean=JSONObject.parseObject(t, CodeBean.class);
									Log.e("mm", "收藏t="+t);
									if(codeBean.getRet().equals("1"))
									{
										// Reads the activity-wide flag when the reply arrives, so
										// a later click on any page changes which icon this reply
										// shows.
										if(flag)
										{
											capturedHolder.pic_collect_iv.setImageResource(R.mipmap.like_icon1);
										}else
										{
											capturedHolder.pic_collect_iv.setImageResource(R.mipmap.like_icon1_ed);
										}
									}else
									{
										// The stored bcollect was already flipped on click and is
										// not reverted here.
										Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
								
							};
							finalHttp.get(allUrlBean.getPicture_collect(), params, ajaxCallBack);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				});
                
                holder.pic_voteup_iv.setOnClickListener(new View.OnClickListener()
                {
					@Override
					public void onClick(View v)
					{
						// Same flip as collect, using flag_vo and bvoteup: "0" ends with flag_vo
						// false and stores "1", and "1" stores "0".
						flag_vo=!picListBean.get(position).getBvoteup().equals("1");
						if(flag_vo)
						{
							voteupNet();
							flag_vo=false;
							Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
						}else
						{
							voteupNet();
							flag_vo=true;
							Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
						}
						picListBean.get(position).setBvoteup(flag_vo?"0":"1");
					}

					// Same request for voting up and undoing it: only the photo's id is sent, to
					// the picture_voteup URL.
					private void voteupNet()
					{
						try{
							MyAjaxParams params=new MyAjaxParams();
							params.put();
							params.put("objid", picListBean.get(position).getId());
							allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
							AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>()
							{
								@Override
								public void onStart()
								{
									super.onStart();
								}
								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg)
								{
									super.onFailure(t, errorNo, strMsg);
								}
								@Override
								public void onSuccess(String t)
								{
									super.onSuccess(t);
									CodeBean codeBean=JSONObject.parseObject(t, CodeBean.class);
									Log.e("mm", "点赞t="+t);
									if(codeBean.getRet().equals("1"))
									{
										// flag_vo is read when the reply arrives, so a newer click
										// on any page decides the icon.
										if(flag_vo)
										{
											capturedHolder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2);
										}else
										{
											capturedHolder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2_ed);
										}
									}else
									{
										Toast.makeText(PhotoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
								
							};
							finalHttp.get(allUrlBean.getPicture_voteup(), params, ajaxCallBack);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				});
                
                holder.pic_report_iv.setOnClickListener(new View.OnClickListener()
                {
					@Override
					public void onClick(View v)
					{
						// type 2 marks a photo, the same code the gift request sends as objtype.
						Intent reportIntent=new Intent(context,ReportActivity.class);
						reportIntent.putExtra("objid", picListBean.get(position).getId());
						reportIntent.putExtra("type", 2);//2=摄影照片
						startActivity(reportIntent);
					}
				});
				return convertView;
			}
			
			/**
			 * Caches the page's views in the view's tag so that rebinding skips findViewById.
			 */
			class Holder {
                public ImageView big_iv;
                public ImageView pic_collect_iv;
                public ImageView pic_preasent_iv;
                public ImageView pic_voteup_iv;
                public ImageView pic_report_iv;
            }
			
		}
		
		/**
		 * Keeps the dot for the selected page enabled as the user swipes.
		 */
		class BannerListener implements ViewPager.OnPageChangeListener
		{
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{}

			@Override
			public void onPageSelected(int position)
			{
				// The pager's count equals the list size, so in-range positions pass through
				// unchanged: with 4 photos, page 2 gives 2 % 4 = 2.
				position=position%pictureranklist.size();
				mLinearLayout.getChildAt(position).setEnabled(true);
				mLinearLayout.getChildAt(pointIndex).setEnabled(false);
				pointIndex=position;
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		}
		/**
		 * Index of the dot currently enabled; it starts at 0, the pager's first page.
		 */
		private int pointIndex=0;
		/**
		 * Set to true in onDestroy.
		 */
		private boolean isStop=false;
		private BannerListener bannerListener;
		
		/**
		 * Built again each time a gift button is tapped; the view fields below point into the
		 * newest dialog.
		 */
		Dialog takeMoneyDialog;
		
		TakeMoneyAdapter takeMoneyAdapter;
		
		private TextView coinAll_tv;
		private LinearLayout recharge_tv;
		private MyGridView take_money_gridview;
		private TextView present_num_tv;//下方显示打赏数字
		private LinearLayout present_num_lin;
		
		Dialog num_dialog;
		private ImageView num1_img,num5_img,num8_img,num10_img,num20_img;
		private Button donate_btn;
		
		/**
		 * Read only by onPageSelected; the adapter and the list callback use their own variables
		 * of the same name.
		 */
		ArrayList<PicListBean> picListBean=new ArrayList<PicListBean>();
		/**
		 * Photos from the list reply, shared with the adapter and used for BannerListener's
		 * modulo.
		 */
		ArrayList<PicListBean> pictureranklist=new ArrayList<PicListBean>();
		
		String userId;
		/**
		 * Gift chosen for donating, where "" means none and blocks the donate button. It is set by
		 * the gift list reply and by grid taps, and cleared after a successful gift.
		 */
		String presentid="";
		/**
		 * After a click, flag is true when that photo is now not collected and flag_vo is true
		 * when it is now not voted up; the reply handlers choose icons from them.
		 */
		@SuppressWarnings("unused")
		boolean flag=true,flag_vo=true;
	
		/**
		 * Builds a fresh bottom-anchored gift dialog on each call. It wires closing, the count
		 * picker, recharge and donate, starts the gift list request, then shows the dialog at full
		 * width.
		 */
		private void takeMoneyDialogMeth()
		{
			takeMoneyDialog = new Dialog(this, R.style.add_dialog);
			takeMoneyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			takeMoneyDialog.setContentView(R.layout.take_money_dialog_layout);
			coinAll_tv=(TextView)takeMoneyDialog.findViewById(R.id.coinAll_tv);
			recharge_tv=(LinearLayout) takeMoneyDialog.findViewById(R.id.recharge_tv);
			take_money_gridview=(MyGridView)takeMoneyDialog.findViewById(R.id.take_money_gridview);
			present_num_lin=(LinearLayout)takeMoneyDialog.findViewById(R.id.present_num_lin);
			present_num_tv=(TextView)takeMoneyDialog.findViewById(R.id.present_num_tv);
			
			TextView alpha_tv_bg=(TextView) takeMoneyDialog.findViewById(R.id.alpha_tv_bg);
			alpha_tv_bg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					takeMoneyDialog.dismiss();
				}
			});
			
			// The gift list is fetched each time the dialog opens; its reply selects the first grid
			// item and sets presentid to that gift's id.
			takeMoneyListNet();//获得系统礼物的数据
			// The count picker writes its choice into present_num_tv, which donate later sends as
			// num.
			present_num_lin.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					numDialog();
				}

				// Each open inflates a fresh picker, so its images start as the layout draws them;
				// a tap highlights one image, writes its count and closes the picker.
				private void numDialog()
				{
					num_dialog = new Dialog(PhotoDetailActivity.this, R.style.add_dialog);
					num_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					num_dialog.setContentView(R.layout.num_dialog_layout);
					num1_img=(ImageView)num_dialog.findViewById(R.id.num1_img);
					num5_img=(ImageView)num_dialog.findViewById(R.id.num5_img);
					num8_img=(ImageView)num_dialog.findViewById(R.id.num8_img);
					num10_img=(ImageView)num_dialog.findViewById(R.id.num10_img);
					num20_img=(ImageView)num_dialog.findViewById(R.id.num20_img);
					
					num1_img.setOnClickListener(numClick);
					num5_img.setOnClickListener(numClick);
					num8_img.setOnClickListener(numClick);
					num10_img.setOnClickListener(numClick);
					num20_img.setOnClickListener(numClick);
					
					num_dialog.setCanceledOnTouchOutside(true);
					num_dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					num_dialog.show();
					
					WindowManager.LayoutParams params =num_dialog.getWindow().getAttributes();
					params.width=WindowManager.LayoutParams.FILL_PARENT;
					params.height=WindowManager.LayoutParams.WRAP_CONTENT;
					num_dialog.getWindow().setAttributes(params);
				}
				
				// Created once per gift dialog with this listener; it reaches the images through
				// the activity fields, which the latest numDialog call set.
				View.OnClickListener numClick=new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Each case lights its own image, resets the other four and writes the
						// matching count; for example, num8_img writes "8".
						switch(v.getId())
						{
						case R.id.num1_img:
							num1_img.setImageResource(R.mipmap.num1_ed);
							num5_img.setImageResource(R.mipmap.num5);
							num8_img.setImageResource(R.mipmap.num8);
							num10_img.setImageResource(R.mipmap.num10);
							num20_img.setImageResource(R.mipmap.num20);
							present_num_tv.setText("1");
							num_dialog.dismiss();
							break;
						case R.id.num5_img:
							num1_img.setImageResource(R.mipmap.num1);
							num5_img.setImageResource(R.mipmap.num5_ed);
							num8_img.setImageResource(R.mipmap.num8);
							num10_img.setImageResource(R.mipmap.num10);
							num20_img.setImageResource(R.mipmap.num20);
							present_num_tv.setText("5");
							num_dialog.dismiss();
							break;
						case R.id.num8_img:
							num1_img.setImageResource(R.mipmap.num1);
							num5_img.setImageResource(R.mipmap.num5);
							num8_img.setImageResource(R.mipmap.num8_ed);
							num10_img.setImageResource(R.mipmap.num10);
							num20_img.setImageResource(R.mipmap.num20);
							present_num_tv.setText("8");
							num_dialog.dismiss();
							break;
						case R.id.num10_img:
							num1_img.setImageResource(R.mipmap.num1);
							num5_img.setImageResource(R.mipmap.num5);
							num8_img.setImageResource(R.mipmap.num8);
							num10_img.setImageResource(R.mipmap.num10_ed);
							num20_img.setImageResource(R.mipmap.num20);
							present_num_tv.setText("10");
							num_dialog.dismiss();
							break;
						case R.id.num20_img:
							num1_img.setImageResource(R.mipmap.num1);
							num5_img.setImageResource(R.mipmap.num5);
							num8_img.setImageResource(R.mipmap.num8);
							num10_img.setImageResource(R.mipmap.num10);
							num20_img.setImageResource(R.mipmap.num20_ed);
							present_num_tv.setText("20");
							num_dialog.dismiss();
							break;
						}
					}
				};
			});
			donate_btn=(Button) takeMoneyDialog.findViewById(R.id.donate_btn);
			
			// Opens RechargeActivity and leaves the gift dialog open behind it.
			recharge_tv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent rechargeIntent=new Intent(PhotoDetailActivity.this,RechargeActivity.class);
					startActivity(rechargeIntent);
				}
			});
			
			donate_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// presentid is "" before the gift list reply arrives, after a successful gift,
					// and when the gift list is empty.
					if(presentid.equals(""))
					{
						Toast.makeText(PhotoDetailActivity.this, "请先选择您要打赏的礼物", Toast.LENGTH_SHORT).show();
					}else
					{
						givePresentNet();//打赏
					}

				}

				// Sends one gift: the receiver is the userid extra, the object is picBigId with
				// objtype "2", and num is present_num_tv's text exactly as shown.
				private void givePresentNet()
				{
					try{
						MyAjaxParams params=new MyAjaxParams();
						params.put();
						params.put("touserid", userId);
						params.put("presentid", presentid);
						params.put("objid", picBigId);
						params.put("objtype", "2");//2=摄影照片
						params.put("num", present_num_tv.getText().toString());
						allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
						AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>()
						{
							@Override
							public void onStart()
							{
								super.onStart();
							}
							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg)
							{
								super.onFailure(t, errorNo, strMsg);
							}
							@Override
							public void onSuccess(String t)
							{
								super.onSuccess(t);
								CodeBean codeBean=JSONObject.parseObject(t, CodeBean.class);
								if(codeBean.getRet().equals("1"))
								{
									Toast.makeText(PhotoDetailActivity.this, "打赏成功!", Toast.LENGTH_SHORT).show();
									takeMoneyDialog.dismiss();
									// Cleared so that the next dialog cannot donate until its own
									// gift list reply sets a gift again.
									presentid="";
								}else
								{
									// On failure the dialog stays open and keeps the chosen gift,
									// so the user can try again.
									Toast.makeText(PhotoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
								}
							}
							
						};
						finalHttp.get(allUrlBean.getPresent_givepresent(), params, ajaxCallBack);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			takeMoneyDialog.setCanceledOnTouchOutside(true);
			takeMoneyDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			takeMoneyDialog.show();
			
			// Full width and wrap height, with the dialog's animation; the count picker uses the
			// same sizing without an animation.
			WindowManager.LayoutParams params = takeMoneyDialog.getWindow().getAttributes();
			params.width=WindowManager.LayoutParams.FILL_PARENT;
			params.height=WindowManager.LayoutParams.WRAP_CONTENT;
			params.windowAnimations=R.style.MyDialogAnimation;
			takeMoneyDialog.getWindow().setAttributes(params);
		}
		/**
		 * Gift list from the newest reply; grid positions index into it.
		 */
		ArrayList<TakeMoneyBean> takeMoneyItem=new ArrayList<TakeMoneyBean>();
		/**
		 * Fetches the system gift list and the coin balance. The reply writes into whichever
		 * dialog's views the fields hold when it arrives.
		 */
		private void takeMoneyListNet()
		{
			
			try{
				MyAjaxParams params=new MyAjaxParams();
				params.put();
				allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg)
					{
						super.onFailure(t, errorNo, strMsg);
					}
					@Override
					public void onSuccess(String t)
					{
						super.onSuccess(t);
						CodeBean codeBean=JSONObject.parseObject(t, CodeBean.class);
						Log.e("mm", "系统礼物列表t="+t);
						if(codeBean.getRet().equals("1"))
						{
							setTakeMoneyData(codeBean.getData());
							// The balance is shown only when the reply succeeds.
							coinAll_tv.setText(codeBean.getCoin());
							Log.e("mmm", "success!");
						}else
						{
							Toast.makeText(PhotoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
					private void setTakeMoneyData(String data)
					{
						// Replaces the previous gift list rather than adding to it.
						takeMoneyItem=(ArrayList<TakeMoneyBean>) JSON.parseArray(data, TakeMoneyBean.class);
						
						takeMoneyAdapter=new TakeMoneyAdapter(PhotoDetailActivity.this,takeMoneyItem);
						take_money_gridview.setAdapter(takeMoneyAdapter);
						takeMoneyAdapter.setDefSelect(0);
						// presentid defaults to the first gift's id to match setDefSelect(0), so
						// donating without touching the grid sends the highlighted gift.
						presentid=takeMoneyItem.isEmpty()?"":takeMoneyItem.get(0).getId();
						take_money_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id)
							{
								// position is the grid index, which is valid because takeMoneyItem
								// is the list this adapter shows.
								presentid=takeMoneyItem.get(position).getId();
								takeMoneyAdapter.setDefSelect(position);
						}
						});
					}
				};
				finalHttp.get(allUrlBean.getPresent_getsyslist(), params, ajaxCallBack);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		/**
		 * Id of the photo whose gift button was tapped last; the donate request sends it as objid.
		 */
		String picBigId;

		
		@Override
		public void onDestroy()
		{
			// Set before super.onDestroy() runs.
			isStop=true;
			super.onDestroy();
		}
		
		@Override
		public void onResume()
		{
			super.onResume();
			// Starts the analytics page and session timing; onPause ends both.
			MobclickAgent.onPageStart("PhotoDetailActivity");		//统计页面
			MobclickAgent.onResume(this);							//统计时长
		}
		@Override
		public void onPause()
		{
			super.onPause();
			MobclickAgent.onPageEnd("PhotoDetailActivity");		//保持持平
			MobclickAgent.onPause(this);
		}

    

}
