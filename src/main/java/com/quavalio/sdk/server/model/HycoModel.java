package com.quavalio.sdk.server.model;

/**
 * Search mode: one ring by pairing code, a list of rings nearby, or several rings by name.
 */
public enum HycoModel {
    HYCO_SINGLE_MODEL, HYCO_LIST_MODEL, HYCO_MULTIPLE_MODEL
}
