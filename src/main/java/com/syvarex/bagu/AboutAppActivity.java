/*
 * Shows a static "about" screen. It inflates its layout, makes the social row from the base
 * activity visible, sets the title, and puts a fixed description into a scrollable text view in
 * the regular font. It wires the social buttons last, once the content is in place.
 */
package com.syvarex.bagu;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.syvarex.bagu.helpers.FontTools;

public class AboutAppActivity extends MasterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already in place while the base class's own
		// onCreate runs.
		ActivityName="AboutAppActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		
		rlSocial.setVisibility(View.VISIBLE);
		SetTitleWithString("OKUB\u0130 HAKKINDA");
		
		String txt="\n'BAGU \u00c7izgi Roman / Manga' uygulamas\u0131 ile kaliteli \u00e7izgi roman ve manga serilerini diledi\u011finiz yerde \u00dcCRETS\u0130Z okuyabilirsiniz!\n\n"+
				"- Tamamen \u00dcCRETS\u0130Z seriler\n"+
				"- Biz T\u00fcrklere \u00f6zel, canl\u0131, heyecanl\u0131 ve ger\u00e7ek\u00e7i konular\n"+
				"- Pop\u00fcler \u201cOyunbozan\u201d ve \u201cTe\u015febb\u00fcs 2.0\u201d serileri.\n"+
				"- Manga ve T\u00fcrk tarz\u0131n\u0131n sentezi, sade ve temiz \u00e7izgiler\n"+
				"- 'CEP Modu' ile mobil cihazlar ve k\u00fc\u00e7\u00fck ekranlarda panel panel okuma\n"+
				"- \u00c7izgi romanlar\u0131 telefona ve tablete indirip \u00e7evrimd\u0131\u015f\u0131 okuyabilme\n"+
				"- Kitapl\u0131\u011f\u0131n\u0131za "+
				"ekledi\u011finiz say\u0131lara di\u011fer mobil cihazlar ya da bilgisayarlardan ula\u015fabilme";
		
		 
		 TextView lblAboutApp=(TextView) findViewById(R.id.lblAboutApp);
		 lblAboutApp.setText(txt);
		 FontTools.setFontRegular(lblAboutApp); 
		 // The text view scrolls its own content, so the long description stays readable without a
		 // surrounding scroll container.
		 lblAboutApp.setMovementMethod(new ScrollingMovementMethod());
		 
		 SetSocialEvents();
	}
	
}
