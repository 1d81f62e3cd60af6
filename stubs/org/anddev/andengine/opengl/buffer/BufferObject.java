// Stand-in for AndEngine's BufferObject (not the real library): a vertex or texture buffer that
// holds nothing, since nothing is drawn.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
