package com.syvarex.bagu.data;

import java.util.List;

/**
 * The content of a MAIN_PAGE answer.
 */
public class MainPageData {
	public List<Slide> slides;
	public List<Publisher> publishers;
	public List<Collection> collections;
}
