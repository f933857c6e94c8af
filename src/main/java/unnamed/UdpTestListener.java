/*
 * Bridges UDP test callbacks to its UdpTestTask: on stop it stores the result in the task's record
 * and finishes the task, while error, progress and reset callbacks do nothing.
 */
package unnamed;

public class UdpTestListener implements UdpTest.Listener {
	public final UdpTestTask udpTestTask;

	public UdpTestListener(UdpTestTask udpTestTask) {
		this.udpTestTask = udpTestTask;
	}

	@Override
	public void onStop(UdpTestResult udpTestResult) {
		String message = "onStop() called with: udpTestResult = [" + udpTestResult + "]";
		udpTestTask.udpResult.source = udpTestResult;
		udpTestTask.finish();
	}

	@Override
	public void onError(UdpTestEvent testTaskError) {

	}

	@Override
	public void onProgress(UdpTestEvent udpTestTaskProgress) {

	}

	@Override
	public void onReset() {

	}
}
