/*
 * An immutable major.minor.patch version that can be compared, parceled and printed. Ordering goes
 * field by field, and the parcel form writes the three ints in the same order the parcel
 * constructor reads them.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import common.CommonUtils;

public final class Version implements Comparable, Parcelable, BundleSerializable {
   /**
    * Rebuilds versions through the parcel constructor.
    */
   public static final Parcelable.Creator<Version> CREATOR = new Creator<Version>() {

      @Override
      public final Version createFromParcel(Parcel parcel) {
         return new Version(parcel);
      }

      @Override
      public final Version[] newArray(int size) {
         return new Version[size];
      }
   };
   /**
    * Bundle keys for the three parts, using indexes 0 to 2.
    */
   public static final String KEY_MAJOR = CommonUtils.keyOf(0);
   public static final String KEY_MINOR = CommonUtils.keyOf(1);
   public static final String KEY_PATCH = CommonUtils.keyOf(2);
   public final int major;
   public final int minor;
   public final int patch;

   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
   }

   @Override
   public final int compareTo(Object other) {
      Version version = (Version) other;
      // Compares major first, then minor, then patch, using differences; for example, 1.2.3
      // against 1.4.0 gives -2 from the minor part.
      int majorDiff = this.major - version.major;
      int result = majorDiff;
      if (majorDiff == 0) {
         result = this.minor - version.minor;
         if (result == 0) {
            result = this.patch - version.patch;
         }
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else {
         // Requires the exact Version class, so equality needs the same type and the same three
         // numbers.
         if (other != null && Version.class == other.getClass()) {
            Version version = (Version) other;
            if (this.major != version.major || this.minor != version.minor || this.patch != version.patch) {
               result = false;
            }

            return result;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final int hashCode() {
      // For 1.2.3 this is (1*31+2)*31+3, which is 1026.
      return ((this.major * 31) + this.minor) * 31 + this.patch;
   }

   @Override
   public final String toString() {
      // Prints the parts joined by dots, such as 1.2.3.
      int major = this.major;
      int minor = this.minor;
      int patch = this.patch;
      StringBuilder builder = new StringBuilder();
      builder.append(major);
      builder.append(".");
      builder.append(minor);
      builder.append(".");
      builder.append(patch);
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The write order must match the reads in the parcel constructor.
      parcel.writeInt(this.major);
      parcel.writeInt(this.minor);
      parcel.writeInt(this.patch);
   }

   public Version(Parcel parcel) {
      this.major = parcel.readInt();
      this.minor = parcel.readInt();
      this.patch = parcel.readInt();
   }
}
