/*
 * Edits one text value and returns it to the caller. The intent supplies the title, the initial
 * text, the maximum length ("size") and a type. The type also serves as the result code, so the
 * caller can tell which field came back. The watcher keeps text up to date as the user types,
 * shows an "n/max" counter, and hides save when the text is empty. Type 1 uses a single-line
 * field. Type 5 strips spaces and newlines and must pass JUtils.isEmail before the result is
 * returned.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.utli.InputUlits;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.umeng.analytics.MobclickAgent;

public class JobActivity extends BaseActivity implements View.OnClickListener {

	public String  tag = JobActivity.class.getName();
	/**
	 * Defaults to 0 when the intent has no "size" extra; it sets both the input limit and the
	 * counter's maximum.
	 */
	public int maxSize;
	public String  title;
	public String text;
	public TextView saveTv;
	/**
	 * Defaults to 1 and is passed to setResult as the result code, so saving a type 5 email
	 * returns result code 5.
	 */
	public int type;
	public EditText inputEdt;
	public TextView countTv;
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.activity_title_layout_back_iv:
				JobActivity.this.finish();
				break;
			case R.id.top_right_tv:
				if (type == 5)
				{
					// An invalid email only shows a toast and keeps the screen open.
					if (!JUtils.isEmail(text))
					{
						JUtils.Toast(getString(R.string.a_valid_email_address));
					}
					else
					{
						Intent intent = new Intent();

						intent.putExtra("text",text);

						setResult(type, intent);
						finish();
					}
				}
				else
				{
					Intent intent = new Intent();

					intent.putExtra("text",text);

					setResult(type, intent);
					finish();
				}

				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		text = intent.getStringExtra("text");
		maxSize = intent.getIntExtra("size",0);
		type =intent.getIntExtra("type",1);
		findViewById(R.id.activity_title_layout_back_iv).setOnClickListener(this);
		TextView titleTv = findViewById(R.id.activity_title_layout_tv);
		 saveTv = findViewById(R.id.top_right_tv);
		 inputEdt = findViewById(R.id.job_edt);
		 countTv = findViewById(R.id.job_right_tv);
		saveTv.setOnClickListener(this);

		saveTv.setText(getString(R.string.save_text));

		InputUlits.limitInputLength(maxSize,inputEdt);

		if (type == 1)
		{
			inputEdt.setSingleLine(true);
		}
		titleTv.setText(title);
		// Initial text shows only when it fits. For example, "Engineer" with size 20 fills the
		// field, shows "8/20" and puts the cursor at the end. Longer text leaves the field empty,
		// but text keeps the original value, so saving without editing returns it.
		if (!TextUtils.isEmpty(text) && text.length() <= maxSize)
		{
			inputEdt.setText(""+text);
			countTv.setText(text.length() + "/" + maxSize);

			inputEdt.setSelection(text.length());
		}
		else
		{
			countTv.setText("0/" + maxSize);
		}

		inputEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {


				if (type == 5)
				{
					text = s.toString().replace("\n","").replace(" ","");
				}
				else
				{
					text = s.toString().replace("\n","");
				}

				if (!TextUtils.isEmpty(text))
				{
					// Save becomes visible only once some text remains after stripping.
					saveTv.setVisibility(View.VISIBLE);

					countTv.setText(text.length() + "/" + maxSize);
				}
				else
				{
					saveTv.setVisibility(View.GONE);
					countTv.setText("0/" + maxSize);
				}

			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
}
