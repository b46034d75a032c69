package cn.callerio.news.base;

/**
 * MoreActivity for web ad pages when the config runs them in their own process
 * (web_ad_use_alone_process): the manifest gives this activity a separate process, so a crashing
 * ad page does not take the app down. It hosts the fragment exactly as MoreActivity does.
 */
public class MoreAdActivity extends MoreActivity {
}
