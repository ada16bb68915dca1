package com.jallero.badyinvitation.model;

/**
 * One text of a poster: as the card server sends it (text, font file, colour, position as a
 * fraction of the poster's size) and as a text layer keeps its state. Absent values keep the
 * defaults below: full alpha, no shadow, no background.
 */
public class Text_info {
    String text;
    String font_family;
    /**
     * A string Color.parseColor must accept; PosterActivity writes edits back as #AARRGGBB.
     */
    String text_color;
    /**
     * Fractions of the poster's side: 0.25 on a 1080-pixel poster places the layer at 270.
     */
    float x_pos, y_pos;
    /**
     * Gson runs the implicit no-argument constructor, so these initial values survive keys the
     * reply leaves out.
     */
    int text_alpha = 100;
    int shadow_color;
    int shadow_prog;
    int bg_color;
    int bg_alpha = 255;
    /**
     * Kept as a string because it travels through the intent as bgDrawable.
     */
    String bg_drawable = "0";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public float getX_pos() {
        return x_pos;
    }

    public void setX_pos(float x_pos) {
        this.x_pos = x_pos;
    }

    public float getY_pos() {
        return y_pos;
    }

    public void setY_pos(float y_pos) {
        this.y_pos = y_pos;
    }

    public int getText_alpha() {
        return text_alpha;
    }

    public void setText_alpha(int text_alpha) {
        this.text_alpha = text_alpha;
    }

    public int getShadow_color() {
        return shadow_color;
    }

    public void setShadow_color(int shadow_color) {
        this.shadow_color = shadow_color;
    }

    public int getShadow_prog() {
        return shadow_prog;
    }

    public void setShadow_prog(int shadow_prog) {
        this.shadow_prog = shadow_prog;
    }

    public int getBgColor() {
        return bg_color;
    }

    public void setBgColor(int bg_color) {
        this.bg_color = bg_color;
    }

    public int getBgAlpha() {
        return bg_alpha;
    }

    public void setBgAlpha(int bg_alpha) {
        this.bg_alpha = bg_alpha;
    }

    public String getBgDrawable() {
        return bg_drawable;
    }

    public void setBgDrawable(String bg_drawable) {
        this.bg_drawable = bg_drawable;
    }
}
