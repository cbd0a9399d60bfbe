/*
 * Working replacement of the support library's RecyclerView (android.support.v7.widget), written
 * from the app's callers (adapter/FollowListAdapter): the adapter and view holder types it extends.
 * No screen or layout shows a RecyclerView, so the class holds only these, and an adapter's
 * notifyDataSetChanged has no list to redraw.
 */
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

public class RecyclerView {

	private RecyclerView() {
	}

	public static abstract class Adapter<VH extends ViewHolder> {

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyDataSetChanged() {
		}
	}

	public static abstract class ViewHolder {

		/**
		 * The real one stores itemView and rejects null.
		 */
		public ViewHolder(View itemView) {
		}
	}
}
