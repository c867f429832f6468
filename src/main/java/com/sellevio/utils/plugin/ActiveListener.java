package com.sellevio.utils.plugin;

/** The app's listener for task rewards. */
public interface ActiveListener {

	/** An offer task was completed (its app got installed): grant the coins. */
	void onTaskActived(String pkgname, int coins);
}
