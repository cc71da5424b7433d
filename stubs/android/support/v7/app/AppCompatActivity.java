// Stand-in for the support library's AppCompatActivity, which no registry reached here serves:
// a plain android.app.Activity that adds nothing.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
