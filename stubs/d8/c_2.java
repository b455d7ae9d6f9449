// Stands in for play-services-base's GoogleApiClient.ConnectionCallbacks (obfuscated d8.c_2).
package d8;

public interface c_2 {
}
