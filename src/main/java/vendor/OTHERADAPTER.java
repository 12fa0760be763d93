package vendor;

/**
 * The name the panel grid uses for the toggle states: the same static fields as AppUtils, so the
 * icons and the toggles read and write one set of flags.
 */
public class OTHERADAPTER extends AppUtils {
}
