/*
 * Holds an optional boolean flag: the no-argument constructor gives an unset state, and the other
 * stores a value and marks it present. Equality and hashing both use exactly the two fields.
 */
package app.media;

import common.CommonUtils;

import java.util.Arrays;

public final class FlagState extends FlagStateBase {

   public static final FlagStateFactory DEFAULT_FLAG_STATE;
   public static final String KEY_ENABLED;
   public static final String KEY_VALUE;
   public final boolean enabled;
   public final boolean hasValue;

   static {
      // Bundle keys come from CommonUtils.keyOf with indexes 1 and 2.
      KEY_ENABLED = CommonUtils.keyOf(1);
      KEY_VALUE = CommonUtils.keyOf(2);
      DEFAULT_FLAG_STATE = new FlagStateFactory();
   }

   public FlagState() {
      this.hasValue = false;
      this.enabled = false;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof FlagState)) {
         return false;
      } else {
         FlagState state = (FlagState) other;
         boolean ownEnabled = this.enabled;
         boolean otherEnabled = state.enabled;
         boolean mismatch = false;
         boolean result = mismatch;
         // Two states are equal only when both enabled and hasValue match; for example, unset and
         // set-to-false differ because hasValue differs.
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
      return Arrays.hashCode(new Object[]{this.hasValue, this.enabled});
   }

   public FlagState(boolean enabled) {
      this.hasValue = true;
      this.enabled = enabled;
   }
}
