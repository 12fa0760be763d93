package api.bean;

/**
 * One native ad of the older GDT SDK as the wrappers hand it on.
 */
public interface API_GDT_NativeADBean {
}
