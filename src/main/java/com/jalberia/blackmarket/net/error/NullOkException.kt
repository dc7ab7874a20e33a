/*
 * IOException carrying an integer code and no message.
 */
package com.jalberia.blackmarket.net.error

import java.io.IOException

class NullOkException(val code: Int) : IOException()
