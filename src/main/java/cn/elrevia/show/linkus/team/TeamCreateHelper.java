/*
 * Creates an advanced team through the NIM TeamService from a list of accounts, naming it from the
 * cached display names of its first members. It opens the team's session once the server reports
 * success.
 */
package cn.elrevia.show.linkus.team;

import android.app.Activity;
import android.widget.Toast;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.uikit.cache.NimUserInfoCache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Creates a team of the chosen accounts, named after its first members, and opens its session.
 */
public class TeamCreateHelper {
    public static void createTeam(final Activity activity, List<String> accounts) {
        // Null or empty input creates nothing and gives no feedback.
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        StringBuilder name = new StringBuilder();
        // At most three names are used, joined by the ideographic comma (U+3001): five accounts
        // give a name from the first three only, while all five join the team.
        for (int i = 0; i < accounts.size() && i < 3; i++) {
            if (i > 0) {
                name.append("\u3001");
            }
            name.append(NimUserInfoCache.getInstance().getUserDisplayName(accounts.get(i)));
        }
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name.toString());
        // The callback runs after the request finishes; failure codes and exceptions show
        // different toasts and open nothing.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", accounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        // The new team's id comes from the result, so the session opens only for a
                        // team that now exists.
                        SessionHelper.startTeamSession(activity, result.getTeam().getId());
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
