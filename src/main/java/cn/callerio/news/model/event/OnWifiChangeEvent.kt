/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package cn.callerio.news.model.event

class OnWifiChangeEvent
