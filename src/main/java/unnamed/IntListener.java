/*
 * Callback that delivers a single int value to its caller.
 */
package unnamed;

interface IntListener {

    void onIntResult(int value);

}
