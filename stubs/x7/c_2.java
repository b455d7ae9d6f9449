// Stands in for play-services-auth's AuthProxyOptions (obfuscated x7.c_2).
package x7;

public final class c_2 {
}
