package com.landazo.SimRacingNews;

import java.net.URL;

/**
 * Represents a RSS feed.
 * Puts artcles and downloads together through entity bean.
 */
class FeedDOWNLOADS {
    /**
     * The id of article.
     */
	public long articleId;
	/**
     * The author of article.
     */
    public String author;
    /**
     * Title of article
     */
    public String title;
    /**
     * URL Of article
     */
    public URL url;
    /**
     * Description of article
     */
    public String description;
    /**
     * Date of publication
     */
    public String date;
    /**
     * Determines if the article displayed is an article or a download
     */
    public int flag;
}
