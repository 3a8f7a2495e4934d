/*
 * JUnit rule that pairs a MailApiServer with the app. Before each test it starts the server and
 * publishes the server's base URL in the tenminmail.api.url system property; after the test it
 * stops the server and clears the property. createAccount and send feed the server from outside
 * the app, over HTTP and SMTP on the server's ports. Those ports are known only once the server
 * has started.
 */
package com.quadeno.tenminmail

import jakarta.activation.DataHandler
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.Transport
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import jakarta.mail.util.ByteArrayDataSource
import java.net.HttpURLConnection
import java.net.URL
import java.util.Properties
import org.junit.rules.ExternalResource
import stubs.mailapi.MailApiServer

/**
 * Runs the mail API stand-in around each test and points the app at it; list it before the compose
 * rule (order 0), so the app starts against it.
 */
class MailApi(private val server: MailApiServer = MailApiServer()) : ExternalResource() {
    /**
     * Gives tests the server itself, to read its accounts and messages directly.
     */
    val api get() = server

    override fun before() {
        server.start()
        System.setProperty("tenminmail.api.url", server.baseUrl)
    }

    override fun after() {
        server.stop()
        // Cleared so the next test starts with no URL until its own server publishes one.
        System.clearProperty("tenminmail.api.url")
    }

    /** Makes an account on the stand-in, as another client of the API would. */
    fun createAccount(address: String, password: String) {
        val connection = URL("${server.baseUrl}/accounts").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        // The JSON is built by hand without escaping, so address and password must contain no
        // quotes or backslashes.
        connection.outputStream.use { it.write("{\"address\":\"$address\",\"password\":\"$password\"}".toByteArray()) }
        // The server answers 201 only for a new account; a taken, malformed or off-domain address
        // gets 422 and fails this check with IllegalStateException.
        check(connection.responseCode == 201)
    }

    /** Sends a mail over SMTP; an attachment is a (file name, content type, bytes) triple. */
    fun send(to: String, subject: String, html: String, from: String = "Alice <alice@sender.test>",
             attachment: Triple<String, String, ByteArray>? = null) {
        val session = Session.getInstance(Properties().apply {
            put("mail.smtp.host", "127.0.0.1")
            put("mail.smtp.port", server.smtpPort.toString())
        })
        // The HTML becomes the first part; the server keeps text/html parts as the body and treats
        // any part with a file name or attachment disposition as an attachment.
        val body = MimeMultipart(MimeBodyPart().apply { setContent(html, "text/html; charset=utf-8") })
        attachment?.let { (name, type, bytes) ->
            body.addBodyPart(MimeBodyPart().apply {
                dataHandler = DataHandler(ByteArrayDataSource(bytes, type))
                fileName = name
                disposition = MimeBodyPart.ATTACHMENT
            })
        }
        // The server refuses recipients it holds no account for, so mail to an unknown address
        // makes the send fail.
        Transport.send(MimeMessage(session).apply {
            setFrom(InternetAddress(from))
            setRecipient(Message.RecipientType.TO, InternetAddress(to))
            setSubject(subject)
            setContent(body)
        })
    }
}
