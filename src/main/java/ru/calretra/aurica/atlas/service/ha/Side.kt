/*
 * Two enum constants, left and right, naming a side.
 */
package ru.calretra.aurica.atlas.service.ha

enum class Side {
    left,
    right
}
