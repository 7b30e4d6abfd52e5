// Stand-in for the app's remote APIs (the chat service and the two art generators, whose hosts can't be reached
// here): one small HTTP server on 127.0.0.1 answering exactly the calls the jobs make, each answer computed from the
// request. Tests and README's start command start it and point the app at it with the system property
// "openal.server" (read where AppComponentImpl builds its Retrofit clients); art v2's pictures are fetched from
// "<server>images/" once remote config's umagic_host_image names it.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

object ApiServer {
    private var server: HttpServer? = null

    /** Art v2's ratio codes, as the art tab lists them: width to height. */
    private val ratios = mapOf(1 to (1 to 1), 2 to (4 to 5), 3 to (4 to 3), 4 to (9 to 16), 5 to (16 to 9),
        6 to (3 to 4), 7 to (3 to 2), 8 to (2 to 3), 9 to (5 to 4))

    /** Starts the server (once) and returns its address, ending with "/". */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/v3/chat") { chat(it) }
            createContext("/api/v6/chat") { chat(it) }
            createContext("/text2img") { text2img(it) }
            createContext("/ai/art/txt2img/") { txt2img(it) }
            createContext("/images/") { image(it) }
            start()
            server = this
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    /** A reply made of the user's last message: what was asked, and how many words it had. */
    private fun chat(exchange: HttpExchange) {
        val request = Gson().fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val question = request.getAsJsonArray("messages").map { it.asJsonObject }
            .last { it.get("role").asString == "user" }.get("content").asString
        val reply = "You asked (${request.get("model").asString}): \"$question\". " +
            "That is ${question.split(Regex("\\s+")).count { it.isNotEmpty() }} words."
        respond(exchange, """{"choices":[{"message":{"role":"assistant","content":${Gson().toJson(reply)}}}]}""")
    }

    /** Art v1: the multipart part "prompt" names the picture, drawn square. */
    private fun text2img(exchange: HttpExchange) {
        val body = exchange.requestBody.reader().readText()
        val prompt = Regex("name=\"prompt\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").find(body)!!.groupValues[1]
        val url = start() + "images/${pictureName(prompt, 1)}"
        respond(exchange, """{"code":200,"url":"$url","msg":"ok","data":{"url":"$url","des":${Gson().toJson(prompt)}}}""")
    }

    /** Art v2: the form's prompt and ratio code ("size") name the picture; its path is given, not its address. */
    private fun txt2img(exchange: HttpExchange) {
        val form = exchange.requestBody.reader().readText().split("&").associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val prompt = form.getValue("prompt")
        val path = pictureName(prompt, form.getValue("size").toInt())
        respond(exchange, """{"data":{"image_url":["$path"],"prompt":${Gson().toJson(prompt)},"task_id":"${path.substringBefore('-')}",""" +
            """"user_count":"1"},"response":"ok","status":200,"message":null,"error":null}""")
    }

    private fun pictureName(prompt: String, size: Int) = "%08x-%d.png".format(prompt.hashCode(), size)

    /** A PNG of one colour taken from the prompt's hash, 360 px on its longer side in the ratio of its code. */
    private fun image(exchange: HttpExchange) {
        val (hash, size) = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".png").split("-")
        val (w, h) = ratios.getValue(size.toInt())
        val scale = 360 / maxOf(w, h)
        val picture = BufferedImage(w * scale, h * scale, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        graphics.color = Color(hash.toLong(16).toInt() and 0xFFFFFF)
        graphics.fillRect(0, 0, picture.width, picture.height)
        graphics.dispose()
        val png = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.use { it.write(png) }
    }

    private fun respond(exchange: HttpExchange, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
