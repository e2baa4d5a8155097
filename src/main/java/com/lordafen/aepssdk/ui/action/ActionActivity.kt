package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.content.Intent
import com.pelrato.activity.PlainActivity
import com.pelrato.config.AppConfig

/**
 * The screen of one AePS action; its title is the action's menu label.
 */
class ActionActivity : PlainActivity() {

    companion object {
        fun launchActivity(context: Context, action: String) {
            val intent = Intent(context, ActionActivity::class.java)
            intent.putExtra(AppConfig.TITLE, action)
            context.startActivity(intent)
        }
    }
}
