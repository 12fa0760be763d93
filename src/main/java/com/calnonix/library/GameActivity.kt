package com.calnonix.library

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.cmcm.cmgame.GameView
import com.cmcm.cmgame.a_2
import com.cmcm.cmgame.b
import com.cmcm.cmgame.d
import com.cmcm.cmgame.g
import com.zenvivel.umlibrary.UMPostUtils

class GameActivity : AppCompatActivity(), b, g, d {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        // Finishing the activity leads to the teardown calls in onDestroy.
        findViewById<ImageView>(R.id.game_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()

            }

        })

        val cmGameView: GameView = findViewById(R.id.gameView)
        cmGameView.a(this)

        a_2.i()
        // The casts pick which a_2.a overload receives this activity, since it implements both b
        // and g.
        a_2.a(this as b)
        a_2.a(this as g)
    }

    override fun onDestroy() {
        super.onDestroy()
        a_2.l()
        // The typed null selects one overload of a_2.a, where a bare null would be ambiguous.
        a_2.a(null as com.cmcm.cmgame.view.a_2?)
        a_2.o()
        a_2.k()
        a_2.j()
        a_2.p()
        a_2.m()
        a_2.n()

    }

    /**
     * This is left empty, so no action is taken for this callback.
     */
    override fun gamePlayTimeCallback(p0: String?, p1: Int) {

    }

    override fun onGameAdAction(p0: String?, p1: Int, p2: Int) {

    }

    override fun gameClickCallback(gameName: String, gameID: String) {
        UMPostUtils.onEvent(applicationContext, "game_click")
        Log.d("click game: ",gameID+"----"+gameName)
    }
}
