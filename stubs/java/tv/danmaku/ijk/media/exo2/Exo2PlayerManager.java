// Stand-in for the GSYVideoPlayer exo2 module (not served by Maven Central): called members only.
package tv.danmaku.ijk.media.exo2;

/** Names the exo decoder for PlayerFactory.setPlayManager. */
public class Exo2PlayerManager {
}
