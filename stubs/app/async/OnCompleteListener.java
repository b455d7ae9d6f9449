// Stand-in for the Google Play services task listener (com.google.android.gms.tasks.OnCompleteListener).
package app.async;

public interface OnCompleteListener {
    void onComplete(Task task);
}
