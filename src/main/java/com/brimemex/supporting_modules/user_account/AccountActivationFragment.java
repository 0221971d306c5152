/*
 * Screen where a user enters an account activation code or asks for the activation mail to be
 * resent. onCreateView binds the views, reads the user name from the arguments, styles the views
 * from UserActivationBehavior and then wires listeners; styling and listeners need the bound views
 * and the behavior, so this order matters. Each button runs its UserAccountManager call through a
 * BackgroundTaskRunner, given a step that shows a progress dialog, a work step and a step that
 * dismisses it. Replies arrive in OnSoapResponse callbacks, where a JSON QueryStatus of 200 counts
 * as success. A successful activation asks the host, through OnLoadFragment, to load the sponsor
 * profile view.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AccountActivationFragment extends Fragment implements View.OnClickListener {
    /**
     * Key under which the caller must put the user name in the fragment's arguments.
     */
    public static final String ARGUMENT_USER_NAME = "userName";
    private UserAccountManager manager;
    private OnLoadFragment loadFragment;

    private UserActivationBehavior behavior;
    private TextView textMessage;
    private EditText editActivationCode;
    private Button btnNext;
    private Button btnResendEmail;
    private ViewGroup navigationContainer;
    private String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_user_activation, container, false);
        init(v);
        setInitConfig();
        setDrawConfig();
        setEvents();

        return v;
    }

    private void init(View v) {
        textMessage = (TextView) v.findViewById(R.id.textMessage);
        navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
        editActivationCode = (EditText) v.findViewById(R.id.editActivationCode);
        btnNext = (Button) v.findViewById(R.id.btnNextNavigationBar);
        btnResendEmail = (Button) v.findViewById(R.id.btnResendEmail);
    }

    private void setInitConfig() {
        manager = new UserAccountManager();
        // getArguments must return a bundle here, otherwise this line throws.
        username = getArguments().getString(ARGUMENT_USER_NAME);
        behavior = UserActivationBehavior.getInstance(getActivity());
    }

    private void setDrawConfig() {
        behavior.getMessageLabel().apply(getActivity(), textMessage);
        behavior.getActivationCodeTextBox().apply(getActivity(), editActivationCode);
        behavior.getNextButton().apply(getActivity(), btnNext);
        behavior.getResendButton().apply(getActivity(), btnResendEmail);

        HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
        headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
    }

    private void setEvents() {
        btnNext.setOnClickListener(this);
        btnResendEmail.setOnClickListener(this);
        editActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Inserts a dash after the third character once the text is longer than three
                // characters and has no dash, so 'ABCD' becomes 'ABC-D'. setText fires this
                // watcher again, but the new text contains a dash, so the second pass changes
                // nothing. The cursor is then moved to the end of the text.
                StringBuffer code = new StringBuffer(s.toString());
                if (code.length() > 3 && !s.toString().contains("-")) {
                    code.insert(3, "-");
                    editActivationCode.setText(code);
                    editActivationCode.setSelection(code.length());
                }
            }
        });
        editActivationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's done key, submits the code as if Next
                // had been tapped. Returning false leaves the default handling of the action in
                // place.
                btnNext.performClick();
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement OnLoadFragment, or this cast throws when the fragment is
        // attached.
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onClick(View view) {
        // A single dialog is built per click and shared by the show and dismiss steps of whichever
        // task is started.
        final ProgressDialog dialog = new ProgressDialog(getActivity(), 0,
                null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
        switch (view.getId()) {
            case R.id.btnNextNavigationBar:
                BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.show();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // The work step only starts the activation request; the result is handled
                        // in verifyCode's response callback.
                        verifyCode();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.dismiss();
                        return null;
                    }
                });
                thread.execute();
                break;

            case R.id.btnResendEmail:

                 thread = new BackgroundTaskRunner(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.show();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        manager.resendActivationMail(username,new OnSoapResponse(){
                            @Override
                            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                                // The first property of the reply body is a JSON string whose
                                // QueryStatus 200 means the mail was sent.
                                String response = ((SoapObject) envelope.bodyIn).getPropertyAsString(0);
                                try {
                                    JSONObject obj =new JSONObject(response);
                                    boolean status = obj.getInt("QueryStatus")==200?true:false;
                                    final boolean isSuccess = status;
                                    // The toast is posted through the edit view so that it runs on
                                    // the UI thread.
                                    editActivationCode.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(isSuccess){
                                                Constants.showToast(getActivity(),"Sent! Check you mail box.");
                                            }else {
                                                Constants.showToast(getActivity(),"Not sent");

                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON or has no QueryStatus is only
                                    // logged, so no toast appears.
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
                        return null;
                    }
                });
                thread.execute();
                break;
        }

    }

    /**
     * Sends the code exactly as typed, including the dash added by the text watcher, together with
     * the user name from the arguments.
     */
    private void verifyCode() {
        String code = editActivationCode.getText().toString();
        manager.activateAccount(username, code, new OnSoapResponse() {
            @Override
            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                final String json = ((SoapObject) envelope.bodyIn).getPropertyAsString(0);
                editActivationCode.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starts as true but is reassigned from QueryStatus before use. On a JSON
                        // error the exception is caught, so neither navigation nor the error
                        // message happens.
                        boolean status = true;
                        try {
                            JSONObject obj =new JSONObject(json);
                            status = (obj.getInt("QueryStatus")==200?true:false);
                            if (status) {
                                // Passes the activated user name on to the sponsor profile view.
                                loadFragment.onLoadFragment(Constants.VIEWID_UA_SPONSOR_PROFILE, username);
                            } else {
                                // A status other than 200 shows the invalid-code message from the
                                // behavior and keeps the user on this screen.
                                Constants.showOkButtonText(behavior.getInvalidActivationCodeMessage(), getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                return null;
            }
        });

    }
}
