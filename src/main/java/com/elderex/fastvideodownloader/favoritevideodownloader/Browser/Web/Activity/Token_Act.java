/*
 * Lets the user view and save a read token kept in the default SharedPreferences under
 * key_read_token. onCreate fills the field with the saved value, forces the keyboard open, and
 * wires the add button to validate and store the input; onPause hides the keyboard again, and the
 * home action closes the screen.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.lists.ToastHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class Token_Act extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.token);

		StringBuilder sb = new StringBuilder();
		for(int i= 2; i<5 ; i++) {
			StackTraceElement ste = Thread.currentThread().getStackTrace()[i];
			sb.append(">>>>>>>>>>>....thread.." + i +" : ");
			sb.append(ste);
			sb.append("\n");
		}

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// show the saved token in the input
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final EditText et = (EditText) findViewById(R.id.token_edit);
		// Defaults to an empty string, so on first use the cursor sits at position 0; otherwise it
		// is placed after the last character.
		String oldToken = prefs.getString(getString(R.string.key_read_token), "");
		et.setText(oldToken);
		et.setSelection(oldToken.length());
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		((Button) findViewById(R.id.token_add)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				String input = et.getText().toString().trim();
				// Input is trimmed first, so text made only of spaces is rejected as empty.
				if (input.isEmpty()) {
					ToastHelper.show(Token_Act.this, R.string.tt_input_empty);
					return;
				}

				// save the token
				prefs.edit().putString(getString(R.string.key_read_token), et.getText().toString().trim()).commit();
				ToastHelper.show(Token_Act.this, R.string.toast_token_suc);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.m_token, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the home action does anything, but true is returned for every item, so items from
		// m_token are consumed without effect.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return true;
	}

	@Override
	public void onPause()
	{
		// Needed because onCreate forced the keyboard open; without this it could stay visible
		// after leaving the screen.
		View et = findViewById(R.id.token_edit);
		et.clearFocus();
		InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		super.onPause();
	}
}
