/*
 * Passes on only the failed results of deleting the current default account, as a fixed error
 * message; success and loading values are dropped without reaching the downstream collector.
 */
package com.quadeno.tenminmail.data.repository

import android.util.Log

import com.quadeno.tenminmail.util.Resource

import kotlinx.coroutines.flow.FlowCollector

private class DefaultAccountErrorCollector(
    private val downstream: FlowCollector<Resource<Unit>>
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        if (value is Resource.Error) {
            downstream.emit(Resource.Error("Failed to delete the current default account"))
            // The underlying error text is only logged and never sent downstream.
            Log.e("RepositoryImplDefault", "Failed to delete the current default account: ${value.message}")
        }
    }
}
