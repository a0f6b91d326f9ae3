package com.sytenex.app.ui.resourcemap.citypicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.activity.CityPickerActivity;

/**
 * The list of cities of the city picker; a tap hands the city's name to the picker screen, which
 * looks it up on the map.
 */
public class CityPickerDialogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        final String[] cities = getResources().getStringArray(R.array.city_picker_cities);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof CityPickerActivity) {
                    ((CityPickerActivity) getActivity()).onFinish(cities[position]);
                }
            }
        });
        return list;
    }
}
