// Stand-in for SpinKit (not served here): five bars rising and falling in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.SpriteContainer;

public class Wave extends SpriteContainer {
    private static final int BARS = 5;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float barWidth = bounds.width() / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            float t = (phase() + i * 0.1f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            float height = bounds.height() * scale;
            float left = bounds.left + barWidth * (2 * i + 0.5f);
            float top = bounds.exactCenterY() - height / 2;
            canvas.drawRect(left, top, left + barWidth, top + height, paint);
        }
        // Redraws each frame while running; SpinKit instead drives the bars with animators.
        if (isRunning()) invalidateSelf();
    }
}
