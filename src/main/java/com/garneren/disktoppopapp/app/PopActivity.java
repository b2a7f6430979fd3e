/*
 * Shows a square popup of shortcut buttons centered on the screen, which grows in with a scale and
 * fade. A touch on the surrounding area, Back, or any button except the torch runs the reverse
 * animation. When that animation ends, the chosen button's action runs and the activity finishes.
 * The torch button instead toggles the LED in place and keeps the popup open. Its highlight
 * follows the stored LED state.
 */
package com.garneren.disktoppopapp.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.disktoppopapp.AppActivity;
import com.garneren.disktoppopapp.R;
import com.garneren.disktoppopapp.actions.ActionUtils;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

public class PopActivity extends Activity  implements View.OnClickListener{
	private LinearLayout popLayout;
	private View popView;
	/**
	 * Popup side length in pixels. prepareView sets it, and both animations use it as their pivot
	 * (w/2, h/2), so prepareView must run before startAnim.
	 */
	private int w ,h ;			
	/**
	 * Margin subtracted from the shorter screen side; for example, a 1080x1920 display gives a
	 * 980x980 popup.
	 */
	private final int step = 100;
	private final int  duration = 500;
	/**
	 * True while the close animation runs, so a second tap or Back does not start another one;
	 * onAnimationEnd clears it.
	 */
	private boolean isAniming = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prepareView fills w, h and popLayout, which startAnim needs.
		setContentView(prepareView());
		
		startAnim();
		// showLedOff takes true to clear the highlight, so the stored flag is negated and the
		// button is highlighted when the LED is on.
		showLedOff(!ShareDateUtils.isOpenLed(this));
	}
	
	private View prepareView(){
		popView = getLayoutInflater().inflate(R.layout.view_pop, null);
		initButtons();
		popView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		RelativeLayout contentView = new RelativeLayout(this);
		popLayout = new LinearLayout(this);
		TextView tv = new TextView(this);
		popLayout.addView(tv);
		popLayout.setBackgroundResource(R.drawable.bg_radio);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp;
		// In portrait the width is the shorter side; w and h both use it so the popup stays
		// square.
		if(dm.widthPixels < dm.heightPixels){
			w = dm.widthPixels - step;
			h = dm.widthPixels - step;
			lp = new RelativeLayout.LayoutParams(dm.widthPixels - step,dm.widthPixels - step);
		}else{
			w = dm.heightPixels - step;
			h = dm.heightPixels - step;
			lp = new RelativeLayout.LayoutParams(dm.heightPixels- step,dm.heightPixels - step);
		}
		popLayout.setLayoutParams(lp);
		popLayout.addView(popView);
		contentView.setGravity(Gravity.CENTER);
		contentView.addView(popLayout);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Id -1 matches no case in doActions, so closing this way runs no action.
				closeAnim(-1);
				return false;
			}
		});
		return contentView;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back starts the close animation instead of going through super.
			closeAnim(-1);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void startAnim(){
		AnimationSet set = new AnimationSet(false);
		// The pivot is the popup's center in its own coordinates, so it grows outward from the
		// middle.
		ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1,w/2, h/2);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		set.addAnimation(anim);
		set.addAnimation(alpha);
		set.setDuration(duration);
		popLayout.startAnimation(set);
	}
	
	/**
	 * id is the clicked button's view id, or -1 to close without an action.
	 */
	private void closeAnim(final int id){
		if(!isAniming){
			isAniming = true;
			AnimationSet set = new AnimationSet(false);
			ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0,w/2, h/2);
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			set.addAnimation(anim);
			set.addAnimation(alpha);
			set.setDuration(duration);
			set.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					isAniming = false;
					// The action runs only after the popup has shrunk away, and then the activity
					// finishes.
					doActions(id);
					
					popLayout.setVisibility(View.GONE);
					PopActivity.this.finish();
				}
			});
			
			popLayout.startAnimation(set);
		}
		
	}
	
	private void initButtons(){
		popView.findViewById(R.id.img_shoudian).setOnClickListener(this);
		popView.findViewById(R.id.img_calculator).setOnClickListener(this);
		popView.findViewById(R.id.img_delete).setOnClickListener(this);
		popView.findViewById(R.id.img_message).setOnClickListener(this);
		popView.findViewById(R.id.img_setting).setOnClickListener(this);
		popView.findViewById(R.id.img_phone).setOnClickListener(this);
		popView.findViewById(R.id.img_home).setOnClickListener(this);
		popView.findViewById(R.id.img_lock).setOnClickListener(this);
	}
	
	/**
	 * img_shoudian never reaches here because onClick handles it directly; the -1 from touches and
	 * Back falls to default.
	 */
	private void doActions(int id){
		switch (id) {
		case R.id.img_shoudian:
			break;
		case R.id.img_calculator:
			ActionUtils.calculator(this);
			break;
		case R.id.img_delete:
			
			break;
		case R.id.img_message:
			ActionUtils.sendMessage(this);
			break;
		case R.id.img_setting:
			ActionUtils.setting(this);
			break;
		case R.id.img_phone:
			ActionUtils.takePhone(this);
			break;
		case R.id.img_home:
			AppActivity.finshAllActivitys();
			ActionUtils.sendHome(this);
			break;
		case R.id.img_lock:
			ActionUtils.lock(this);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * true clears the torch button's highlight, false highlights it.
	 */
	private void showLedOff(boolean off){
		View view = popView.findViewById(R.id.img_shoudian);
		if(off){
			view.setBackgroundDrawable(null);
		}else{
			view.setBackgroundResource(R.drawable.bg_radio_left_top);
		}
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.img_shoudian){
			// flag is the state before the toggle. Passing it to showLedOff clears the highlight
			// when the LED was on. The LED is then set to !flag and that value is stored, so the
			// next tap reads the new state.
			boolean flag = ShareDateUtils.isOpenLed(this);
			showLedOff(flag);
			ActionUtils.changeLed(this,!flag);
			ShareDateUtils.saveOpenLed(this, !flag);
		}else{
			closeAnim(v.getId());
		}
		
	}

}
