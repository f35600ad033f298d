/*
 * Shows the start screen and opens SecondActivity when its activitystart button is tapped. That
 * button gets its own anonymous listener rather than this class's onClick.
 */
package info.calvavel.piezas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.util.Locale;

public class StartActivity extends Activity implements View.OnClickListener {
	Button btn;
	Spinner spinnerctrl;
	Locale myLocale;
	Button activitystart,btnViewConfiguracion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		activitystart = (Button)findViewById(R.id.activitystart);
		// The listener ignores the tapped view and starts SecondActivity without finishing this
		// one, leaving the start screen on the back stack.
		activitystart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent gotosecond = new Intent(StartActivity.this, SecondActivity.class);
		        StartActivity.this.startActivity(gotosecond);
			}
		});
		
	}
	@Override
    public void onClick(View v) {
    }
}
