/*
 * Shares one static list of menu items, null until assigned.
 */
package com.raldetra.kozhikode.model;

import java.util.ArrayList;

public class ActiveModels {
    public static ArrayList<MenuModel> menu_items = null;
}
