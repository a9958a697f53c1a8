package com.valvivia.app.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonSingleton {

    private static Gson gson;

    /**
     * The one Gson the app parses and writes its JSON with, made on first use.
     */
    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }
}
