package app.ad.fullscreen

/**
 * A full-screen video ad of one platform: shown on demand, reports show, click, close and the
 * end of playback.
 */
interface VideoAd : MaterialAdListener
