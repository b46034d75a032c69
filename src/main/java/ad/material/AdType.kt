/*
 * Marks whether an ad is delivered as material or as template.
 */
package ad.material

enum class AdType {
    TYPE_MATERIAL,

    TYPE_TEMPLATE;
}
