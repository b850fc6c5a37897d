/*
 * Collects a file name from the user and hands back its full path without writing any file itself.
 * onCreate reads the extras and builds the list. A row tap copies that file's name into the text
 * box. onClick, wired only to the Save button, checks and completes the name before finishing.
 */
package com.norritec.fm;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

/**
 * Save-file screen. Extras: TYPE, FILTER (extension), DEF_FILE_OR_PATH (default file),
 * FLAG (1 shows Save), APP_ICON_ID, APP_NAME, SDCARD_FOLDER (folder on external storage). It lists
 * the folder's files with that extension; a tap takes the name. Save returns RESULT_OK with
 * "FILENAME", the full path; back returns RESULT_CANCELED.
 */
public class fileManager_activity extends AppCompatActivity implements View.OnClickListener {
    String folder;
    String filter;
    int iconId;
    String appName;
    EditText nameText;
    Button saveButton;
    ArrayList<String> files = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LAYOUT_FILE_MANAGER);
        // Set first so that leaving by back, or any way other than Save, reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        Bundle b = getIntent().getExtras();
        filter = b.getString("FILTER", "csv");
        iconId = b.getInt("APP_ICON_ID");
        appName = b.getString("APP_NAME", "");
        // The storage root, then "/", then SDCARD_FOLDER; with no such extra the path ends in a
        // bare slash.
        folder = Environment.getExternalStorageDirectory() + "/" + b.getString("SDCARD_FOLDER", "");
        setTitle(appName);

        nameText = (EditText) findViewById(ViewIds.FILE_NAME);
        // Only the last path segment is shown, so a default of dir/sub/x.csv puts x.csv in the
        // box.
        nameText.setText(new File(b.getString("DEF_FILE_OR_PATH", "")).getName());
        saveButton = (Button) findViewById(ViewIds.FILE_SAVE);
        saveButton.setOnClickListener(this);
        saveButton.setVisibility(b.getInt("FLAG") == 1 ? View.VISIBLE : View.GONE);

        // listFiles gives null for a missing or unreadable folder, which leaves the list empty.
        File[] list = new File(folder).listFiles();
        if (list != null) {
            for (File f : list) {
                // Names are lower-cased before matching, so Data.CSV is listed for filter csv.
                if (f.isFile() && f.getName().toLowerCase().endsWith("." + filter)) {
                    files.add(f.getName());
                }
            }
        }
        Collections.sort(files);
        ListView listView = (ListView) findViewById(ViewIds.FILE_LIST);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, files));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // files and the adapter share one sorted list, so position indexes straight into
                // it.
                nameText.setText(files.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        String name = nameText.getText().toString().trim();
        if (name.length() == 0) {
            new AlertDialog.Builder(this).setTitle(appName).setIcon(iconId)
                    .setMessage(getString(StringIds.FILE_NAME_EMPTY))
                    .setPositiveButton(getString(StringIds.ok), null).show();
            return;
        }
        // For filter csv, data becomes data.csv while data.csv stays as it is.
        if (!name.endsWith("." + filter)) {
            name = name + "." + filter;
        }
        // Creates the folder, parents included, so the caller can write to the returned path.
        new File(folder).mkdirs();
        Intent data = new Intent();
        data.putExtra("FILENAME", folder + "/" + name);
        setResult(RESULT_OK, data);
        finish();
    }
}
