/*
 * Extends DeclarationContainer with a way to get a backing Java Class.
 */
package api.iter

import decl.DeclarationContainer

interface ClassSupplier : DeclarationContainer {


    /**
     * 返回对应的 Java Class
     */
    fun getJavaClass(): Class<*>


}
