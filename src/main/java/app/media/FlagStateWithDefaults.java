/*
 * Holds the same optional flag value as FlagState, but is paired with ConstraintNames as its
 * bundle factory, which requires flag type 3 and reads these two keys.
 */
package app.media;

import common.CommonUtils;

import java.util.Arrays;

public final class FlagStateWithDefaults extends FlagStateBase {

   public static final ConstraintNames DEFAULT_FLAG_STATE;
   public static final String KEY_ENABLED;
   public static final String KEY_VALUE;
   public final boolean enabled;
   public final boolean hasValue;

   static {
      KEY_ENABLED = CommonUtils.keyOf(1);
      KEY_VALUE = CommonUtils.keyOf(2);
      // ConstraintNames.fromBundle rebuilds instances of this class from a bundle.
      DEFAULT_FLAG_STATE = new ConstraintNames();
   }

   public FlagStateWithDefaults() {
      this.hasValue = false;
      this.enabled = false;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof FlagStateWithDefaults)) {
         return false;
      } else {
         FlagStateWithDefaults state = (FlagStateWithDefaults) other;
         boolean ownEnabled = this.enabled;
         boolean otherEnabled = state.enabled;
         boolean mismatch = false;
         boolean result = mismatch;
         if (ownEnabled == otherEnabled) {
            result = mismatch;
            if (this.hasValue == state.hasValue) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the same two fields that equals compares, so equal states share a hash code.
      return Arrays.hashCode(new Object[]{this.hasValue, this.enabled});
   }

   /**
    * Stores the given value and marks it present, unlike the unset no-argument form.
    */
   public FlagStateWithDefaults(boolean enabled) {
      this.hasValue = true;
      this.enabled = enabled;
   }
}
