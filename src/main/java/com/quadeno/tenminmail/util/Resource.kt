/*
 * Wraps a result as success with data, as an error with a message and optional data, or as loading
 * with a flag.
 */
package com.quadeno.tenminmail.util

sealed class Resource<out T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?): Resource<T>(data)
    class Error<T>(message: String, data: T? = null): Resource<T>(data, message)
    class Loading<T>(val isLoading: Boolean = true): Resource<T>()
}
