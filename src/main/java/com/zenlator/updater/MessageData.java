package com.zenlator.updater;

public class MessageData {

    private String title;
    private String titleAr;
    private String text;
    private String textAr;
    private String timestamp;
    private String button;
    private String buttonAr;
    private String url;
    private boolean urgent = false;

    public MessageData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextAr() {
        return textAr;
    }

    public void setTextAr(String textAr) {
        this.textAr = textAr;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getButtonAr() {
        return buttonAr;
    }

    public void setButtonAr(String buttonAr) {
        this.buttonAr = buttonAr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isUrgent() { return urgent; }
}
