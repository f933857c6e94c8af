/*
 * Callback for a selected ActionMenu, plus a contract to supply, bind and enable view holders.
 */
package unnamed;

public interface ItemSelectionListener {
    void onSelected(ActionMenu menu);

    interface ViewHolderCallback {
        ViewHolder getViewHolder();

        void bindViewHolder(ViewHolder viewHolder, int position);

        boolean isEnabled();
    }
}
