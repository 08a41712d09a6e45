// Stand-in for com.daasuu:BubbleLayout's ArrowDirection (the library is not served here): the
// side of the bubble its arrow points from. Only the sides this app uses.
package com.daasuu.bl;

public enum ArrowDirection {
    TOP,
    BOTTOM
}
