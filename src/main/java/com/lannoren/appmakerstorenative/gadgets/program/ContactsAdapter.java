/*
 * Shows a list of Contact entries in a RecyclerView, one inflated row per contact with its label
 * and value, and reports row taps to an optional listener. Callers supply the list through setData
 * and the listener through setOnItemClickListener; binding reads the contact at each position from
 * that same list.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.Contact;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
  private List<Contact> mData;
  private OnItemClickListener mOnItemClickListener;
  private Context mContext;

  public ContactsAdapter(Context context) {
    mContext = context;
  }

  /**
   * Only the list reference is stored and no change notification is sent here, so the caller must
   * refresh the RecyclerView after replacing the data.
   */
  public void setData(List<Contact> data) {
    this.mData = data;
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so getItem is never reached before setData has been called.
    return mData == null ? 0 : mData.size();
  }

  /**
   * There is no bounds or null check; position must be below getItemCount.
   */
  public Contact getItem(int position) {
    return mData.get(position);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_program_contact, parent, false);
    ViewHolder holder = new ViewHolder(convertView);

    return holder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // The contact is captured as final so the click handler reports the item bound at this moment,
    // even after positions shift.
    final Contact contact = getItem(position);

    holder.title.setText(contact.label);
    holder.description.setText(contact.value);

    // Each bind installs a new listener, replacing the one left on a recycled holder from its
    // earlier position.
    holder.llRootContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives clicks.
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClicked(contact);
        }
      }
    });
  }

  /**
   * Looks up the row's three views once per inflated row so binding only sets text and listeners.
   */
  static public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public LinearLayout llRootContainer;

    public ViewHolder(View itemView) {
      super(itemView);

      title = (TextView) itemView.findViewById(R.id.tvTitle);
      description = (TextView) itemView.findViewById(R.id.tvDescription);
      llRootContainer = (LinearLayout) itemView.findViewById(R.id.llRootContainer);

    }
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClicked(Contact contact);
  }
}
