/*
 * Carries one click payload and, on each tick, hands it to BaiduPush.pushClick once a view exists,
 * then cancels itself.
 */
package com.obvelio.cordovaplugin.baidupush;

import java.util.TimerTask;

public class Task extends TimerTask {
	private String _json = "";

	public Task(String json) {
		this.set_json(json);
	}

	@Override
	public void run() {

		if (BaiduPush.getView() != null) {
			BaiduPush.pushClick(_json);
			this.cancel();
		}

	}

	public String get_json() {
		return _json;
	}

	public void set_json(String _json) {
		this._json = _json;
	}

}
