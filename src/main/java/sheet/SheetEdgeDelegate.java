/*
 * Declares as abstract methods every value that differs between a sheet on one edge and the other:
 * the hidden and expanded offsets, parent and sheet edges, margin access, the slide fraction, and
 * the hide and fling decisions; a subclass fixes one edge.
 */
package sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The edge-specific geometry of a side sheet.
 */
public abstract class SheetEdgeDelegate {

    public abstract int getSheetEdge();

    public abstract int getHiddenOffset();

    public abstract int getParentInnerEdge();

    public abstract int getMinPosition();

    public abstract float getSlideFraction(int offset);

    public abstract int getOuterEdge(View sheet);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int leftOrRight, int parentLeft);

    public abstract int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract boolean isNearHiddenEdge(View child);

    public abstract boolean isTowardHiddenEdge(float yVelocity);

    public abstract boolean shouldHide(View sheet, float xVelocity);

    public abstract boolean isSwipeFling(float xVelocity, float yVelocity);

    public abstract int getExpandedOffset();
}
