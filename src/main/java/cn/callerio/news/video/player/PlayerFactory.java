package cn.callerio.news.video.player;

/** Chooses the player engine class new players use (default: {@link Exo2PlayerManager}). */
public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager = Exo2PlayerManager.class;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        if (manager != null) playManager = manager;
    }

    public static IPlayerManager getPlayManager() {
        try {
            return playManager.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return new Exo2PlayerManager();
        }
    }
}
