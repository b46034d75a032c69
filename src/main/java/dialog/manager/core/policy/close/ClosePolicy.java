package dialog.manager.core.policy.close;

/**
 * How a dialog may be closed: by the back key (cancelable), by a touch outside it, and whether
 * it shows a close button. Made with {@link ClosePolicyBuilder}.
 */
public final class ClosePolicy {

    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final boolean showCloseButton;

    private ClosePolicy(boolean cancelable, boolean canceledOnTouchOutside, boolean showCloseButton) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.showCloseButton = showCloseButton;
    }

    public static final class ClosePolicyBuilder {
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showCloseButton = true;

        public ClosePolicyBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ClosePolicyBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ClosePolicyBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public ClosePolicy build() {
            return new ClosePolicy(cancelable, canceledOnTouchOutside, showCloseButton);
        }
    }
}
