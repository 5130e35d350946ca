/*
 * Base holder for MyBaseAdapter rows; convertView is the row view it is tagged on.
 */
package an.melvirio.appoaframework.adapter;

import android.view.View;

public class BaseViewHolder {
	public View convertView;
}
