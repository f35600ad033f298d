/*
 * Reads a piece's height and width from two text fields and, when the go button is tapped, passes
 * them to MainActivity as float extras named "height" and "width". onCreate binds the fields and
 * registers this activity as the button's listener, so it must run before onClick. A value that is
 * zero or negative shows an error toast instead, for example height "3" with width "-1".
 */
package info.calvavel.piezas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SecondActivity extends Activity implements android.view.View.OnClickListener  {
	
	EditText edtHeight,edtWidth;
	Button go;
	float height,width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity);
		
		go=(Button)findViewById(R.id.gobtn);
		go.setOnClickListener(this);
		
		edtHeight=(EditText)findViewById(R.id.heighttxt);

		edtWidth=(EditText)findViewById(R.id.widthtxt);
		
	}

	@Override
	public void onClick(View v) {
		
		// An empty field or a non-number such as "." counts as 0, so it fails the positive check
		// below and shows the error toast.
		try {
		if(edtHeight.getText().toString().equals("")){height=0;}else{
			height=Float.parseFloat(edtHeight.getText().toString());}
		
		if(edtWidth.getText().toString().equals("")){width=0;}else{
			width=Float.parseFloat(edtWidth.getText().toString());}
		} catch (NumberFormatException e) {height=0;}
		
		if (height<=0 || width<=0){
			Toast.makeText(getApplicationContext(),getString(R.string.error_secondactivity), Toast.LENGTH_LONG).show();
		}else{
			
			Intent gotomain = new Intent(SecondActivity.this,MainActivity.class);
			gotomain.putExtra("height", height);
			gotomain.putExtra("width", width);
			startActivity(gotomain);
			
		}
		
	}
	
}
