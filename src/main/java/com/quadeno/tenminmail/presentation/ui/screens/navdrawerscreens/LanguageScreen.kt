/*
 * Shows a full-screen list of nine language rows, each with a flag, the language name and a check
 * mark on the language currently selected. The selection is read from the account view model's
 * language state, so the check mark moves when that state changes. Tapping a row sends the code to
 * the view model first and then to LocaleHelper. getFlagResource maps each code to its flag
 * drawable.
 */
package com.quadeno.tenminmail.presentation.ui.screens.navdrawerscreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.presentation.core.LocaleHelper
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import java.util.Locale

/**
 * Draws the rows from a fixed code list, so a new language needs an entry both here and in
 * getFlagResource.
 */
@Composable
fun LanguageScreen(
    paddingValues: PaddingValues,
    accountViewModel: AccountViewModel
) {
    //  1) –°–ø–∏—Å–æ–∫ –ø—ñ–¥—Ç—Ä–∏–º—É–≤–∞–Ω–∏—Ö –º–æ–≤
    val languages = listOf("en", "es", "de", "fr", "it", "pt", "ru", "ar", "tr")
    //  2) –ü–æ—Ç–æ—á–Ω–∞ –æ–±—Ä–∞–Ω–∞ –º–æ–≤–∞
    val currentLanguage by accountViewModel.getLanguage().collectAsState()

    // Only the top and bottom of the caller's padding are used; start and end are forced to zero
    // below.
    val topPadding = paddingValues.calculateTopPadding()
    val bottomPadding = paddingValues.calculateBottomPadding()

    // Captured during composition because the click lambda runs outside composition and cannot
    // read LocalContext there.
    val context = LocalContext.current

    // The unset sides also default to zero, so the Scaffold adds no inset padding of its own. All
    // outer spacing comes from paddingValues.
    val customInsets = WindowInsets(left = 0.dp)

    val backgroundColor: Color = MaterialTheme.colorScheme.background
    // The content lambda ignores the padding the Scaffold supplies, which is zero anyway because
    // the insets are zero and there is no top or bottom bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()  // –Ω–∞–ø—Ä–∏–∫–ª–∞–¥, –Ω–∞ –≤–µ—Å—å –µ–∫—Ä–∞–Ω
            .padding(
            start = 0.dp,
            end = 0.dp,
            top = topPadding,
            bottom = bottomPadding
            ),
        containerColor = backgroundColor,
        contentWindowInsets = customInsets
    ) {
        // => –í—Å–µ –∑–º—ñ—Å—Ç —É Scaffold
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 3) –Ü—Ç–µ—Ä–∞—Ü—ñ—è –ø–æ –∫–æ–∂–Ω—ñ–π –º–æ–≤—ñ
            languages.forEach { langCode ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            //  3.1) –û–Ω–æ–≤–ª—é—î–º–æ –ª–æ–∫–∞–ª—å —á–µ—Ä–µ–∑ AccountViewModel –ø—Ä–∏ –∫–ª—ñ–∫—É
                            accountViewModel.setLanguage(langCode)
                            //  3.2) –í–∏–∫–ª–∏–∫–∞—î–º–æ LocaleHelper, —â–æ–± —Ñ–∞–∫—Ç–∏—á–Ω–æ –∑–º—ñ–Ω–∏—Ç–∏ —Ä–µ—Å—É—Ä—Å–∏
                            LocaleHelper.setLocale(context, langCode)
                        }
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Must run inside composition because getFlagResource is marked @Composable.
                    val flagResId = getFlagResource(langCode)
                    // The description is built from the language's display name plus the word
                    // Flag, for example "German Flag" for "de" under an English default locale.
                    Image(
                        painter = painterResource(flagResId),
                        contentDescription = "${Locale(langCode).displayLanguage} Flag",
                        modifier = Modifier.size(24.dp)
                    )
                    // 3.3) –í—ñ–¥—Å—Ç—É–ø –º—ñ–∂ –ø—Ä–∞–ø–æ—Ä–æ–º —Ç–∞ —Ç–µ–∫—Å—Ç–æ–º
                    Spacer(modifier = Modifier.width(16.dp))

                    // 3.4) –ü–æ–∫–∞–∑—É—î–º–æ –Ω–∞–∑–≤—É –º–æ–≤–∏ (—á–µ—Ä–µ–∑ Locale(...).displayLanguage)
                    val languageName = Locale(langCode).displayLanguage
                    // displayLanguage names the language in the default locale, not in the
                    // language itself. With an English default, "es" reads "Spanish" rather than
                    // "español".
                    Text(
                        text = languageName,
                        style = MaterialTheme.typography.bodyLarge
                    )

                    // Takes all leftover row width, which pushes the check mark or its placeholder
                    // to the end edge.
                    Spacer(modifier = Modifier.weight(1f)) // –ø–µ—Ä–µ—Ç—è–≥—É—î –ø–æ–¥–∞–ª—å—à–µ

                    // 3.5) –Ø–∫—â–æ —Ü—è –º–æ–≤–∞ –æ–±—Ä–∞–Ω–∞ –∑–∞—Ä–∞–∑ => –º–æ–∂–Ω–∞ –≤—ñ–¥–æ–±—Ä–∞–∑–∏—Ç–∏ —ñ–∫–æ–Ω–∫—É-–≥–∞–ª–æ—á–∫—É
                    if (langCode == currentLanguage) {
                        // Shown only when the code equals the collected state exactly. A stored
                        // value such as "en-US" would match no row.
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        // –¥–æ–¥–∞–º–æ ‚Äúspacer‚Äù, —â–æ–± –≤–∏—Ä—ñ–≤–Ω—è—Ç–∏ –≤–∏–ø–∞–¥–∫–∏,
                        // –∫–æ–ª–∏ –Ω–µ–º–∞—î –≥–∞–ª–æ—á–∫–∏. –ù–∞–ø—Ä–∏–∫–ª–∞–¥:
                        Spacer(modifier = Modifier.width(24.dp))
                    }
                }
            }
        }
    }
}

@Composable
fun getFlagResource(languageCode: String): Int {
    // Any code outside the nine, for example "ja", falls back to the English flag, so the result
    // is always a valid drawable id.
    return when (languageCode) {
        "en" -> R.drawable.flag_en   // –ê–Ω–≥–ª—ñ–π—Å—å–∫–∞
        "es" -> R.drawable.flag_es   // –Ü—Å–ø–∞–Ω—Å—å–∫–∞
        "de" -> R.drawable.flag_de   // –ù—ñ–º–µ—Ü—å–∫–∞
        "fr" -> R.drawable.flag_fr   // –§—Ä–∞–Ω—Ü—É–∑—å–∫–∞
        "it" -> R.drawable.flag_it   // –Ü—Ç–∞–ª—ñ–π—Å—å–∫–∞
        "pt" -> R.drawable.flag_pt   // –ü–æ—Ä—Ç—É–≥–∞–ª—å—Å–∫–∞
        "ru" -> R.drawable.flag_ru   // –†–æ—Å—ñ–π—Å—å–∫–∞
        "ar" -> R.drawable.flag_ar   // –ê—Ä–∞–±—Å—å–∫–∞
        "tr" -> R.drawable.flag_tr   // –¢—É—Ä–µ—Ü—å–∫–∞
        else -> R.drawable.flag_en
    }
}
