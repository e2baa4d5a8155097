/*
 * The four AePS actions a DirectLaunch can name to open.
 */
package com.lordafen.aepssdk.data

enum class MenuAction {
    CASH_WITHDRAWAL, AADHAR_PAY, BALANCE_ENQUIRY, MINI_STATEMENT
}
