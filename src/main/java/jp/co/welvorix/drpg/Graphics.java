/*
 * Draws a game's screen elements onto an Android SurfaceHolder canvas, scaling every position and
 * size from a grid unit `_gsize`. Most methods take coordinates in half-grid units (value times
 * `_gsize / 2` pixels), though some take full grid units or raw pixels. Bitmaps are treated as
 * drawn at 10 source pixels per grid cell (`SRC_GSIZE`) and are scaled either by destination
 * rectangles or by three precomputed matrices set in setGSize. Every draw call needs lock() to
 * have fetched the canvas first and unlock() afterwards to post the frame. The single Paint is
 * shared state: many methods change its color and style and do not all restore them.
 */
package jp.co.welvorix.drpg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;

public class Graphics {

	/**
	 * Pixels per grid cell in the source bitmaps; also used as a fixed pixel step for the stripe
	 * and inset sizes below.
	 */
	private static final int SRC_GSIZE = 10;
	private static final int FONTSIZELEN = 11;

	public static final int LINE_TYPE_GRAY = 0;
	public static final int LINE_TYPE_GREEN = 1;
	public static final int LINE_TYPE_BLUE = 2;
	public static final int LINE_TYPE_RED = 3;

	private Canvas _canvas;
	private Paint _paint;
	private SurfaceHolder _holder;
	/**
	 * Pixels per grid unit on screen; half of it is the unit used by most coordinate arguments.
	 */
	private int _gsize = 8;
	
	Resources _pResources;
	
	float _rsz_ratio_w = 0.1f;
	float _rsz_ratio_h = 0.1f;
	private Matrix _matrix;
	float _rsz_half_ratio_w = 0.05f;
	float _rsz_half_ratio_h = 0.05f;
	private Matrix _matrixHalf;
	float _rsz_mini_ratio_w = 0.025f;
	float _rsz_mini_ratio_h = 0.025f;
	private Matrix _matrixMini;
	
	/**
	 * Text sizes indexed 0..10 for setFontSize; they equal the index until setGSize rewrites them.
	 */
	private int[] _fontSize = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	private int _deafultAlpha;
	
	public Graphics(SurfaceHolder holder, Resources r) {
		_holder = holder;
		_pResources = r;
		_paint = new Paint();
		_paint.setAntiAlias(true);

		_matrix = new Matrix();
		_matrixHalf = new Matrix();
		_matrixMini = new Matrix();

	    // keep the paint's initial alpha for resetAlpha()
		_deafultAlpha= _paint.getAlpha();
		
	}

	/**
	 * postScale multiplies onto each matrix's current scale, so the scales are the product of
	 * every gsize*0.1 (and 0.05 and 0.025) passed so far; a single call after construction gives
	 * exactly those factors. The font table becomes gsize*i/2, e.g. gsize 8 gives index 3 = 12.
	 */
	public void setGSize(int gsize) {
		_gsize = gsize;
		_rsz_ratio_w = _gsize * 0.1f;
		_rsz_ratio_h = _gsize * 0.1f;
		_rsz_half_ratio_w = _gsize * 0.05f;
		_rsz_half_ratio_h = _gsize * 0.05f;
		_rsz_mini_ratio_w = _gsize * 0.025f;
		_rsz_mini_ratio_h = _gsize * 0.025f;

	    _matrix.postScale(_rsz_ratio_w, _rsz_ratio_h);
	    _matrixHalf.postScale(_rsz_half_ratio_w, _rsz_half_ratio_h);
	    _matrixMini.postScale(_rsz_mini_ratio_w, _rsz_mini_ratio_h);

		for(int i=0;i<FONTSIZELEN;i++){
			_fontSize[i] = _gsize * i / 2;
		}

	}

	public int getGSize() {
		return _gsize;
	}
	/**
	 * Converts half-grid units to pixels with integer division, e.g. gsize 8, size 5 gives 20.
	 */
	public int getSize(int size) {
		return _gsize * size / 2;
	}

	/**
	 * Must run before any draw method, since they all use `_canvas`.
	 */
	public void lock() {
		_canvas = _holder.lockCanvas();
	}

	/**
	 * Posts the canvas locked by lock(); the two calls must be paired.
	 */
	public void unlock() {
		_holder.unlockCanvasAndPost(_canvas);
	}

	public void setColor(int color) {
		_paint.setColor(color);
	}

