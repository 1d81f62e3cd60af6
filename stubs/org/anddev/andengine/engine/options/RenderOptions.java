// Stand-in for AndEngine's RenderOptions (not the real library): nothing is rendered, so the
// switch is a no-op.
package org.anddev.andengine.engine.options;

public class RenderOptions {
	public RenderOptions disableExtensionVertexBufferObjects() {
		return this;
	}
}
