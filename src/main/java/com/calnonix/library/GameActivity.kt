/*
 * Hosts a CmGameSdk GameView in an activity: onCreate inflates the view, sets up the SDK account
 * and registers this activity for click and play-time callbacks, while onDestroy removes these and
 * other SDK callbacks and clears the move view. Game clicks are logged and reported as a
 * "game_click" event through UMPostUtils; the play-time and ad callbacks do nothing.
 */
package com.calnonix.library

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.GameAdCallback
import com.cmcm.cmgame.GameClickCallback
import com.cmcm.cmgame.GamePlayTimeCallback
import com.cmcm.cmgame.GameView
import com.zenvivel.umlibrary.UMPostUtils

class GameActivity : AppCompatActivity(), GameClickCallback, GamePlayTimeCallback, GameAdCallback {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        // The back image only finishes the activity, which then leads into the cleanup in
        // onDestroy.
        findViewById<ImageView>(R.id.game_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()

            }

        })

        val cmGameView: GameView = findViewById(R.id.gameView)
        cmGameView.inflate(this)

        CmGameSdk.initAccount()
        CmGameSdk.setGameClickCallback(this)
        CmGameSdk.setGamePlayTimeCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // CmGameSdk holds these callbacks rather than this activity, so they are removed here to
        // stop the SDK calling into a destroyed instance.
        CmGameSdk.removeGameClickCallback()
        CmGameSdk.setMoveView(null)
        CmGameSdk.removeGamePlayTimeCallback()
        CmGameSdk.removeGameAdCallback()
        CmGameSdk.removeGameAccountCallback()
        CmGameSdk.removeGameStateCallback()
        CmGameSdk.removeGameExitInfoCallback()
        CmGameSdk.removeGameListReadyCallback()

    }

    override fun gamePlayTimeCallback(p0: String?, p1: Int) {

    }

    override fun onGameAdAction(p0: String?, p1: Int, p2: Int) {

    }

    override fun gameClickCallback(gameName: String, gameID: String) {
        UMPostUtils.onEvent(applicationContext, "game_click")
        Log.d("click game: ",gameID+"----"+gameName)
    }
}
