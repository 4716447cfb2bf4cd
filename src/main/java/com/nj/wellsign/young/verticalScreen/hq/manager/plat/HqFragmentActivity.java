/*
 * Routes each overridden FragmentActivity callback to a matching onHq hook, and the base version
 * of each hook calls the FragmentActivity implementation. Subclasses override the hooks rather
 * than the framework methods. An override that skips super.onHq… also skips the framework call,
 * which Android requires for onCreate, onPause, onResume and onDestroy.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.plat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 对fragment实现Activity功能。实现{@link FragmentActivity#onCreate(Bundle)}对应的函数{@link #onHqCreate(Bundle)};实现
 * {@link FragmentActivity#onNewIntent(Intent)}对应的函数{@link #onHqNewIntent(Intent)};实现{@link FragmentActivity#onPause()}
 * 对应的函数{@link #onHqPause()};实现{@link FragmentActivity#onResume()}对应的函数{@link #onHqResume()};实现
 * {@link FragmentActivity#onDestroy()}对应的函数{@link #onHqDestroy()}
 * <p>
 * 当实现这几个函数时，函数里的第一句话必须调用{@link FragmentActivity 对应的函数}.例如实现{@link #onHqResume()}，第一句话必须是
 * super.onHqResume();
 */
public class HqFragmentActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call is made inside onHqCreate, not here.
        this.onHqCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.onHqNewIntent(intent);
    }

    @Override
    public void onPause() {
        this.onHqPause();
    }

    @Override
    public void onResume() {
        this.onHqResume();
    }

    @Override
    public void onDestroy() {
        this.onHqDestroy();
    }

    @Override
    public void onBackPressed() {
        // Not routed through a hook; subclasses override it directly.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach FragmentActivity only through the base onHqActivityResult, so an override
        // must call super for fragments to receive them.
        this.onHqActivityResult(requestCode, resultCode, data);
    }

    protected void onHqCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onHqNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void onHqPause() {
        super.onPause();
    }

    protected void onHqResume() {
        super.onResume();
    }

    protected void onHqDestroy() {
        super.onDestroy();
    }

    protected void onHqActivityResult(int requestCode, int resultCode,
                                      Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
