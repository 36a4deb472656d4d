/*
 * Two states, added and removed; lowercase constants make name() return exactly those strings.
 */
package com.sybelix.tracking.utils

enum class TrackerState { added, removed }
