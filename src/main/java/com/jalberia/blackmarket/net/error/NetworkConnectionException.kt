/*
 * An IOException subtype that carries no message or cause of its own.
 */
package com.jalberia.blackmarket.net.error

import java.io.IOException

class NetworkConnectionException : IOException()
