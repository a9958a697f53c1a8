package com.valvivia.app.objects.search.youtube;

import java.io.Serializable;

/**
 * The paging counts of a video reply. Stored only; nothing reads them.
 */
public class PageInfo implements Serializable {

    private int totalResults;
    private int resultsPerPage;
}
