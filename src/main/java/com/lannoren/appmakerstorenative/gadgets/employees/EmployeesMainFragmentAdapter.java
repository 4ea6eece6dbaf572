/*
 * Binds RealmEmployeesItem rows into a RecyclerView list, showing photo, name, position and an
 * owner label. Row clicks go to the listener registered on the base adapter, together with the
 * item and its current position.
 */
package com.lannoren.appmakerstorenative.gadgets.employees;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEmployeesItem;
import com.lannoren.appmakerstorenative.utils.Glider;

public class EmployeesMainFragmentAdapter extends BaseRealmAdapter<RealmEmployeesItem> {
    public EmployeesMainFragmentAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the four views of one row so they are not looked up again on each bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imageView;
        TextView tvEmployeePosition;
        TextView textViewIsOwner;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewEmployeesMainFragmentItem);
            tvTitle = (TextView) itemView.findViewById(R.id.textViewTitleEmployeesMainFragmentItem);
            tvEmployeePosition = (TextView) itemView.findViewById(R.id.textViewEmployeesPositionEmployeesMainFragmentItem);
            textViewIsOwner = (TextView) itemView.findViewById(R.id.textViewIsOwnerEmployeesMainFragmentItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gadget_employees_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        ViewHolder holder = (ViewHolder) genericHolder;
        final RealmEmployeesItem item = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the row is clicked, so one set after binding still
                // receives the click; if none is set, the click is ignored.
                if (getOnItemClickListener() != null) {
                    // getAdapterPosition is read at click time, so it reflects moves since binding
                    // rather than the position captured in onBindViewHolder.
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }
            }
        });


        String urlImage = item.getPhoto() == null ? null : item.getPhoto().getLarge();

        // Rows without a photo URL hide the image view entirely, so the text takes its space. This
        // also resets a recycled row that showed a photo before.
        if (!TextUtils.isEmpty(urlImage)) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glider.show(getContext(), urlImage, holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(item.getName());
        holder.tvEmployeePosition.setText(item.getEmployeePosition());
        if (item.isOwner()) {
            holder.textViewIsOwner.setText(R.string.owner);
        } else {
            // Holders are reused, so a row that showed the owner label must be cleared explicitly,
            // or a non-owner row would inherit it.
            holder.textViewIsOwner.setText(null);
        }

    }
}
