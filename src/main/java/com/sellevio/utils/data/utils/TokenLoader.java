/*
 * Reads a properties asset into the static tokens map, where other code looks up Adjust event
 * tokens by key. The map is replaced in a single assignment after the whole file is read. It stays
 * null until a load succeeds.
 */
package com.sellevio.utils.data.utils;

import android.content.Context;

import com.sellevio.utils.common.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads the Adjust event tokens from the asset adjust_tokens.properties: one
 * layer_adType_platform_event=token line each.
 */
public class TokenLoader {
    public static final String FILE = "adjust_tokens.properties";
    public static Map<String, String> tokens;

    private final Context context;

    public TokenLoader(Context context) {
        this.context = context;
    }

    public void load() {
        try (InputStream in = context.getAssets().open(FILE)) {
            Properties p = new Properties();
            p.load(in);
            Map<String, String> map = new HashMap<>();
            // Values are trimmed, so trailing spaces after a token are dropped.
            for (String key : p.stringPropertyNames()) map.put(key, p.getProperty(key).trim());
            tokens = map;
            Logger.debug("TokenLoader loaded " + map.size() + " tokens");
        } catch (Exception e) {
            // Any failure, including a malformed file, is logged as a missing asset and leaves
            // tokens unchanged.
            Logger.warn("TokenLoader no " + FILE + " in assets");
        }
    }
}
