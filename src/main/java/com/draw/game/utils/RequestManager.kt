package com.draw.game.utils

import com.briberel.android.comm.pojo.AdStatusResult
import com.briberel.android.comm.utils.HttpsUtils

import java.net.URLEncoder

/**
 * Blocking requests to the ad-status service; call them off the main thread.
 */
class RequestManager private constructor() {
    companion object {
        private val instance = RequestManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * GET with the params as the query string; null when the request fails.
     */
    fun requestGetBySyn(url: String, params: Map<String, String>): AdStatusResult? {
        val query = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "utf-8") + "=" + URLEncoder.encode(it.value, "utf-8")
        }
        return HttpsUtils.queryAdStatus(if (query.isEmpty()) url else "$url?$query", AdStatusResult::class.java)
    }
}
