package f0;

/**
 * The answer of the splash ad-config request.
 */
public interface ResponseListener {
    void onFail(String errMsg);

    void onSuccess(String json);
}
