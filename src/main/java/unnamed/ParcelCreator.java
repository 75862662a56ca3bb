package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to transfer some implementations of {@link android.os.Parcelable} implementations through
 * {@link android.os.Bundle} and {@link android.content.Intent}.
 */ 
public final class ParcelCreator implements Parcelable.Creator {

  public ParcelCreator(ParcelFactory creator) {
    this.creator = creator;
  }

  // Used to restore the object from the parcel.
  @Override
  public final Object createFromParcel(Parcel in) {
    // A plain Creator receives no class loader, so the factory must accept a null loader.
    return creator.createFromParcel(in, /* classLoader = */ null);
  }    

  // Used to allocate storage for objects recovered from a parcel.
  @Override
  public final Object [] newArray(int size) {
      // Delegated so the array's element type is chosen by the factory.
      return creator.newArray(size);
  }

  // Class used to create objects corresponding to this creator.
  private ParcelFactory creator;
}
