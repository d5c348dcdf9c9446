/*
 * Holds the shared steps for the account tests. They open LoginActivity and fill it through
 * TestApp's type and click, then wait on the login state or on popup text instead of fixed delays.
 * SMS codes come from the server's record of the last code sent to a phone, read only once the
 * screen has handled the send reply.
 */
package com.telronor.CloudDriveStudent.account;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;

/** Steps of the account and content tests: logging in through the login screen. */
final class Acc {
	/**
	 * The tests log this student in with password 123456.
	 */
	static final String SEEDED = "13800000001";

	/** The latest popup window shown (not PopupHelper's). */
	static View window() {
		// getLatestPopupWindow is Robolectric's record of the last PopupWindow shown, for windows
		// opened without PopupHelper. If none was shown, it is null and this throws a
		// NullPointerException.
		return shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	/** The login screen as MainActivity opens it (password mode). */
	static LoginActivity loginScreen() {
		return open(LoginActivity.class, intent(LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Logs in through the login screen with a password. */
	static LoginActivity login(String phone, String pwd) {
		PopupHelper.dismissPopup();
		LoginActivity login = loginScreen();
		type(login, R.id.phone_edit, phone);
		type(login, R.id.password_edit, pwd);
		click(login, R.id.login_button);
		// Returns on either a finished screen or an error popup, so the caller must check which
		// one happened.
		waitFor(() -> login.isFinishing() || popupText().contains("错误"));
		return login;
	}

	/** Logs in with the code the server sends (SMS mode). */
	static void smsLogin(LoginActivity login, String phone) {
		type(login, R.id.phone_edit, phone);
		click(login, R.id.send_code_button);
		type(login, R.id.verify_code_edit, code(login, R.id.send_code_button, phone));
		click(login, R.id.login_button);
		// SMS mode is finished only once the reply sets the static login flag, so this waits on
		// that flag.
		waitFor(() -> AppState.isLogin);
	}

	/** The SMS code the server sent, once the screen has taken the reply (its send button locks). */
	static String code(Activity a, int sendButton, String phone) {
		// Waiting for the button to lock makes sure the send reply has arrived, so lastCode
		// returns this send's code rather than an older one.
		waitFor(() -> !a.findViewById(sendButton).isEnabled());
		return lastCode(phone);
	}

	/** Whether the server takes this password (a server login: the app's token is replaced). */
	static boolean passwordWorks(String phone, String pwd) throws Exception {
		// Status 1 means the login succeeded. A wrong password gives another status, not an
		// exception.
		return call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "0", "verify", pwd).getInt("status") == 1;
	}
}
