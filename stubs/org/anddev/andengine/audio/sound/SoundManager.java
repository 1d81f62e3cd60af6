// Stand-in for AndEngine's SoundManager (not the real library): passed to SoundFactory only.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
