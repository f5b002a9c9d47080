/*
 * Builds the OkHttp requests for a RequestClient subclass and ties each request to an optional
 * Container. with() sets the container as the breach-agreement and finish listener and passes on
 * its lifecycle and context. createRequest() resolves the URL against address and adds stored auth
 * headers and custom headers. It then builds a JSON or form POST, or a GET with an encoded query
 * string. sendRequest() shows the container's loading view before handing off to the base client,
 * and the finish listener from with() closes it.
 */
package cn.weltarix.library.http

import android.text.TextUtils
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.http.http.StructParser
import com.taldetec.dgt.request.Container
import com.taldetec.dgt.request.IRequest
import com.taldetec.dgt.request.OnFinishListener
import com.taldetec.dgt.request.Parser
import com.taldetec.dgt.request.RequestClient
import com.taldetec.dgt.utils.SharedPreferencesWrapper
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.net.URLEncoder

class FastRequest: RequestClient() {
    companion object {
        /**
         * Both the setter and the getter fall back to Config.getUrl() on null, so reading address
         * gives that default even if it was never assigned.
         */
        var address: String? = null
            set(value) {
                field = value ?: Config.getUrl()
            }
            get() = field ?: Config.getUrl()

        /**
         * Media type for POST bodies built when isJsonMediaType is set.
         */
        val JSON = MediaType.parse("application/json; charset=utf-8")

        /**
         * With a null container the request keeps the null container and none of the listeners,
         * lifecycle or context are set.
         */
        fun with(container: Container?): FastRequest {
            val request = FastRequest()
            request.container = container
            container?.let {
                request.setOnBreachAgreementListener(container)
                request.setOnFailListener(container)
                // The finish listener closes the loading view before forwarding onFinish, matching
                // the showLoadingView call in sendRequest.
                if (request.showLoadingView) {
                    request.setOnFinishListener(object : OnFinishListener {
                        override fun onFinish() {
                            container.closeLoadingView()
                            container.onFinish()
                        }
                    })
                } else {
                    request.setOnFinishListener(container)
                }
                request.setLifecycle(container.lifecycle)
                request.setContext(container.context)
            }
            return request
        }
    }
    override fun getParser(): Parser {
        return StructParser()
    }

    override fun getServerUrl(): String {
        // Through the getter's fallback, the !! here throws only if Config.getUrl() also returns
        // null.
        return address!!
    }

    override fun setOnFailListener(value: IRequest) {}

    override fun getOnFailListener(): IRequest {
        TODO("Not yet implemented")
    }

    override fun createRequest(): Request {
        val builder = Request.Builder()
        // A url starting with "http" is kept as absolute; any other is appended to address, so
        // "user/info" with address "base/" becomes "base/user/info".
        url = if (url.startsWith("http")) getUrl() else (address + getUrl())
        // Stored token and user id, read by the type of the target variable
        var authorization: String = ""
        var userId = ""
        // authorization is declared as a String, so its class is String and the String branch is
        // the one that matches, reading the "authorization" key with "" as the default.
        when (authorization::class.java) {
            Long::class.java -> {
                authorization = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getLong("authorization", -1) as String
            }
            Int::class.java -> {
                authorization = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getInt("authorization", -1) as String
            }
            Boolean::class.java -> {
                authorization = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getFloat("authorization", 0f) as String
            }
            String::class.java -> {
                authorization = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getString("authorization", "") as String
            }
            Set::class.java -> {
                authorization = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getStringSet("authorization", null) as String
            }
            else -> {}
        }
        // userId is likewise a String, so the String branch reads "user_info" with "" as the
        // default.
        when (userId::class.java) {
            Long::class.java -> {
                userId = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getLong("user_info", -1) as String
            }
            Int::class.java -> {
                userId = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getInt("user_info", -1) as String
            }
            Boolean::class.java -> {
                userId = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getFloat("user_info", 0f) as String
            }
            String::class.java -> {
                userId = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getString("user_info", "") as String
            }
            Set::class.java -> {
                userId = SharedPreferencesWrapper.getSharedPreferences()
                    ?.getStringSet("user_info", null) as String
            }
            else -> {}
        }
        // All three headers are added only when a token is stored; userId is sent as read, even
        // when it is empty.
        if (!TextUtils.isEmpty(authorization)) {
            builder.addHeader("authorization", authorization)
            builder.addHeader("userId", userId)
            builder.addHeader("source", "android")
        }

        // Custom headers come after the auth headers, and addHeader appends, so a duplicate name
        // is sent with both values.
        headers?.let {
            if (it.size > 0) for ((key, value) in it) builder.addHeader(key, value)
        }
        if (type === TYPE.Post) {
            if (isJsonMediaType) {
                // Raw jsonParameters win over serializing the parameters map with fastjson.
                val json = if (jsonParameters != null) jsonParameters else com.alibaba.fastjson.JSON.toJSONString(parameters)
                val body = RequestBody.create(JSON, json)
                builder.url(url).post(body).build()
            } else {
                // Form fields take each value's toString(), so a null map or an empty map gives an
                // empty form body.
                val formBuilder = FormBody.Builder()
                parameters?.let {
                    if (it.size > 0)
                        for ((key, value) in it) formBuilder.add(key, value.toString())
                }
                builder.url(url).post(formBuilder.build())
            }
        } else {
            // GET requests carry the parameters only in the query string.
            val urlBuilder = StringBuilder()
            urlBuilder.append(url)
            var i = 0
            parameters?.let {
                if (it.size > 0) for ((key, value) in it) {
                    // The first pair starts the query, so {a=1, b=2} yields url?a=1&b=2; keys and values
                    // are URL-encoded, so a value holding & = # or a space stays one value.
                    urlBuilder.append(if (i++ == 0) '?' else "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(value.toString(), "UTF-8"))
                }
            }
            builder.get()
            builder.url(urlBuilder.toString())
        }
        return builder.build()
    }

    override fun sendRequest() {
        // The loading view is opened before the base client runs the request, and the finish
        // listener set in with() closes it.
        if (showLoadingView) {
            container?.showLoadingView("")
        }
        super.sendRequest()
    }
}
