/*
 * Checks NetworkAdapter's row recycling. One row is inflated while the list holds a network, then
 * passed back as convertView after the list is emptied and again after it is refilled. The test
 * verifies that the adapter hides or shows the same row's children and never swaps the row itself.
 */
package com.cyridor.wifipasswordhackerprank.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.model.NetworkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {

    @Test
    public void aRecycledRowIsHiddenOnceTheListIsEmptyAndShownAgainWithNetworks() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<NetworkItem> networks = new ArrayList<>();
        networks.add(new NetworkItem("Home", true, "Secured with WPA2-PSK"));
        // The adapter is built with a null list and must report a count of 0, not fail.
        NetworkAdapter adapter = new NetworkAdapter(context, R.layout.connection_point, null);
        assertEquals(0, adapter.getCount());
        adapter.setNetworks(networks);
        // A null convertView makes the adapter inflate a new row from the given layout.
        View row = adapter.getView(0, null, new FrameLayout(context));

        adapter.setNetworks(new ArrayList<NetworkItem>());
        assertEquals(0, adapter.getCount());
        // Position 0 is now past the count, yet getView must reuse the passed row and hide its
        // name, type and icon.
        assertEquals(row, adapter.getView(0, row, new FrameLayout(context)));
        for (int id : new int[]{R.id.name_textview, R.id.type_textview, R.id.wifi_imageview}) {
            assertEquals(View.INVISIBLE, row.findViewById(id).getVisibility());
        }

        adapter.setNetworks(networks);
        // Refilling the list and binding the same row again must make it visible again.
        adapter.getView(0, row, new FrameLayout(context));
        assertEquals(View.VISIBLE, row.findViewById(R.id.name_textview).getVisibility());
    }
}
