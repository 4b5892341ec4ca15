package com.syvarex.bagu.data;

/**
 * One row of a chapter list: a collection's title row, a book, or a chapter.
 */
public class ChapterOrBook {
	public boolean isCollectionTitle, isBook;
	public String CollectionTicket;
	public String CollectionPhotoUrl;
	public Book book;
	public Chapter chapter;

	/**
	 * Unlike Chapter, a book carries no price, purchase flag or version.
	 */
	public static class Book {
		public String ticket, title, listViewImage;
		public boolean newBadge;
	}

	public static class Chapter {
		public String ticket, title, listViewImage;
		public boolean newBadge, isBuy;
		public float price;
		public int version;
	}
}
