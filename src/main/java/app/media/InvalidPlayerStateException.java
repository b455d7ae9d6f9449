/*
 * An unchecked state exception type that adds no fields or behavior.
 */
package app.media;

public final class InvalidPlayerStateException extends IllegalStateException {
}
