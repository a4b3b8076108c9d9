// Stand-in for the analytics SDK's ContentViewEvent: the viewed content's name, type and id.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    private String contentName;
    private String contentType;
    private String contentId;

    public ContentViewEvent putContentName(String name) { contentName = name; return this; }
    public ContentViewEvent putContentType(String type) { contentType = type; return this; }
    public ContentViewEvent putContentId(String id) { contentId = id; return this; }

    @Override
    public String toString() { return "name=" + contentName + " type=" + contentType + " id=" + contentId; }
}
