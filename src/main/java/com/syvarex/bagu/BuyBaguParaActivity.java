/*
 * Lists the coin packages fetched from the service. When a non-header row is tapped, it fetches
 * that package's payment methods and shows them in a dialog. Both steps go through SendRequest, so
 * each shows the waiting sign and hands its content to the listener on the UI thread. The tapped
 * package travels into the second request by its name and into the dialog's adapter as an object.
 */
package com.syvarex.bagu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.Adapters.BaguParaAdapterOld1;
import com.syvarex.bagu.Adapters.PaymentMethodAdapter;
import com.syvarex.bagu.data.BaguPara;
import com.syvarex.bagu.data.PaymentMethod;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.information.ServiceURLs;

import java.util.List;

/**
 * The BAGU PARA packages under their headers; a package shows the payment methods it offers.
 */
public class BuyBaguParaActivity extends MasterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the menu leaves this screen out.
		ActivityName = "BuyBaguParaActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		SetTitleWithString("BAGU PARA SATIN AL");

		SendRequest(ServiceURLs.GET_BAGU_PARA, "{}", new TypeToken<ServiceResult<List<BaguPara>>>() {
		}.getType(), new ContentListener<List<BaguPara>>() {
			@Override
			public void OnContent(final List<BaguPara> packages) {
				ListView lvList = (ListView) findViewById(R.id.lvList);
				lvList.setAdapter(new BaguParaAdapterOld1(BuyBaguParaActivity.this, 0, packages));
				lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Rows whose isHeader equals 1 are section headers, and a tap on one opens
						// nothing.
						if (packages.get(position).isHeader != 1)
							ShowPaymentMethods(packages.get(position));
					}
				});
			}
		});
	}

	void ShowPaymentMethods(final BaguPara baguPara) {
		JsonObject params = new JsonObject();
		// The package is identified to the service by its name alone.
		params.addProperty("Name", baguPara.name);
		SendRequest(ServiceURLs.GET_PAYMENT_METHODS, params.toString(), new TypeToken<ServiceResult<List<PaymentMethod>>>() {
		}.getType(), new ContentListener<List<PaymentMethod>>() {
			@Override
			public void OnContent(List<PaymentMethod> methods) {
				// The dialog's own item listener is null, and the adapter receives the package
				// along with the methods.
				new AlertDialog.Builder(BuyBaguParaActivity.this).setTitle(baguPara.name)
						.setAdapter(new PaymentMethodAdapter(BuyBaguParaActivity.this, 0, methods, baguPara), null)
						.setNegativeButton("KAPAT", null).show();
			}
		});
	}
}
