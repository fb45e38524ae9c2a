package com.tellatia.tlbhajans.ayyappabhajans.networking;

/**
 * The metadata object sent with SongFiles and BhajanRequest. The app sets no field of it, so it
 * has none and is sent as an empty JSON object.
 */
public class MetaData {
}
