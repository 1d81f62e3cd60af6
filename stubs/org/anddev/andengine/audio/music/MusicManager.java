// Stand-in for AndEngine's MusicManager (not the real library): passed to MusicFactory only.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
