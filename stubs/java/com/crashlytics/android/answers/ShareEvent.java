// Stand-in for the analytics SDK's ShareEvent: the shared content's type and id.
package com.crashlytics.android.answers;

public class ShareEvent {

    private String contentType;
    private String contentId;

    public ShareEvent putContentType(String type) { contentType = type; return this; }
    public ShareEvent putContentId(String id) { contentId = id; return this; }

    @Override
    public String toString() { return "type=" + contentType + " id=" + contentId; }
}
