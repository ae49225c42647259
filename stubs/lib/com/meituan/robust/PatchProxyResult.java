/*
 * Stand-in for the Robust hot-patch library (com.meituan.robust.PatchProxyResult); not the real library.
 * Written from the app's calls only. No patch is ever loaded: every instrumented method runs
 * its own body.
 */
package com.meituan.robust;

public class PatchProxyResult {
    /** True only when a patch handled the call; then {@link #result} is its answer. */
    public boolean isSupported;
    public Object result;
}
