/*
 * Implements g with an empty a(); the constructor argument is ignored.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.handmark.pulltorefresh.library.g;

final class SignupLoadMoreListener implements g {

    SignupLoadMoreListener(LZSignupListActivity activity) {
    }

    @Override
    public final void a() {
    }

}
