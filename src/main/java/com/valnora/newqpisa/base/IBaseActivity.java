/*
 * Screen hooks; MainService passes refresh the task id and finished task.
 */
package com.valnora.newqpisa.base;

public interface IBaseActivity {
	public void init();
	public void refresh(Object... param);
}
