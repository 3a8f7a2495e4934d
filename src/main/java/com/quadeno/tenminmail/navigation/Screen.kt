/*
 * Lists every navigation destination as a singleton object identified by its route string; each
 * route is unique, so destinations can be matched by string.
 */
package com.quadeno.tenminmail.navigation

sealed class Screen(val route: String) {

    object Main: Screen("main")

    object Home: Screen("home")

    object Inbox: Screen("inbox")


    object MessageDetails: Screen("message_details")

    object Language: Screen("language")
    object Accounts: Screen("accounts")

    object FAQ: Screen("faq")

    object PrivacyPolicy: Screen("privacy_policy")
    object Login: Screen("login")

    object CreateAccount: Screen("create_account")


    object CreateAccountSuccess: Screen("create_account_success")

}
