package com.torrevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.helper.AlertHelper;
import com.torrevex.TorreVexApp;

/**
 * Provides UI for changing current memorable word of the user in the
 * mobile application's database
 */
public class ChangeMemWordActivity extends Activity implements View.OnClickListener {

	private EditText editCurrentMemWord;
	private EditText editNewMemWord;
	private EditText editConfirmNewMemWord;
	private Button btnSend;
	private String oldMemWord;
	private String newMemWord;
	private String confirmMemWord;
	private TorreVexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_memorable_word);
		app = (TorreVexApp) getApplicationContext();
		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		editCurrentMemWord = (EditText) findViewById(R.id.editCurrentMemWord);
		editNewMemWord = (EditText) findViewById(R.id.editNewMemWord);
		editConfirmNewMemWord = (EditText) findViewById(R.id.editConfirmNewMemWord);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	/*
	 * Perform validation on the new memorable word to be saved
	 */
	public boolean memWordValidation() {
		boolean result = true;

		// An empty new or confirmed word is rejected with one message, and so is an empty old word
		// unless the stored word is empty too. Only then are the old-word match and the
		// new/confirm match checked, in that order.
		if (oldMemWord == null || (oldMemWord.equals("") && !"".equals(app.DefaultmemWord)) || newMemWord == null
				|| newMemWord.equals("") || confirmMemWord == null
				|| confirmMemWord.equals("")) {
			AlertHelper.Alert("Please specify a valid password.\n" +
					"It must not be empty.", this);
			return false;
		} else if (!oldMemWord.equals(app.DefaultmemWord)) {
			AlertHelper.Alert("Kindly Ensure that your Old memorable word" +
					" is correctly typed in.", this);
			return false;
		} else if (!(newMemWord.equals(confirmMemWord))) {
			AlertHelper.Alert("Kindly Ensure that the New memorable word " +
					"matches the Confirmed New memorable word.", this);
			return false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		oldMemWord = editCurrentMemWord.getText().toString();
		newMemWord = editNewMemWord.getText().toString();
		confirmMemWord = editConfirmNewMemWord.getText().toString();
		if (memWordValidation()) {
			// The change and the user-data reload run straight away, with no confirmation dialog,
			// unlike the other screens.
			app.cardInfo.changeMemWord(oldMemWord, newMemWord, this);
			app.phoneSetup.retrieveUserData(this);

		}
	}
}
