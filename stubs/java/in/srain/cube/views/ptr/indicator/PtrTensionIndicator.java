package in.srain.cube.views.ptr.indicator;

/**
 * Stand-in for the Ultra-Pull-To-Refresh library: the indicator with a rubber-band feel. The app
 * only declares a field of this type; the frame here uses the plain PtrIndicator.
 */
public class PtrTensionIndicator extends PtrIndicator {
}
