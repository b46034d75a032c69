/*
 * Groups three strings, each of which must be set before it is read.
 */
package ad.material.slot

class TextTriple {
    lateinit  var primaryText: String
    lateinit var secondaryText: String
    lateinit var tertiaryText: String
}
