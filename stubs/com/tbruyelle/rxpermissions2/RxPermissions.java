// Stand-in for RxPermissions, com.tbruyelle.rxpermissions2 (not served by Maven Central):
// asks for runtime permissions through the Activity (a headless fragment receives the answers) and emits them.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissionsRequest";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Permission per name, in order: granted ones at once, the others once the user has answered. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> request(permissions)).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** One Permission for all the names together. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().toObservable().map(Permission::combine);
    }

    private Observable<Permission> request(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        RequestFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(name, true, false)));
                continue;
            }
            if (fragment == null) {
                fragment = requestFragment();
            }
            results.add(fragment.subjectFor(name));
            toAsk.add(name);
        }
        if (!toAsk.isEmpty()) {
            fragment.ask(toAsk.toArray(new String[0]));
        }
        return Observable.concat(results);
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment fragment = new RequestFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        return fragment;
    }

    /** A fragment with no view that asks for permissions and passes the answers on. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        Observable<Permission> subjectFor(String name) {
            PublishSubject<Permission> subject = subjects.get(name);
            if (subject == null) {
                subject = PublishSubject.create();
                subjects.put(name, subject);
            }
            return subject;
        }

        void ask(String[] names) {
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
