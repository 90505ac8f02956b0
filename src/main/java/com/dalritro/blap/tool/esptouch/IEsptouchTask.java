package com.dalritro.blap.tool.esptouch;

import java.util.List;

/**
 * Both execute methods block, so call them from a worker thread.
 */
public interface IEsptouchTask {

	/**
	 * 注意：不能再UI线程中执行。
	 *
	 * @return 收到第一个EspTouch结果后返回该结果true表示执行成功，false表示执行失败。
	 * @throws RuntimeException
	 */
	IEsptouchResult executeForResult() throws RuntimeException;
/**
 * 注意：不能再UI线程中执行。
 *
 * @param taskResultCount
 *            任务期待的结果数量
 */
	List<IEsptouchResult> executeForResults(int taskResultCount)
			throws RuntimeException;


	/**
	 * True after interrupt has been called.
	 */
	boolean isCancelled();

	/**
	 * 中断EspTouchTask
	 */
	void interrupt();

	/**
	 * Set {@link IEsptouchListener} to watch when a {@link IEsptouchResult}
	 * generated
	 *
	 * @param listener
	 *            the {@link IEsptouchListener} to watch the change of a
	 *            {@link IEsptouchResult}.
	 */
	void setEsptouchListener(IEsptouchListener listener);
}
