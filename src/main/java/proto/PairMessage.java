/*
 * Message with two string fields whose presence is tracked in bitField. Its default instance is
 * registered with BaseMessage when the class loads, and builders are created from that instance.
 */
package proto;

public final class PairMessage extends BaseMessage implements MessageAccessor {
   private static final PairMessage DEFAULT_INSTANCE = new PairMessage();
   private int bitField;
   private String label = "";
   private String summary = "";

   static {
      BaseMessage.registerDefaultInstance(PairMessage.class, DEFAULT_INSTANCE);
   }

   public static PairMessageBuilder newBuilder() {
      return (PairMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static void setLabel(PairMessage message, String label) {
      // getClass() throws NullPointerException on a null value before any field or bit changes.
      label.getClass();
      // Bit 1 marks label as set, and bit 2 marks summary.
      message.bitField = 1 | message.bitField;
      message.label = label;
   }

   public static void setSummary(PairMessage message, String summary) {
      summary.getClass();
      message.bitField |= 2;
      message.summary = summary;
   }

   // Dispatches the runtime's per-message requests by their index.
   @Override
   public final Object dynamicMethod(int method) {
      // Request 1 yields 1, 3 yields schema info over the default instance, 4 a new message, 5 a
      // new builder and 6 the default instance. Request 2 and any other value yield null.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            return null;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new PairMessage();
         case 4:
            return new PairMessageBuilder(0);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   public static PairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
