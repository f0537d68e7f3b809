package co.allconnected.lib.rate;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: told when the user picks
 * feedback in the rate dialog.
 */
public interface OnFeedbackListener {
    void onFeedback();
}
