/*
 * Gives Router the name PageRouter in this package without defining a new type.
 */
package app.common.core.router

typealias PageRouter = app.main.base.router.Router
