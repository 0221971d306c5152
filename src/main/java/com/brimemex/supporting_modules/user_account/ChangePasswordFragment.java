/*
 * Dialog for changing the account password. Old, new and repeated-new password fields are styled
 * from LoginBehavior and placed in an AlertDialog whose title and two buttons come from the
 * behavior's change-password dialog definition. The confirm button validates the input locally. If
 * it is valid, the change is sent through UserAccountManager on a BackgroundTaskRunner, using the
 * e-mail address from UserAccountInfoManager as the account key. The response callback writes the
 * shared status field, and the final step reads it to choose the result message.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ChangePasswordFragment extends DialogFragment implements InitMathodsInterface{
    private EditText editOldPassword;
    private EditText editNewPass;
    private EditText editNewRePass;
    private LoginBehavior behavior;
    private TextView textOldPassword;
    private TextView textNewPass;
    private TextView textNewRePass;
    private View backgroundView;
    private UserAccountManager manager;
    /**
     * Result of the latest change request. It is set by the response callback and read by the
     * final task step, and it keeps its previous value when the reply cannot be parsed.
     */
    private boolean status;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With a null parent the layout root's layout parameters are not resolved here; the
        // AlertDialog hosts the view through setView.
        ViewGroup nullParent = null;
        View v = inflater.inflate(R.layout.layout_change_password, nullParent, false);
        init(v);
        // Must run before the builder below, because setDrawConfig is where behavior is assigned,
        // and getChangePasswordDialog reads it.
        setDrawConfig();
        setInitConfig();
        setEvents();
        MessageDialog dialog = behavior.getChangePasswordDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(dialog.getTitle().getText())
                .setView(v)
                .setPositiveButton(dialog.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // If validation fails inside changePassword, nothing more happens and no
                      // message is shown.
                      changePassword();
                    }
                })
                .setNegativeButton(dialog.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    public void init(View v) {
        backgroundView = v;
        textOldPassword = (TextView) v.findViewById(R.id.textOldPassword);
        textNewPass = (TextView) v.findViewById(R.id.textNewPassword);
        textNewRePass = (TextView) v.findViewById(R.id.textNewRePassword);
        editOldPassword = (EditText) v.findViewById(R.id.editOldPassword);
        editNewPass = (EditText) v.findViewById(R.id.editNewPassword);
        editNewRePass = (EditText) v.findViewById(R.id.editNewRePassword);
        manager = new UserAccountManager();
    }

    public void setInitConfig() {
    }

    public void setDrawConfig() {
        behavior = LoginBehavior.getInstance(getActivity());
        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
        behavior.getOldPasswordLabel().apply(getActivity(), textOldPassword);
        behavior.getOldPasswordTextBox().apply(getActivity(), editOldPassword);

        behavior.getNewPasswordLabel().apply(getActivity(), textNewPass);
        behavior.getNewPasswordTextBox().apply(getActivity(), editNewPass);

        behavior.getReNewPasswordLabel().apply(getActivity(), textNewRePass);
        behavior.getReNewPasswordTextBox().apply(getActivity(), editNewRePass);
    }

    public void setEvents() {

    }

    private void changePassword() {
        // The old and new passwords each need at least eight characters, and the repeat must match
        // the new one exactly. For example, a seven-character new password is rejected without
        // sending any request.
        if ( (editOldPassword.getText().length()>7)&&(editNewPass.getText().length()>7) && editNewPass.getText().toString().equals(editNewRePass.getText().toString())) {
            // The activity is captured once so the later task steps use the same reference instead
            // of calling getActivity again.
            final Activity activity = getActivity();
            final ProgressDialog dialog = new ProgressDialog(activity, 0,
                    null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.show();
                    return null;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    // The account is identified by the stored e-mail address.
                    UserAccountInfoManager info = new UserAccountInfoManager(activity);
                    manager.changePassword(info.getEmailAddress(), editOldPassword.getText().toString(),
                            editNewPass.getText().toString(), new OnSoapResponse() {
                                @Override
                                public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                                    String response = ((SoapObject) envelope.bodyIn).getPropertyAsString(0);
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        System.out.println(response + "===============");
                                        // Only a QueryStatus of exactly 200 sets status to true;
                                        // any other code sets it to false.
                                        status = (obj.getInt("QueryStatus") == 200 ? true : false);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            });
                    return null;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.dismiss();
                    // Chooses the message from status as the response callback left it.
                    if (status) {
                        Constants.showOkButtonText(activity, "Password Changed");
                    } else {
                        Constants.showOkButtonText(activity, "Something went wrong");
                    }

                    return null;
                }
            });

            thread.execute();
        }
    }
}
