package com.alrotia.net.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrotia.net.R;

import unnamed.LoginCheckedChangeListener;

/**
 * Sign-in screen: username and password, an option to show the password, and links to register
 * and to recover a forgotten password.
 */
public class LoginActivity extends AppCompatActivity {
    private TextInputLayout inputLayoutUsername;
    private TextInputLayout inputLayoutPassword;
    private EditText inputUsername;
    private EditText inputPassword;
    private CheckBox showPassword;
    private Button btnLogin;
    private TextView txtRegister;
    private TextView txtForgot;
    private boolean optionChecked;

    public static void setOptionChecked(LoginActivity activity, boolean checked) {
        activity.optionChecked = checked;
        activity.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        activity.inputPassword.setSelection(activity.inputPassword.getText().length());
    }

    public static void onRegistrationComplete(LoginActivity activity) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_login);
        this.inputLayoutUsername = (TextInputLayout) this.findViewById(R.id.input_layout_username);
        this.inputLayoutPassword = (TextInputLayout) this.findViewById(R.id.input_layout_password);
        this.inputUsername = (EditText) this.findViewById(R.id.input_username);
        this.inputPassword = (EditText) this.findViewById(R.id.input_password);
        this.showPassword = (CheckBox) this.findViewById(R.id.show_password);
        this.showPassword.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
        this.btnLogin = (Button) this.findViewById(R.id.btn_login);
        this.txtRegister = (TextView) this.findViewById(R.id.txt_register);
        this.txtForgot = (TextView) this.findViewById(R.id.txt_forgot);
    }
}
