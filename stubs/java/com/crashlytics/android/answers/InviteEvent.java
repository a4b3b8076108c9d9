// Stand-in for the analytics SDK's InviteEvent: an invite with no details.
package com.crashlytics.android.answers;

public class InviteEvent {

    @Override
    public String toString() { return "invite"; }
}
