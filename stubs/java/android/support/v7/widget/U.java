// Stand-in for the Android support library's short (shrunk) name of RecyclerView.ViewHolder. The
// real class (com.android.support:recyclerview-v7:28.0.0) does the work.
package android.support.v7.widget;

import android.view.View;

public abstract class U extends RecyclerView.ViewHolder {

	public U(View itemView) {
		super(itemView);
	}
}
