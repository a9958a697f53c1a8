package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;

/**
 * The artists found by a search. Nothing reads them.
 */
public class SpotifyArtist implements Serializable {
}
