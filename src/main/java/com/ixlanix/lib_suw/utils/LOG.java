/*
 * Logs error-level messages only when the app is debuggable, tagged with the calling file name and
 * line number. E fills the shared static caller fields from a fresh stack trace before getTag
 * reads them.
 */
package com.ixlanix.lib_suw.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ixlanix.lib_suw.app.Latte;

/**
 * 用Log.e将上下文打印出来 省略你去寻找是哪个类的哪个函数
 */
public class LOG
{

    private static boolean isApkDebugable()
    {
        try
        {
            ApplicationInfo info = Latte.getApplication().getApplicationInfo();
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                return true;
        }
        catch (Exception e)
        {

        }
        return false;
    }

    static String className;

    static String methodName;

    static int lineNumber;

    public static void E(String msg)
    {
        if (isApkDebugable())
        {
            // Frame 0 is E itself, because the Throwable is created here, so getMethodNames reads
            // frame 1, the caller of E.
            StackTraceElement[] sts = new Throwable().getStackTrace();
            getMethodNames(sts);
            Log.e(getTag(), "------" + msg + "------");
        }
    }

    private static void getMethodNames(StackTraceElement[] sts)
    {
        className = sts[1].getFileName();
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    private static String getTag()
    {
        return new StringBuffer().append(className).append("  ").append(lineNumber).append("行").toString();
    }


}
