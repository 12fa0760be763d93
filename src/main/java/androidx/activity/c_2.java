/*
 * Runnable that stores a target object and an integer kind, and when run either calls
 * invalidateMenu on the target or passes it to ComponentDialog.a.
 */
package androidx.activity;

public final class c_2 implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The target is cast only inside run, so a target whose class does not match its kind throws
     * ClassCastException when run executes, not here.
     */
    public c_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        // kind 0 targets a ComponentActivity, any other kind a ComponentDialog
        switch (this.a) {
            case 0:
                ((ComponentActivity) b).invalidateMenu();
                return;
            default:
                ComponentDialog.a((ComponentDialog) b);
                return;
        }
    }
}
