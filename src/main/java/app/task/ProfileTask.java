package app.task;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResultCallback;
import core.base.items.UserInfo;

import com.prirerel.utils.AppState;

/**
 * Loads the signed-in user's profile (user_profile). When the status is "1" it replaces
 * AppState.currentUser with the id, name, email, phone, city and address of the status record, which
 * is what the profile screen then shows.
 */
public class ProfileTask extends ResultTask {

    public ProfileTask(ResultCallback listener, RequestBody request) {
        super(listener, request);
    }

    @Override
    void readRecord(JSONObject item) throws JSONException {
        AppState.currentUser = new UserInfo(item.getString("user_id"), item.getString("name"),
                item.getString("email"), item.getString("phone"), item.getString("city"),
                item.getString("address"));
    }

}
