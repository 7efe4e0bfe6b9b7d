package com.solbezo.data;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class NotificationContract implements BaseColumns {

    /**
     * Uri da tabela de notificacoes
     */
    public static final Uri CONTENT_URI = ContentContract.BASE_URI.buildUpon().appendPath("notification").build();

    /**
     * Construtor de uri
     *
     * @param id Id a ser tratado
     * @return Uri correspondente ao id
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Obtencao do id na uri
     *
     * @param uri Uri a ser tratada
     * @return Id tratado na uri
     */
    public static String getIdFromUri(Uri uri) {
        // Returns the id as text, e.g. "7", or null for a URI without path segments.
        return uri.getLastPathSegment();
    }
}
