/*
 * Binds a list of mySession entries to rows inflated from list_item, showing each session's peer
 * name, description, colour and thumbnail. The adapter keeps the caller's list object, so
 * removeItem and restoreItem change that same list and then report the position so RecyclerView
 * can animate. Tapping a row stores that session's peer name in Users.pass2chatchatWith and then
 * starts Chat, which reads the name in its onCreate.
 */
package com.pd.chatapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class myListAdapter extends RecyclerView.Adapter<myListAdapter.mvh> {
    public static String MYTAG = "myListAdapter";
    private Context context;
    /**
     * This is the same List object the caller passed in, so edits made here or by the caller are
     * seen on both sides.
     */
    private List<mySession> uList;

    /**
     * Holds each row's child views, found once, so onBindViewHolder can fill them without
     * searching again.
     */
    public class mvh extends RecyclerView.ViewHolder{
        public TextView name, description;
        public ImageView thumbnail;
        public RelativeLayout viewBackground, viewForeground;


        public mvh(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            thumbnail = view.findViewById(R.id.thumbnail);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }


    public myListAdapter(Context context, List<mySession> uList) {
        this.context = context;
        this.uList = uList;
    }

    @Override
    public mvh onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);

        return new mvh(itemView);
    }

    @Override
    public int getItemCount() {
        return uList.size();
    }


    /**
     * Position must be from 0 to size-1, or List.remove throws IndexOutOfBoundsException. The
     * notify call comes after the removal so the reported count matches the list.
     */
    public void removeItem(int position) {
        uList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * Position may be from 0 to size. For example, removeItem(2) followed by restoreItem(item, 2)
     * puts the item back in its old slot.
     */
    public void restoreItem(mySession item, int position) {
        uList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(mvh holder, int position) {
        // Declared final so the click listener below can capture this row's session.
        final mySession item = uList.get(position);
        holder.name.setText(item.chatWith);
        holder.description.setText(item.description);
        holder.viewForeground.setBackgroundColor(item.color);
        holder.thumbnail.setImageBitmap(item.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i(myListAdapter.MYTAG, " ========================== start Chat for " + item.chatWith);
                // Must be set before startActivity, because Chat reads it when created.
                Users.pass2chatchatWith = item.chatWith;
                // The activity is started from Users.context, not from the clicked view's context.
                Users.context.startActivity( new Intent( Users.context, Chat.class));
            }
        });

    }

}
