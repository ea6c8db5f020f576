// Stand-in for RxPermissions (RxJava 2), not served by the registries reached here: requestEach
// shows no system dialog; on subscribe it emits one Permission per name with the activity's
// current granted state and rationale flag; requestEachCombined emits one for all the names.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(name -> {
            boolean granted = activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            return new Permission(name, granted, !granted && activity.shouldShowRequestPermissionRationale(name));
        });
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(each -> {
            boolean granted = true, rationale = false;
            for (Permission p : each) {
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        }).toObservable();
    }
}
