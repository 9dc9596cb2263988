// Stand-in for FlipperLayout (technolifestyle.com.imageslider), which no registry here serves: a
// layout that shows its child views one at a time, flipping between them.
package technolifestyle.com.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class FlipperLayout extends ViewFlipper {

    public FlipperLayout(Context context) {
        super(context);
    }

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
