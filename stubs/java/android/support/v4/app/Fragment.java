/*
 * Working replacement of the support library's Fragment, written from the app's callers:
 * support-v4 r7's Fragment lacks requestPermissions and shouldShowRequestPermissionRationale,
 * which utils/MyPermissionCheck calls. This one is the framework's android.app.Fragment, which has
 * both (and getActivity); BaseFragment extends it and MainActivity hosts the fragments through
 * the framework's fragment manager, so r7's FragmentManager and FragmentActivity are not used.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
