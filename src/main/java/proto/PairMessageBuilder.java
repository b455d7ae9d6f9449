package proto;

/**
 * The generated builder of PairMessage: sets the fields of a new message.
 */
public final class PairMessageBuilder {
   private final PairMessage instance;

   public PairMessageBuilder(int unused) {
      this.instance = (PairMessage) PairMessage.getDefaultInstance().dynamicMethod(4);
   }

   public final PairMessageBuilder setLabel(String label) {
      PairMessage.setLabel(this.instance, label);
      return this;
   }

   public final PairMessageBuilder setSummary(String summary) {
      PairMessage.setSummary(this.instance, summary);
      return this;
   }

   public final PairMessage build() {
      return this.instance;
   }
}
