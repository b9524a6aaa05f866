package com.dalteto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.dalteto.imagehelper.NetImageView;

public class Toasty {
    /**
     * The toast built by the most recent create call, kept so that the next call can cancel it.
     */
    private static Toast lastToast;

    private Toasty() {
    }

    /**
     * Builds the toast but does not show it. The "style" bundle must be present, because every
     * update helper reads from it without a null check. updateRootView has to run before
     * updateImageView, since the icon branch replaces the root padding that updateRootView sets.
     */
    public static Toast create(Context context, Bundle props) {
      Bundle style = props.getBundle("style");
        Toast toast = Toast.makeText(context, "", getToastDuration(props));
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        updateRootView(style,layout);
        updateImageView(props,style, layout);
        updateTextView(props,style, layout);
        toast.setView(layout);
        setToastGravity(props,toast);
        // Cancelling the previous toast means that only the newest one stays on screen, even if
        // the older one is still showing.
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
        return toast;
    }

    private static void updateRootView(Bundle style, View layout) {
        LinearLayout rootView = layout.findViewById(R.id.toast_root);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //背景色
        String backgroundColor = style.getString("backgroundColor","#323232");
        drawable.setColor(Color.parseColor(backgroundColor));
        //圆角
        double borderRadius = style.getDouble("borderRadius", 8);
        drawable.setCornerRadius((float) borderRadius);
        //透明度
        double opacity = style.getDouble("opacity", 0.95);
        // Maps opacity from 0 to 1 onto the drawable's 0 to 255 alpha range. For example, the
        // default 0.95 becomes (int) 242.25, which is 242.
        drawable.setAlpha((int)(opacity*255));
        rootView.setBackground(drawable);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setPadding(SizeUtils.dp2px(20),SizeUtils.dp2px(12),SizeUtils.dp2px(20),SizeUtils.dp2px(12));
        // Style lengths are given in dp and converted to pixels. For example, minWidth 100 becomes
        // dp2px(100).
        rootView.setMinimumWidth(SizeUtils.dp2px((float) style.getDouble("minWidth", 100)));
    }

    private static void updateImageView(Bundle data,Bundle style, View layout) {
        LinearLayout root = layout.findViewById(R.id.toast_root);
        NetImageView iconView = layout.findViewById(R.id.toast_icon);
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLp.width = SizeUtils.dp2px((float) style.getDouble("iconWidth", 42));
        iconLp.height = SizeUtils.dp2px((float) style.getDouble("iconHeight", 42));
        iconView.setLayoutParams(iconLp);

        String iconUrl = data.getString("iconUrl", "");
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            // With an icon, the vertical padding grows from 12dp to 20dp so that the icon and text
            // have even spacing on all sides.
            root.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(20), SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            iconView.setVisibility(View.VISIBLE);
            iconView.setNetImageUrl(iconUrl);
        }
    }

    private static void updateTextView(Bundle data,Bundle style, View layout) {
        TextView textView = layout.findViewById(R.id.toast_text);
        textView.setText(data.getString("message", ""));
        //文字字号
        double fontSize = style.getDouble("fontSize", 14);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) fontSize);
        //文字颜色
        String textColor = style.getString("textColor", "#ffffff");
        textView.setTextColor(Color.parseColor(textColor));
        //最大宽度
        double maxWidth = style.getDouble("maxWidth", 160);
        textView.setMaxWidth(SizeUtils.dp2px((float) maxWidth));
    }

    private static int getToastDuration(Bundle props){
        double duration = props.getDouble("duration", 0);
        // Only two toast lengths exist, so the millisecond value is just a threshold. For example,
        // 2000 or less (including a missing value, which reads as 0) gives LENGTH_SHORT, and 2500
        // gives LENGTH_LONG.
        return duration > 2000 ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
    }
    private static void setToastGravity(Bundle props, Toast toast){
         String gravity =  props.getString("position", "center");
         // Top and bottom are offset 60dp from the edge. A position other than the three listed
         // leaves the toast's default gravity unchanged.
         switch (gravity){
             case "center":toast.setGravity(Gravity.CENTER, 0,0);break;
             case "top":toast.setGravity(Gravity.TOP, 0,SizeUtils.dp2px(60));break;
             case "bottom":toast.setGravity(Gravity.BOTTOM, 0,SizeUtils.dp2px(60));break;
         }
    }
}
