package com.landazo.SimRacingNews;

/**
 * The type of SimRacingNews's rssDate field; nothing calls it, so it has no members.
 */
public class RSSDate 
{
}
