/*
 * Shows a frame sized from the width and height in the launching intent, scaled to fit the screen.
 * The user can add labelled rectangular pieces, drag them, tap them to turn them a quarter turn,
 * zoom the frame, and save or share a picture of it. onCreate works out one scale factor, ratio,
 * from the frame size and the screen, and every piece added later is converted from entered units
 * to pixels with that same factor, so pieces stay in proportion to the frame. The photo layout and
 * each piece use this activity's onTouch, which shares the xDelta, yDelta and time fields across
 * the down, move and up events of one gesture; a short press hands off to rotar before
 * cambiarcolorborderUp restores the colours.
 */
package info.calvavel.piezas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.commons.InMobi;
import com.millennialmedia.android.MMSDK;

public class MainActivity extends Activity implements View.OnTouchListener {
	Canvas canvas;
    /**
     * Offset between the raw touch point and the view's left margin, taken at ACTION_DOWN;
     * subtracting it on each move keeps the grabbed point under the finger. yDelta does the same
     * for the top margin.
     */
    private int xDelta;
    private int yDelta;
    ImageView img;
    private ImageView imagen;
    private ImageView imagen2;
    Spinner spinnerctrl;
	ZoomControls zoom;
	float width;
	float height;
	RelativeLayout rl;
	/**
	 * Time of the last ACTION_DOWN in milliseconds; ACTION_UP compares against it to tell a tap
	 * from a drag.
	 */
	long time = 0;
	long time_total = 0;
	/**
	 * Container whose size is the scaled frame plus 4 px; every new piece view is added to it.
	 */
	private ViewGroup marco;
	int xInit, xParam,yinit,yParam;
	/**
	 * ratio is pixels per entered unit; width_rat and height_rat are the frame's size in pixels
	 * after scaling.
	 */
	float ratio,width_rat,height_rat;

	float screenheight;
	float screenwidth;
	/**
	 * Set to 1 when rotar turns a piece to -90 and back to 0 when it returns it upright.
	 */
	int que_lado = 0;
	

	private String[] mMenuTitles;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		MMSDK.initialize(this); 	// inicializar Millennial Banner
		InMobi.initialize(this, "YOUR_INMOBI_APP_ID"); //Id InMobi Account

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		// The emulator is registered as a test device, so requests made there get test ads.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		adView.loadAd(adRequest);
		
		mMenuTitles = getResources().getStringArray(R.array.planets_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList   = (ListView) findViewById(R.id.left_drawer);
		
		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.header, null);
		// Adding a header makes it position 0 in the list, so the menu entries start at position
		// 1, which is why the click switch handles 1 and 2.
		mDrawerList.addHeaderView(header);
		
