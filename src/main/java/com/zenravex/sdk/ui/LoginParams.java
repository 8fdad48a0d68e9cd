/*
 * Builds in code a login panel: a logo row above a scrollable form with username and password
 * rows, an auto-login option, a forgot-password link, register and login buttons, and a
 * customer-service line. The constructor calls build, which creates the views, makes this object
 * the click listener of the clickable ones and attaches focus listeners that swap row backgrounds.
 * onClick keeps auto-login to itself and saves it through PreferenceUtil. Other clicks, after it
 * clears the password or opens ActionDialog where the id calls for it, go on to the listener given
 * to setListener. Callers fill and read the inputs through the account and password accessors.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.ActionDialog;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.PreferenceUtil;
import com.zenravex.sdk.util.ToastUtil;

/**
 * Login form. This view handles the auto-login and delete-password clicks itself. Every other
 * click, including the service text, goes to the listener set through setListener.
 */
public class LoginParams extends LinearLayout implements View.OnClickListener
{
	private static final int ITEM_EYE = 124;
	/**
	 * Also set on keyIcon, which has no click listener, so in build only the delete icon sends
	 * this id to onClick.
	 */
	private static final int ITEM_DEL_PASSWORD = 109;
	/**
	 * Set on both the check image and its "自动登录" label, so a click on either toggles auto-login
	 * the same way.
	 */
	private static final int ITEM_CHECK_AUTO_LOGIN = 106;
	/**
	 * The customer-service line; onClick opens ActionDialog for it and still forwards the click.
	 */
	private static final int ITEM_SERVICE = 110;
	/**
	 * Ids 1 (rootLayout), 2 (logoRow) and 3 (formContainer) are the anchors for RelativeLayout
	 * rules inside rootLayout: the form sits BELOW 2 and the service line BELOW 3, so these ids
	 * must stay distinct there.
	 */
	private static final int ID_LAYOUT_TITLE = 2;
	private static final int ID_LAYOUT_LOGIN = 1;
	/**
	 * 标题布局
	 */
	private LinearLayout logoRow;
	/**
	 * 点击删除密码图标
	 */
	public ImageView deletePasswordIcon;
	/**
	 * 显示PASSWORD图标
	 */
	public ImageView eyeIcon;
	/**
	 * 是否自动登录
	 */
	public boolean autoLogin;
	/**
	 * Shows login_check_pressed.png while autoLogin is true and login_check.png while it is false;
	 * build and onClick keep the two in step.
	 */
	private ImageView autoLoginCheck;
	/**
	 * 点击下拉图标
	 */
	public ImageView pullDownIcon;
	/**
	 * 点击注册按钮
	 */
	public Button registerButton;
	/**
	 * Id 101; onClick passes the view itself to the listener, which can tell it apart by id from
	 * register (104), the forgot-password text (102) and the pull-down wrapper (105).
	 */
	public Button loginButton;
	private TextView forgotPasswordText;
	public LinearLayout usernameRow;
	public EditText usernameInput;
	public LinearLayout passwordRow;
	public EditText passwordInput;
	public CheckBox showPasswordBox;
	/**
	 * Both names refer to the one RelativeLayout made in build.
	 */
	public RelativeLayout rootLayout, loginPanel;
	public ImageView userIcon;
	/**
	 * Package-visible so the focus listeners can load drawables with it.
	 */
	Context context;
	public boolean passwordVisible;
	/**
	 * Null until setListener is called; until then forwarded clicks are dropped.
	 */
	private View.OnClickListener listener;
	
	public LoginParams(Context context)
	{
		super(context);
		this.context = context;
		build();
	}
	
