/*
 * Acts as the bundle factory for FlagStateWithDefaults, fires a listener event for decoder
 * initialization followed by readiness, and maps small integer codes to state and anchor names.
 * The two name lookups are pure functions of their argument.
 */
package app.media;

import android.os.Bundle;

import app.tasks.EventListener;
import common.Conditions;
import app.util.ListenerSet;

public final class ConstraintNames implements BundleSerializable.Factory, ListenerSet.Event {

   public ConstraintNames() {
   }

   public ConstraintNames(EventListener.EventTime eventInfo, String name, long time, long duration) {
   }

   @Override
   public void invoke(Object listener) {
      // The listener gets onDecoderInitialized before onDecoderReady, in that order.
      EventListener playbackListener = ((EventListener) listener);
      playbackListener.onDecoderInitialized();
      playbackListener.onDecoderReady();
   }

   @Override
   public BundleSerializable fromBundle(Bundle bundle) {
      boolean isFlagState;
      // The bundle must carry flag state type 3; a missing key reads as -1 and is rejected by
      // checkArgument like any other value.
      if (bundle.getInt(FlagStateBase.KEY_FLAG_STATE, -1) == 3) {
         isFlagState = true;
      } else {
         isFlagState = false;
      }

      Conditions.checkArgument(isFlagState);
      // A stored enabled flag yields a state carrying the stored value, default false; otherwise
      // the no-value state is returned.
      return bundle.getBoolean(FlagStateWithDefaults.KEY_ENABLED, false) ? new FlagStateWithDefaults(bundle.getBoolean(FlagStateWithDefaults.KEY_VALUE, false)) : new FlagStateWithDefaults();
   }

   /**
    * Maps codes 1 to 8 onto names from UNINITIALIZED to RELEASED; any other code, such as 0 or 9,
    * yields the text null rather than a null reference.
    */
   public static String stateName(int value) {
      String name;
      if (value != 1) {
         if (value != 2) {
            if (value != 3) {
               if (value != 4) {
                  if (value != 5) {
                     if (value != 6) {
                        if (value != 7) {
                           if (value != 8) {
                              name = "null";
                           } else {
                              name = "RELEASED";
                           }
                        } else {
                           name = "RELEASING";
                        }
                     } else {
                        name = "CLOSED";
                     }
                  } else {
                     name = "OPENED";
                  }
               } else {
                  name = "OPENING";
               }
            } else {
               name = "GET_SURFACE";
            }
         } else {
            name = "INITIALIZED";
         }
      } else {
         name = "UNINITIALIZED";
      }

      return name;
   }

   /**
    * Uses the same scheme for anchors: 1 is UNKNOWN, 4 is LEFT and 8 is BASELINE, while codes
    * outside 1 to 8 give the text null.
    */
   public static String anchorName(int value) {
      String name;
      if (value != 1) {
         if (value != 2) {
            if (value != 3) {
               if (value != 4) {
                  if (value != 5) {
                     if (value != 6) {
                        if (value != 7) {
                           if (value != 8) {
                              name = "null";
                           } else {
                              name = "BASELINE";
                           }
                        } else {
                           name = "BOTTOM";
                        }
                     } else {
                        name = "TOP";
                     }
                  } else {
                     name = "RIGHT";
                  }
               } else {
                  name = "LEFT";
               }
            } else {
               name = "VERTICAL_DIMENSION";
            }
         } else {
            name = "HORIZONTAL_DIMENSION";
         }
      } else {
         name = "UNKNOWN";
      }

      return name;
   }
}
