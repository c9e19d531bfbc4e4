package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SpinnerItemListener;

/**
 * Shaft-seal search: the spinner lists the seal records (position 0 is a placeholder) and
 * SpinnerItemListener fills the seven fields and the type picture from the chosen record.
 */
public class MainActivityTenuta extends AppCompatActivity {
    /** Seal records, 7 entries each: face, seat, O-ring, spring, metal parts, type, mounting. */
    public String[] dataValues;
    public int dataLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_tenuta);
        dataValues = getResources().getStringArray(R.array.dati_tenuta);
        dataLength = dataValues.length;
        Spinner spinnerTenuta = findViewById(R.id.spinnerTenuta);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinnerlarge,
                getResources().getStringArray(R.array.elenco_tenuta));
        spinnerTenuta.setAdapter(adapter);
        spinnerTenuta.setOnItemSelectedListener(new SpinnerItemListener(this, getResources()));
    }
}
