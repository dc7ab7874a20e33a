/*
 * IOException carrying a server status code and a required message.
 */
package com.jalberia.blackmarket.net.error

import java.io.IOException

class ServerException(val code: Int, override val message: String) : IOException()
