/*
 * Stand-in for the Robust hot-patch library (com.meituan.robust.PatchProxy); not the real library.
 * Written from the app's calls only. No patch is ever loaded: every instrumented method runs
 * its own body.
 */
package com.meituan.robust;

/**
 * Asked by every instrumented method whether a patch handles the call. No patch is loaded, so
 * every call is reported as not handled and the method's own body runs.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        result.isSupported = isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodNumber,
                paramsClassTypes, returnType);
        if (result.isSupported) {
            result.result = accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber,
                    paramsClassTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        // No patch can be loaded here, so nothing is ever redirected.
        return false;
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return null;
    }
}
