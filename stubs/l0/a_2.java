// Stands in for CardView's package-private CardViewDelegate (obfuscated l0.a_2).
package l0;

public interface a_2 {
}
