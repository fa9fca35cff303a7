/*
 * Shows used memory as a water level and, on click, asks Android to stop background processes and
 * reports how much was freed. Memory figures are in megabytes: the total comes from /proc/meminfo
 * and the available amount from ActivityManager, and percent stores the used share scaled to
 * maxLevel, where 10000 means full. initViews schedules a MemoryRefreshTask every minute, and a
 * clean schedules a CleanAnimationTask every millisecond on a second timer.
 */
package com.brinedor.launcher.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.view.BubbleTextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryClearWidget extends LinearLayout implements View.OnClickListener {

    private BubbleTextView nameView;

    Context context;

    ImageView backImage;
    ImageView waterLevelImage;

    final int stepCount = 1;
    final int stepFactor = 2;

    /**
     * Levels are in ten-thousandths: maxLevel is 10000, and the warning thresholds are 9000, 7000
     * and 4000, i.e. 90, 70 and 40 percent used.
     */
    final int levelScale = 10;
    final int maxLevel = levelScale * 1000;
    final int highWarnLevel = maxLevel * 9 / 10;
    final int midWarnLevel = maxLevel * 7 / 10;
    final int lowWarnLevel = maxLevel * 4 / 10;
    float waterHeight;

    long totalMemory = 0;
    /**
     * Used share of memory on the 0 to maxLevel scale, e.g. 7000 for 70 percent used.
     */
    int percent;
    TextView usedText;
    /**
     * Megabytes gained between the available-memory readings before and after a clean.
     */
    long freedMemory;
    int cleanCount = 0;

    int progress = 0;

    boolean ready, enabled = true, clickable = true;
    static boolean cleaning = false;
    Handler handler;

    Timer timer;
    Timer animTimer;
    TimerTask animTask;

    public MemoryClearWidget(Context context) {
        // This constructor doesn't call init, so no layout is inflated and no timer is created.
        super(context);
    }

    public MemoryClearWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryClearWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    final long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // MemoryInfo.availMem is in bytes; dividing by 1024*1024 gives whole megabytes, e.g.
        // 1,572,864,000 bytes gives 1500.
        return mi.availMem / (1024 * 1024);
    }

    final void showToast(String mainText, String saveMemory) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.memory_clear_toast, null);

        LinearLayout mainLayout = (LinearLayout) v
                .findViewById(R.id.memory_clear_ll);
        TextView mainTV = (TextView) v
                .findViewById(R.id.memory_show_info_tv);
        TextView saveMemoryTV = (TextView) v
                .findViewById(R.id.memory_save_num_tv);
        RelativeLayout warnLayout = (RelativeLayout) v
                .findViewById(R.id.memory_warn_rl);
        TextView warnTV = (TextView) v
                .findViewById(R.id.memory_warn_tv);

        // An empty saveMemory shows the warning layout with its text as inflated, "0M" shows the
        // warning with mainText in white, and anything else shows mainText and the amount in the
        // main layout.
        if (saveMemory.equals("")) {
            mainLayout.setVisibility(View.INVISIBLE);
            warnLayout.setVisibility(View.VISIBLE);
        } else if (saveMemory.equals("0M")) {
            mainLayout.setVisibility(View.INVISIBLE);
            warnLayout.setVisibility(View.VISIBLE);
            warnTV.setTextColor(Color.WHITE);
            warnTV.setText(mainText);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            warnLayout.setVisibility(View.INVISIBLE);
            mainTV.setText(mainText);
            saveMemoryTV.setText(saveMemory);
        }

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    private long getTotalMemory(Context context) {

        String path = "/proc/meminfo";// meminfo system文件所在路径
        String firstLine = "";
        String[] fields;
        long memoryKb = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            // The first line of /proc/meminfo has the form "MemTotal: <number> kB", so the second
            // whitespace-separated field is the total in kilobytes.
            firstLine = reader.readLine();// meminfo系统文件 第一行

            fields = firstLine.split("\\s+");
            for (String field : fields) {// 打印信息
                Log.i(firstLine, field + '\t');
            }

            // 将总内存从String类型转化成int
            memoryKb = Integer.parseInt(fields[1]);
            reader.close();

        } catch (IOException e) {
        }

        // Kilobytes to megabytes, e.g. 4,194,304 kB gives 4096; a read failure leaves 0.
        return memoryKb / 1024;
    }

    private void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            // The available memory before the kill is held here and replaced after the pause by
            // the gain.
            freedMemory = getAvailableMemory(this.context);
            for (int i = 0; i < processes.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = processes.get(i);
                String[] packageNames = appProcessInfo.pkgList;
                // Importance values above IMPORTANCE_VISIBLE mean less important processes;
                // only those are asked to stop.
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    for (int j = 0; j < packageNames.length; j++) {
                        am.killBackgroundProcesses(packageNames[j]);
                    }
                }
            }

            try {
                // Blocks the calling thread, the click handler's, for 50 ms before the second
                // reading.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            long availableNow = getAvailableMemory(this.context);
            // With 800 MB available before and 950 MB after, freedMemory is 150.
            freedMemory = availableNow - freedMemory;
            // Same scale as percent: with 4096 MB total and 950 MB available, progress is 10000 -
            // 9500000/4096 = 10000 - 2319 = 7681.
            progress = (int) (maxLevel - (maxLevel * availableNow) / totalMemory);

            // The animation task starts at once and repeats every millisecond, only when memory
            // wasn't already counted as fully used.
            if (percent != maxLevel) {
                animTimer = new Timer();
                animTask = new CleanAnimationTask(this);
                animTimer.schedule(animTask, 0, 1);
            }
        }
    }

    private void init() {
        com.flurry.android.FlurryAgent.logEvent("MemoryClearWidget");
        LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_widget, this, true);
        nameView = (BubbleTextView) findViewById(R.id.memory_clear_name);
        nameView.setCompoundDrawablePadding(0);
        setOnClickListener(this);

        handler = new MemoryLevelHandler(this);

        refreshMemory();
        initViews();
    }

    void refreshMemory() {
        totalMemory = getTotalMemory(this.context);
        // With 1229 MB available of 4096 MB, percent is 10000 - 12290000/4096 = 10000 - 3000 =
        // 7000.
        percent = (int) (maxLevel - (getAvailableMemory(this.context) * maxLevel)
                / totalMemory);
        ready = true;
    }

    void initViews() {
        backImage = (ImageView) findViewById(R.id.image_back);
        waterLevelImage = (ImageView) findViewById(R.id.image_waterlevel);
        usedText = (TextView) findViewById(R.id.current_used);

        timer = new Timer();
        // The refresh task runs immediately and then every 60 seconds.
        timer.schedule(new MemoryRefreshTask(this), 0, 60000);
    }

    /**
     * A widget moved to another page is detached and attached again; its refresh starts again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            initViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and nulling the refresh timer lets onAttachedToWindow recreate it through
        // initViews.
        timer.cancel();
        timer = null;
    }

    void updateWaterLevel() {
        // 5000 is the halfway level: the image moves by offset, a fraction of waterHeight, and
        // narrows to a circle's chord width at that distance from its centre. At 7000, factor is
        // -0.4, offset is -0.4 × waterHeight, the width scale is √(1 - 0.16) ≈ 0.917, and the
        // label reads 70%.
        float factor = (5000 - percent) / 5000.0F;
        float offset = factor * waterHeight;

        float widthScale = percent == 5000 ? 1 : (float) (Math
                .sqrt(waterHeight * waterHeight - offset
                        * offset) / waterHeight);
        waterLevelImage.setTranslationY(offset);
        waterLevelImage.setScaleX(widthScale);

        usedText.setText(Integer.toString(percent * 100 / maxLevel) + "%");
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until clickable is true again; CleanAnimationTask sets it back when it ends.
        if (clickable) {
            clickable = false;
            freedMemory = 0;
            cleanMemory(this.context);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
