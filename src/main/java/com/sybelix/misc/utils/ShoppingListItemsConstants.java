/*
 * Names of the shopping list item table and its columns, kept in one place so that code building
 * rows and code reading them agree on spelling. Each row links a company, a collection with its
 * title, a type, an item with its title, and an image with its width and height.
 */
package com.sybelix.misc.utils;

public class ShoppingListItemsConstants {
    public static final String SHOPPING_LIST_ITEM_TABLE = "shopping_list_items";

    public static final String SHOPPING_LIST_ITEM_COLUMN_COMPANY_ID = "company_id";
    public static final String SHOPPING_LIST_ITEM_COLUMN_COLLECTION_ID = "collection_id";
    public static final String SHOPPING_LIST_ITEM_COLUMN_COLLECTION_TITLE = "collection_title";
    public static final String SHOPPING_LIST_ITEM_COLUMN_TYPE = "type";
    public static final String SHOPPING_LIST_ITEM_COLUMN_ITEM_ID = "item_id";
    public static final String SHOPPING_LIST_ITEM_COLUMN_ITEM_TITLE = "item_title";
    public static final String SHOPPING_LIST_ITEM_COLUMN_IMAGE_URL = "image_url";
    public static final String SHOPPING_LIST_ITEM_COLUMN_IMAGE_WIDTH = "image_width";
    public static final String SHOPPING_LIST_ITEM_COLUMN_IMAGE_HEIGHT = "image_height";
}
