package com.sellevio.utils.plugin;

/** The app's listener for task rewards. */
public interface ActiveListener {
}
