package signature.maxplayerpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import signature.maxplayerpro.adapter.AdapterList;

public class ListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainActivity.folderList == null) {
            // a new process: the folder list builds the folders again
            onBackPressed();
            return;
        }
        // The position indexes MainActivity.folderList and is passed on to the adapter. Without
        // the extra it falls back to 0, the first folder, and get throws if the list is empty.
        int position = getIntent().getIntExtra("position", 0);
        AdapterList adapter = new AdapterList(this, MainActivity.folderList.get(position).videoList, position);
        MainActivity.showList(this, adapter, adapter::filter);
    }

    // MainActivity finished itself when the folder was opened
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
