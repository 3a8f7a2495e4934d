package com.quadeno.tenminmail

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quadeno.tenminmail.presentation.core.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app under Robolectric, prints the texts of the screen and writes a
 * PNG of it to target/. Not part of the test run (surefire excludes it); run it with -Dtest=AppStart.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        show("home")
    }

    private fun show(name: String) {
        compose.waitForIdle()
        println("==== $name")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root -> texts(root).forEach(::println) }
        val png = File("target/start-$name.png")
        val view = compose.activity.window.decorView
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(image)) }
        png.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("==== screen image: ${png.absolutePath}")
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text,
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "[$it]" },
        ) + node.children.flatMap(::texts)
}
