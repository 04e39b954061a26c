/*
 * Builds the JSON parameters and OkHttp requests the app sends to its API, and holds one shared
 * HTTP client. Each build*Params method resolves the user's email and fills the request fields. It
 * then adds an MD5 device_id and a version number. buildSignedRequest takes such an object,
 * encrypts it with a fresh AES key and wraps it in a signed POST with authentication headers.
 * sendPanelRequest is separate: it posts an empty body, and ConfigCallback stores the returned
 * settings in the "Config" shared preferences.
 */
package com.ow.kin4u.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ow.kin4u.JsonFieldHelper
import com.ow.kin4u.model.users.User
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class ApiClient {
    companion object RequestFactory {
        /**
         * Shared by every params builder, whose device_id hashes all include its getDeviceId
         * result.
         */
        @JvmField
        val deviceIdProvider = DeviceIdProvider()

        /**
         * Built once when the companion is first used, and shared by all callers. With three pins
         * for one host, OkHttp accepts a connection when any of them matches a certificate in the
         * server's chain.
         */
        @JvmField
        val client: OkHttpClient = run {
            val builder = OkHttpClient().newBuilder()
            val pinnedHost = "api.rewards-app.example"
            builder.certificatePinner(
                CertificatePinner.Builder()
                    .add(
                        pinnedHost,
                        *arrayOf("sha256/WXLbte99pc4rP0a990iaOf6PDy0v9t077R86sAAx9wc=")
                    )
                    .add(
                        pinnedHost,
                        *arrayOf("sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                    )
                    .add(
                        pinnedHost,
                        *arrayOf("sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                    )
                    .build()
            )
            // The 300 seconds apply separately to connecting, writing and reading, so a request
            // can wait that long at each stage.
            val timeout = 300L
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
            builder.writeTimeout(timeout, TimeUnit.SECONDS)
            builder.readTimeout(timeout, TimeUnit.SECONDS)
            builder.build()
        }

        /**
         * Builds parameters for requests that need the secret key, with the request name passed in
         * requests; buildStakingParams passes StakingUser. buildSignedRequest later reads email,
         * timestamp and requests from the result.
         */
        fun buildSecretParams(
            context: Context,
            firebaseUser: FirebaseUser,
            secretKey: String,
            requests: String
        ): JSONObject {
            // If reading the stored User throws, the Firebase account's email is used instead, and
            // a null Firebase email becomes the text "null".
            val email = try {
                User(context).email
            } catch (e: Exception) {
                firebaseUser.email.toString()
            }

            val data = JSONObject()
            data.put("email", email)
            data.put("Secret_Key", secretKey)

            // The hashed text is whatever putFields returns, followed by the device id and the
            // email.
            var md = MessageDigest.getInstance("MD5")
            // Adds "timestamp" and "requests" to the params and starts the device id source
            val md5 = JsonFieldHelper.putFields(
                System.currentTimeMillis(), 1000, data, "timestamp", "requests", requests
            ).append(deviceIdProvider.getDeviceId(context)).append(email).toString()
            md.update(md5.toByteArray())
            val bytes = md.digest()
            var sb = StringBuilder()
            // Turns the 16 MD5 bytes into 32 hex characters. Masking with 0xFF turns byte -1 into
            // 255, giving "ff". Byte 5 gives "5", which is padded to "05" so every byte takes two
            // characters.
            for (b in bytes) {
                val code = Integer.toHexString(0xFF and b.toInt())
                if (code.length == 1) sb.append('0')
                sb.append(code)
            }
            data.put("device_id", sb.toString())
            data.put("version", 15)

            return data
        }
        /**
         * Login parameters carry the password and a blank device_token. They set requests to
         * LoginUser and timestamp to whole seconds, so 1234567 ms gives 1234.
         */
        fun buildLoginParams(context: Context, firebaseUser: FirebaseUser, password: String): JSONObject {
            val email = try {
                User(context).email
            } catch (e: Exception) {
                firebaseUser.email.toString()
            }


            val sign = System.currentTimeMillis() / 1000
            val device = deviceIdProvider.getDeviceId(context)

            val data = JSONObject()
            data.put("email", email)
            data.put("device_token", "")
            data.put("password", password)
            data.put("requests", "LoginUser")
            data.put("timestamp", sign)
            var md = MessageDigest.getInstance("MD5")
            // Here the hash covers only the device id plus the email, so this device_id does not
            // change between logins for the same device and account.
            val md5 = device + email
            md.update(md5.toByteArray())
            val bytes = md.digest()
            var sb = StringBuilder()
            for (b in bytes) {
                val code = Integer.toHexString(0xFF and b.toInt())
                if (code.length == 1) sb.append('0')
                sb.append(code)
            }
            data.put("device_id", sb.toString())
            data.put("version", 15)

            return data
        }

        /**
         * Withdraw parameters put the key under secretKey, where buildSecretParams uses
         * Secret_Key. The request name is fixed to WithdrawUser.
         */
        fun buildWithdrawParams(
            context: Context,
            firebaseUser: FirebaseUser,
            address: String,
            amount: Double,
            fromStaking: String,
            secretKey: String
        ): JSONObject {
            val email = try {
                User(context).email
            } catch (e: Exception) {
                firebaseUser.email.toString()
            }

            val data = JSONObject()
            data.put("email", email)
            data.put("amount", amount)
            data.put("destination", address)
            data.put("withdraw_from", fromStaking)
            data.put("secretKey", secretKey)

            var md = MessageDigest.getInstance("MD5")
            // Adds "timestamp" and "requests" to the params and starts the device id source
            val md5 = JsonFieldHelper.putFields(
                System.currentTimeMillis(), 1000, data, "timestamp", "requests", "WithdrawUser"
            ).append(deviceIdProvider.getDeviceId(context)).append(email).toString()
            md.update(md5.toByteArray())
            val bytes = md.digest()
            var sb = StringBuilder()
            for (b in bytes) {
                val code = Integer.toHexString(0xFF and b.toInt())
                if (code.length == 1) sb.append('0')
                sb.append(code)
            }
            data.put("device_id", sb.toString())
            data.put("version", 15)

            return data
        }

        /**
         * The fields added after buildSecretParams returns are not part of the device_id hash,
         * which was computed inside it.
         */
        fun buildStakingParams(
            context: Context,
            firebaseUser: FirebaseUser,
            stakeFrom: String,
            amount: Double,
            mode: String,
            secretKey: String
        ): JSONObject {
            val data = buildSecretParams(context, firebaseUser, secretKey, "StakingUser")
            data.put("amount", amount)
            data.put("stake_from", stakeFrom)
            data.put("mode", mode)
            return data
        }

        /**
         * Turns a builder's params into a POST to the URL from the kin4u.apiUrl system property,
         * or to the default URL when the property is unset. A JSONException is thrown if email,
         * timestamp or requests is missing, or if any of headers A to E is absent.
         */
        fun buildSignedRequest(requestJson: JSONObject, requestType: Int, context: Context): Request {
            val currentTimeMillis = System.currentTimeMillis()
            // The id hashes the request type and the millisecond time joined as text, so type 3 at
            // 1234 ms hashes "31234".
            val encodedId = RequestSigner.sha256Hex("$requestType$currentTimeMillis")
           val headers = RequestSigner.buildHeaders(
                context,
                encodedId,
                currentTimeMillis.toString()
            )
            val authorization = RequestSigner.buildAuthorization(headers)

            val builder = Request.Builder().url(System.getProperty("kin4u.apiUrl", "https://api.rewards-app.example"))
            builder.addHeader("Content-Type", "application/json")
            builder.addHeader("Authorization", authorization.getString("Authorization"))
            builder.addHeader("A", headers.getString("A"))
            builder.addHeader("B", headers.getString("B"))
            builder.addHeader("C", headers.getString("C"))
            builder.addHeader("D", headers.getString("D"))
            builder.addHeader("E", headers.getString("E"))

            // The timestamp appears on both sides of the email, so timestamp 1234, email E and
            // request LoginUser give "1234:E:1234:LoginUser" before hashing.
            val requests = requestJson.getLong("timestamp").toString()+":"+requestJson.getString("email")+":"+requestJson.getLong("timestamp").toString()+":"+requestJson.getString("requests")
            val signature = RequestSigner.sha256Hex(requests)
            val body = JSONObject()
            val plainText = requestJson.toString()
            // A new key and IV are drawn for every request, and both travel inside the data field.
            // If randomString(n) yields n single-byte characters, they are 32 and 16 bytes long.
            val key = RequestSigner.randomString(32)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKeySpec = SecretKeySpec(key.toByteArray(Charset.forName("UTF8")), "AES")
            val iv = RequestSigner.randomString(16)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(iv.toByteArray(Charset.forName("UTF8"))))
            val cipherText = cipher.doFinal(plainText.toByteArray(Charset.forName("UTF8")))
            val encoded = RequestSigner.base64(cipherText)
            // Payload: first 16 chars of the ciphertext, IV, key, then the rest of the ciphertext
            val head = encoded.subSequence(0, 16).toString()
            val tail = encoded.subSequence(16, encoded.length).toString()
            body.put("data", RequestSigner.base64((head + iv + key + tail).toByteArray(Charset.forName("UTF8"))))
            body.put("email", requestJson.getString("email"))
            body.put("message", "Why do you decode this data, do you want to cheat?")
            body.put("timestamp", requestJson.getLong("timestamp"))
            body.put("signature", signature)

            // The whole JSON body is base64-encoded once more and sent with the application/json
            // media type.
            builder.method("POST", RequestSigner.base64(body.toString().toByteArray()).toJsonRequestBody())
            return builder.build()
        }

        /**
         * Here the id is the fixed text panel and the time is in seconds. The call uses a new
         * default OkHttpClient, so the pins and timeouts of client do not apply to it. Passing it
         * through FirebasePerfOkHttpClient lets Firebase Performance record the call.
         */
        fun sendPanelRequest(context: Activity) {
            val headers = RequestSigner.buildHeaders(
                context,
                "panel",
                (System.currentTimeMillis() / 1000).toString()
            )
            val auth = RequestSigner.buildAuthorization(headers)

            val client = OkHttpClient()

            val builder = Request.Builder().url(System.getProperty("kin4u.apiUrl", "https://api.rewards-app.example"))
            builder.addHeader("Authorization", auth.getString("Authorization"))
            builder.addHeader("A", headers.getString("A"))
            builder.addHeader("B", headers.getString("B"))
            builder.addHeader("C", headers.getString("C"))
            builder.addHeader("D", headers.getString("D"))
            builder.addHeader("E", headers.getString("E"))

            builder.method("POST","".toJsonRequestBody())
            FirebasePerfOkHttpClient.enqueue(client.newCall(builder.build()), ConfigCallback(context))
        }

        /**
         * Stores the panel configuration from a 2xx reply. Failures, non-2xx statuses and parse
         * errors all end without any effect.
         */
        class ConfigCallback(private val activity: Activity) : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                Log.e("senderRequestLogin", response.toString())
                if (response.isSuccessful) {
                    try {
                        val context = activity
                        // getJSONObject and getInt throw when a key is missing, and the catch
                        // discards the error. Entries already applied stay stored, so a reply
                        // without scratch still leaves checkIn and maintenance saved.
                        val prefs = context.getSharedPreferences("Config", Context.MODE_PRIVATE)

                        val mResponse = response.body?.string().toString()
                        val mJb = JSONObject(mResponse)
                        val mJbData = mJb.getJSONObject("data")
                        val maintenance = mJbData.getJSONObject("maintenance")
                        val checkIn = mJbData.getJSONObject("check_in")
                        prefs.edit().putString("checkIn", checkIn.toString()).apply()
                        prefs.edit().putString("maintenance", maintenance.toString()).apply()
                        val scratch = mJbData.getJSONObject("scratch")
                        prefs.edit().putString("scratch", scratch.toString()).apply()
                        val spin = mJbData.getJSONObject("spin")
                        prefs.edit().putString("spin", spin.toString()).apply()
                        val staking = mJbData.getJSONObject("staking")
                        prefs.edit().putString("staking", staking.toString()).apply()
                        val withdraw = mJbData.getJSONObject("withdraw")
                        prefs.edit().putString("withdraw", withdraw.toString()).apply()
                        val maxWatch = mJbData.getInt("max_watch")
                        prefs.edit().putInt("maxWatch", maxWatch).apply()

                        if (maintenance.getBoolean("status")) {
                            // OkHttp delivers onResponse off the main thread for enqueued calls,
                            // so the dialog is posted to the UI thread.
                            activity.runOnUiThread {
                                DialogUtils.showPointsDialogWithContext(activity, maintenance.getString("message"))
                            }
                        }

                    } catch (e: Exception) {
                    }
                } else {
                    response.close()
                }
            }
        }

        /**
         * Wraps a string as a JSON request body; it is used for both the base64 payload and the
         * empty panel body.
         */
        fun String.toJsonRequestBody(): RequestBody = this.toRequestBody("application/json".toMediaType())
    }
}
