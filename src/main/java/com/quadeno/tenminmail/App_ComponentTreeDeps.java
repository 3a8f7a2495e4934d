/*
 * An empty final class with no fields, methods or annotations.
 */
package com.quadeno.tenminmail;

public final class App_ComponentTreeDeps {
}
