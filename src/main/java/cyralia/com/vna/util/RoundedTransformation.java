package cyralia.com.vna.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws the bitmap with rounded corners of the given radius, inset by
 * the given margin; outside the corners is transparent.
 */
public class RoundedTransformation implements Transformation {
    private final int mRadius;
    private final int mMargin;

    public RoundedTransformation(int radius, int margin) {
        this.mRadius = radius;
        this.mMargin = margin;
    }

    /**
     * The output keeps the source's size, and the margin becomes a transparent border. For a 100 x
     * 100 source with margin 4, the rounded rectangle spans 4 to 96 on both axes. The shader is
     * unscaled, so the margin crops the picture rather than shrinking it.
     */
    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(mMargin, mMargin, source.getWidth() - mMargin,
                source.getHeight() - mMargin), mRadius, mRadius, paint);
        // Picasso requires the input to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    /**
     * Picasso caches transformed bitmaps by this key, so it names every value that changes the
     * output.
     */
    @Override
    public String key() {
        return "rounded(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}
