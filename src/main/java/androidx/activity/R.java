package androidx.activity;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f08030f;

        private id() {
        }
    }
}