        // Array de titulos del menu del drawer
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, mMenuTitles));		
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			 public void onItemClick(AdapterView parent, View view, int position, long id) {
				 switch (position) {
				 
				 // Position 1 asks for confirmation first; only the positive button starts
				 // StartActivity, and the negative button leaves the current frame as it is.
				 case 1:
			// Alert de añadir nuevo marco			 
			new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT)
			    .setTitle(R.string.aviso_nuevo)
			    .setMessage(R.string.pregunta_nuevo)
			    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        		Intent i=new Intent(getApplicationContext(),StartActivity.class);
							startActivity(i);
			        }
			    })
			    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			            // do nothing
			        }
			    })
			    .setIcon(R.drawable.alert_mio)
			    .show();
			        // show() does not block, so the drawer closes straight away while the dialog
			        // is still open.
			        mDrawerLayout.closeDrawer(mDrawerList);
			        break;
			        
				 case 2:
					 
					 // Position 2 shows the help layout in an untitled dialog whose window
					 // background is transparent, so only the layout's own drawing is visible.
					 Dialog dialog_ayuda = new Dialog(MainActivity.this);
                     dialog_ayuda.requestWindowFeature(Window.FEATURE_NO_TITLE);
						 dialog_ayuda.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		                 dialog_ayuda.setContentView(R.layout.dialog_ayuda);
		                 dialog_ayuda.show();
					 
					 mDrawerLayout.closeDrawer(mDrawerList);
					 break;
				 }
			}
		});
		
		// Imagen Icono Menu Drawer
		ImageView img_menu_draw = (ImageView) findViewById(R.id.imageView_menu);
		img_menu_draw.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
            }
        });
		
		// Frame size in the user's units from the launching intent; a missing extra reads as 0.
		width  = getIntent().getFloatExtra("width", 0);
		height = getIntent().getFloatExtra("height", 0);
		
		Display display = getWindowManager().getDefaultDisplay();
		// These sizes are in pixels, and all the layout arithmetic below works in pixels.
		screenwidth  = display.getWidth();
		screenheight = display.getHeight();

		// After the swap, width holds the longer side and height the shorter, which the piece size
		// checks later rely on.
		if (height>width) {
		float salto = height;
		height = width;
		width = salto;
		}
		
		// Ancho de pantalla menos margenes laterales (195px)
		ratio = ((screenwidth-195)/width);
		width_rat = (width*ratio);
		height_rat = (height*ratio);
		
		// If filling the width would make the frame taller than the screen height less 170 px, the
		// ratio is recomputed from the height instead. Example: on a 1280 by 720 screen with a 200
		// by 120 frame, the first ratio is 1085/200 = 5.425 and height_rat is 651, above 550, so
		// ratio becomes 550/120 ≈ 4.58, width_rat ≈ 916.7 and height_rat is 550.
		if (height_rat >= (screenheight - 170)) {
			ratio = ((screenheight - 170)/height);
			width_rat = (width*ratio);
			height_rat = (height*ratio);
		}
		
		marco = (ViewGroup) findViewById(R.id.marco); // ViewGroup del Borde
		// The border container is 4 px larger than the scaled frame in each direction.
		LinearLayout.LayoutParams lpborde = new LinearLayout.LayoutParams((int) width_rat+4,(int) height_rat+4);
		marco.setLayoutParams(lpborde);
		
		LinearLayout foto = (LinearLayout) findViewById(R.id.foto);  // Layout de la Foto
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) foto.getLayoutParams();		
		int margen_izq = 0;
		int margen_top;
		// Centres the photo horizontally in the space left after the 195 px margins; with the
		// numbers above, (1280 - 195 - 916) / 2 = 84 px.
		if (width_rat <= screenwidth-195) {  
			margen_izq = ((int) screenwidth-195-(int) width_rat)/2;
			params.setMargins(margen_izq , 0, 0, 0);
			foto.setLayoutParams(params);													}
		// Vertical centring subtracts 215, not the 170 used in the fit test, so the result can be
		// negative and is then clamped to 0: (720 - 215 - 550) / 2 = -22 becomes 0. The left
		// margin is passed again because setMargins sets all four margins.
		if (height_rat <= (screenheight - 170)) {  
			margen_top = ((int) screenheight -215 -(int) height_rat)/2;
			if (margen_top < 0) {margen_top = 0; }
			params.setMargins(margen_izq , margen_top, 0, 0);
			foto.setLayoutParams(params);													}

		// Mostrar dimensiones del marco
		if (Math.round(width) == width){
			TextView display_ancho = (TextView)findViewById(R.id.ancho_marco);
			display_ancho.setTextColor(android.graphics.Color.BLACK);
			display_ancho.setText(""+(int) width);
		}
		else {
			TextView display_ancho = (TextView)findViewById(R.id.ancho_marco);
			display_ancho.setTextColor(android.graphics.Color.BLACK);
			display_ancho.setText(""+width);
		}
		
		if (Math.round(height) == height){
			TextView display_alto = (TextView)findViewById(R.id.alto_marco);
			display_alto.setTextColor(android.graphics.Color.BLACK);
			display_alto.setText(""+(int) height);
		}
		else {
			TextView display_alto = (TextView)findViewById(R.id.alto_marco);
			display_alto.setTextColor(android.graphics.Color.BLACK);
			display_alto.setText(""+height);
		}
		 
		// BOTON COMPARTIR
		 ImageButton btnCompartir = (ImageButton) findViewById(R.id.botoncompartir);
	        btnCompartir.setOnClickListener(new View.OnClickListener() {
	            
	            public void onClick(View view) {
	            	// Captures the photo layout through its drawing cache, inserts the bitmap into
	            	// the MediaStore image collection, and sends the returned content URI to
	            	// whichever app handles ACTION_SEND for image/png.
	            	LinearLayout frameLayout_env = (LinearLayout)findViewById(R.id.foto);
	            	// A background is set so the captured image is opaque. It is reset to transparent
	            	// after the capture.
	            	frameLayout_env.setBackgroundResource(R.drawable.robleeslavonia);                                                       
	            	frameLayout_env.setDrawingCacheEnabled(true);
	            	frameLayout_env.buildDrawingCache();
	            	Bitmap bitmapenv =  frameLayout_env.getDrawingCache();
	            	 	String pathofBmp=
	            	 		MediaStore.Images.Media.insertImage(getContentResolver(),
	            	 	    bitmapenv, getString(R.string.app_name), null);
	            	 	    Uri bmpUri = Uri.parse(pathofBmp);
	            	 	    final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	            	 	    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	 	    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
	            	 	    shareIntent.setType("image/png");
						   startActivity(shareIntent);   
	            		           	 	    
					// Turning the cache off and clearing the background afterwards puts the
					// on-screen view back as it was before the capture.
					frameLayout_env.setDrawingCacheEnabled(false);
	    			frameLayout_env.setBackgroundColor(Color.TRANSPARENT);
	            }
		});
		
	     // BOTON VER FOTO
		 ImageButton btnViewFoto = (ImageButton) findViewById(R.id.botonfoto);
	        btnViewFoto.setOnClickListener(new View.OnClickListener() {  
	         
	            public void onClick(View view) {
	            	// Same capture as the share button, but the image is only inserted into the
	            	// MediaStore and a toast confirms it.
	            	LinearLayout frameLayout_saved = (LinearLayout) findViewById(R.id.foto);
	            	frameLayout_saved.setBackgroundResource(R.drawable.robleeslavonia);                                                       
	    			frameLayout_saved.setDrawingCacheEnabled(true);
	    			frameLayout_saved.buildDrawingCache();
	    			Bitmap bitmap_saved = frameLayout_saved.getDrawingCache();
	    			MediaStore.Images.Media.insertImage(getContentResolver(), bitmap_saved,getString(R.string.app_name), null);
	    			frameLayout_saved.setDrawingCacheEnabled(false);
	    			frameLayout_saved.setBackgroundColor(Color.TRANSPARENT);
	    			Toast toastsaved = Toast.makeText(getApplicationContext(), getString(R.string.foto_saved), Toast.LENGTH_LONG);
	    			toastsaved.show();	    			
	            }
	        });
		  
	     	//PIEZAS
	        ImageButton btnMas = (ImageButton) findViewById(R.id.botonmas);
	        btnMas .setOnClickListener(new View.OnClickListener() {  
	         
	            public void onClick(View view) {
	            
            // Each press builds a new dialog, so its fields start from the layout's defaults every
            // time.
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
           
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            final EditText pHeight = (EditText) dialog.findViewById(R.id.pheighttxt);
            final EditText pWidth  = (EditText) dialog.findViewById(R.id.pwidtgtxt);
            final EditText pCantidad  = (EditText) dialog.findViewById(R.id.cantidad);
            
            ImageButton mas_pz =  (ImageButton) dialog.findViewById(R.id.mas_pz);
            mas_pz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String myEditValue = pCantidad.getText().toString();
					// An empty quantity field counts as 0. This button keeps the value at 10 or
					// below.
					int cantidad = myEditValue.equals("") ? 0 : Integer.parseInt(myEditValue);
					// Example: an empty field becomes 1, 9 becomes 10, and 12 becomes 10.
					if (cantidad >= 10) {
						cantidad = 10;
					} 
					else {
						cantidad = cantidad + 1;	
					}
					pCantidad.setText(String.valueOf(cantidad));

				}
			});

            ImageButton menos_pz =  (ImageButton) dialog.findViewById(R.id.menos_pz);
            menos_pz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String myEditValue = pCantidad.getText().toString();
					int cantidad = myEditValue.equals("") ? 0 : Integer.parseInt(myEditValue);
					// Keeps the quantity at 1 or above: an empty field or 0 becomes 1, 1 stays 1,
					// and 5 becomes 4.
					if (cantidad <= 1) {
						cantidad = 1;
					} 
					else {				
					cantidad = cantidad - 1;
					}
					pCantidad.setText(String.valueOf(cantidad));
				}
			});
            
            Button dialogButton = (Button) dialog.findViewById(R.id.btnok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
    				// Clamps the count, reads both sizes, converts them to pixels with the frame's
    				// ratio, validates them, and then adds that many piece views.
    				float width_px = 0;
    				float height_px = 0;
    				
    				float width_entered = 0;
    				float height_entered = 0;
    				float cantidad;
    				
    				String canti = pCantidad.getText().toString();
    				// An empty count or one below 1 becomes 1; anything above 10 becomes 10 with a
    				// toast. The float value only serves as the loop bound.
    				cantidad = canti.equals("") ? 0 : Float.parseFloat(canti);
					if (cantidad < 1) {
						cantidad = 1;
					}
					if (cantidad > 10) {
						Toast toastvalue = Toast.makeText(getApplicationContext(), "10 max.", Toast.LENGTH_SHORT);
						toastvalue.show();
						cantidad = 10;
					}

			try {
			if (pHeight.getText().toString().equals(""))	{
					height_px = 0;}
			else {height_px = Float.parseFloat(pHeight.getText().toString());
					height_entered =height_px;
					// Multiplying by the frame's ratio keeps the piece at the frame's scale; with
					// ratio 4.58, a 30-unit side becomes about 137 px.
					height_px = height_px*ratio;  
											}

					if (pWidth.getText().toString().equals("")) { // Si el campo está en blanco da 0
						width_px = 0;
					}
					else {
					width_px = Float.parseFloat(pWidth.getText().toString());
					width_entered = width_px;
					width_px = width_px*ratio;
					}
					} catch (NumberFormatException e) {height_px = 0;}
					
                    // Blank fields and non-numbers such as "." leave the value at 0 and show the
                    // zero-size error.
                    if (height_px <=0 || width_px <=0 ) {
						Toast toast1 = Toast.makeText(getApplicationContext(), 
								getString(R.string.error_piece_0),
								Toast.LENGTH_LONG);
						toast1.show();										}
                    
					else if (height_entered> height || width_entered > width) {
						Toast toast1 = Toast.makeText(getApplicationContext(),
								getString(R.string.error_piece_big), Toast.LENGTH_LONG);
						toast1.show();														}

					else {

							 // Position of the first piece inside the border container; each later
							 // piece in the same batch is placed 15 px further right and down.
							 int margen_izq = 5;
							 int margen_arriba = 5;
				     
					 for (int i_bu = 0; i_bu < cantidad; i_bu++) {
				    	 	 
						 	 Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.pieza);
						 	 // The decoded resource is copied as a mutable ARGB_8888 bitmap before
						 	 // scaling, and the labels are drawn on the scaled bitmap.
						 	 Bitmap bm = background.copy(Bitmap.Config.ARGB_8888, true);	
						 	 // Math.max(1, ...) keeps each side at least 1 px, since
						 	 // Bitmap.createScaledBitmap rejects a zero size; a side of 0.4 px
						 	 // after truncation becomes 1.
						 	 Bitmap bitmapResized = Bitmap.createScaledBitmap(bm, Math.max(1, (int) width_px), Math.max(1, (int) height_px), false);
						     Canvas canvas = new Canvas(bitmapResized);
						         Paint p = new Paint();
						         p.setColor(Color.BLACK);
								 p.setTextAlign(Paint.Align.CENTER); 
	
	// FORMATOS DE PIEZA - EN HORIZONTAL - Con decimales y sin decimales en la medida
			         
			    		if (Math.round(width_entered) == width_entered && Math.round(height_entered) == height_entered){
			    			
				             // Pieces between 25 and 100 px on both sides show only the width near
				             // the top edge, in 13 pt, or 10 pt if both sides are under 40 px.
				             if (width_px <100 && width_px>25 && height_px <100 && height_px > 25 ) { // Recuadro entre 25 y 100
									p.setTextSize(13);
									p.setAntiAlias(true);
									if (width_px < 40 && height_px < 40) {p.setTextSize(10);}
									
									canvas.drawText(""+(int)width_entered, (width_px/2), 12, p);
								}		
				             else {
							// Bands by pixel height: up to 12 px prints "height x width" in 8 pt
							// (6 pt under 50 px wide); from 12 to 32 px it prints the same text in
							// 14 pt (11 pt under 80 px wide); above 32 px it prints only the width
							// near the top. Pieces 27 px wide or less get no upright label here.
							if (width_px > 27 && height_px <= 12){
								p.setTextSize(8);
								p.setAntiAlias(true);
								if (width_px < 50) {p.setTextSize(6);}
								// Paint.ascent() is negative, so (height_px - ascent) / 2 places
								// the baseline half the text's ascent below the middle, which
								// roughly centres the text vertically.
								canvas.drawText(""+(int)height_entered+"x"+(int)width_entered,width_px/2, (height_px - p.ascent())/2, p);
								}
							
							if (width_px > 27 && height_px > 12 && height_px <= 32){
								p.setTextSize(14);
								p.setAntiAlias(true);
								if (width_px < 80) {p.setTextSize(11);}
								canvas.drawText(""+(int)height_entered+"x"+(int)width_entered,width_px/2, (height_px - p.ascent())/2, p);
								}

							if (width_px > 27 && height_px > 32){
								p.setTextSize(16);
								p.setAntiAlias(true);
								canvas.drawText(""+(int)width_entered, (width_px/2),15, p);
							}
				             }
			    		}
			    		
		        		else if (width_px >= height_px-12 && width_px <= height_px+12 && width_px <= 60 && width_px>=30){
		        			p.setTextSize(14);
		        			p.setAntiAlias(true);
							if (Math.round(width_entered) == width_entered){
								canvas.drawText(""+(int)width_entered,width_px/2, 12, p);
								}
		        			
							else
								{ canvas.drawText(""+(width_entered),width_px/2, 12, p);}
			            }
			    		
			    		else {
							
							// Same height bands as the whole-number case; the three checks cover
							// each mix of decimal and whole sizes, so only a side with decimals
							// prints its fractional part.
							if (width_px > 27 && height_px <= 12){
								p.setTextSize(8);
								p.setAntiAlias(true);
								if (width_px < 50) {p.setTextSize(6);}
								
									if(Math.round(width_entered) == width_entered && Math.round(height_entered) != height_entered) {
										canvas.drawText(""+(height_entered)+"x"+(int)width_entered,width_px/2, (height_px - p.ascent())/2, p);
									}
									if (Math.round(width_entered) != width_entered && Math.round(height_entered) == height_entered) {
										canvas.drawText(""+(int)height_entered+"x"+(width_entered),width_px/2, (height_px - p.ascent())/2, p);
									}
									if (Math.round(width_entered) != width_entered && Math.round(height_entered) != height_entered) {
										canvas.drawText(""+(height_entered)+"x"+(width_entered),width_px/2, (height_px - p.ascent())/2, p);
									}
								}
							
							if (width_px > 27 && height_px > 12 && height_px <= 32){
								p.setTextSize(14);
								p.setAntiAlias(true);
								if (width_px < 80) {p.setTextSize(11);}
								
									if(Math.round(width_entered) == width_entered && Math.round(height_entered) != height_entered) {
										canvas.drawText(""+(height_entered)+"x"+(int)width_entered,width_px/2, (height_px - p.ascent())/2, p);
									}
									if (Math.round(width_entered) != width_entered && Math.round(height_entered) == height_entered) {
										canvas.drawText(""+(int)height_entered+"x"+(width_entered),width_px/2, (height_px - p.ascent())/2, p);
									}
									if (Math.round(width_entered) != width_entered && Math.round(height_entered) != height_entered) {
										canvas.drawText(""+(height_entered)+"x"+(width_entered),width_px/2, (height_px - p.ascent())/2, p);
									}
								}

							if (width_px > 27 && height_px > 32){
								p.setTextSize(16);
								p.setAntiAlias(true);
								canvas.drawText(""+(width_entered), (width_px/2),17, p);
							}				
			    		}

						
							// Rotating 90 degrees clockwise about (1,1) maps a drawing point (x,
							// y) to the bitmap point (2 - y, x): x now runs down the piece and
							// negative y moves right from the left edge. Text drawn after this
							// reads top to bottom along the left side, and it comes out upright
							// once rotar turns the view to -90.
							canvas.rotate(90, 1, 1);

							
// FORMATOS DE PIEZA - EN VERTICAL O GIRADA - Con decimales y sin decimales en la medida
								
								if (width_px <100 && width_px>25 && height_px <100 && height_px > 25 ) { // Recuadro entre 25 y 100
										p.setTextSize(13);
										p.setAntiAlias(true);
										if (width_px < 40 && height_px < 40) {p.setTextSize(10);}
										if (Math.round(height_entered) == height_entered){
											canvas.drawText(""+(int)height_entered, height_px/2, -1, p);
										}
										else {
											canvas.drawText(""+(height_entered), height_px/2,-1, p);
										}
									}
								else {
								
								//Altura y ancho son Enteros								
								if (Math.round(height_entered) == height_entered && Math.round(width_entered) == width_entered){
						        	if (height_px > 32 && width_px <= 27) {
										p.setTextSize(14);
										p.setAntiAlias(true);
										// -(width_px-14)/2 centres the 14 pt text across the
										// piece's width in rotated coordinates.
										canvas.drawText(""+(int)height_entered+"x"+(int)width_entered,height_px/2,-(width_px-14)/2, p);
									}
						        	if (height_px > 32 && width_px > 27) { 
										p.setTextSize(17);
										p.setAntiAlias(true);
										canvas.drawText(""+(int)height_entered,(height_px/2),-1, p);
									}					
								}
								//Altura y ancho NO son Enteros
								if (Math.round(height_entered) != height_entered && Math.round(width_entered) != width_entered){
						        	if (height_px > 32 && width_px <= 27) {
										p.setTextSize(14);
										p.setAntiAlias(true);
										canvas.drawText(""+(height_entered)+"x"+(width_entered),height_px/2,-(width_px-14)/2, p);
									}
						        	if (height_px > 32 && width_px > 27) { 
										p.setTextSize(17);
										p.setAntiAlias(true);
										canvas.drawText(""+(height_entered),height_px/2,-1, p);
									}						
								}
								//Altura entera //ancho NO es Entero
								if (Math.round(height_entered) == height_entered && Math.round(width_entered) != width_entered){
						        	if (height_px > 32 && width_px <= 27) {
										p.setTextSize(14);
										p.setAntiAlias(true);
										canvas.drawText(""+(int)height_entered+"x"+(width_entered),height_px/2,-(width_px-14)/2, p);
									}
						        	if (height_px > 32 && width_px > 27) { 
										p.setTextSize(17);
										p.setAntiAlias(true);
										canvas.drawText(""+(int)height_entered,height_px/2,-1, p);
									}
								}								
                                //Altura NO es Entera //ancho es Entero
	                            if (Math.round(height_entered) != height_entered && Math.round(width_entered) == width_entered){
				                    if (height_px > 32 && width_px <= 27) {
								            p.setTextSize(14);
								            p.setAntiAlias(true);
							            	canvas.drawText(""+(height_entered)+"x"+(int)width_entered,height_px/2,-(width_px-14)/2, p);
						            }
				            	    if (height_px > 32 && width_px > 27) { 
								            p.setTextSize(16);
							                p.setAntiAlias(true);
							                canvas.drawText(""+(height_entered),height_px/2,-1, p);
						            }
			                     }												
							} //FIN FORMATOS 

                       // Each pass replaces imagen2 with a new view, so after the loop the field
                       // refers only to the last piece added.
                       imagen2 = new ImageView(MainActivity.this);
						imagen2.setImageDrawable(new BitmapDrawable(bitmapResized));

							// The view uses the truncated pixel size; FIT_XY stretches the bitmap
							// into the area inside the 2 px padding, and the black background
							// shows through the padding as a border.
							RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(
									(int) width_px, (int) height_px);
							layoutParams.setMargins(margen_izq, margen_arriba,0,0); // margenes x,y
					        imagen2.setLayoutParams(layoutParams);
					        imagen2.setAdjustViewBounds(true);
							imagen2.setScaleType(ImageView.ScaleType.FIT_XY);
							imagen2.setPadding(2, 2, 2, 2);
							imagen2.setBackgroundColor(Color.BLACK);
							
							// Example: a batch of three is placed at (5,5), (20,20) and (35,35).
							margen_izq =  margen_izq + 15; // separar margen izq y arriba entre fotos en 15px
							margen_arriba = margen_arriba+15;

							// Pieces share onTouch with the photo layout, so each can be dragged
							// and tapped to turn.
							imagen2.setOnTouchListener(MainActivity.this);
				
							marco.addView(imagen2);							

						dialog.dismiss();
						
							}	// fin de for
						}  // fin de else modalidad error piece
           
						}
            });
  
            dialog.show();
    
	            }
	            }); 
	        
	   // Zoom
	        zoom = (ZoomControls) findViewById(R.id.zoomControls1);
	        // The photo layout is both dragged through onTouch and scaled by the zoom buttons.
	        final LinearLayout frameLayout_zoom = (LinearLayout) findViewById(R.id.foto);
	        frameLayout_zoom.setOnTouchListener(this);

	        zoom.setOnZoomInClickListener(new View.OnClickListener() {
	           
	            public void onClick(View v) {
	               float x = frameLayout_zoom.getScaleX();
	               float y = frameLayout_zoom.getScaleY();
	            	// Zoom in adds 0.1 to both axes while the scale is below 2.3, so it stops at
	            	// about 2.4; both axes change together, which keeps the aspect ratio.
	            	if (x < 2.3) {
		                x = (float) (x + 0.1);
		                y = (float) (y + 0.1);
		            	frameLayout_zoom.setScaleX(x);
		        		frameLayout_zoom.setScaleY(y);
	            	}
	            	
	            }
	        });

	        zoom.setOnZoomOutClickListener(new View.OnClickListener() {
	          
	            public void onClick(View v) {
	               float x = frameLayout_zoom.getScaleX();
	               float y = frameLayout_zoom.getScaleY();
	            	
	            	// Zoom out subtracts 0.1 while the scale is above 0.7, so it ends at about
	            	// 0.6.
	            	if (x > 0.7) {
		                x = (float) (x - 0.1);
		                y = (float) (y - 0.1);
		            	frameLayout_zoom.setScaleX(x);
		        		frameLayout_zoom.setScaleY(y);
	            	}
	            }
	        });		
	}

	
	public boolean onTouch(View view, MotionEvent event) {
		// Raw screen coordinates do not shift when the view itself moves, so X - xDelta follows
		// the finger directly.
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		RelativeLayout.LayoutParams layoutParams;
		// ACTION_MASK removes the pointer index bits, so the switch compares only the action type.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			time=System.currentTimeMillis();     
			RelativeLayout.LayoutParams  Params = (RelativeLayout.LayoutParams )view.getLayoutParams();	
			xDelta = X - Params.leftMargin;
	        yDelta = Y - Params.topMargin;	
	        xInit = X;  yinit = Y;    
	        xParam = Params.leftMargin;  yParam = Params.topMargin;  
	        // While held, a piece turns orange; for the photo layout the border container gets a
	        // different background instead.
	        if (view.getId() != R.id.foto) {view.setBackgroundColor(Color.parseColor("#FF8000"));}
	        if (view.getId() == R.id.foto) {marco.setBackgroundResource(R.drawable.degradado_borde_up); }
			break;
		case MotionEvent.ACTION_UP:
			long time2=System.currentTimeMillis();
			time_total=	time2-time;         	
			// A release within 80 ms of the press counts as a tap and turns the view; longer
			// presses are drags. In both cases the colours are then restored.
			if (time_total < 80){rotar(view, X, Y);} 			
			cambiarcolorborderUp(view);  
			break;

		case MotionEvent.ACTION_MOVE:
		    
		    layoutParams = (RelativeLayout.LayoutParams)
			view.getLayoutParams();

	        
	        // Example: pressing at raw x 300 on a view with left margin 100 gives xDelta 200;
	        // moving to 350 sets the margin to 150.
	        layoutParams.leftMargin = X - xDelta;
	        layoutParams.topMargin = Y - yDelta;
	        if (view.getId() == R.id.foto) {
	        	// The photo layout is kept partly on screen: its left margin stays between
	        	// -width_rat/2 and half the screen width, and its top margin within half the
	        	// screen height either way. On a 1280 px screen, the left margin stops at 640.
	        	if (layoutParams.leftMargin > screenwidth/2) {  layoutParams.leftMargin = (int) screenwidth/2; 				}
	        	if (layoutParams.leftMargin < -width_rat/2) { layoutParams.leftMargin = (int) -(width_rat/2);   				}
	    	    if (layoutParams.topMargin > screenheight/2) {  layoutParams.topMargin = (int) (screenheight/2); 	 		}
	    	    if (layoutParams.topMargin < -screenheight/2) { layoutParams.topMargin = (int) (-screenheight/2);  			}
	        }
	    	// Negative right and bottom margins stop RelativeLayout from shrinking the view as it
	    	// is dragged towards the parent's right or bottom edge.
	    	if (view.getId() != R.id.re_foto) {
	        layoutParams.rightMargin = -700;
	        layoutParams.bottomMargin = -700;        	}
	        view.setLayoutParams(layoutParams);
			break;
		}
		// Redraws the border container after every gesture step.
		marco.invalidate();
		// Returning true for every event, ACTION_DOWN included, makes the framework keep sending
		// the same gesture's MOVE and UP events to this listener.
		return true;

}
	
	// ROTAR
	public View rotar (View view, int X, int Y){
		
	// Sets the margins on the view's current params object from the release point, the same place
	// the last move left it, then toggles the rotation for pieces; the photo layout keeps its
	// rotation.
	RelativeLayout.LayoutParams  layoutParams;
    layoutParams = (RelativeLayout.LayoutParams)
	view.getLayoutParams();

    
    layoutParams.leftMargin = X - xDelta;
    layoutParams.topMargin = Y - yDelta;
    
		if (view.getId() != R.id.foto) {
			// Each tap turns the tapped piece from its own angle: 0 to -90, or back to 0.
			if (view.getRotation()==0) {
					
			     view.setRotation(-90);
			     que_lado = 1;
			} 
			else {
			     view.setRotation(0);
			     que_lado = 0;
			}
		}
		return view;
	}
	
	//CAMBIAR COLOR BORDE UP
	private View cambiarcolorborderUp(View view){
    	// Undoes the ACTION_DOWN highlight: black for pieces, matching the border they were
    	// created with, and the normal border drawable for the photo layout.
    	if (view.getId() != R.id.foto) {
    		view.setBackgroundColor(Color.BLACK);}
    	if (view.getId() == R.id.foto) {
    		marco.setBackgroundResource(R.drawable.degradado_borde); }
    	return view;

	}
	
	}
