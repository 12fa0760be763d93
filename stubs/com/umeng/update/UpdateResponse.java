// Stand-in for the Umeng update SDK, which is not served: the details of a newer version. The
// stand-in never finds one, so it makes none.
package com.umeng.update;

public class UpdateResponse {
}
