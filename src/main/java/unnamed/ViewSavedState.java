/*
 * Carries a selected index, a zoom level and a visibility flag through saved view state, reading
 * them back from a parcel in the order writeToParcel writes them: int, float, then a byte of 1 or
 * 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewSavedState extends BaseSavedState {
	/**
	 * Creator for this parcelable
	 */
	public static final Parcelable.Creator CREATOR = new SavedStateCreator(); 

	
	public ViewSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		selectedIndex = source.readInt();
		zoom = source.readFloat();
		visible = source.readByte() != 0;
	}
	
	
	public ViewSavedState(Parcelable superState) {
		super(superState);
	}

	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass state must come first, because the parcel constructor calls super before
		// it reads the three fields.
		super.writeToParcel(dest, flags);
		dest.writeInt(selectedIndex);
		dest.writeFloat(zoom);
		dest.writeByte((byte)(visible ? 1 : 0));
	}
	
	
	public float zoom;
	public int selectedIndex;
	public boolean visible = false;
}
