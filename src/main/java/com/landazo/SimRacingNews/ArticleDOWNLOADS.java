package com.landazo.SimRacingNews;

import java.net.URL;

/**
 * Represents a article from an RSS feed.
 */
class ArticleDOWNLOADS {
    /**
     * Title of Article
     */
	public String title;
    /**
     * URL Of Article or Download link
     */
    public URL url;
    /**
     * Description of Article
     */
    public String description;
    /**
     * Date of Publication
     */
    public String pub_date;
    /**
     * Article Category
     */
    public String category;
    /**
     * Author of Article
     */
    public String author;
    /**
     *  Determines if the article displayed is a download
     */
    public int flag;
}
