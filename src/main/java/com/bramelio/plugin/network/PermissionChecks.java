/*
 * Checks the app's environment before the plugin runs: whether the manifest declares a fixed set
 * of six permissions, whether a connected network is active, and whether the calling thread is
 * named main. The permission list is built once in the static block and is only read afterwards.
 */
package com.bramelio.plugin.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public final class PermissionChecks
{
    private static ArrayList permissions = new ArrayList();

    static
    {
        permissions.add("android.permission.INTERNET");
        permissions.add("android.permission.ACCESS_NETWORK_STATE");
        permissions.add("android.permission.CHANGE_NETWORK_STATE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.add("android.permission.ACCESS_WIFI_STATE");
    }

    /**
     * Counts how many required permissions appear among the manifest's requested ones, comparing
     * case-insensitively and stopping at the first match. A true result means all six are
     * declared; it says nothing about whether they are granted at runtime.
     */
    public static boolean hasRequiredPermissions(Activity activity)
    {
        PackageInfo packageInfo;
        try
        {
            PackageManager packageManager = activity.getPackageManager();
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            int num = 0;
            for (Object permission : permissions)
            {
                String requiredPermission = (String) permission;
                for (String requestedPermission : requestedPermissions)
                {
                    if (requestedPermission.equalsIgnoreCase(requiredPermission))
                    {
                        ++num;
                        break;
                    }
                }

            }
            return num == permissions.size();
        }
        catch (Exception ignored)
        {

        }
        // Any exception during the lookup, such as a missing package or an app that requests no
        // permissions, falls through to false.
        return false;
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when there is no connection, counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMainThread()
    {
        // Decides by thread name alone, ignoring case.
        return Thread.currentThread().getName().equalsIgnoreCase("main");
    }
}
