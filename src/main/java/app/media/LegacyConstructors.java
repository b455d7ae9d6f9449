/*
 * Both deprecated constructors ignore their arguments and set no state.
 */
package app.media;

public final class LegacyConstructors {

   @Deprecated
   public LegacyConstructors() {
   }

   @Deprecated
   public LegacyConstructors(int value) {
   }
}
