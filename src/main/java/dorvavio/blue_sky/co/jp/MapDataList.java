/*
 * Immutable map list entry holding a thumbnail, id, name, concept text and background number,
 * passed between components as a Parcelable. writeToParcel and the private Parcel constructor read
 * and write the fields in the same order: image, id, name, concept, background.
 */
package dorvavio.blue_sky.co.jp;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MapDataList implements Parcelable {
	private Bitmap image;
	private String id;
	private String name;
	private String concept;
	private int background;

	public MapDataList(Bitmap image, String id, String name, String concept,
		int background) {
		this.image = image;
		this.id = id;
		this.name = name;
		this.concept = concept;
		this.background = background;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getConcept() {
		return concept;
	}

	public int getBackground() {
		return background;
	}

	public static final Parcelable.Creator<MapDataList> CREATOR = new Parcelable.Creator<MapDataList>() {
		public MapDataList createFromParcel(Parcel in) {
			return new MapDataList(in);
		}

		public MapDataList[] newArray(int size) {
			return new MapDataList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be written and read at the same position in both places, or every later
		// field is read shifted.
		dest.writeParcelable(image, flags);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(concept);
		dest.writeInt(background);
	}

	private MapDataList(Parcel in) {
		image = in.readParcelable(Bitmap.class.getClassLoader());
		id = in.readString();
		name = in.readString();
		concept = in.readString();
		background = in.readInt();
	}
}
