/*
 * A custom ad button that inflates its own layout and switches between a plain tip view and a
 * progress view with a label and a left or right icon. Callers pick a look with setStatus codes 0
 * to 12 and feed download progress through setProgress. The first setProgress call applies status
 * 3, later calls show a percentage, and 99 or 100 switches to status 5. The startDownLoad flag is
 * the only state kept between calls; setStartDownLoad(false) makes the next setProgress apply
 * status 3 again. showProgress fades the progress view in, and setText overrides the label until
 * the next status or progress update.
 */
package com.fentedor.idiom.controller.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedor.idiom.R;

import java.util.Locale;

public class VideoADButton extends RelativeLayout {
    public TextView tipView;
    public TextView statusText;
    public ImageView leftImage;
    public ImageView rightImage;
    public ProgressBar progressBar;
    public RelativeLayout mainLayout;
    public RelativeLayout progressLayout;
    /**
     * Set once setProgress has applied the downloading look, so later updates only change the bar
     * and the label.
     */
    public boolean startDownLoad=false;
    public VideoADButton(Context context) {
        this(context,null);
    }

    public VideoADButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with this view as the attached parent; the findViewById lookups
        // below depend on it running first and return null for any id the layout lacks.
        LayoutInflater.from(getContext()).inflate(R.layout.video_ad_button_layout, this, true);
        mainLayout = findViewById(R.id.main_layout);
        progressLayout = findViewById(R.id.progress_layout);

        tipView=findViewById(R.id.tip_text);
        statusText=findViewById(R.id.status_text);
        leftImage=findViewById(R.id.left_image);
        rightImage=findViewById(R.id.right_image);
        progressBar=findViewById(R.id.progress_bar);
    }

    /**
     * Hides the tip text and fades the progress view from transparent to opaque over 1000 ms;
     * mainLayout's visibility is left as it was.
     */
    public void showProgress(){
        tipView.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        alphaAnimation.setDuration(1000);
        progressLayout.startAnimation(alphaAnimation);
    }

    public void setProgress(int progress){
        // The first update after the flag is cleared applies status 3, which fills the bar to 100
        // and sets a fixed label; the next two lines then overwrite both with the real value, so
        // this call must come before them.
        if(!startDownLoad){
            startDownLoad =true;
            setStatus(3);
        }
        progressBar.setProgress(progress);
        // For example, progress 42 gives the label 下载42%, because %% prints a literal percent
        // sign.
        statusText.setText(String.format(Locale.CHINA,"下载%s%%",progress));
        // Both 99 and 100 count as finished: status 5 refills the bar to 100 and shows the install
        // label and icon. Any other value, including one above 100, keeps the percentage label.
        if(progress == 99||progress==100){
            setStatus(5);
        }
    }


    /**
     * Clearing the flag makes the next setProgress apply status 3 again before it shows the
     * percentage.
     */
    public void setStartDownLoad(boolean startDownLoad) {
        this.startDownLoad = startDownLoad;
    }

    /**
     * Code 0 shows the main view with a view-details tip and hides the progress view; codes 1 to
     * 12 hide the main view and show the progress view. Codes 1 and 8 to 12 use the grey bar
     * drawable with #8E8E8E text, and codes 2 to 7 use the other drawable with white text. Codes 4
     * and 9 keep the bar's current value, and every other code from 1 to 12 fills it to 100. Any
     * other code only makes the tip visible.
     */
    public void setStatus(int status){
        tipView.setVisibility(VISIBLE);
        switch (status){
            case 0://0 查看详情
                mainLayout.setVisibility(VISIBLE);
                progressLayout.setVisibility(GONE);
                tipView.setText("查看详情");
                break;
            // Cases 1, 3 to 6 and 9 to 11 show the left icon and hide the right one; cases 2, 7, 8
            // and 12 do the reverse.
            case 1://1 立即下载
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("立即下载");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.download_start);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad_grey));
                statusText.setTextColor(Color.parseColor("#8E8E8E"));
                break;
            case 2://2 查看详情
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("查看详情");
                leftImage.setVisibility(GONE);
                rightImage.setVisibility(VISIBLE);
                rightImage.setImageResource(R.mipmap.detail_jump);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            // Status 3 keeps the immediate-download label; when setProgress reaches it, that label
            // and the full bar are replaced at once by the percentage.
            case 3://3 下载中
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("立即下载");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.download_pause);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            // The bar value is not reset here, so it stays where the last update left it, for
            // example at 37 if that was the last progress value.
            case 4://4 继续下载
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                statusText.setText("继续下载");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.download_pause);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 5://5 下载完成
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("开始安装");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.install);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 6://6 打开应用
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("打开应用");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.install);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 7://7 立即预约
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("立即预约");
                leftImage.setVisibility(GONE);
                rightImage.setVisibility(VISIBLE);
                rightImage.setImageResource(R.mipmap.detail_jump);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 8://8 查看详情
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("查看详情");
                leftImage.setVisibility(GONE);
                rightImage.setVisibility(VISIBLE);
                rightImage.setImageResource(R.mipmap.detail_jump_grey);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad_grey));
                statusText.setTextColor(Color.parseColor("#8E8E8E"));
                break;
            // Grey counterpart of status 4 that also keeps the current bar value, but uses the
            // start icon.
            case 9://9 继续下载
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                statusText.setText("继续下载");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.download_start);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad_grey));
                statusText.setTextColor(Color.parseColor("#8E8E8E"));
                break;
            case 10://10 开始安装
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("开始安装");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.install_grey);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad_grey));
                statusText.setTextColor(Color.parseColor("#8E8E8E"));
                break;
            case 11://11 打开应用
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("打开应用");
                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
                leftImage.setImageResource(R.mipmap.install_grey);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad_grey));
                statusText.setTextColor(Color.parseColor("#8E8E8E"));
                break;
            case 12://12 立即预约
                mainLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressBar.setProgress(100);
                statusText.setText("立即预约");
                leftImage.setVisibility(GONE);
                rightImage.setVisibility(VISIBLE);
                rightImage.setImageResource(R.mipmap.detail_jump_grey);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_video_ad_grey));
                statusText.setTextColor(Color.parseColor("#8E8E8E"));
                break;

        }
    }

   /**
    * Replaces only the label; the next setStatus or setProgress call overwrites it.
    */
   public void setText(String text){
       statusText.setText(text);
   }
}
