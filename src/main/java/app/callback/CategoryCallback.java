package app.callback;

import java.util.ArrayList;

import app.model.CategoryItem;

/**
 * Receives the result of CategoryListTask.
 */
public interface CategoryCallback {

    /**
     * Called on the UI thread before the request is sent.
     */
    void onStart();

    /**
     * Called on the UI thread when the task is done.
     *
     * @param result "1" if the whole reply parsed, else "0"
     * @param status the server's "success" value ("-1" means unauthorised)
     * @param msg    the server's message
     * @param items  the categories parsed so far
     */
    void onResponse(String result, String status, String msg, ArrayList<CategoryItem> items);
}
