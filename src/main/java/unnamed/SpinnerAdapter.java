/*
 * Binds a list of SpinnerItem objects to a spinner, showing each item's image and name in rows
 * inflated from spinner_layout. Every element of items must be a SpinnerItem, or the cast in
 * getView throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrotia.net.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter {

    ArrayList items;
    LayoutInflater inflater;

    public SpinnerAdapter(Activity activity, int id, ArrayList items) {
        super(activity, id, items);
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating makes the open dropdown rows look the same as the closed spinner.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no views are
        // recycled.
        View row = inflater.inflate(R.layout.spinner_layout, parent, false);
        ImageView icon = (ImageView) row.findViewById(R.id.img);
        ImageLoader.load(icon, ((SpinnerItem) items.get(position)).getImageUrl(), null);
        TextView label = (TextView) row.findViewById(R.id.txt);
        label.setText(((SpinnerItem) items.get(position)).getName());
        return row;
    }
}
