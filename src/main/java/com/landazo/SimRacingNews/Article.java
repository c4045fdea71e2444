package com.landazo.SimRacingNews;

import java.net.URL;

/**
 * Represents a article from an RSS feed.
 */
class Article {
    /**
     * Title of Article
     */
	public String title;
    /**
     * URL Of Article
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
}
