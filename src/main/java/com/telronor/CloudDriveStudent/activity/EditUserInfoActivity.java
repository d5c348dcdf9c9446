/*
 * Edits the logged-in user's profile: avatar, nickname, real name, birth decade and gender.
 * initData fills the labels from AppState.UserSession, and one onClick serves the row taps, the
 * avatar source popup and the back button. The avatar comes from the album or the camera and comes
 * back through onActivityResult: code 1 for the album, code 2 for the camera, which then launches
 * a crop that returns code 3. Each path saves the image to AppState.avatarFilePath and posts that
 * file. Single text fields go out through updateUserInfo.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.RoundedImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class EditUserInfoActivity extends BaseActivity {
	/** 返回按钮 */
	private Button backButton;
	/** 页面标题 */
	private TextView titleView;
	/** 头像 */
	RoundedImageView avatarImage;
	/** 昵称 */
	private TextView nicknameView;
	/** 手机 */
	private TextView phoneView;
	/** 真实姓名 */
	private TextView realNameView;
	/** 年龄(出生年代) */
	TextView ageView;
	/** 性别 */
	TextView genderView;
	/** 主布局(PopwWindow需要的父布局) */
	RelativeLayout anchorLayout;
	/**
	 * Clickable rows. Each is wired to onClick in initListeners and told apart there by its view
	 * id.
	 */
	private RelativeLayout avatarLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout realNameLayout;
	private RelativeLayout genderLayout;
	/** 头像编辑PopuWindow */
	private PopupWindow popupWindow;

	/** 上传头像时禁止退出 */
	boolean uploading = false;

	/**
	 * 压缩图片质量直到小于100KB
	 * 
	 * @param bitmap
	 *            原始图片
	 * @param bitmapIamgeSize
	 *            未使用
	 * @return 压缩后的图片
	 */
	private static Bitmap compressBitmap(Bitmap bitmap, int bitmapIamgeSize) {
		// 压缩后的图片大小控制在100kb

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Starts at full JPEG quality and drops by 10 each pass until the encoded size, in whole
		// KB by integer division, is at most 100, or quality reaches zero. For example, 102,399
		// bytes counts as 99 KB and stops the loop. bitmapIamgeSize is ignored.
		bitmap.compress(CompressFormat.JPEG, 100, baos);
		int options = 100;
		// 每次降低10的质量
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			baos.reset();
			options -= 10;
			bitmap.compress(CompressFormat.JPEG, options, baos);
		}
		// The returned bitmap is decoded from the last JPEG bytes, so it carries the loss of the
		// final quality level, not the pixels of the input bitmap.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 上传头像
	 * 
	 * @param avatar
	 */
	private void uploadAvatar(Bitmap avatar) {
		RequestParams params = new RequestParams();

		// Nothing is sent without a login and a session. The server receives the file at
		// avatarFilePath, not the bitmap; the bitmap only goes to the response handler.
		if (AppState.isLogin && AppState.UserSession != null) {
			try {
				params.put("token", AppState.UserSession.getToken());
				params.put("headPortrait", new File(AppState.avatarFilePath));

				HttpUtil.post(context, ApiUrls.updateUserInfoUrl, params,
						new AvatarUploadResponseHandler(this, avatar));
			} catch (Exception e) {
				// Failures such as a missing avatar file, which RequestParams.put rejects, are
				// only printed, and the user sees no popup.
				e.printStackTrace();
			}
		}
	}

	/** 修改单项用户信息 */
	static void updateUserInfo(EditUserInfoActivity activity, String key, Object value) {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put(key, value);
		HttpUtil.post(activity.context, ApiUrls.updateUserInfoUrl, params,
				new UpdateUserInfoResponseHandler(activity, key, value));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.edit_user_info_page_layout);
		backButton = (Button) findViewById(R.id.title_left_button);
		titleView = (TextView) findViewById(R.id.title_content_view);
		nicknameView = (TextView) findViewById(R.id.user_nickname_view);
		anchorLayout = (RelativeLayout) findViewById(R.id.root_layout);
		avatarImage = (RoundedImageView) findViewById(R.id.avatar_image);
		ageLayout = (RelativeLayout) findViewById(R.id.generation_layout_);
		realNameLayout = (RelativeLayout) findViewById(R.id.real_name_layout);
		avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
		findViewById(R.id.bind_phone_layout);
		realNameView = (TextView) findViewById(R.id.real_name_view);
		genderView = (TextView) findViewById(R.id.gender_view);
		ageView = (TextView) findViewById(R.id.birth_year_view);
		phoneView = (TextView) findViewById(R.id.phone_view);
		genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
	}

	@Override
	protected final void initListeners() {
		// The activity itself is the listener for every row; onClick picks the action by view id.
		backButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleView.setText("修改个人信息");

		// With no session, every label keeps its layout text.
		if (AppState.UserSession != null) {
			// 头像
			if (!TextUtils.isEmpty(AppState.UserSession.getAvatar())) {
				imageLoader.display(AppState.UserSession.getAvatar(),
						avatarImage, AppState.defaultAvatarResId);
			}
			// 昵称
			String nickname = AppState.UserSession.getUsername();
			// The literal text "null" counts as unset, just like an empty value, and shows the
			// placeholder in a lighter colour.
			if (!TextUtils.isEmpty(nickname)
					&& !TextUtils.equals("null", nickname)) {
				nicknameView.setText(nickname);
			} else {
				nicknameView.setText("未设置");
				nicknameView.setTextColor(getResources().getColor(
						R.color.LightNavy));
			}
			// 手机
			String phoneNumber = AppState.UserSession.getPhone();
			if (!TextUtils.isEmpty(phoneNumber)
					&& !TextUtils.equals("null", phoneNumber)) {
				// Masks characters 3 to 6 of the number, so 12345678901 becomes 123****8901.
				// String.replace masks every place those four digits appear, and a number shorter
				// than 7 characters makes substring throw.
				String newPhone = phoneNumber.replace(
						phoneNumber.substring(3, 7), "****");
				phoneView.setText(newPhone);
			} else {
				phoneView.setText("未绑定");
				phoneView.setTextColor(getResources().getColor(
						R.color.LightNavy));
			}
			// 性别
			String gender = AppState.UserSession.getSex();
			if (!TextUtils.isEmpty(gender) && !TextUtils.equals("null", gender)) {
				// Only "1" shows 男; any other non-empty value shows 女.
				genderView.setText(TextUtils.equals(gender, "1") ? "男" : "女");
			} else {
				genderView.setText("保密");
				genderView.setTextColor(getResources().getColor(
						R.color.LightNavy));
			}
			// 出生年代
			int offset = AppState.UserSession.getAge();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Field 1 is Calendar.YEAR, so nowOffset is the number of years since 1970.
			int nowOffset = calendar.get(1) - 1970;

			// The age value is bucketed against nowOffset in steps of 10. For example, with
			// nowOffset 50: 50 or more gives 70后, 40–49 gives 80后, 30–39 gives 90后, and anything
			// lower gives 00后.
			if (offset >= nowOffset) {
				ageView.setText("70后");
			} else if (offset >= nowOffset - 10 && offset < nowOffset) {
				ageView.setText("80后");
			} else if (offset >= nowOffset - 20 && offset < nowOffset - 10) {
				ageView.setText("90后");
			} else {
				ageView.setText("00后");
			}
			// 真实姓名
			String realName = AppState.UserSession.getRealname();
			if (!TextUtils.isEmpty(realName)
					&& !TextUtils.equals("null", realName)) {
				realNameView.setText(realName);
			} else {
				realNameView.setText("未设置");
				realNameView.setTextColor(getResources().getColor(
						R.color.LightNavy));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Album result: the picked image (or the one at avatarFilePath when no address is returned)
		// is saved to avatarFilePath as JPEG without compression, and a compressed copy is passed
		// to uploadAvatar.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Bitmap image = null;
			Uri picked = data != null ? data.getData() : null;
			if (picked != null) {
				try {
					InputStream in = getContentResolver().openInputStream(picked);
					image = BitmapFactory.decodeStream(in);
					// When opening or decoding the stream fails, image stays null and the failure
					// popup below is shown.
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				image = BitmapFactory.decodeFile(AppState.avatarFilePath);
			}
			if (image != null) {
				CommonUtils.saveBitmapAsJpeg(image, AppState.avatarFilePath);
				// The file saved here is the uncompressed image, and that file is what
				// uploadAvatar posts; the compressed copy reaches only the response handler.
				uploadAvatar(compressBitmap(image, 100));
			} else {
				PopupHelper.showProgressPopup(context, anchorLayout, "上传失败",
						R.drawable.warning, 1000);
			}
		} else if (resultCode == RESULT_OK
				&& requestCode == 2) {
			// Camera result: the photo the camera wrote to avatarFilePath goes to the system crop
			// activity. The crop returns the bitmap inline under the "data" extra, with request
			// code 3.
			Uri uri = Uri.fromFile(new File(AppState.avatarFilePath));
			Intent intent = new Intent("com.android.camera.action.CROP");  
            intent.setDataAndType(uri, "image/*");  
            intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.   
            intent.putExtra("aspectX", 1);// 这两项为裁剪框的比例 x:y=1:1   
            intent.putExtra("aspectY", 1);  
            intent.putExtra("outputX", 150);// 图片输出大小  
            intent.putExtra("outputY", 150);
            intent.putExtra("outputFormat", "JPEG");// 返回格式  
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", true);  
            startActivityForResult(intent, 3);  
		} else if (resultCode == RESULT_OK && requestCode == 3) {
			// Crop result: the returned bitmap is compressed, saved over avatarFilePath and then
			// uploaded. When data is null, nothing happens and no popup is shown.
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap != null) {
					bitmap = compressBitmap(bitmap, 100);
					CommonUtils.saveBitmapAsJpeg(bitmap, AppState.avatarFilePath);
				}
				if (bitmap != null) {
					uploadAvatar(bitmap);
				} else {
					PopupHelper.showProgressPopup(context, anchorLayout, "上传失败",
							R.drawable.warning, 1000);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		// The cancel, album and camera cases call dismiss on popupWindow, so they rely on the
		// avatar case having created it first.
		switch (v.getId()) {
		case R.id.title_left_button:
			// 上传头像时禁止返回
			if (!uploading) {
				finish();
			}
			break;
		case R.id.avatar_layout:
			// 创建弹窗内容
			LayoutInflater inflater = LayoutInflater.from(context);
			// The popup content is inflated without a parent, shown full-screen, and its item
			// views send their taps back to this same onClick.
			View view = inflater.inflate(R.layout.camera_edit_layout, null);
			TextView cameraView = (TextView) view
					.findViewById(R.id.take_photo_view);
			TextView localView = (TextView) view
					.findViewById(R.id.choose_photo_view);
			Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
			RelativeLayout outsideLayout = (RelativeLayout) view
					.findViewById(R.id.outside_layout);

			cameraView.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			outsideLayout.setOnClickListener(this);
			localView.setOnClickListener(this);

			// Kept in a field so that the cancel, album and camera cases can dismiss it later.
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
			popupWindow.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
			break;
		case R.id.cancel_button:
			popupWindow.dismiss();
			break;
		case R.id.nickname_layout:
			// The intent action holds the page title, and the "param" extra names the field to
			// edit ("username" or "realname"). Flags are set to 1 for nickname and 2 for real
			// name.
			intent = new Intent("修改昵称");
			intent.setFlags(1);
			intent.setClass(context, EditInfoPageActivity.class);
			intent.putExtra("param", "username");
			startActivity(intent);
			break;
		case R.id.real_name_layout:
			intent = new Intent("修改姓名");
			intent.setFlags(2);
			intent.setClass(context, EditInfoPageActivity.class);
			intent.putExtra("param", "realname");
			startActivity(intent);
			break;
		case R.id.generation_layout_:
			// The options follow the same order as the labels initData derives from the age value.
			// An item tap goes to BirthYearItemClickListener.
			ArrayList<String> items = new ArrayList<String>();
			Collections.addAll(items, new String[] { "70后", "80后", "90后", "00后" });
			PopupHelper.showListPopup(context, anchorLayout, "修改年龄", items,
					new EditUserInfoClickListener(this),
					new BirthYearItemClickListener(this));
			break;
		case R.id.gender_layout:
			// 创建弹窗内容
			LayoutInflater inflater2 = LayoutInflater.from(context);
			View view2 = inflater2.inflate(R.layout.sex_choose_layout, null);
			RelativeLayout outSizeLayout = (RelativeLayout) view2
					.findViewById(R.id.out_size_layout);

			RadioGroup radioGroup = (RadioGroup) view2
					.findViewById(R.id.sex_choose_empty_view);
			// Female is preselected only when the label reads 女; both 男 and 保密 preselect male.
			if (TextUtils.equals(genderView.getText(), "女")) {
				radioGroup.check(R.id.radiofemale);
			} else {
				radioGroup.check(R.id.radiomale);
			}

			// Each tap builds a new popup and passes it to both listeners, so a tap outside or a
			// gender choice can close it.
			PopupWindow mPopupWindow = new PopupWindow(view2,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
			outSizeLayout.setOnClickListener(new DismissClickListener(this,
					mPopupWindow));
			radioGroup.setOnCheckedChangeListener(new SexCheckedListener(this,
					mPopupWindow));
			mPopupWindow.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
			break;
		case R.id.choose_photo_view:
			// 打开相册选择图片
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			albumIntent.putExtra("crop", "true");//裁剪图片的输出信息
	        albumIntent.putExtra("aspectX", 1);
	        albumIntent.putExtra("aspectY", 1);
	        albumIntent.setType("image/*");
	        albumIntent.putExtra("outputX", 150);
	        albumIntent.putExtra("outputY", 150);
	        //创建头像路径
	        File photoDir = new File(AppState.avatarDir);
	        if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
	        //图片输出文件和输出格式
	        albumIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppState.avatarFilePath)));
	        albumIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(Intent.createChooser(albumIntent, "选择图片"),
					1);
			popupWindow.dismiss();
			break;
		case R.id.bind_phone_layout:
			// Opens LoginActivity with this class's name as the intent action.
			intent = new Intent(context, LoginActivity.class);
			intent.setAction(EditUserInfoActivity.class.getName());
			startActivity(intent);
			break;
		case R.id.take_photo_view:
			// 打开相机拍照
			Intent takePhotoIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 创建头像路径
			File photo = new File(AppState.avatarDir);
			if (!photo.exists()) {
				photo.mkdirs();
			}
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(AppState.avatarFilePath)));
			startActivityForResult(takePhotoIntent, 2);
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so during an upload it does nothing. Other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 上传头像时禁止返回
			if (!uploading) {
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新昵称和姓名
		if (AppState.userInfoChanged) {
			nicknameView.setText(AppState.UserSession.getUsername());
			realNameView.setText(AppState.UserSession.getRealname());
		}
	}
}
