/*
 * Backs a list view with ContactModel rows. The constructor hands the caller's list to
 * ArrayAdapter and keeps that same reference in list, plus a separate copy in modelArrayList.
 * getCount reads the shared list, so changes to the caller's list change the row count, and clear
 * empties both stores. Each row is inflated from recent_surprize_layout once, then reused through
 * a ViewHolder kept as the view's tag.
 */
package com.app.surprizebox.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.surprizebox.Model.ContactModel;
import com.app.surprizebox.R;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<ContactModel> {

    private Context mcontext;
    LayoutInflater layoutInflater;
    private List<ContactModel> list = null;
    /**
     * Copy of the contacts taken in the constructor; later edits to the caller's list don't reach
     * it, but clear() empties it.
     */
    private ArrayList<ContactModel> modelArrayList = new ArrayList<>();

    public ContactAdapter(Context context,ArrayList<ContactModel> contactlist) {

        super(context, R.layout.recent_surprize_layout,contactlist);

        mcontext = context;
        list = contactlist;
        layoutInflater = LayoutInflater.from(mcontext);

        this.modelArrayList = new ArrayList<ContactModel>();
        modelArrayList.addAll(list);

    }


    /**
     * Empties the copy and ArrayAdapter's storage, which is the caller's list that getCount reads.
     */
    public void clear() {

        super.clear();
        modelArrayList.clear();
    }


    public int getCount() {
        return list.size();
    }

    /**
     * Every position reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved by
        // setTag is read back, which skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // With a null root, the layout_ attributes on the layout's root are not applied
            // against the parent.
            convertView = layoutInflater.inflate(R.layout.recent_surprize_layout, null);

            viewHolder.Name = convertView.findViewById(R.id.txt_contact_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();




        // The row is the inflated layout itself; its root is not a TextView, so
        // ArrayAdapter.getView could not bind it.
        return convertView;
    }


    /**
     * Caches a row's child views so a recycled row needs no lookup; getView fills only Name.
     */
    public class ViewHolder {

        TextView Name;
        TextView Relation;
        TextView Date;
        TextView Occasion;

    }
}
