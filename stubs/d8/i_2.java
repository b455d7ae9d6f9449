// Stands in for play-services-base's OnConnectionFailedListener (obfuscated d8.i_2).
package d8;

public interface i_2 {
}
