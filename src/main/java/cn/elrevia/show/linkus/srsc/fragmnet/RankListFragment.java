/*
 * Adds only a factory method to RankGetFragment and keeps all of that class's behavior.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

/**
 * The leaderboard's ranking list: the hosts' ranking (type 1) by day, week or month.
 */
public class RankListFragment extends RankGetFragment {

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }
}
