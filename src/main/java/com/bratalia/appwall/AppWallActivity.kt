/*
 * Hosts the app wall screen by inflating activity_app_wall and placing a newly created
 * AppWallFragment into app_wall_frame_layout.
 */
package com.bratalia.appwall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

class AppWallActivity : AppCompatActivity() {

    var fragment: AppWallFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app_wall)
        val fragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()

        if (null != fragment) {
            transaction.hide(fragment!!)
        } else {
            fragment = AppWallFragment()
            // replace removes any fragment already attached to the frame layout before adding the
            // new one, and only this branch commits the transaction.
            transaction.replace(R.id.app_wall_frame_layout, fragment!!)
            transaction.commit()
        }
    }
}
