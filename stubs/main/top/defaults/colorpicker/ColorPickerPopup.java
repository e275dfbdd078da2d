/* Stand-in for the ColorPicker library's ColorPickerPopup (top.defaults.colorpicker, not served by any registry here): a popup with a grid of colour swatches, optional brightness/alpha sliders, a preview and hex value, and OK/cancel. */
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class ColorPickerPopup {
    private static final int COLUMNS = 12;
    /** Saturation and value of the four hue rows. */
    private static final float[][] SHADES = {{1f, 1f}, {0.4f, 1f}, {1f, 0.6f}, {1f, 0.35f}};

    private final Context context;
    private final int initialColor;
    private final boolean enableBrightness;
    private final boolean enableAlpha;
    private final String okTitle;
    private final String cancelTitle;
    private final boolean showIndicator;
    private final boolean showValue;

    /** The swatch picked, and the slider values applied on top of it. */
    private int baseColor;
    private int brightness = 100;
    private int alpha = 255;
    private View indicator;
    private TextView value;

    private ColorPickerPopup(Builder builder) {
        context = builder.context;
        initialColor = builder.initialColor;
        enableBrightness = builder.enableBrightness;
        enableAlpha = builder.enableAlpha;
        okTitle = builder.okTitle;
        cancelTitle = builder.cancelTitle;
        showIndicator = builder.showIndicator;
        showValue = builder.showValue;
    }

    public void show(View parent, ColorPickerObserver observer) {
        baseColor = initialColor | 0xff000000;
        if (enableAlpha) {
            alpha = Color.alpha(initialColor);
        }
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);

        // 12 hues in four shades, then a row of greys from white to black.
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        for (int row = 0; row <= SHADES.length; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int color;
                if (row < SHADES.length) {
                    color = Color.HSVToColor(new float[]{column * 360f / COLUMNS, SHADES[row][0], SHADES[row][1]});
                } else {
                    int grey = 255 - column * 255 / (COLUMNS - 1);
                    color = Color.rgb(grey, grey, grey);
                }
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = 24 * dp;
                params.height = 24 * dp;
                params.setMargins(dp, dp, dp, dp);
                swatch.setLayoutParams(params);
                swatch.setOnClickListener(v -> {
                    baseColor = color;
                    update();
                });
                grid.addView(swatch);
            }
        }
        content.addView(grid);

        if (enableBrightness) {
            content.addView(slider(brightness, 100, progress -> brightness = progress));
        }
        if (enableAlpha) {
            content.addView(slider(alpha, 255, progress -> alpha = progress));
        }

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        indicator = new View(context);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(32 * dp, 32 * dp));
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        bottom.addView(indicator);
        value = new TextView(context);
        value.setPadding(8 * dp, 0, 8 * dp, 0);
        value.setVisibility(showValue ? View.VISIBLE : View.INVISIBLE);
        bottom.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button cancel = new Button(context);
        cancel.setText(cancelTitle);
        bottom.addView(cancel);
        Button ok = new Button(context);
        ok.setText(okTitle);
        bottom.addView(ok);
        content.addView(bottom);
        update();

        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        ok.setOnClickListener(v -> {
            popupWindow.dismiss();
            observer.onColorPicked(getColor());
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private SeekBar slider(int progress, int max, ProgressListener listener) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgress(progress);
                update();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return seekBar;
    }

    private int getColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        hsv[2] = hsv[2] * brightness / 100f;
        return Color.HSVToColor(alpha, hsv);
    }

    private void update() {
        int color = getColor();
        indicator.setBackgroundColor(color);
        value.setText(String.format(Locale.US, enableAlpha ? "#%08X" : "#%06X", enableAlpha ? color : color & 0xffffff));
    }

    private interface ProgressListener {
        void onProgress(int progress);
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.MAGENTA;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int initialColor) {
            this.initialColor = initialColor;
            return this;
        }

        public Builder enableBrightness(boolean enableBrightness) {
            this.enableBrightness = enableBrightness;
            return this;
        }

        public Builder enableAlpha(boolean enableAlpha) {
            this.enableAlpha = enableAlpha;
            return this;
        }

        public Builder okTitle(String okTitle) {
            this.okTitle = okTitle;
            return this;
        }

        public Builder cancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder showIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public Builder showValue(boolean showValue) {
            this.showValue = showValue;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }
}
