// Stands in for play-services-base's ClientSettings.OptionalApiSettings (obfuscated e8.u_2).
package e8;

public final class u_2 {
}
