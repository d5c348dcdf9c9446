/*
 * Runnable that sends one tick message to the owner's handler and posts the owner's tickRunnable
 * again a second later, so it keeps repeating until removeCallbacks(tickRunnable) is called.
 */
package com.telronor.CloudDriveStudent.fragment;

final class CountdownTicker implements Runnable {

	/**所有者*/
	private ToStudyFragment owner;
	
	/**
	 * @param owner
	 */
	CountdownTicker(ToStudyFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(2313);
		owner.handler.postDelayed(owner.tickRunnable, 1000);
	}
	
}
