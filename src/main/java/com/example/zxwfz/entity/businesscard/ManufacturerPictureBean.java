package com.example.zxwfz.entity.businesscard;

/**
 * One product picture with its caption, built from CardDetailBean.DataBean.
 */
public class ManufacturerPictureBean {
    /**
     * One picture path and its caption, kept together as a pair.
     */
    private String pic;
    private String text;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
