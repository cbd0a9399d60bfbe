/*
 * Lets the user pick an MP4 through the system content picker and returns the choice through the
 * "SHAREVIDEO" preferences as "videoAddress" (the content URI as a string) and "uri_thumb", then
 * closes. findView_AddListener opens the preferences and then launches the picker with request
 * code 1, and onActivityResult checks the extension and a 50 MB limit before writing.
 * Search_photo, when run, scans MediaStore on a worker thread into bit and posts message 1 to
 * mHandler. mHandler then binds the list, and a tap writes the same two keys. settings must be
 * opened before any result or tap arrives, because both paths write through it.
 */
package com.zentador.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zentador.BaseActivity;
import com.zentador.R;
import com.zentador.adapter.VideodetailListviewAdapter;
import com.zentador.bean.BitmapEntity;
import com.zentador.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends BaseActivity {
	private ImageView back_img;
	private Context context;
	/**
	 * Filled by Search_photo on a worker thread and read on the main thread by mHandler only after
	 * message 1 is posted.
	 */
	private List<BitmapEntity> bit = new ArrayList<BitmapEntity>();
	String uri_thumb = "";
	private ListView mListView;
	private VideodetailListviewAdapter adapter;
	
	Uri uri;
	String[] thumbColumns;
	
	/**
	 * Assigned in findView_AddListener before the picker starts; onActivityResult and the list tap
	 * both write through it.
	 */
	SharedPreferences settings;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the main thread and can touch mListView.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (bit != null) {
					adapter = new VideodetailListviewAdapter(SelectVideoActivity.this, bit);

					Toast.makeText(SelectVideoActivity.this, "视频总数:" + bit.size(), Toast.LENGTH_SHORT);
					
					mListView.setAdapter(adapter);

					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The adapter is built from bit, so position indexes the same list;
							// the size guard skips writing when it is empty.
							if (bit.size() != 0) {
								SharedPreferences.Editor editor = settings.edit();
								editor.putString("videoAddress", "" + bit.get(position).getUri());
								editor.putString("uri_thumb", bit.get(position).getUri_thumb());
								// commit() writes synchronously, so the values are stored before
								// finish() returns control to the previous screen.
								editor.commit();
								finish();
							}
						}
					});
				}
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.video_select_list);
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
		}

	}

	@Override
	protected void findView_AddListener() {
		settings = getSharedPreferences("SHAREVIDEO", MODE_PRIVATE);

		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		// Request code 1 is the only case onActivityResult handles; this activity's own list stays
		// empty unless Search_photo runs.
		Intent intent = new Intent();
		intent.setType("video/mp4");	
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void prepareData() {

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:

			if (resultCode == RESULT_OK) {
				// If Util.getPath gives null, path.trim() throws, the empty catch swallows it, and
				// the activity stays open with nothing saved.
				try {
					 uri = data.getData();
					Log.e("uri", "选择1111"+uri);
					String path = Util.getPath(this, uri);

					// A missing or unreadable file measures 0 bytes here, so it passes the size
					// check and only the extension decides.
					long size = getFileOrFilesSize(path);
					
					if(!path.trim().toLowerCase().endsWith(".mp4")){
						Toast.makeText(SelectVideoActivity.this, "请选择.mp4文件", Toast.LENGTH_SHORT).show();
						SelectVideoActivity.this.finish();
					}else if(size>50*1024*1024){
						Toast.makeText(SelectVideoActivity.this, "视频大小不能超过50M", Toast.LENGTH_SHORT).show();
						SelectVideoActivity.this.finish();
					}else{
					// On acceptance the URI string becomes videoAddress and the resolved file path
					// becomes uri_thumb.
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("videoAddress", "" + uri);
					editor.putString("uri_thumb", "" + path);
					editor.commit();
					finish();
					Log.e("uri", "选择视频后"+uri);
					}
				} catch (Exception e) {
					
				}
			} else {
				// A cancelled or failed pick closes the screen without touching the preferences.
				finish();
			}
			break;
		default:
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
    /**
     * Returns 0 when the file does not exist; otherwise uses available(), which is an int, so it
     * cannot report more than Integer.MAX_VALUE. The finally closes the stream even if available()
     * throws.
     */
    private static  long getFileSize(File file) throws Exception {
    	long size=0;
        if (file.exists()){
            FileInputStream fis = new FileInputStream(file);
            try {
				 size = fis.available();
            } finally {
                fis.close();
            }
        }
        
        return size;
    }
    
    /**
     * Returns getFileSize's count, or 0 when it throws, logging the failure. A null filePath makes
     * the File constructor throw outside the try.
     */
    public long getFileOrFilesSize(String filePath){
    	File file=new File(filePath);
    	
    	long blockSize=0;
		try {
			if(file.isDirectory()){
			    blockSize = getFileSize(file);
			}else{
			    blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小","获取失败!");
		}
    	return blockSize;
	}


	/**
	 * Runs only when external storage is mounted. It queries videos larger than 52,428,800 bytes
	 * and keeps those whose path ends in .mp4, appending each to bit. It then closes the cursor
	 * and posts message 1, which happens even when no row matched.
	 */
	class Search_photo extends Thread {
		public void run() {
			boolean isSdcardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			try {
				if (isSdcardExist) {

					Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					String[] projection = { MediaStore.Video.Media._ID,
							MediaStore.Video.Media.DISPLAY_NAME,
							MediaStore.Video.Media.TITLE,
							MediaStore.Video.Media.DATA,
							MediaStore.Video.Media.SIZE};
					String order = MediaStore.Video.Media.SIZE + "DESC";
					String selection=MediaStore.Video.Media.SIZE+" > 52428800";
					ContentResolver cr = getApplicationContext().getContentResolver();
					Cursor cursor = cr.query(originalUri, projection, selection, null, order);
					
					if (cursor != null) {
						cursor.moveToFirst();

						while (!cursor.isAfterLast()) {	
							
							String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
							String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
							if(videoPath.trim().toLowerCase().endsWith(".mp4")){
								long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
								long duration = cursor .getInt(cursor .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
	
								// The row _ID is passed as the entity's last constructor argument.
								String thumbUrl = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
							
								 
								BitmapEntity bitmapEntity = new BitmapEntity(title, videoPath, size, "", duration, thumbUrl);
								 bit.add(bitmapEntity);
							}
							
							cursor.moveToNext();

						}
						if (cursor != null) {
							cursor.close();
							mHandler.sendEmptyMessage(1);
						}
					}
				}
			} catch (Exception e) {
				 // On any exception no message is posted, so the list is never bound.
				 Log.e("zhe", "asdf");
			}

		}
	}
	

	@Override
	public void onResume() {
		super.onResume();

		// Paired with onPageEnd and onPause in onPause so the analytics page session is closed.
		MobclickAgent.onPageStart("SelectVideoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SelectVideoActivity");
		MobclickAgent.onPause(this);
	}
}
