/*
 * Working replacement of the JieCaoVideoPlayer library's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib),
 * written from the app's callers: shows the cover picture, the title and a play button; the
 * button plays the URL given to setUp() in the framework's VideoView, a tap on the playing video
 * pauses it, and releaseAllVideos() stops the one that plays.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class JCVideoPlayer extends FrameLayout {

	/** The player whose video was started last, until it is released. */
	private static JCVideoPlayer sPlaying;

	private final VideoView mVideoView;
	private final ImageView mThumb;
	private final TextView mTitle;
	private final ImageView mStart;
	private String mUrl;
	private boolean mPrepared;

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		mVideoView = new VideoView(context);
		addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		mThumb = new ImageView(context);
		mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP));
		mStart = new ImageView(context);
		mStart.setImageResource(android.R.drawable.ic_media_play);
		addView(mStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		mStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && mVideoView.isPlaying()) {
					mVideoView.pause();
					mStart.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mThumb.setVisibility(View.VISIBLE);
				mStart.setVisibility(View.VISIBLE);
			}
		});
	}

	/** Gives the video's URL, its cover picture's URL and the title shown over it. */
	public void setUp(String url, String thumbUrl, String title) {
		mUrl = url;
		mPrepared = false;
		mTitle.setText(title);
		ImageLoader.getInstance().displayImage(thumbUrl, mThumb);
		mThumb.setVisibility(View.VISIBLE);
		mStart.setVisibility(View.VISIBLE);
	}

	private void play() {
		if (sPlaying != null && sPlaying != this) {
			sPlaying.release();
		}
		if (!mPrepared) {
			mVideoView.setVideoPath(mUrl);
			mPrepared = true;
		}
		mThumb.setVisibility(View.GONE);
		mStart.setVisibility(View.GONE);
		mVideoView.start();
		sPlaying = this;
	}

	private void release() {
		mVideoView.stopPlayback();
		mPrepared = false;
		mThumb.setVisibility(View.VISIBLE);
		mStart.setVisibility(View.VISIBLE);
	}

	/** Stops the video that plays, if any, and shows its cover again. */
	public static void releaseAllVideos() {
		if (sPlaying != null) {
			sPlaying.release();
			sPlaying = null;
		}
	}
}
