// Stand-in for the app's copy of the AAChartCore-Android chart library (only AATools/
// AALinearGradientDirection survived in the sources). The library drew its charts in a WebView;
// this View draws the AAPie series of the model plainly on a Canvas: one slice per [name, value]
// row (a ring when innerSize is above 0%), the data labels beside the slices, the legend below
// when enabled; tapping a slice shows its tooltip (value + tooltipValueSuffix). The content
// description lists the slices.
package com.altador.common_resources.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.altador.common_resources.AAChartCoreLib.AAOptionsModel.AADataLabels;
import com.altador.common_resources.AAChartCoreLib.AAOptionsModel.AAPie;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AAChartView extends View {
    private static final int[] COLORS = {0xFF05E685, 0xFF1E90FF, 0xFFFFA500, 0xFFFF6347, 0xFF9370DB,
            0xFF20B2AA, 0xFFFFD700, 0xFF708090, 0xFFDA70D6, 0xFF8FBC8F};
    private static final Pattern PLACEHOLDER =
            Pattern.compile("\\{(point\\.name|point\\.y|point\\.percentage|series\\.name)(?::\\.(\\d+)f)?\\}");

    private static class Slice {
        String name;
        String seriesName;
        double value;
        double percentage;
        float start;
        float sweep;
        float innerFraction;
        AADataLabels dataLabels;
        int color;
    }

    private AAChartModel model;
    private final List<Slice> slices = new ArrayList<>();
    private int selected = -1;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float radius;

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        model = chartModel;
        selected = -1;
        slices.clear();
        StringBuilder description = new StringBuilder();
        if (chartModel != null && chartModel.series != null) {
            for (Object series : chartModel.series) {
                // Only AAPie entries of the series array are drawn; any other series object is
                // skipped and the model's chartType is never read, whereas the library hands every
                // series type to Highcharts to render.
                if (series instanceof AAPie) {
                    addPie((AAPie) series, description);
                }
            }
        }
        setContentDescription(description.toString());
        invalidate();
    }

    private void addPie(AAPie pie, StringBuilder description) {
        if (pie.data == null) {
            return;
        }
        List<Slice> pieSlices = new ArrayList<>();
        double total = 0;
        for (Object[] row : pie.data) {
            if (row == null || row.length < 2 || !(row[1] instanceof Number)) {
                continue;
            }
            Slice slice = new Slice();
            slice.name = String.valueOf(row[0]);
            slice.seriesName = pie.name;
            slice.value = ((Number) row[1]).doubleValue();
            slice.dataLabels = pie.dataLabels;
            slice.innerFraction = parseInnerSize(pie.innerSize);
            slice.color = COLORS[(slices.size() + pieSlices.size()) % COLORS.length];
            pieSlices.add(slice);
            total += Math.max(0, slice.value);
        }
        float start = 0;
        for (Slice slice : pieSlices) {
            slice.percentage = total > 0 ? Math.max(0, slice.value) * 100 / total : 0;
            slice.start = start;
            slice.sweep = (float) (slice.percentage * 3.6);
            start += slice.sweep;
        }
        if (description.length() == 0 && pie.name != null) {
            description.append(pie.name).append(':');
        }
        String suffix = model.tooltipValueSuffix != null ? model.tooltipValueSuffix : "";
        for (Slice slice : pieSlices) {
            description.append(' ').append(slice.name).append(' ').append(number(slice.value)).append(suffix).append(';');
        }
        slices.addAll(pieSlices);
    }

    private static float parseInnerSize(String innerSize) {
        if (innerSize == null || !innerSize.trim().endsWith("%")) {
            return 0;
        }
        try {
            float percent = Float.parseFloat(innerSize.trim().replace("%", ""));
            return Math.max(0, Math.min(100, percent)) / 100f;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (model == null) {
            return;
        }
        int background = Color.WHITE;
        // Color.parseColor takes "#rrggbb", "#aarrggbb" and a few colour names, so an "rgba(...)"
        // string or a gradient, which Highcharts would accept, throws here and leaves the
        // background white.
        if (model.backgroundColor != null) {
            try {
                background = Color.parseColor(model.backgroundColor);
            } catch (IllegalArgumentException ignored) {
                // an unknown colour leaves the background white
            }
        }
        canvas.drawColor(background);
        if (slices.isEmpty()) {
            return;
        }

        boolean legend = !Boolean.FALSE.equals(model.legendEnabled);
        float legendHeight = legend ? drawLegend(canvas, false) : 0;
        boolean labels = false;
        for (Slice slice : slices) {
            labels |= slice.dataLabels != null && Boolean.TRUE.equals(slice.dataLabels.enabled);
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight;
        radius = Math.min(width, height) / 2 * (labels ? 0.55f : 0.85f);
        centerX = getPaddingLeft() + width / 2;
        centerY = getPaddingTop() + height / 2;

        for (int i = 0; i < slices.size(); i++) {
            Slice slice = slices.get(i);
            float shift = i == selected ? dp(6) : 0;
            double mid = Math.toRadians(slice.start + slice.sweep / 2 - 90);
            float dx = (float) Math.cos(mid) * shift;
            float dy = (float) Math.sin(mid) * shift;
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            fillPaint.setColor(slice.color);
            canvas.drawArc(oval, slice.start - 90, slice.sweep, true, fillPaint);
            if (slice.innerFraction > 0) {
                fillPaint.setColor(background);
                canvas.drawCircle(centerX + dx, centerY + dy, radius * slice.innerFraction, fillPaint);
            }
        }
        if (labels) {
            drawDataLabels(canvas);
        }
        if (legend) {
            drawLegend(canvas, true);
        }
        if (selected >= 0 && selected < slices.size()) {
            drawTooltip(canvas, slices.get(selected));
        }
    }

    private void drawDataLabels(Canvas canvas) {
        List<RectF> drawn = new ArrayList<>();
        textPaint.setColor(0xFF333333);
        for (Slice slice : slices) {
            AADataLabels dataLabels = slice.dataLabels;
            if (dataLabels == null || !Boolean.TRUE.equals(dataLabels.enabled) || slice.sweep <= 0) {
                continue;
            }
            float size = dataLabels.style != null && dataLabels.style.fontSize != null ? dataLabels.style.fontSize : 11;
            textPaint.setTextSize(dp(size));
            String[] lines = labelText(dataLabels.format, slice).split("\n");
            double mid = Math.toRadians(slice.start + slice.sweep / 2 - 90);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float anchorX = centerX + cos * (radius + dp(12));
            float anchorY = centerY + sin * (radius + dp(12));
            float lineHeight = textPaint.getFontSpacing();
            float textWidth = 0;
            for (String line : lines) {
                textWidth = Math.max(textWidth, textPaint.measureText(line));
            }
            boolean right = cos >= 0;
            float left = right ? anchorX + dp(4) : anchorX - dp(4) - textWidth;
            float top = anchorY - lineHeight * lines.length / 2;
            RectF box = new RectF(left, top, left + textWidth, top + lineHeight * lines.length);
            if (!Boolean.TRUE.equals(dataLabels.allowOverlap)) {
                boolean overlaps = false;
                for (RectF other : drawn) {
                    overlaps |= RectF.intersects(box, other);
                }
                if (overlaps) {
                    continue;
                }
            }
            drawn.add(box);
            linePaint.setColor(slice.color);
            canvas.drawLine(centerX + cos * radius, centerY + sin * radius, anchorX, anchorY, linePaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], left, top + i * lineHeight - fm.ascent, textPaint);
            }
        }
    }

    /** Draws (or only measures) the legend rows at the bottom; returns their height. */
    private float drawLegend(Canvas canvas, boolean draw) {
        textPaint.setTextSize(dp(12));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xFF333333);
        float rowHeight = textPaint.getFontSpacing() + dp(4);
        float square = dp(10);
        float gap = dp(12);
        float maxX = getWidth() - getPaddingRight();
        float x = getPaddingLeft() + gap;
        int rows = 1;
        List<float[]> positions = new ArrayList<>();
        for (Slice slice : slices) {
            float entryWidth = square + dp(4) + textPaint.measureText(slice.name);
            if (x + entryWidth > maxX && x > getPaddingLeft() + gap) {
                rows++;
                x = getPaddingLeft() + gap;
            }
            positions.add(new float[]{x, rows - 1});
            x += entryWidth + gap;
        }
        float height = rows * rowHeight + dp(8);
        if (draw) {
            float top = getHeight() - getPaddingBottom() - height + dp(4);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            for (int i = 0; i < slices.size(); i++) {
                float[] position = positions.get(i);
                float rowTop = top + position[1] * rowHeight;
                fillPaint.setColor(slices.get(i).color);
                float squareTop = rowTop + (rowHeight - square) / 2;
                canvas.drawRect(position[0], squareTop, position[0] + square, squareTop + square, fillPaint);
                canvas.drawText(slices.get(i).name, position[0] + square + dp(4),
                        rowTop + (rowHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent, textPaint);
            }
        }
        return height;
    }

    private void drawTooltip(Canvas canvas, Slice slice) {
        String suffix = model.tooltipValueSuffix != null ? model.tooltipValueSuffix : "";
        String[] lines = {slice.name, (slice.seriesName != null ? slice.seriesName + ": " : "") + number(slice.value) + suffix};
        textPaint.setTextSize(dp(12));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = textPaint.getFontSpacing();
        float width = Math.max(textPaint.measureText(lines[0]), textPaint.measureText(lines[1]));
        float padding = dp(6);
        // The tooltip always sits at the top-left corner inside the padding, whereas Highcharts
        // places its tooltip next to the point it belongs to.
        float left = getPaddingLeft() + dp(8);
        float top = getPaddingTop() + dp(8);
        fillPaint.setColor(0xF0FFFFFF);
        RectF box = new RectF(left, top, left + width + 2 * padding, top + 2 * lineHeight + 2 * padding);
        canvas.drawRoundRect(box, dp(3), dp(3), fillPaint);
        linePaint.setColor(slice.color);
        canvas.drawRoundRect(box, dp(3), dp(3), linePaint);
        textPaint.setColor(0xFF333333);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left + padding, top + padding + i * lineHeight - fm.ascent, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slices.isEmpty() || radius <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            double distance = Math.sqrt(dx * dx + dy * dy);
            int hit = -1;
            if (distance <= radius) {
                float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360);
                for (int i = 0; i < slices.size(); i++) {
                    Slice slice = slices.get(i);
                    if (distance >= radius * slice.innerFraction && angle >= slice.start && angle < slice.start + slice.sweep) {
                        hit = i;
                    }
                }
            }
            selected = hit == selected ? -1 : hit;
            invalidate();
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The data label of a slice: format with its placeholders filled, <br> as a new line, other tags dropped. */
    private static String labelText(String format, Slice slice) {
        // Only {point.name}, {point.y}, {point.percentage} and {series.name}, each with an
        // optional ":.Nf", are filled in here; any other placeholder stays as literal text and
        // every HTML tag except <br> is removed, whereas Highcharts format strings reach any point
        // property and keep styling tags.
        String text = format != null ? format : "{point.name}";
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value;
            String decimals = matcher.group(2);
            switch (matcher.group(1)) {
                case "point.name":
                    value = slice.name;
                    break;
                case "series.name":
                    value = slice.seriesName != null ? slice.seriesName : "";
                    break;
                case "point.y":
                    value = decimals != null ? String.format(Locale.US, "%." + decimals + "f", slice.value) : number(slice.value);
                    break;
                default:
                    value = decimals != null ? String.format(Locale.US, "%." + decimals + "f", slice.percentage) : number(slice.percentage);
                    break;
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        String[] lines = out.toString().replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").split("\n");
        StringBuilder label = new StringBuilder();
        for (String line : lines) {
            if (label.length() > 0) {
                label.append('\n');
            }
            label.append(line.trim());
        }
        return label.toString();
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
