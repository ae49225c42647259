/*
 * Stand-in for the Robust hot-patch library (com.meituan.robust.ChangeQuickRedirect); not the real library.
 * Written from the app's calls only. No patch is ever loaded: every instrumented method runs
 * its own body.
 */
package com.meituan.robust;

/** The type of the {@code changeQuickRedirect} field of instrumented classes; no patch sets one. */
public interface ChangeQuickRedirect {
}
