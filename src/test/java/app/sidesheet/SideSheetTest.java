/*
 * Robolectric tests of side-sheet edge geometry on both edges, hide and fling decisions, nested
 * saved-state parceling, and the ways StateSettleListener applies a state.
 */
package app.sidesheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideSheetTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static SideSheetEdgeHelper edge(int edge, int width, int parentWidth, int innerMargin, int outerMargin) {
        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.l = width;
        sheet.m = parentWidth;
        sheet.n = innerMargin;
        sheet.o = outerMargin;
        sheet.k = 0.1f;
        return new SideSheetEdgeHelper(sheet, edge);
    }

    private View view(int left, int right) {
        View view = new View(activity);
        view.layout(left, 0, right, 10);
        return view;
    }

    @Test
    public void edgeGeometryOnBothEdges() {
        SideSheetEdgeHelper left = edge(0, 300, 1000, 0, 0);
        SideSheetEdgeHelper right = edge(1, 300, 1000, 0, 16);
        // Left sheet of width 300 is hidden at -300 and expanded at 0; the right one in a 1000
        // parent with outer margin 16 is hidden at 1000 and expanded at 1000 - 300 - 16 = 684.
        assertArrayEquals(new int[] {1, -300, 0, -300, 0}, new int[] {left.getSheetEdge(), left.getHiddenOffset(),
            left.getExpandedOffset(), left.getMinPosition(), left.getParentInnerEdge()});
        assertArrayEquals(new int[] {0, 1000, 684, 684, 1000}, new int[] {right.getSheetEdge(), right.getHiddenOffset(),
            right.getExpandedOffset(), right.getMinPosition(), right.getParentInnerEdge()});
        // Expected 0 both for a negative inner margin on the left and on the right where 1000 -
        // 1200 - 16 would be negative.
        assertEquals(0, edge(0, 300, 1000, -10, 8).getExpandedOffset());
        assertEquals(0, edge(1, 1200, 1000, 0, 16).getExpandedOffset());
        // 0.5 at the midpoint: -150 between -300 and 0, and 850 between 1000 and 700.
        assertEquals(0.5f, left.getSlideFraction(-150), 0f);
        assertEquals(0.5f, edge(1, 300, 1000, 0, 0).getSlideFraction(850), 0f);
        // Outer margin 16 moves the edge outward: 300 + 16 = 316 on the left, 716 - 16 = 700 on
        // the right.
        assertEquals(316, edge(0, 300, 1000, 0, 16).getOuterEdge(view(0, 300)));
        assertEquals(700, right.getOuterEdge(view(716, 1000)));
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        parent.layout(10, 0, 500, 10);
        assertEquals(10, left.getParentEdge(parent));
        assertEquals(500, right.getParentEdge(parent));

        MarginLayoutParams params = new MarginLayoutParams(0, 0);
        // The left margin must stay 24 after the second call with 1001; the right margin becomes
        // 1000 - 900 = 100.
        left.updateMargin(params, 1000, 24);
        left.updateMargin(params, 1001, 30);
        right.updateMargin(params, 900, 0);
        assertEquals(24, left.getMargin(params));
        assertEquals(100, right.getMargin(params));
    }

    @Test
    public void hideAndFlingDecisions() {
        SideSheetEdgeHelper left = edge(0, 300, 1000, 0, 0);
        SideSheetEdgeHelper right = edge(1, 300, 1000, 0, 16);
        // Boundary pairs: left -200 versus -150, the midpoint of -300 and 0; right 843 versus 842,
        // the midpoint of 684 and 1000.
        assertTrue(left.isNearHiddenEdge(view(-200, 149)));
        assertFalse(left.isNearHiddenEdge(view(-150, 150)));
        assertTrue(right.isNearHiddenEdge(view(843, 1000)));
        assertFalse(right.isNearHiddenEdge(view(842, 1000)));
        // Left expects positive velocity, right negative, and zero counts for neither.
        assertTrue(left.isTowardHiddenEdge(1f) && right.isTowardHiddenEdge(-1f));
        assertFalse(left.isTowardHiddenEdge(0f) || right.isTowardHiddenEdge(0f));
        // A left sheet at 1 hides with no velocity, one at 0 with velocity 5 does not; the right
        // sheet at 700 hides.
        assertTrue(left.shouldHide(view(1, 301), 0f));
        assertFalse(left.shouldHide(view(0, 300), 5f));
        assertTrue(right.shouldHide(view(700, 1000), 0f));
        // -501 on the left and 501 on the right count as swipe flings; 500 on the left and 600
        // with vertical -600 on the right do not.
        assertTrue(left.isSwipeFling(-501f, 10f) && right.isSwipeFling(501f, 10f));
        assertFalse(left.isSwipeFling(500f, 10f) || right.isSwipeFling(600f, -600f));
    }

    @Test
    public void savedStateKeepsSuperStateAndSheetState() {
        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.r(3);
        Parcel parcel = Parcel.obtain();
        // Nests one saved state inside another, so both the outer state and the parcelled super
        // state must come back as 3.
        new SideSheetSavedState(new SideSheetSavedState(AbsSavedState.EMPTY_STATE, sheet), sheet).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SideSheetSavedState restored = SideSheetSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(3, restored.state);
        assertEquals(3, ((SideSheetSavedState) restored.getSuperState()).state);
    }

    @Test
    public void settleListenerAppliesStateDirectlyAtOnceOrAfterLayout() {
        SideSheetBehavior sheet = new SideSheetBehavior();
        // A null view means the state is applied at once, seen in h.
        assertTrue(new StateSettleListener(sheet, 3).perform(null));
        assertEquals(3, sheet.h);
        View sheetView = new View(activity);
        sheet.p = new WeakReference<>(sheetView);
        // A view not yet attached to a window also gets the state at once.
        new StateSettleListener(sheet, 5).perform(sheetView);
        assertEquals(5, sheet.h);

        FrameLayout parent = new FrameLayout(activity);
        parent.addView(sheetView);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // Once attached with a layout pending, the state waits for the looper: h stays 5 until
        // idle, then becomes 3.
        parent.requestLayout();
        assertTrue(new StateSettleListener(sheet, 3).perform(sheetView));
        assertEquals(5, sheet.h);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, sheet.h);

        // States 1 and 2 must be rejected with IllegalArgumentException messages naming them.
        assertEquals("STATE_DRAGGING should not be set externally.", assertThrows(IllegalArgumentException.class,
                () -> new StateSettleListener(sheet, 1).perform(sheetView)).getMessage());
        assertEquals("STATE_SETTLING should not be set externally.", assertThrows(IllegalArgumentException.class,
                () -> new StateSettleListener(sheet, 2).perform(sheetView)).getMessage());
    }
}