	/**
	 * size must be 0..10 or the table lookup throws ArrayIndexOutOfBoundsException.
	 */
	public void setFontSize(int size) {
		_paint.setTextSize(_fontSize[size]);
	}
	public void setAlpha(int alpha) {
		_paint.setAlpha(alpha);
	}
	/**
	 * Restores the alpha the paint had at construction.
	 */
	public void resetAlpha(int alpha) {
		_paint.setAlpha(_deafultAlpha);
	}
	
	public int stringWidth(String str) {
		return (int)_paint.measureText(str);
	}
	/**
	 * Half-grid coordinates: gsize 8, x 2, w 4 gives left 8 px and right 24 px.
	 */
	public void fillRect(int x, int y, int w, int h) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawRect(new Rect(x * _gsize/2, y* _gsize/2, (x + w) * _gsize/2, (y + h) * _gsize / 2), _paint);
	}


	/**
	 * Same as fillRect but every argument is already in pixels.
	 */
	public void fillRect2(int x, int y, int w, int h) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawRect(new Rect(x, y, x + w, y + h), _paint);
	}
	/**
	 * Insets the half-grid rectangle by solid+1 pixels on the left and 2*solid pixels on the
	 * right; top and bottom are not inset.
	 */
	public void fillLabel1(int x, int y, int w, int h, int solid) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawRect(new Rect(x * _gsize/2 + solid+1, y* _gsize/2, (x + w) * _gsize/2 - solid * 2, (y + h) * _gsize / 2), _paint);
	}
	/**
	 * Center is in half-grid units; the radius is r half-units plus `size` extra pixels, with
	 * integer division before the float add.
	 */
	public void fillCircle(int x, int y, int r, float size) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawCircle(x * _gsize / 2, y * _gsize / 2, (float)((_gsize * r / 2)) + size,_paint);
	}

	public void fillCircleHalf(int x, int y, int r, float size) {

		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawCircle(x * _gsize / 2, y * _gsize / 2, (float)((_gsize * r / 2)) + size,_paint);

	}

	/**
	 * The stroke is also shifted right by `size` pixels, and the style is put back to FILL so
	 * later fills are unaffected.
	 */
	public void drawCircle(int x, int y, int r, float size) {
		_paint.setStyle(Paint.Style.STROKE);
		_canvas.drawCircle(x * _gsize / 2 + size, y * _gsize / 2, (float)((_gsize * r / 2)) + size,_paint);
		_paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * The destination size is width/10*gsize, with the division first: a 32 px bitmap at gsize 8
	 * becomes 3*8 = 24 px wide.
	 */
	public void drawBitmapDst(Bitmap bmp, int x, int y) {
		Rect rect1 = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
	    Rect rect2 = new Rect(x*_gsize/2, y*_gsize/2, x*_gsize/2 + bmp.getWidth()/10*_gsize , y*_gsize/2 + bmp.getHeight()/10*_gsize);
	    _canvas.drawBitmap(bmp, rect1, rect2, _paint);
	}
	/**
	 * The position is multiplied by 10 in unscaled space, and the half matrix (gsize*0.05) maps it
	 * to x*gsize/2 on screen. Each 10 source pixels become half a grid unit.
	 */
	public void drawBitmapHalf(Bitmap bmp, int x, int y) {
		x = x * SRC_GSIZE;
		y = y * SRC_GSIZE;
	    int saveCount = _canvas.getSaveCount();
    	_canvas.save();
    	// create the BitmapDrawable
    	BitmapDrawable bmpDrawable 
				   			= new BitmapDrawable(_pResources, bmp);
		// set the BitmapDrawable's bounds
		bmpDrawable.setBounds(x, y
								, x + bmpDrawable.getBitmap().getWidth()
								, y + bmpDrawable.getBitmap().getHeight());
		_canvas.concat(_matrixHalf);
		bmpDrawable.draw(_canvas);
		// Restoring to the saved count removes the concat so later draws are not scaled.
		_canvas.restoreToCount(saveCount);
		
	}
	/**
	 * Position times 20 under the gsize*0.025 matrix again lands on x*gsize/2; the bitmap is drawn
	 * at a quarter grid unit per 10 source pixels.
	 */
	public void drawBitmapMini(Bitmap bmp, int x, int y) {
		x = x * SRC_GSIZE * 2;
		y = y * SRC_GSIZE * 2;
	    int saveCount = _canvas.getSaveCount();
    	_canvas.save();
    	// create the BitmapDrawable
    	BitmapDrawable bmpDrawable 
				   			= new BitmapDrawable(_pResources, bmp);
		// set the BitmapDrawable's bounds
		bmpDrawable.setBounds(x, y
								, x + bmpDrawable.getBitmap().getWidth()
								, y + bmpDrawable.getBitmap().getHeight());
		_canvas.concat(_matrixMini);
		bmpDrawable.draw(_canvas);
		_canvas.restoreToCount(saveCount);
		
	}
	
    /**
     * Grows the destination by `scale` pixels in each dimension, centered on the unscaled spot:
     * scale 4 moves the corner 2 px up and left and adds 4 px.
     */
    public void drawBitmapScale(Bitmap bmp, int x, int y, int scale){

        Rect rect1 = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        Rect rect2 = new Rect(x*_gsize/2 - scale/2, y*_gsize/2 - scale/2, x*_gsize/2 - scale/2+ (bmp.getWidth()/10*_gsize + scale), y*_gsize/2 - scale/2 + (bmp.getHeight()/10*_gsize + scale));
        _canvas.drawBitmap(bmp, rect1, rect2, _paint);

    }

	/**
	 * x*5 under the gsize*0.1 matrix gives x*gsize/2 pixels, and the bitmap is drawn at one grid
	 * unit per 10 source pixels.
	 */
	public void drawBitmap(Bitmap bmp, int x, int y) {
		x = x * SRC_GSIZE / 2;
		y = y * SRC_GSIZE / 2;
	    int saveCount = _canvas.getSaveCount();
    	_canvas.save();
    	// create the BitmapDrawable
    	BitmapDrawable bmpDrawable 
				   			= new BitmapDrawable(_pResources, bmp);
		// set the BitmapDrawable's bounds
		bmpDrawable.setBounds(x, y
								, x + bmpDrawable.getBitmap().getWidth()
								, y + bmpDrawable.getBitmap().getHeight());
		_canvas.concat(_matrix);
		bmpDrawable.draw(_canvas);
		_canvas.restoreToCount(saveCount);
		
	}



	/**
	 * The 1×1 matrix leaves the scale unchanged, so the bitmap keeps its pixel size and the
	 * position is in full grid units (x*gsize).
	 */
	public void drawBitmapScale2(Bitmap bmp, int x, int y,int scale) {

		float ratio_w;
		float ratio_h;

        ratio_w = 1f;
        ratio_h = 1f;

		x = x * _gsize;
		y = y * _gsize;
	    int saveCount = _canvas.getSaveCount();
		Matrix matrix = new Matrix();
	    _canvas.save();

	    matrix.postScale(ratio_w,ratio_h);
  	
    	// create the BitmapDrawable
    	BitmapDrawable bmpDrawable 
				   			= new BitmapDrawable(_pResources, bmp);
		
    	// set the BitmapDrawable's bounds
		bmpDrawable.setBounds(x, y
								, x + bmpDrawable.getBitmap().getWidth()
								, y + bmpDrawable.getBitmap().getHeight());
	
		_canvas.concat(matrix);

		bmpDrawable.draw(_canvas);

		_canvas.restoreToCount(saveCount);
		
	}

	/**
	 * Source is in 10-pixel cells and destination in half-grid units, sharing w and h: sx 1, w 2
	 * takes source pixels 10..30 and, at gsize 8 with x 4, draws them at 16..24.
	 */
	public void drawClip(Bitmap bmp, int sx, int sy, int w, int h, int x, int y) {
		Rect src, dst;
		src = new Rect(sx * SRC_GSIZE, sy * SRC_GSIZE,
				(sx + w) * SRC_GSIZE, (sy + h) * SRC_GSIZE );
		dst = new Rect(x * _gsize / 2, y * _gsize / 2,
				(x + w) * _gsize / 2, (y + h) * _gsize / 2);
		_canvas.drawBitmap(bmp, src, dst, _paint);
	}

	/**
	 * Same source as drawClip but the destination width and height are doubled.
	 */
	public void drawClipS(Bitmap bmp, int sx, int sy, int w, int h, int x, int y) {
		Rect src, dst;
		src = new Rect(sx * SRC_GSIZE, sy * SRC_GSIZE,
				(sx + w) * SRC_GSIZE, (sy + h) * SRC_GSIZE );
		dst = new Rect(x * _gsize / 2, y * _gsize / 2,
				(x + w * 2) * _gsize / 2, (y + h * 2) * _gsize / 2);
		_canvas.drawBitmap(bmp, src, dst, _paint);
	}

	/**
	 * y sets the text baseline, in half-grid units.
	 */
	public void drawString(String str, int x, int y) {
		_canvas.drawText(str, x * _gsize / 2, y * _gsize / 2, _paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		_canvas.drawLine(_gsize * x1 / 2, _gsize * y1 / 2, _gsize * x2 / 2, _gsize * y2 /2, _paint);
	}
	public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawRoundRect(new RectF(_gsize * left / 2f, _gsize * top / 2f, _gsize * right / 2f, _gsize * bottom / 2f), _gsize * rx / 2f, _gsize * ry / 2f, _paint);
	}

	/**
	 * Fills the outer rounded rect with color1, then one inset by `select` pixels with color2,
	 * leaving a color1 border; the caller's color is restored.
	 */
	public void drawRoundRect2(float left, float top, float right, float bottom, float rx, float ry, int select, int color1, int color2) {
		int cl = _paint.getColor();
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(color1);
		_canvas.drawRoundRect(new RectF(_gsize * left / 2f, _gsize * top / 2f, _gsize * right / 2f, _gsize * bottom / 2f), _gsize * rx / 2f, _gsize * ry / 2f, _paint);
		_paint.setColor(color2);
		_canvas.drawRoundRect(new RectF(_gsize * left / 2f+select, _gsize * top / 2f+select, _gsize * right / 2f-select, _gsize * bottom / 2f-select), _gsize * rx / 2f, _gsize * ry / 2f, _paint);
		_paint.setColor(cl);
	}

	/**
	 * The bar spans 16 by 4 half-grid units and the fill length is persent% of gsize*8 px: at
	 * gsize 8 and 50 percent the fill is 32 px, drawn from left+2 to left+30.
	 */
	public void drawHpBar(float left, float top, int persent) {
		int cl = _paint.getColor();
		int color1 = MainView.HP_BAR_COLOR;
		int color2 = MainView.HP_BAR1_COLOR;
		int color3 = MainView.HP_BAR2_COLOR;
		int color4 = MainView.HP_BAR3_COLOR;
		int select1 = 2;
		float right = left + 16f;
		float bottom = top + 4f;
		float rx = _gsize * 2 / 2;
		float ry = _gsize * 2 / 2;
		float hpbar_len = _gsize * 16 / 2;
		float hp_len = (float)persent * hpbar_len / 100f;
		// integer division: height of one gradation band
		float grad = (4 * _gsize / 2 - 4) / 4;
		
		// A zero or negative percentage still gets a length, so the fill rectangle, inset by 2 px
		// at each end, has zero width instead of a negative one.
		if(hp_len <= 0) {
			hp_len = 4f;
		}
		else if(hp_len <= select1) {
			hp_len = 5f;
		}
		left =  _gsize * left / 2f;
		top = _gsize * top / 2f;
		right = _gsize * right / 2f;
		bottom = _gsize * bottom / 2f;
		// Keeps corner radii positive when gsize is 0.
		rx = (rx > 0) ? rx : 1;
		ry = (ry > 0) ? ry : 1;
		
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(MainView.HP_BAR_SOLID_COLOR);

		_canvas.drawRoundRect(new RectF(left, top, right, bottom), rx, ry, _paint);
		_paint.setColor(MainView.HP_COLOR);
		_canvas.drawRoundRect(new RectF(left + select1, top + select1, right - select1, bottom - select1)
								, rx, ry, _paint);

		// Above 60 percent the normal colors stay; 31..60 use the weak set and 30 or less the
		// danger set.
		if(persent <= 60) {
			if(persent > 30) {
				color1 = MainView.HP_BAR_WEAK_COLOR;
				color2 = MainView.HP_BAR1_WEAK_COLOR;
				color3 = MainView.HP_BAR2_WEAK_COLOR;
				color4 = MainView.HP_BAR3_WEAK_COLOR;
			}
			else {
				color1 = MainView.HP_BAR_DANGER_COLOR;
				color2 = MainView.HP_BAR1_DANGER_COLOR;
				color3 = MainView.HP_BAR2_DANGER_COLOR;
				color4 = MainView.HP_BAR3_DANGER_COLOR;
			}
		}
		_paint.setColor(color1);
		_canvas.drawRect(new RectF(left + select1, top + select1, left + hp_len - select1, bottom - select1), _paint);
		// Top band in color2 and bottom band (3*grad to 4*grad) in color4 shade the base fill.
		if(grad > 0) {
			_paint.setColor(color2);
			_canvas.drawRect(new RectF(left + select1, top + select1, left + hp_len - select1, top + select1 + grad), _paint);
			_paint.setColor(color4);
			_canvas.drawRect(new RectF(left + select1, top + 3*grad + select1, left + hp_len - select1, top + 4*grad + select1), _paint);
		}
		_paint.setColor(cl);
	}
	/**
	 * Like drawHpBar but with caller-given width and height in half-grid units, a 3 px frame
	 * inset, and a further 3 px horizontal inset for the fill.
	 */
	public void drawTownBar(float left, float top, float width, float height, int persent) {
		int cl = _paint.getColor();
		int color1 = MainView.HP_BAR_COLOR;
		int color2 = MainView.HP_BAR1_COLOR;
		int color3 = MainView.HP_BAR2_COLOR;
		int color4 = MainView.HP_BAR3_COLOR;
		int select1 = 3;
		int select2 = 3;
		float right = left + width;
		float bottom = top + height;
		float rx = height / 2f * _gsize / 2f;
		float ry = height / 2f * _gsize / 2f;
		float hpbar_len = _gsize * width / 2f;
		float hp_len = (float)persent * hpbar_len / 100f;
		// Float division, so bands can be fractional: height 4 at gsize 8 gives (16-6)/4 = 2.5 px.
		float grad = ((float)_gsize * height / 2f - 6f) / 4f; 

		if(hp_len <= 0) {
			hp_len = 6f;
		}
		else if(hp_len <= select1) {
			hp_len = 7f;
		}
		left =  _gsize * left / 2f;
		top = _gsize * top / 2f;
		right = _gsize * right / 2f;
		bottom = _gsize * bottom / 2f;
		rx = (rx > 0) ? rx : 1;
		ry = (ry > 0) ? ry : 1;
		
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(MainView.HP_BAR_SOLID_COLOR);

		_canvas.drawRoundRect(new RectF(left, top, right, bottom), rx, ry, _paint);
		_paint.setColor(MainView.HP_COLOR);
		_canvas.drawRoundRect(new RectF(left + select1, top + select1, right - select1, bottom - select1)
								, rx, ry, _paint);
		
		color1 = MainView.HP_BAR_WEAK_COLOR;
		color2 = MainView.HP_BAR1_WEAK_COLOR;
		color3 = MainView.HP_BAR2_WEAK_COLOR;
		color4 = MainView.HP_BAR3_WEAK_COLOR;
		_paint.setColor(color1);
		_canvas.drawRect(new RectF(left + select1 + select2, top + select1, left + hp_len - select1 - select2, bottom - select1), _paint);
		if(grad > 0) {
			_paint.setColor(color2);
			_canvas.drawRect(new RectF(left + select1 + select2, top + select1, left + hp_len - select1 - select2, top + 1 * grad+ select1), _paint);
			_paint.setColor(color1);
			_canvas.drawRect(new RectF(left + select1, top + select1 + 1 * grad, left + hp_len - select1 - select2, top + 3 * grad+ select1), _paint);
			_paint.setColor(color4);
			_canvas.drawRect(new RectF(left + select1 + select2, top + select1 + 3 * grad, left + hp_len - select1 - select2, top + 4 * grad + select1), _paint);
		}
		// Above 90 percent an extra middle-band strip fills the 3 px gap at the right end of the
		// fill.
		if(persent > 90) {
			_paint.setColor(color1);
			_canvas.drawRect(new RectF(left + hp_len - select1 - select2, top + select1 + 1 * grad, left + hp_len - select1, top + 3 * grad+ select1), _paint);
		}

		_paint.setColor(cl);
	}

	/**
	 * The position is in half-grid units but width and height are raw pixels.
	 */
	public void drawTrueRect(float left, float top, float width, float height) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawRect(new RectF(_gsize * left / 2f, _gsize * top / 2f, _gsize * left / 2f + width, _gsize * top / 2f + height), _paint);
		
	}
	
	public void drawRect(float left, float top, float right, float bottom) {
		_paint.setStyle(Paint.Style.FILL);
		_canvas.drawRect(new RectF(_gsize * left / 2f, _gsize * top / 2f, _gsize * right / 2f, _gsize * bottom / 2f), _paint);
		
	}
	/**
	 * Square-cornered version of drawRoundRect2: color1 border `select` px wide around color2,
	 * with the color restored.
	 */
	public void drawRect2(float left, float top, float right, float bottom, int select, int color1, int color2) {
		int cl = _paint.getColor();
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(color1);
		_canvas.drawRect(new RectF(_gsize * left / 2f, _gsize * top / 2f, _gsize * right / 2f, _gsize * bottom / 2f), _paint);
		_paint.setColor(color2);
		_canvas.drawRect(new RectF(_gsize * left / 2f+select, _gsize * top / 2f+select, _gsize * right / 2f-select, _gsize * bottom / 2f-select), _paint);
		_paint.setColor(cl);
		
	}
	/**
	 * Draws the frame twice, the second one unit smaller, then a size-by-size square offset one
	 * unit up and left at each of the four corners, each as an outer and an inner drawRect2.
	 */
	public void drawLogWin1(int x, int y, int w, int h, int color1, int color2, int select1, int size) {
		drawRect2(x, y, x+w, y+h, select1, color1, color2);
		drawRect2(x+1, y+1, x+1+w-2, y+1+h-2, select1, color1, color2);

		int xx = x;
		int yy = y;
		drawRect2(xx - 1, yy - 1, xx - 1 + size, yy - 1 + size, select1, color1, color2);
		drawRect2(xx, yy, xx + size - 2, yy + size-2, select1, color1, color2);	
		xx = x;
		yy = y + h - 1;
		drawRect2(xx - 1, yy - 1, xx - 1 + size, yy - 1 + size, select1, color1, color2);
		drawRect2(xx, yy, xx + size - 2, yy + size-2, select1, color1, color2);
		xx = x + w - 1;
		yy = y;
		drawRect2(xx - 1, yy - 1, xx - 1 + size, yy - 1 + size, select1, color1, color2);
		drawRect2(xx, yy, xx + size - 2, yy + size-2, select1, color1, color2);
		xx = x + w - 1;
		yy = y + h - 1;
		drawRect2(xx - 1, yy - 1, xx - 1 + size, yy - 1 + size, select1, color1, color2);
		drawRect2(xx, yy, xx + size - 2, yy + size-2, select1, color1, color2);
	}

	/**
	 * Corner squares sit two units inside each corner and are drawn with fillRect, which leaves
	 * the paint color at color1.
	 */
	public void drawLogWin2(int x, int y, int w, int h, int color1, int color2, int select1, int size) {
		drawRect2(x, y, x+w, y+h, select1, color1, color2);
		drawRect2(x+1, y+1, x+1+w-2, y+1+h-2, select1, color1, color2);

		int xx = x+2;
		int yy = y+2;
		setColor(color1);
		fillRect(xx, yy, size, size);	
		xx = x+2;
		yy = y - 2 + h - 1;
		fillRect(xx, yy, size, size);
		xx = x - 2 + w - 1;
		yy = y + 2;
		fillRect(xx, yy, size, size);
		xx = x - 2 + w - 1;
		yy = y - 2 + h - 1;
		fillRect(xx, yy, size, size);

	}
	
	/**
	 * Draws the gray stripe whatever lineType is; it matches drawHardLine with LINE_TYPE_GRAY.
	 */
	public void drawHardLineGray(int y, int lineType) {
		int r=0, g=0, b=0;
		int w = _gsize * 80;
		r = 198; g = 203; b = 206;

		_paint.setStyle(Paint.Style.FILL);
		setColor(Color.rgb(r, g, b));
		// Five stripes, each SRC_GSIZE/5 = 2 px, make a 10 px band at y full grid units, 80 grid
		// units wide; the stripe heights do not scale with gsize.
		_canvas.drawRect(new Rect(0, _gsize * y, w, _gsize * y + SRC_GSIZE / 5), _paint);
		setColor(Color.rgb(r - 13, g - 11, b - 9));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE / 5, w, _gsize * y + SRC_GSIZE *  2 / 5), _paint);
		setColor(Color.rgb(r - 45, g - 36, b - 30));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE *  2 / 5, w, _gsize * y + SRC_GSIZE *  3 / 5), _paint);
		setColor(Color.rgb(r - 77, g - 62, b - 50));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE *  3 / 5, w, _gsize * y + SRC_GSIZE * 4 / 5), _paint);
		setColor(Color.rgb(r - 25, g - 21, b - 17));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE * 4 / 5, w, _gsize * y + SRC_GSIZE * 5 / 5), _paint);
	}

	/**
	 * A lineType other than the four constants keeps the base color 0,0,0.
	 */
	public void drawHardLine(int y, int lineType) {
		int r=0, g=0, b=0;
		int w = _gsize * 80;
		if(lineType == LINE_TYPE_GRAY) {
			r = 198; g = 203; b = 206;
		}
		else if(lineType == LINE_TYPE_GREEN) {
			r = 85; g = 144; b = 99;
		}
		else if(lineType == LINE_TYPE_BLUE) {
			r = 85; g = 99; b = 144;
		}
		else if(lineType == LINE_TYPE_RED) {
			r = 144; g = 85; b = 99;
		}

		_paint.setStyle(Paint.Style.FILL);
		setColor(Color.rgb(r, g, b));
		_canvas.drawRect(new Rect(0, _gsize * y, w, _gsize * y + SRC_GSIZE / 5), _paint);
		// The offsets darken the next three stripes progressively and lighten the last one partway
		// back, giving a beveled look.
		setColor(Color.rgb(r - 13, g - 11, b - 9));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE / 5, w, _gsize * y + SRC_GSIZE *  2 / 5), _paint);
		setColor(Color.rgb(r - 45, g - 36, b - 30));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE *  2 / 5, w, _gsize * y + SRC_GSIZE *  3 / 5), _paint);
		setColor(Color.rgb(r - 77, g - 62, b - 50));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE *  3 / 5, w, _gsize * y + SRC_GSIZE * 4 / 5), _paint);
		setColor(Color.rgb(r - 25, g - 21, b - 17));
		_canvas.drawRect(new Rect(0, _gsize * y + SRC_GSIZE * 4 / 5, w, _gsize * y + SRC_GSIZE * 5 / 5), _paint);
	}

	/**
	 * Concentric circles of radius gsize/2 plus 5, 4, 2 and 1 px alternate two colors to form
	 * rings; the paint is left at GOLD_ITEM1_COLOR.
	 */
	public void drawGold(int x, int y) {
		setColor(MainView.GOLD_ITEM2_COLOR);
		fillCircle(x, y, 1, 5);
		setColor(MainView.GOLD_ITEM1_COLOR);
		fillCircle(x, y, 1, 4);
		setColor(MainView.GOLD_ITEM2_COLOR);
		fillCircle(x, y, 1, 2);
		setColor(MainView.GOLD_ITEM1_COLOR);
		fillCircle(x, y, 1, 1);
	}


	public void drawSilver(int x, int y) {
		setColor(MainView.SILVER_ITEM2_COLOR);
		fillCircle(x, y, 1, 5);
		setColor(MainView.SILVER_ITEM1_COLOR);
		fillCircle(x, y, 1, 4);
		setColor(MainView.SILVER_ITEM2_COLOR);
		fillCircle(x, y, 1, 2);
		setColor(MainView.SILVER_ITEM1_COLOR);
		fillCircle(x, y, 1, 1);
	}
	/**
	 * Layers offset rectangles at 2, 4, 6, 8 and 10 px insets in half-grid space, then a gray
	 * gradient, to draw a framed slot; `select` other than 0 switches the face color.
	 */
	public void drawInventry(int x, int y, int w, int h, int select) {
		_paint.setStyle(Paint.Style.FILL);
		setColor(MainView.WINDOW_STYLE_E03_COLOR);
		_canvas.drawRect(new Rect(x * _gsize / 2, y * _gsize / 2, (x + w) * _gsize / 2, (y + h) * _gsize / 2), _paint);
		setColor(MainView.WINDOW_STYLE_E04_COLOR);
		_canvas.drawRect(new Rect(x * _gsize / 2 + SRC_GSIZE/5, y * _gsize / 2 + SRC_GSIZE/5, (x + w) * _gsize / 2 - SRC_GSIZE/5, (y + h) * _gsize / 2 - SRC_GSIZE/5), _paint);
		setColor(MainView.WINDOW_STYLE_E04_COLOR);
		_canvas.drawRect(new Rect(x * _gsize / 2, y * _gsize / 2, (x + w) * _gsize / 2 - SRC_GSIZE/5, (y + h) * _gsize / 2 - SRC_GSIZE/5), _paint);
		setColor(MainView.WINDOW_STYLE_E03_COLOR);
		_canvas.drawRect(new Rect(x * _gsize / 2, y * _gsize / 2, (x + w) * _gsize / 2 - SRC_GSIZE*2/5, (y + h) * _gsize / 2 - SRC_GSIZE*2/5), _paint);
		setColor(MainView.WINDOW_STYLE_E01_COLOR);
		if(select == 0)
			setColor(MainView.WINDOW_STYLE_E01_COLOR);
		else
			setColor(MainView.WINDOW_STYLE_E08_COLOR);
		_canvas.drawRect(new Rect(x * _gsize / 2, y * _gsize / 2, (x + w) * _gsize / 2 - SRC_GSIZE*2/5, (y + h) * _gsize / 2 - SRC_GSIZE*3/5), _paint);
		setColor(MainView.WINDOW_STYLE_E02_COLOR);
		_canvas.drawRect(new Rect(x * _gsize / 2 + SRC_GSIZE*2/5, y * _gsize / 2 + SRC_GSIZE*2/5, (x + w) * _gsize / 2 - SRC_GSIZE*4/5, (y + h) * _gsize / 2 - SRC_GSIZE*5/5), _paint);

		// Number of gradient steps: gsize 8, h 10 gives (20 - 14)/2 = 3.
		int len = (_gsize * h/2 / 2 - SRC_GSIZE*7/5) / 2;
		int r = 41, g = 41, b = 41;
		// Each step lightens the gray by 2 per channel and moves the bottom edge 2 px further up;
		// the bottom is also lifted by a quarter of h times gsize, so the gradient fills the upper
		// part of the inner area.
		for(int i = 0; i < len; i++) {
			setColor(Color.rgb(r + i*2, g + i*2, b + i*2));
			_canvas.drawRect(new Rect(x * _gsize / 2 + SRC_GSIZE*2/5, y * _gsize / 2 + SRC_GSIZE*2/5, (x + w) * _gsize / 2 - SRC_GSIZE*4/5, (y + h) * _gsize / 2 - SRC_GSIZE*5/5 - i*2 - _gsize * h/2 / 2), _paint);
		}
	}

	/**
	 * Unlike the other rectangle methods, all coordinates and radii here are in full grid units
	 * (times gsize, not gsize/2).
	 */
	public void drawCommandButton(float left, float top, float right, float bottom, float rx, float ry, int select, int color1, int color2) {
		int cl = _paint.getColor();
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(color1);
		_canvas.drawRoundRect(new RectF(_gsize * left, _gsize * top, _gsize * right, _gsize * bottom), _gsize * rx, _gsize * ry, _paint);
		_paint.setColor(color2);
		_canvas.drawRoundRect(new RectF(_gsize * left+select, _gsize * top+select, _gsize * right-select, _gsize * bottom-select), _gsize * rx, _gsize * ry, _paint);
		// The caller's color is restored here, but the gradient loop below changes it again, so
		// the paint ends at the last gradient color.
		_paint.setColor(cl);
		
		float hight = bottom - top;
		// Number of steps is a quarter of the button height in pixels: height 2 at gsize 8 gives
		// 4.
		float len = _gsize * hight / 2f / 2f;
		int r = Color.red(color2);
		int g = Color.green(color2);
		int b = Color.blue(color2);
		// The increments add up, so after steps 0..3 each channel has risen by 0, 2, 6 and 12,
		// each capped at 255. Each rounded rect also loses 2i px from a bottom already lifted by
		// half the height.
		for(int i = 0; i < len; i++) {
			r += i*2;
			if(r > 255)
				r = 255;
			g += i*2;
			if(g > 255)
				g = 255;
			b += i*2;
			if(b > 255)
				b = 255;
			setColor(Color.rgb(r, g, b));
			_canvas.drawRoundRect(new RectF(_gsize * left+select, _gsize * top+select, _gsize * right-select, _gsize * bottom-select-i*2 - _gsize * hight / 2f), _gsize * rx, _gsize * ry, _paint);
		}
		
	}


}
