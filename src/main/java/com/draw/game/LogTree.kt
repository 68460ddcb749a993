package com.draw.game

import timber.log.Timber

/**
 * The Timber tree the application plants: logs to logcat, tagged by the calling class.
 */
class LogTree : Timber.DebugTree()
