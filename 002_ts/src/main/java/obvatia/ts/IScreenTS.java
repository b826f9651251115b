package obvatia.ts;

/**
 * A screen of an old-style touch-screen application, handed out by MainApplicationTS.getScreen(id).
 */
public interface IScreenTS {
}
