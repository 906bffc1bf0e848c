package in.srain.cube.views.ptr.indicator;

/** Stand-in for the Ultra-Pull-To-Refresh library: how far the header has been pulled, in px. */
public class PtrIndicator {
    private int mCurrentPosY;
    private int mLastPosY;

    /** Called by the frame for each move of a pull. */
    public void setCurrentPos(int posY) {
        mLastPosY = mCurrentPosY;
        mCurrentPosY = posY;
    }

    public int getCurrentPosY() {
        return mCurrentPosY;
    }

    public int getLastPosY() {
        return mLastPosY;
    }
}
