package com.quadeno.tenminmail.domain.model.messagedetails

/**
 * A copy recipient; nothing reads its fields.
 */
class Cc
