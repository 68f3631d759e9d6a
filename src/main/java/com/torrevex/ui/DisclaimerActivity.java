/*
 * First activation step: the user must tick the accept box before Next leads to phone setup. Next
 * then sets app.StartStatus to "Activation" and starts ChangeSetupActivity. With the box unticked
 * the click does nothing.
 */
package com.torrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.torrevex.TorreVexApp;

public class DisclaimerActivity extends Activity implements View.OnClickListener{
    private CheckBox chkbxAccept;
    private Button btnNext;
    private TorreVexApp app;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.disclaimer);
        app = (TorreVexApp)this.getApplication();
        this.initWidgets();                                            // getting IDs

        btnNext.setOnClickListener(this);
    }

    public void initWidgets(){
        chkbxAccept = (CheckBox)findViewById(R.id.chkBoxAccept);
        btnNext = (Button)findViewById(R.id.btnNext);
    }

    public void onClick(View v){
        switch(v.getId()){
            case R.id.btnNext:
                if(chkbxAccept.isChecked()) {
                    // Set before the setup screen starts, so the value is in place when that
                    // screen runs.
                    app.StartStatus = "Activation";
                    Intent intent = new Intent(this,ChangeSetupActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
