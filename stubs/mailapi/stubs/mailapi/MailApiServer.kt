// Stand-in for the temporary-mail REST API that data/remote/ApiService.kt calls, which can't be had
// here: an HTTP server on 127.0.0.1 that keeps accounts, tokens and messages in memory, and an SMTP
// listener on 127.0.0.1 that stores each mail sent to an existing address. Only the endpoints the
// app calls (and the attachment downloads that message details point to) are served.
package stubs.mailapi

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import jakarta.mail.Multipart
import jakarta.mail.Part
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeMessage
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Properties
import java.util.UUID
import org.subethamail.smtp.helper.SimpleMessageListener
import org.subethamail.smtp.server.SMTPServer

class MailApiServer(
    private val domains: List<String> = listOf("mail.test"),
    private val retention: Duration = Duration.ofDays(7),
    httpPort: Int = 0,
    smtpPort: Int = 0,
) {
    class Account(val id: String, val address: String, val password: String, val createdAt: String, val retentionAt: String) {
        val messages = mutableListOf<Message>()
    }

    class Attachment(val id: String, val filename: String, val contentType: String, val bytes: ByteArray)

    class Message(
        val id: String, val accountId: String, val msgid: String, val fromName: String, val fromAddress: String,
        val to: List<String>, val subject: String, val text: String, val html: List<String>,
        val attachments: List<Attachment>, val raw: ByteArray, val createdAt: String,
    ) {
        var seen = false
    }

    private val gson = Gson()
    private val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Account>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0)
    private val smtp = SMTPServer.port(smtpPort)
        .bindAddress(InetAddress.getLoopbackAddress())
        .simpleMessageListener(object : SimpleMessageListener {
            override fun accept(from: String, recipient: String) = account(recipient) != null

            override fun deliver(from: String, recipient: String, data: InputStream) =
                receive(recipient, data.readBytes())
        })
        .build()

    val baseUrl get() = "http://127.0.0.1:${http.address.port}"
    val smtpPort get() = smtp.portAllocated

    fun start(): MailApiServer {
        http.createContext("/") { exchange ->
            try {
                exchange.responseHeaders.add("Content-Type", "application/json")
                val (status, body) = synchronized(this) { route(exchange) }
                val bytes = when (body) {
                    null -> null
                    is ByteArray -> body
                    else -> gson.toJson(body).toByteArray()
                }
                exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
                bytes?.let { exchange.responseBody.write(it) }
            } finally {
                exchange.close()
            }
        }
        http.start()
        smtp.start()
        return this
    }

    fun stop() {
        smtp.stop()
        http.stop(0)
    }

    @Synchronized
    fun addresses(): List<String> = accounts.map { it.address }

    /** The stored messages of an address, newest first. */
    @Synchronized
    fun messages(address: String): List<Message> = account(address)?.messages?.toList() ?: emptyList()

    @Synchronized
    fun account(address: String): Account? = accounts.find { it.address.equals(address, ignoreCase = true) }

    private fun route(exchange: HttpExchange): Pair<Int, Any?> {
        val path = exchange.requestURI.path.trimEnd('/').split('/').drop(1)
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString()
        return when {
            method == "POST" && path == listOf("accounts") -> createAccount(json(body))
            method == "POST" && path == listOf("token") -> token(json(body))
            method == "GET" && path == listOf("domains") -> 200 to domainList(exchange.query("page"))
            else -> {
                val account = tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                    ?: return 401 to mapOf("message" to "Invalid JWT Token")
                authorized(account, method, path, body, exchange.query("page"))
            }
        }
    }

    private fun authorized(account: Account, method: String, path: List<String>, body: String, page: Int): Pair<Int, Any?> {
        val message = if (path.size >= 2 && path[0] == "messages") {
            account.messages.find { it.id == path[1] } ?: return 404 to mapOf("message" to "Not Found")
        } else null
        return when {
            method == "GET" && path == listOf("me") -> 200 to accountJson(account)
            method == "DELETE" && path.size == 2 && path[0] == "accounts" -> {
                if (path[1] != account.id) return 403 to mapOf("message" to "Access Denied.")
                accounts.remove(account)
                tokens.values.removeAll { it == account }
                204 to null
            }
            method == "GET" && path == listOf("messages") -> {
                val pageItems = account.messages.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
                200 to mapOf("hydra:member" to pageItems.map(::messageJson), "hydra:totalItems" to account.messages.size)
            }
            message == null -> 404 to mapOf("message" to "Not Found")
            path.size == 2 && method == "GET" -> 200 to detailsJson(message)
            path.size == 2 && method == "PATCH" -> {
                json(body).get("seen")?.let { message.seen = it.asBoolean }
                200 to mapOf("seen" to message.seen)
            }
            path.size == 2 && method == "DELETE" -> {
                account.messages.remove(message)
                204 to null
            }
            path.size == 3 && path[2] == "download" && method == "GET" -> 200 to message.raw
            path.size == 4 && path[2] == "attachment" && method == "GET" ->
                message.attachments.find { it.id == path[3] }?.let { 200 to it.bytes }
                    ?: (404 to mapOf("message" to "Not Found"))
            else -> 405 to mapOf("message" to "Method Not Allowed")
        }
    }

    private fun createAccount(request: JsonObject): Pair<Int, Any?> {
        val address = request.get("address")?.asString.orEmpty()
        val password = request.get("password")?.asString.orEmpty()
        val domain = address.substringAfter('@', "")
        val problem = when {
            password.isEmpty() -> "password: This value should not be blank."
            !Regex("[^@\\s]+@[^@\\s]+").matches(address) -> "address: This value is not a valid email address."
            domains.none { it.equals(domain, ignoreCase = true) } -> "address: This domain is not served."
            account(address) != null -> "address: This value is already used."
            else -> null
        }
        if (problem != null) {
            return 422 to mapOf("message" to problem, "violations" to listOf(mapOf("message" to problem)))
        }
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        val account = Account(newId(), address, password, time(now), time(now.plus(retention)))
        accounts += account
        return 201 to accountJson(account)
    }

    private fun token(request: JsonObject): Pair<Int, Any?> {
        val account = account(request.get("address")?.asString.orEmpty())
        if (account == null || account.password != request.get("password")?.asString) {
            return 401 to mapOf("message" to "Invalid credentials.")
        }
        // The token is a random UUID held only in this stub's memory and accepted until its
        // account is deleted, unlike the public API, which issues a JWT.
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return 200 to mapOf("id" to account.id, "token" to token)
    }

    private fun domainList(page: Int): Map<String, Any> {
        val items = if (page == 1) domains else emptyList()
        return mapOf(
            "hydra:member" to items.map {
                mapOf("id" to it, "domain" to it, "isActive" to true, "createdAt" to START, "updatedAt" to START)
            },
            "hydra:totalItems" to domains.size,
        )
    }

    private fun receive(recipient: String, raw: ByteArray) {
        val mime = MimeMessage(Session.getInstance(Properties()), ByteArrayInputStream(raw))
        val from = mime.from?.firstOrNull() as? InternetAddress
        val texts = mutableListOf<String>()
        val html = mutableListOf<String>()
        val attachments = mutableListOf<Attachment>()
        fun walk(part: Part) {
            when {
                part.isMimeType("multipart/*") -> (part.content as Multipart).let { mp -> (0 until mp.count).forEach { walk(mp.getBodyPart(it)) } }
                Part.ATTACHMENT.equals(part.disposition, ignoreCase = true) || part.fileName != null ->
                    attachments += Attachment(
                        "ATTACH%06d".format(attachments.size + 1), part.fileName ?: "attachment",
                        part.contentType.substringBefore(';').trim().lowercase(), part.inputStream.readBytes()
                    )
                part.isMimeType("text/html") -> html += part.content.toString()
                part.isMimeType("text/plain") -> texts += part.content.toString()
            }
        }
        walk(mime)
        synchronized(this) {
            val account = account(recipient) ?: return
            account.messages.add(0, Message(
                newId(), account.id, mime.messageID ?: "<${newId()}@${recipient.substringAfter('@')}>",
                from?.personal.orEmpty(), from?.address.orEmpty(),
                mime.allRecipients?.map { it.toString() } ?: listOf(recipient),
                mime.subject.orEmpty(), texts.joinToString("\n"), html, attachments, raw,
                time(OffsetDateTime.now(ZoneOffset.UTC)),
            ))
        }
    }

    private fun accountJson(account: Account) = mapOf(
        "id" to account.id, "address" to account.address, "quota" to QUOTA,
        "used" to account.messages.sumOf { it.raw.size }, "isDisabled" to false, "isDeleted" to false,
        "createdAt" to account.createdAt, "updatedAt" to account.createdAt, "retentionAt" to account.retentionAt,
    )

    private fun messageJson(message: Message) = mapOf(
        "id" to message.id, "accountId" to message.accountId, "msgid" to message.msgid,
        "from" to mapOf("name" to message.fromName, "address" to message.fromAddress),
        "to" to message.to.map { mapOf("address" to it, "name" to "") },
        "subject" to message.subject,
        "intro" to message.text.replace(Regex("\\s+"), " ").trim().take(120),
        "seen" to message.seen, "isDeleted" to false, "hasAttachments" to message.attachments.isNotEmpty(),
        "size" to message.raw.size, "downloadUrl" to "/messages/${message.id}/download",
        "createdAt" to message.createdAt, "updatedAt" to message.createdAt,
    )

    /**
     * cc and bcc are always empty lists in this stub, whatever Cc or Bcc headers the stored mail
     * carried, unlike the public API, which lists a message's copy recipients.
     */
    private fun detailsJson(message: Message) = messageJson(message) + mapOf(
        "cc" to emptyList<Any>(), "bcc" to emptyList<Any>(), "text" to message.text, "html" to message.html,
        "attachments" to message.attachments.map {
            mapOf(
                "id" to it.id, "filename" to it.filename, "contentType" to it.contentType, "size" to it.bytes.size,
                "downloadUrl" to "/messages/${message.id}/attachment/${it.id}",
            )
        },
    )

    private fun json(body: String): JsonObject =
        runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull() ?: JsonObject()

    private fun HttpExchange.query(name: String): Int =
        requestURI.query?.split('&')?.find { it.startsWith("$name=") }?.substringAfter('=')?.toIntOrNull() ?: 1

    companion object {
        const val PAGE_SIZE = 30
        const val QUOTA = 40_000_000
        private val START = time(OffsetDateTime.now(ZoneOffset.UTC))

        private fun newId() = UUID.randomUUID().toString().replace("-", "").take(24)

        private fun time(t: OffsetDateTime) = t.withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))

        /** Runs as its own process: --http PORT --smtp PORT --domains a.test,b.test (free ports by default). */
        @JvmStatic
        fun main(args: Array<String>) {
            val options = args.toList().chunked(2).associate { it[0].removePrefix("--") to it.getOrElse(1) { "" } }
            val server = MailApiServer(
                domains = options["domains"]?.split(',') ?: listOf("mail.test"),
                httpPort = options["http"]?.toInt() ?: 0,
                smtpPort = options["smtp"]?.toInt() ?: 0,
            ).start()
            println("Mail API stand-in: ${server.baseUrl} (SMTP on 127.0.0.1:${server.smtpPort})")
            Thread.currentThread().join()
        }
    }
}
