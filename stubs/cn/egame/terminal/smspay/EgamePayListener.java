// Stand-in for China Telecom's eGame SMS pay SDK (not the real library): the listener RunRunRun implements.
package cn.egame.terminal.smspay;

public interface EgamePayListener {
	void paySuccess(String payCode);

	void payFailed(String payCode, int errorInt);

	void payCancel(String payCode);
}
