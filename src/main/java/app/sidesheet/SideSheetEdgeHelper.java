/*
 * Supplies edge-specific geometry for a side sheet. Every method switches on edge: edge 0 is
 * computed one way and any other edge the mirrored way. Offsets, margins, slide fractions and
 * fling or hide decisions come from the held SideSheetBehavior's int fields and the passed view,
 * parent or layout params. Several methods build on getExpandedOffset and getHiddenOffset instead
 * of reading those fields directly.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import sheet.SheetEdgeDelegate;

public final class SideSheetEdgeHelper extends SheetEdgeDelegate {

    // 0 for a sheet on the left edge, otherwise the right edge
    public final int edge;
    public final SideSheetBehavior sheet;

    public SideSheetEdgeHelper(SideSheetBehavior sheet, int edge) {
        this.edge = edge;
        this.sheet = sheet;
    }

    @Override
    public final int getSheetEdge() {
        // Maps edge 0 to 1 and any other edge to 0, so the result is not the edge value itself.
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (this.edge) {
            case 0:
                // For edge 0 the hidden offset is negative. For example, l = 300 and o = 16 give
                // -316.
                return -this.sheet.l - this.sheet.o;
            default:
                return this.sheet.m;
        }
    }

    @Override
    public final int getParentInnerEdge() {
        switch (this.edge) {
            case 0:
                return this.sheet.o;
            default:
                return sheet.m;
        }
    }

    @Override
    public final int getMinPosition() {
        switch (this.edge) {
            case 0:
                return -this.sheet.l;
            default:
                return this.getExpandedOffset();
        }
    }

    @Override
    public final float getSlideFraction(int offset) {
        switch (this.edge) {
            case 0:
                // Float division places offset between hidden and expanded. With hidden -300 and
                // expanded 0, offset -150 gives 150 / 300 = 0.5.
                float start = this.getHiddenOffset();
                return (offset - start) / (this.getExpandedOffset() - start);
            default:
                // Measured back from m. With m = 1000 and expanded offset 700, offset 850 gives
                // (1000 - 850) / 300 = 0.5.
                float end = this.sheet.m;
                return (end - offset) / (end - this.getExpandedOffset());
        }
    }

    @Override
    public final int getOuterEdge(View sheet) {
        switch (this.edge) {
            case 0:
                return sheet.getRight() + this.sheet.o;
            default:
                return sheet.getLeft() - this.sheet.o;
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        switch (this.edge) {
            case 0:
                return parent.getLeft();
            default:
                return parent.getRight();
        }
    }

    @Override
    public final void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int leftOrRight, int parentLeft) {
        switch (this.edge) {
            case 0:
                // The margin changes only while leftOrRight does not exceed m; otherwise the
                // existing margin is kept.
                if (leftOrRight <= this.sheet.m)
                    marginLayoutParams.leftMargin = parentLeft;
                break;
            default:
                // rightMargin becomes the gap up to m, so m = 1000 and leftOrRight = 700 give 300.
                // The check keeps it from going negative.
                int sheetRight = sheet.m;
                if (leftOrRight <= sheetRight)
                    marginLayoutParams.rightMargin = sheetRight - leftOrRight;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final boolean isNearHiddenEdge(View child) {
        switch (this.edge) {
            case 0:
                // Integer division halves the span. Expanded 0 and hidden -300 give a threshold of
                // 150, so a right edge below 150 counts as near.
                return child.getRight() < (this.getExpandedOffset() - this.getHiddenOffset()) / 2;
            default:
                return child.getLeft() > (this.getExpandedOffset() + this.sheet.m) / 2;
        }
    }

    @Override
    public final boolean isTowardHiddenEdge(float yVelocity) {
        switch (this.edge) {
            case 0:
                return yVelocity > 0.0F;
            default:
                return yVelocity < 0.0F;
        }
    }

    @Override
    public final boolean shouldHide(View sheet, float xVelocity) {
        switch (this.edge) {
            case 0:
                // The position is projected by velocity times k, and only the magnitude of the
                // result is compared with 0.5.
                return Math.abs(sheet.getLeft() + xVelocity * this.sheet.k) > 0.5F;
            default:
                return Math.abs(sheet.getRight() + xVelocity * this.sheet.k) > 0.5F;
        }
    }

    @Override
    public final boolean isSwipeFling(float xVelocity, float yVelocity) {
        switch (this.edge) {
            case 0:
                // Both branches apply the same test: mostly horizontal motion with horizontal
                // speed above 500, in either direction.
                if (Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    xVelocity = Math.abs(xVelocity);
                    this.sheet.getClass();
                    if (xVelocity > 500)
                        return true;
                }
                return false;
            default:
                if (Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    xVelocity = Math.abs(xVelocity);
                    this.sheet.getClass();
                    if (xVelocity > 500)
                        return true;
                }
                return false;
        }
    }

    @Override
    public final int getExpandedOffset() {
        switch (this.edge) {
            case 0:
                return Math.max(0, this.sheet.o + this.sheet.n);
            default:
                // Example: m = 1000, l = 300, o = 16 give 684. Any negative result is clamped to
                // 0.
                return Math.max(0, this.sheet.m - this.sheet.l - this.sheet.o);
        }
    }

}