	public void build()
	{
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(ImageCache.createRoundRectSelector(context, 15790320, 14474460, 0));
		loginPanel = rootLayout = new RelativeLayout(context);
		rootLayout.setId(ID_LAYOUT_LOGIN);
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayout.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(context, "login_backgroud.9.png"));
		// The panel's width is fixed from 300 through DensityUtil.dp; its height follows its
		// content.
		addView(rootLayout, DensityUtil.dp(context, 300), LayoutParams.WRAP_CONTENT);
		logoRow = new LinearLayout(context);
		logoRow.setId(ID_LAYOUT_TITLE);
		logoRow.setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "mx_logo.png"));

		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoParams.weight = 1.0F;
		logoRow.addView(imageView, logoParams);
		// The logo row's height comes from 62 through DensityUtil.dpHeight, and it sits 10
		// (through DensityUtil.dp) below the panel's top.
		RelativeLayout.LayoutParams logoRowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpHeight(context, 62));
		logoRowParams.topMargin = DensityUtil.dp(context, 10);
		rootLayout.addView(logoRow, logoRowParams);
		RelativeLayout formContainer = new RelativeLayout(context);
		formContainer.setId(3);
		RelativeLayout.LayoutParams formContainerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The form sits under the logo.
		formContainerParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
		rootLayout.addView(formContainer, formContainerParams);
		// The form scrolls when it is taller than the space rootLayout gives it.
		ScrollView scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(true);
		formContainer.addView(scrollView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout formLayout = new LinearLayout(context);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(formLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		usernameRow = new LinearLayout(context);
		usernameRow.setGravity(Gravity.CENTER_VERTICAL);
		usernameRow.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(context, "chargebackgrd2.9.png"));
		usernameRow.setOrientation(LinearLayout.HORIZONTAL);
		userIcon = new ImageView(context);
		userIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "login_user.png"));
		// This one LayoutParams object is also passed for keyIcon, so changing it later moves both
		// icons.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = DensityUtil.dp(context, 10);
		usernameRow.addView(userIcon, iconParams);
		this.usernameInput = new EditText(context);
		this.usernameInput.setTextSize(16.0F);
		this.usernameInput.setHint("请输入帐号");
		this.usernameInput.setSingleLine();
		this.usernameInput.setBackgroundDrawable(null);
		// LengthFilter also applies to setText, so setAccount cuts any longer value to 20
		// characters.
		this.usernameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// Shared by both inputs; weight 1 makes each input take the row width its icons leave
		// over.
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		inputParams.weight = 1.0F;
		this.usernameInput.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		// UsernameFocusListener swaps this row's background between focused and unfocused images;
		// the one set above is the unfocused one.
		this.usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
		ToastUtil.attachEditText(this.usernameInput);
		this.usernameRow.addView(this.usernameInput, inputParams);
		// One object serves the pull-down icon, the delete icon and the show-password box, so any
		// change to it applies to all three.
		LinearLayout.LayoutParams actionIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		actionIconParams.topMargin = DensityUtil.dp(context, 5);
		actionIconParams.leftMargin = DensityUtil.dp(context, 10);
		actionIconParams.rightMargin = DensityUtil.dp(context, 10);
		actionIconParams.bottomMargin = DensityUtil.dp(context, 5);
		// The wrapper, not the icon, has id 105 and the click listener; the icon has none, so taps
		// on it go to the wrapper.
		LinearLayout pullDownLayout = new LinearLayout(context);
		pullDownLayout.setId(105);
		pullDownLayout.setOnClickListener(this);
		this.pullDownIcon = new ImageView(context);
		this.pullDownIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "login_pull_down.png"));
		pullDownLayout.addView(this.pullDownIcon, actionIconParams);
		this.usernameRow.addView(pullDownLayout);
		// Checked once during build: null, empty or one-entry sessions hide the icon, and later
		// changes to sessions do not update it.
		if ((ZenraVexAppService.sessions != null) && (ZenraVexAppService.sessions.length > 1)) {
			this.pullDownIcon.setVisibility(View.VISIBLE);
		} else {
			this.pullDownIcon.setVisibility(View.GONE);
		}
		// Both rows share these params: a height from 40 through DensityUtil.dp and the same
		// margins.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dp(context, 40));
		rowParams.leftMargin = DensityUtil.dp(context, 10);
		rowParams.rightMargin = DensityUtil.dp(context, 10);
		rowParams.topMargin = DensityUtil.dp(context, 5);
		rowParams.bottomMargin = DensityUtil.dp(context, 5);
		formLayout.addView(this.usernameRow, rowParams);
		this.passwordRow = new LinearLayout(context);
		this.passwordRow.setGravity(Gravity.CENTER_VERTICAL);
		this.passwordRow.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(context, "chargebackgrd2.9.png"));
		this.passwordRow.setOrientation(LinearLayout.HORIZONTAL);
		ImageView keyIcon = new ImageView(context);
		keyIcon.setId(109);
		keyIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "login_key.png"));
		this.passwordRow.addView(keyIcon, iconParams);
		this.passwordInput = new EditText(context);
		this.passwordInput.setTextSize(16.0F);
		this.passwordInput.setBackgroundDrawable(null);
		this.passwordInput.setHint("请输入密码");
		this.passwordInput.setSingleLine(true);
		// The same 20-character cap as the username, which also applies to setPassword.
		this.passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// Masked; the eye icon switches to TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, which shows it.
		this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordInput.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		// PasswordFocusListener turns the text visible while the field has focus and masks it
		// again when focus leaves, so the masking set above holds only while the field is
		// unfocused.
		this.passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		this.passwordRow.addView(this.passwordInput, inputParams);
		this.deletePasswordIcon = new ImageView(context);
		this.deletePasswordIcon.setId(ITEM_DEL_PASSWORD);
		this.deletePasswordIcon.setOnClickListener(this);
		this.deletePasswordIcon.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context, "login_delete_password.png"));
		// Starts hidden; PasswordFocusListener also hides it whenever the field loses focus.
		this.deletePasswordIcon.setVisibility(View.GONE);
		this.passwordRow.addView(this.deletePasswordIcon, actionIconParams);
		showPasswordBox = new CheckBox(context);
		showPasswordBox.setButtonDrawable(ImageCache.createColorOrImageSelector(context, "cansee.png", "nosee.png", false));
		this.passwordRow.addView(showPasswordBox, actionIconParams);
		formLayout.addView(this.passwordRow, rowParams);
		RelativeLayout optionsLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams autoLoginParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		autoLoginParams.leftMargin = DensityUtil.dp(context, 20);
		autoLoginParams.addRule(RelativeLayout.ALIGN_LEFT);
		LinearLayout autoLoginLayout = new LinearLayout(context);
		autoLoginLayout.setId(4);
		autoLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
		optionsLayout.addView(autoLoginLayout, autoLoginParams);
		this.autoLoginCheck = new ImageView(context);
		this.autoLoginCheck.setId(ITEM_CHECK_AUTO_LOGIN);
		this.autoLoginCheck.setOnClickListener(this);
		// 偏好中保存的值与自动登录状态相反
		this.autoLogin = (!PreferenceUtil.getBoolean(context, "dq", "auto_login"));
		Drawable checkDrawable;
		// The first image matches the state read from preferences: a stored false gives autoLogin
		// true and the pressed image.
		if (this.autoLogin) {
			checkDrawable = ImageCache.getInstance().loadDrawable(context, "login_check_pressed.png");
		} else {
			checkDrawable = ImageCache.getInstance().loadDrawable(context, "login_check.png");
		}
		this.autoLoginCheck.setImageDrawable(checkDrawable);
		autoLoginLayout.addView(this.autoLoginCheck, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView autoLoginText = new TextView(context);
		autoLoginText.setText("自动登录");
		autoLoginText.setId(ITEM_CHECK_AUTO_LOGIN);
		autoLoginText.setOnClickListener(this);
		autoLoginText.setTextColor(-16733953);
		autoLoginText.setTextSize(14.0F);
		LinearLayout.LayoutParams autoLoginTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		autoLoginTextParams.leftMargin = DensityUtil.dp(context, 5);
		autoLoginLayout.addView(autoLoginText, autoLoginTextParams);
		LinearLayout forgotPasswordLayout = new LinearLayout(context);
		forgotPasswordLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams forgotPasswordLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A yes/no rule: the non-zero 4 only switches it on; it does not anchor to view 4.
		forgotPasswordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
		forgotPasswordLayoutParams.rightMargin = DensityUtil.dp(context, 20);
		optionsLayout.addView(forgotPasswordLayout, forgotPasswordLayoutParams);
		this.forgotPasswordText = new TextView(context);
		this.forgotPasswordText.setGravity(Gravity.CENTER);
		this.forgotPasswordText.setTextColor(-16733953);
		// Html.fromHtml turns the u tag into an underline span, so the text looks like a link.
		this.forgotPasswordText.setText(Html.fromHtml("<u>找回密码</u>"));
		this.forgotPasswordText.setId(102);
		this.forgotPasswordText.setOnClickListener(this);
		this.forgotPasswordText.setTextSize(14.0F);
		LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgotPasswordParams.leftMargin = DensityUtil.dp(context, 5);
		forgotPasswordLayout.addView(this.forgotPasswordText, forgotPasswordParams);
		LinearLayout.LayoutParams optionsParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		optionsParams.leftMargin = DensityUtil.dp(context, 10);
		optionsParams.rightMargin = DensityUtil.dp(context, 10);
		optionsParams.topMargin = DensityUtil.dp(context, 10);
		optionsParams.bottomMargin = DensityUtil.dp(context, 10);
		formLayout.addView(optionsLayout, optionsParams);
		RelativeLayout buttonLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonRowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.addView(buttonRow, buttonRowParams);
		this.registerButton = new Button(context);
		this.registerButton.setText("  立即注册  ");
		this.registerButton.setTextSize(18.0F);
		this.registerButton.setId(104);
		this.registerButton.setTextColor(Color.WHITE);
		this.registerButton.setBackgroundDrawable(ImageCache.createStateDrawable(-7027456, -8542720, 7, 0));
		this.registerButton.setOnClickListener(this);
		RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(context, 40));
		// Register sits at the left and login at the right.
		registerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		registerButtonParams.leftMargin = DensityUtil.dp(context, 10);
		registerButtonParams.rightMargin = DensityUtil.dp(context, 10);
		buttonLayout.addView(this.registerButton, registerButtonParams);
		this.loginButton = new Button(context);
		this.loginButton.setText("  立即登录  ");
		this.loginButton.setTextSize(18.0F);
		this.loginButton.setTextColor(Color.WHITE);
		this.loginButton.setId(101);
		this.loginButton.setBackgroundDrawable(ImageCache.createStateDrawable(-33280, -1937408, 7, 0));
		this.loginButton.setOnClickListener(this);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(context, 40));
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		loginButtonParams.leftMargin = DensityUtil.dp(context, 10);
		loginButtonParams.rightMargin = DensityUtil.dp(context, 10);
		buttonLayout.addView(this.loginButton, loginButtonParams);
		formLayout.addView(buttonLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout serviceLayout = new RelativeLayout(context);
		serviceLayout.setGravity(Gravity.CENTER);
		
		// A non-empty servicePhone from the SDK callback replaces the shared static
		// ContactInfo.hotline, which other readers then see too; a null callback or an empty phone
		// keeps the old value.
		if ((ZenraVexAppService.sdkCallback != null) &&
				(!TextUtils.isEmpty(ZenraVexAppService.sdkCallback.servicePhone))) {
			ContactInfo.hotline = ZenraVexAppService.sdkCallback.servicePhone;
		}
		TextView serviceText = new TextView(context);
		serviceText.setId(ITEM_SERVICE);
		serviceText.setOnClickListener(this);
		serviceText.setTextColor(-10263710);
		serviceText.setTextSize(14.0F);
		// The number is read once here, so later changes to hotline do not update this text.
		serviceText.setText(Html.fromHtml("客服电话：<u>" + ContactInfo.hotline + "</u>"));
		serviceText.setPadding(0, DensityUtil.dp(context, 5), 0, DensityUtil.dp(context, 5));
		RelativeLayout.LayoutParams serviceTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		serviceTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		serviceLayout.addView(serviceText, serviceTextParams);
		
		RelativeLayout.LayoutParams serviceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchor 3 is formContainer.
		serviceParams.addRule(RelativeLayout.BELOW, 3);
		// CENTER_HORIZONTAL centres the service line across the panel under the form.
		serviceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout.addView(serviceLayout, serviceParams);
	}
	
	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setListener(View.OnClickListener onClickListener)
	{
		this.listener = onClickListener;
	}
	
	public void setAccount(String account)
	{
		this.usernameInput.setText(account);
	}
	
	/**
	 * Returns the text as it stands, untrimmed and possibly empty.
	 */
	public String getAccount()
	{
		return this.usernameInput.getText().toString();
	}
	
	public void setPassword(String password)
	{
		this.passwordInput.setText(password);
	}
	
	/**
	 * Returns the password in plain text, whatever the masking shows on screen.
	 */
	public String getPassword()
	{
		return this.passwordInput.getText().toString();
	}
	
	@Override
	public void onClick(View view)
	{
		// The view id picks the branch; ids with no case go straight to the forwarding below.
		switch (view.getId())
		{
		case ITEM_CHECK_AUTO_LOGIN:
			if (autoLogin)
			{
				autoLoginCheck.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "login_check.png"));
			}
			else
			{
				autoLoginCheck.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "login_check_pressed.png"));
			}
			// The old value is saved before the flip, so the stored flag is the opposite of the
			// new state: with autoLogin true, a click stores true and sets autoLogin false, and
			// the next build reads true and starts with autoLogin false.
			PreferenceUtil.setBoolean(context, "dq", "auto_login", autoLogin);
			autoLogin = (!autoLogin);
			// Returning skips the listener, so auto-login clicks are not forwarded.
			return;
		case ITEM_DEL_PASSWORD:
			this.passwordInput.setText("");
			// Break rather than return: after clearing, the click is still forwarded to the
			// listener.
			break;
		case ITEM_EYE:
			if (passwordVisible)
			{
				this.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				this.eyeIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "cansee.png"));
				passwordVisible = false;
			}
			else
			{
				this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				this.eyeIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "nosee.png"));
				passwordVisible = true;
			}
			return;
		case ITEM_SERVICE:
			// A new dialog is made on each click; the click then goes to the listener as well.
			new ActionDialog(context).show();
			break;
		}
		// Reached for the login, register, forgot-password and pull-down ids, and after the clear
		// and service branches.
		if (listener != null)
		{
			listener.onClick(view);
		}
	}
	
}
