package unnamed;

/**
 * What AVLoadingIndicatorView asks of its indicator's animation when its visibility or window
 * changes.
 */
public enum AnimationCommand {
    START, END, CANCEL
}
