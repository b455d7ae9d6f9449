// Stand-in for the Facebook SDK's CallbackManagerImpl under its obfuscated name t6.d_2 (sign-in service, not served).
package t6;

public class d_2 {
}
