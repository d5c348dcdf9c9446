/*
 * Receives the list of DictItem entries once the configuration parameters have loaded.
 */
package com.telronor.CloudDriveStudent.common;

import java.util.ArrayList;

public interface ParamsCallback {
	void onParamsLoaded(ArrayList params);
}
