package com.quadeno.tenminmail.domain.model.messagedetails

/**
 * A blind-copy recipient; nothing reads its fields.
 */
class Bcc
