// Stand-in for AndEngine's IResolutionPolicy (not the real library): nothing is drawn, so a policy
// carries no behaviour here.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
