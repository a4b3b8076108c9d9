// Stand-in for the crash-reporting SDK's Kit: the type of a part that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
