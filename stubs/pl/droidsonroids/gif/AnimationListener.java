// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose library runs only with its Android native code: only the members this app calls.
package pl.droidsonroids.gif;

public interface AnimationListener {
    /** Called on the main thread each time a loop of the animation has been played; the first is 0. */
    void onAnimationCompleted(int loopNumber);
}
